/*
 * Hosts one fragment, taken from the "/user6/mytrace" router path with SHOW_TITLE_BAR set to true.
 * The fragment sits in a full-size FrameLayout that is built in code rather than inflated from a
 * layout.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MyTraceActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setLightFullScreen();
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(DensityUtil.paramsFrame(-1, -1));
        // The id lets the transaction below find this container; both must use R.id.frameLayout.
        layout.setId(R.id.frameLayout);
        this.setContentView(layout);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it into the same container id, so adding it again would give two copies.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment)V6Router.getInstance().build("/user6/mytrace").withBoolean("SHOW_TITLE_BAR", true).navigation();
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            this.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commitAllowingStateLoss();
        }
    }
}
