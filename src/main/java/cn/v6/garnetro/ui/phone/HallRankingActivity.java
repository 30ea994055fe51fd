/*
 * Opens a ranking screen for one partition. startSelf turns the partition name into its index in
 * the part_type string array and passes that index as the "position" extra. onCreate then hosts a
 * RankingPartitionFragment in R.id.container and hands it the same index as an argument.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.RankingPartitionFragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import java.util.Arrays;
import java.util.List;

public class HallRankingActivity extends BaseFragmentActivity{

    private Fragment rankingFragment;


    /**
     * 根据分区名获取其在 part_type 数组中的下标，找不到时返回 0
     */
    private static int getPartTypePosition(String partType) {
        // partType must not be null, because equals is called on it; a name that matches no entry
        // falls back to index 0.
        List<String> divisions = Arrays.asList(ContextHolder
                .getContext().getResources().getStringArray(R.array.part_type));
        for (int i = 0; i < divisions.size(); i++) {
            if(partType.equals(divisions.get(i))){
                return i;
            }
        }
        return 0;
    }


    /**
     * 启动方法
     */
    public static void startSelf(Activity context, String partType) {
        Intent intent = new Intent(context, HallRankingActivity.class);
        intent.putExtra("position",getPartTypePosition(partType));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_hall_hanking_layout);
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }


    private void initFragment() {
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so returning here avoids adding a second copy.
        rankingFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (rankingFragment != null) {
            return;
        }
        if (null == rankingFragment) {
            rankingFragment = RankingPartitionFragment.newInstance();

        }
        Bundle bundle = new Bundle();
        // If the extra is absent, the fragment receives index 0, which is the first partition.
        bundle.putInt("position",getIntent().getIntExtra("position",0));
        rankingFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, rankingFragment).commit();

    }


}
