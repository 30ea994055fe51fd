/*
 * Hosts a feed screen whose content is a fragment fetched from the router at "/dynamic/attention"
 * with dynamic_type "2". The right title-bar button starts SendDynamicActivity for a result, but
 * only for logged-in users. A RESULT_OK result for request code 1110 posts a DynamicOnRefreshEvent
 * on V6RxBus for any subscriber to act on.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.dynamic.ui.SendDynamicActivity;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

/**
 * 关注动态
 */
public class PersonMsgActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.person_msg_activity);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector)
                , "", getResources().getDrawable(R.drawable.rooms_third_myatten_write_selector), "关注动态", view -> finish(), view -> {
                    // isLoginWithTips gates the composer; when it returns false nothing is
                    // started.
                    if (UserInfoUtils.isLoginWithTips()) {
                        SendDynamicActivity.startSelfForResult(PersonMsgActivity.this);
                    }
                });
        // The cast assumes the route resolves to a Fragment; dynamic_type "2" is passed to it as a
        // string argument.
        Fragment fragment = (Fragment) V6Router.getInstance().build("/dynamic/attention")
                .withString("dynamic_type", "2").navigation();
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK, is ignored.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            DynamicOnRefreshEvent dynamicOnRefreshEvent = new DynamicOnRefreshEvent();
            V6RxBus.INSTANCE.postEvent(dynamicOnRefreshEvent);
        }
    }
}
