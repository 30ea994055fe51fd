/*
 * Shows a titleless alert dialog whose text comes from the launching Intent's "msg" extra, and
 * finishes the activity when the dialog's positive action fires.
 */
package cn.v6.garnetro.v6library.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 显示Intent中"msg"传入的提示对话框
 */
public class DialogActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is added to the window, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String msg = getIntent().getStringExtra("msg");
        DialogUtils mDialogUtils = new DialogUtils(DialogActivity.this);
        // Only the positive callback finishes the activity; the negative callback is empty.
        Dialog dialog = mDialogUtils.createDiaglog(msg, "提示", new DialogUtils.DialogListener() {
            @Override
            public void positive(int actionId) {
                finish();
            }

            @Override
            public void negative(int actionId) {
            }
        });
        dialog.show();
    }

    /**
     * The back key is swallowed, so the activity is left through the dialog's positive action
     * rather than by pressing back.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
