/*
 * An activity with no layout of its own that shows one dialog as soon as it is created.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 修改密码成功后的提示，确认后关闭
 */
public class DialogSupportCustomizeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the positive and the negative button finish the activity, so either choice simply
        // closes the screen.
        new DialogUtils(this).createDiaglog("密码修改成功", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                finish();
            }

            @Override
            public void negative(int id) {
                finish();
            }
        }).show();
    }
}
