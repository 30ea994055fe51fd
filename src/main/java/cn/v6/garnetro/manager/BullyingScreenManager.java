/*
 * Shows floating-screen messages that arrive on the room's chat socket in a popup window.
 * setSocketListener installs a socket callback that moves each message to the UI thread. In a live
 * room, messages are only stored in the popup until setConnectingForLiveRoom marks the room as
 * connecting, and after that they are displayed. The popup is created in the constructor and
 * released in onDestroy.
 */
package cn.v6.garnetro.manager;

import android.content.Context;
import android.view.View;

import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.popupwindow.BullyingScreenPopupWindow;
import cn.v6.garnetro.socket.chat.BullyingScreenCallBack;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import com.v6.room.bean.BullyingScreenBean;

/**
 * <p>Title:BullyingScreenManager</p>
 * <p>Description:飘屏管理类</p>
 */

public class BullyingScreenManager {
    private boolean isLiveRoom;
    /**
     * Matters only in live rooms, where it separates storing incoming messages from showing them.
     */
    private boolean connecting = false;
    private BullyingScreenPopupWindow popupWindow;
    public BullyingScreenManager(Context context, View parentView, boolean isLiveRoom) {
        if(popupWindow == null){
            popupWindow = new BullyingScreenPopupWindow(context,parentView, isLiveRoom);
        }
        this.isLiveRoom = isLiveRoom;
    }

    public void onDestroy() {
        // The popup's own onDestroy is called only while it is showing, but the reference is
        // dropped either way.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.onDestroy();
        }
        popupWindow = null;
        // After destroy, a live room returns to the not-connecting state.
        if(isLiveRoom){
            connecting = false;
        }
    }

    /**
     * Outside live rooms this call has no effect.
     */
    public void setConnectingForLiveRoom() {
        if(isLiveRoom){
            connecting = true;
            if(popupWindow != null){
                // Shows the popup without a message, relying on whatever it already holds, such as
                // a message stored before connecting.
                popupWindow.show();
            }
        }
    }

    public void setSocketListener(RoomActivityBusinessable business) {
        // Without a business object or chat socket no callback is installed and messages are not
        // received.
        if(business == null || business.getChatSocket() == null){
            return;
        }
        business.getChatSocket().setBullyingScreenCallBack(new BullyingScreenCallBack() {
            @Override
            public void onReceive(BullyingScreenBean bean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<BullyingScreenBean>(){

                    @Override
                    public void doOnUIThread() {
                        // For example, a live room that has not yet connected only stores the
                        // message, while a non-live room or a connected live room shows it.
                        if(isLiveRoom && !connecting){
                            if(popupWindow != null){
                                popupWindow.setBullyingScreenBean(bean);
                            }
                            return;
                        }
                        if(popupWindow != null){
                            popupWindow.show(bean);
                        }
                    }
                });
            }
        });
    }

}
