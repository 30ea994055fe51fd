/*
 * Singleton that relays IM serve events to the UI. It turns a greeting-broadcast result into a
 * toast, and forwards greet-user and serve-notice payloads to every registered PopupListener.
 * Listeners sit in a CopyOnWriteArrayList, so adding or removing one during a dispatch does not
 * disturb the loop in progress. Popups are skipped when the payload is null or younger mode is
 * open.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImServeNotice;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.listener.PopupListener;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class IMServeManager {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static IMServeManager instance = new IMServeManager();
    private CopyOnWriteArrayList<PopupListener> listeners = new CopyOnWriteArrayList<PopupListener>();

    private IMServeManager() {
    }

    private void showToast(CharSequence text) {
        ToastUtils.showToast(text.toString());
    }

    public static IMServeManager getInstance() {
        return instance;
    }

    public void addListener(PopupListener popupListener) {
        listeners.add(popupListener);
    }

    public void removeListener(PopupListener popupListener) {
        listeners.remove(popupListener);
    }

    /**
     * 主播: 主播群发打招呼结果
     */
    public void serveSendMsgResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Only typeID "001" counts as success. Any other value, including a missing typeID read as
        // "", shows the server's content, or a fixed failure text when content is absent.
        String toastMsg = !"001".equals(jsonObject.optString("typeID"))
                ? jsonObject.optString("content", "\u6253\u62db\u547c\u5931\u8d25")
                : "\u53d1\u9001\u6210\u529f";
        showToast(toastMsg);
    }

    /**
     * 主播： 显示打招呼用户弹窗
     */
    public void setGreetUser(ImServeUser imServeUser) {
        // While younger mode is open, the greeting popup is suppressed for all listeners.
        if (imServeUser == null||YoungerModeHelp.getInstance().isOpen()) {
            return;
        }

        // The loop walks a snapshot, so a listener added during dispatch misses this event.
        for (PopupListener popupListener : listeners) {
            popupListener.showPopup(imServeUser);
        }
    }

    /**
     * 主播：显示服务通知弹窗
     */
    public void setServeNotice(ImServeNotice serveNotice) {
        if (serveNotice == null||YoungerModeHelp.getInstance().isOpen()) {
            return;
        }
        for (PopupListener popupListener : listeners) {
            popupListener.showPopup(serveNotice);
        }
    }
}
