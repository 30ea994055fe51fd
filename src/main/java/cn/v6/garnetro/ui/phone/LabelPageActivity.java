/*
 * Hosts LabelPageWrapFragment inside a FrameLayout built in code, passing it the label list and
 * the selected index from the launching intent. The fragment can close this activity through
 * notifyActivityFinish, and onDestroy sends a back-navigation statistic.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.LabelPageWrapFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 标签列表页宿主 Activity
 *
 */
public class LabelPageActivity extends BaseFragmentActivity implements LabelPageWrapFragment.NotifyActivityFinishListener {

    private List<LabelBean> labelList;
    private int selectedPosition;

    /**
     * Reads the "list" and "position" extras; if the intent or the list is missing, it shows a
     * toast and calls finish.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast("数据传递错误");
            finish();
            return;
        }
        // startSelf casts the list to Serializable, so callers must pass a serializable List
        // implementation such as ArrayList.
        labelList = (List<LabelBean>) intent.getSerializableExtra("list");
        selectedPosition = intent.getIntExtra("position", 0);
        if (labelList == null) {
            ToastUtils.showToast("数据传递 null");
            finish();
        }
    }

    /**
     * 启动 LabelPageActivity
     *
     * @param activity 上下文
     * @param list     标签列表
     * @param position 选中的页面下标
     */
    public static void startSelf(Activity activity, List<LabelBean> list, int position) {
        Intent intent = new Intent(activity, LabelPageActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }


    @Override
    public void notifyActivityFinish() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        FrameLayout frameLayout = new FrameLayout(this);
        // The id is needed because the fragment transaction finds its container by id.
        frameLayout.setId(R.id.frameLayout);
        setContentView(frameLayout);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, LabelPageWrapFragment.newInstanse(labelList, selectedPosition))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the user pressed back or the fragment asked the activity
        // to finish.
        StatiscProxy.setEventTrackOfSecondBack();
    }

}
