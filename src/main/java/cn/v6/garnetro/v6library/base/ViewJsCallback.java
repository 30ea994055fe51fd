/*
 * Declares what a web page's script bridge may ask of its host screen. This covers sharing,
 * ID-card capture, tip popups, IM conversations and unread counts, payment, drawer web views and
 * animation reports. It also covers lifecycle and activity-result calls the host passes on.
 */
package cn.v6.garnetro.v6library.base;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.v6library.bean.AppPayDirectBean;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

public interface ViewJsCallback {
    /**
     * 显示分享弹框 */
    void showShareDialog(String playerNum);

    /**
     * 获取IwebView
     */
    IWebView getWebView();

    /**
     * 设置IwebView
     */
    void setWebView(IWebView iWebView);

    /**
     * 分享
     */
    void appShare(String Json);

    /**
     * 身份证识别
     */
    void appShootIDCard(String type);

    /**
     * 通知web刷新用户信息
     */
    void appToLoadUserInfo();

    /**
     * @param viewJson：显示的文本内容
     * 显示提示
     */
    void showTipsPopup(String viewJson);

    /**
     * 移除提示
     */
    void hideTipsPopup();

    /**
     * The host activity, for implementations that need a FragmentActivity.
     */
    FragmentActivity getActivity();

    /**
     * 打开IM会话界面
     */
    void openIMConversationView(String id, String aliasName);

    /**
     * 获取未读的消息数
     */
    String getUnreadImMessageCount();

    /**
     * 拉起充值
     */
    void appPayDirect(AppPayDirectBean appPayDirectBean);

    /**
     * 拉起充值
     */
    void appPayNew(int productId, String money, @AppPayDirectBean.CoinType String coinType, String payExpand);

    /**
     * @param url：打开的url
     * 在侧边栏打开Webview
     */
    void appOpenDrawerWebview(String url);


    void finish();

    /**
     * 动画播放完成
     * @param id 动画的id
     * @param startTime 开始的时间
     * @param overTime  结束的时间
     */
    void animComplete(String id, long startTime, long overTime);

    String getPlayerBottom();

    boolean getIsRankGame();

    /**
     * Called by the host when it is torn down, so an implementation can react.
     */
    void onDestroy();

    /**
     * Activity results the host receives are passed on here unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Gives the bridge its socket callback, so web code can send socket messages through the same
     * host.
     */
    SocketJsCallback getSocketJsCallback();
}
