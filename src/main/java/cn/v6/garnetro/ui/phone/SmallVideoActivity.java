/*
 * Shows the short-video page as a single HallSmallVideoPageFragment under a back title bar. The
 * fragment is tagged "small_video" with the home source module from StatisticValue.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.HallSmallVideoPageFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

/**
 * 短视频：推荐、关注、最新分页
 */
public class SmallVideoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.small_video_title_screens), v -> finish(), null);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, HallSmallVideoPageFragment.newInstance("small_video", StatisticValue.getInstance().getHomeFromMoudle()))
                    .commit();
        }
    }
}
