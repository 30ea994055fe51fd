/*
 * Forwards voice PK game data from the room's chat socket to a RadioPkView, switching to the UI
 * thread before touching the view, and stops the view's timer on destroy.
 * setRoomActivityBusinessable must be called after the chat socket exists, or no callback is
 * registered and the view never receives data.
 */
package cn.v6.garnetro.manager;

import cn.v6.garnetro.bean.VoicePkBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.VoicePkSocketCallBack;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.widgets.RadioPkView;

public class RadioPkManager {
    private RoomActivityBusinessable roomActivityBusinessable;
    private RadioPkView pkView;


    /**
     * The view may be null here, and both onDestory and the socket callback check for that before
     * using it.
     */
    public RadioPkManager(RadioPkView pkView) {
        this.pkView = pkView;
    }

    public void onDestory() {
        if (pkView == null) {
            return;
        }
        pkView.stopTimer();
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable pRoomActivityBusinessable) {
        roomActivityBusinessable = pRoomActivityBusinessable;
        // The callback is attached only if the socket already exists at this call; if it is null,
        // this method has to be called again later.
        if (roomActivityBusinessable.getChatSocket() != null) {
            roomActivityBusinessable.getChatSocket().setVoicePkSocketCallBack(new VoicePkSocketCallBack() {
                @Override
                public void onGameData(VoicePkBean pkBean) {
                    // View updates must run on the main thread, so the data is handed to a UI task
                    // before being checked and filled in.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {

                            if (pkBean == null) {
                                return;
                            }
                            if (pkView == null) {
                                return;
                            }
                            pkView.fillData(pkBean);

                        }
                    });
                }
            });

        }
    }
}
