package cn.v6.garnetro.pk.callback;

/**
 * 好友PK对话框的点击回调
 */
public interface PkDialogClickListener {
    /**
     * 点击返回
     */
    void onBackClick();

    /**
     * 点击发起PK
     */
    void sendPk();

    /**
     * 按房间号获取对战用户
     */
    void getPkUser(String userId);
}
