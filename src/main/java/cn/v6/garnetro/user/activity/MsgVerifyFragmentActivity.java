/*
 * Hosts one SMSBundlePhoneFragment in a FrameLayout built in code, passing the ruid extra to it.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.fragment.SMSBundlePhoneFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 短信验证：绑定手机（from为"bundle"，ruid为房间内绑定时的主播uid）。
 * 结果由SMSBundlePhoneFragment设置（issucceed）。
 */
public class MsgVerifyFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        // The container needs this id because the transaction targets it and restored fragments
        // reattach to it by id.
        layout.setId(R.id.frameLayout);
        setContentView(layout);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            String ruid = getIntent().getStringExtra("ruid");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, SMSBundlePhoneFragment.newInstance(ruid))
                    .commitAllowingStateLoss();
        }
    }
}
