package cn.v6.garnetro.dialog;

/**
 * 商城风险提示弹窗的按钮回调
 */
public interface RiskWarnDialogListener {

    void onOkClick();

    void onCloseClick();
}
