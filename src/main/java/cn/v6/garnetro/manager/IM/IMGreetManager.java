/*
 * Eagerly created singleton that passes a greeting user to every registered PopupListener. The
 * copy-on-write list lets listeners be added or removed while setGreetUser is looping, because
 * each loop walks a snapshot of the list.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.listener.PopupListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description : 打招呼弹窗通知管理（单例）
 */

 public class IMGreetManager {

    private static IMGreetManager instance = new IMGreetManager();
    private CopyOnWriteArrayList<PopupListener> listeners = new CopyOnWriteArrayList<>();


    private IMGreetManager() {

    }

    public static IMGreetManager getInstance() {
        return instance;
    }


    public void addListener(PopupListener popupListener){
        listeners.add(popupListener);
    }

    public void removeListener(PopupListener popupListener){
        listeners.remove(popupListener);
    }



    public void setGreetUser(ImServeUser imServeUser){
        // A null user is dropped before any listener is called.
        if (imServeUser == null) {
            return;
        }
        for (PopupListener listener : listeners) {
            listener.showPopup(imServeUser);
        }
    }

}
