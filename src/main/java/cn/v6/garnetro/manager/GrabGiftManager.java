/*
 * Checks a room for a running grab-gift event and shows it in one reused GrabGiftDialog. The
 * constructor prepares a GrabGiftRequest whose callback opens the dialog only for events in state
 * "1" and ignores failures. getRunningEvent sends the query for the current room's id. Both
 * display paths check the activity again on the UI thread before touching the dialog, and
 * showResult only updates a dialog that is already on screen.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;

import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.dialog.GrabGiftDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.GrabGiftRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class GrabGiftManager {

    public static final String STATUS_RUNNING = "1";

    private GrabGiftDialog dialog;
    private GrabGiftRequest request;
    private Activity        activity;
    private RoomActivityBusinessable roomBusinessable;

    public GrabGiftManager(Activity activity, RoomActivityBusinessable roomBusinessable) {
        this.activity = activity;
        this.roomBusinessable = roomBusinessable;
        initRequest();
    }

    public void cancelRequest(){
        if(request != null){
            request.cancel();
        }
    }

    public void getRunningEvent(){
        // The room id is read through the room info on every call, so the room info must be
        // available when this runs.
        request.getRunningEvent(roomBusinessable.getWrapRoomInfo().getRoominfoBean().getId());
    }

    private void initRequest() {
        request = new GrabGiftRequest();
        request.setGetRunningActivityCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<GrabGiftEventBean>() {
            @Override
            public void onSucceed(GrabGiftEventBean data) {

                // Events in any state other than STATUS_RUNNING are ignored, and the error
                // callbacks below do nothing, so no dialog appears in those cases.
                if(!STATUS_RUNNING.equals(data.getState())){
                    return;
                }

                showGrabGiftDialog(data);
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String type, String errorInfo) {

            }
        }));
    }

    public void showGrabGiftDialog(final GrabGiftEventBean eventBean){

        if(activity == null || activity.isFinishing()){
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The check is repeated inside the Runnable because the activity can start
                // finishing between posting and running.
                if(activity == null || activity.isFinishing()){
                    return;
                }

                if(dialog == null){
                    // The event is written to the log file only when the dialog is first created;
                    // later events reuse that dialog without logging.
                    LogUtils.wToFile(JsonParseUtils.obj2Json(eventBean));
                    dialog = new GrabGiftDialog(activity, roomBusinessable);
                }

                // While the dialog is showing, a newer event is dropped instead of replacing the
                // current one.
                if(dialog.isShowing()){
                    return;
                }

                dialog.show(eventBean);
            }
        });

    }

    public void showResult(final GrabGiftEventBean bean) {

        if(activity == null || activity.isFinishing()){
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(activity == null || activity.isFinishing()){
                    return;
                }

                // A result that arrives with no dialog, or with the dialog closed, is discarded.
                if(dialog == null){
                    return;
                }

                if(!dialog.isShowing()){
                    return;
                }
                dialog.showResult(bean);

            }
        });

    }
}
