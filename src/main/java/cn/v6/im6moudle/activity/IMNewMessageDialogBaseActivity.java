/*
 * Registers the new-message dialog helper in onResume and unregisters it in onPause, so each
 * subclass gets the prompt only while it is in the foreground, and only if its own overrides call
 * super.
 */
package cn.v6.im6moudle.activity;

import cn.v6.garnetro.utils.ShowNewIMMessageDialog;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * IM 页面的基类：页面在前台时，收到新消息弹出新消息提示框
 */
public class IMNewMessageDialogBaseActivity extends BaseFragmentActivity {

    private final ShowNewIMMessageDialog showNewIMMessageDialog = new ShowNewIMMessageDialog();

    @Override
    protected void onResume() {
        super.onResume();
        showNewIMMessageDialog.registerDialogEvent(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        showNewIMMessageDialog.unRegisterDialogEvent();
    }
}
