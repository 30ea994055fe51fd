/*
 * Connects a room's multi-call seats to a MultiCallHandler. For each seat it swaps a fresh render
 * surface into that seat's FrameLayout, then asks the handler to play a remote stream or publish
 * the local camera. Stop calls and callback registrations are forwarded to the handler and skipped
 * when it is null. Room state (chat socket, manager/owner flag, room info) is read from a
 * MultiRoomDataViewModel shared through the activity. The more-options and beauty dialogs are
 * built on first use and reused afterwards.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.dialog.MultiCallMoreDialog;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.ui.BeautyDialog;

import com.v6.room.bean.WrapRoomInfo;

public class MultiVideoCallHelp {

    public static final String TAG = "MultiVideoCallHelp";
    private final Context mContext;
    private BeautyDialog mBeautyDialog;
    private MultiCallHandler mCallHandler;
    private MultiRoomDataViewModel mRoomModel;
    private MultiCallMoreDialog moreDialog;
    private MultiRoomType mRoomType;

    public MultiVideoCallHelp(@NonNull FragmentActivity context, @NonNull MultiCallHandler mCallHandler, MultiRoomType mRoomType) {
        this.mContext = context;
        this.mRoomType = mRoomType;
        this.mCallHandler = mCallHandler;
        // The provider is scoped to the activity, so this is the same view model instance other
        // components of that activity get.
        mRoomModel = new ViewModelProvider(context).get(MultiRoomDataViewModel.class);
    }

    /**
     * Classifies a seat: 0 when its uid is "0", 1 when it is the current user's own seat (secret
     * flag set or uid equals the login uid), otherwise 2. The "0" check runs first, so an empty
     * seat gives 0 even if the secret flag is set.
     */
    public static int getCurrentMultiCallState(@NonNull MultiCallBean multiCallBean) {
        String uid = multiCallBean.getMultiUserBean().getUid();
        if ("0".equals(uid)) {
            return 0;
        }
        if (multiCallBean.isMyselfSecret()) {
            return 1;
        }
        if (UserInfoUtils.getLoginUID().equals(uid)) {
            return 1;
        }
        return 2;
    }

    public static MultiCallState getOldMultiCallState(@NonNull FrameLayout mult) {
        // The seat's previous state is whatever was stored in the layout's tag, or null if none.
        return mult.getTag() != null ? (MultiCallState) mult.getTag() : null;
    }

    public void enableMicByLocal(boolean enable) {
        mCallHandler.enableMicByLocal(enable);
    }

    public void getMicByManager() {
        // When no chat socket is held yet, no request is sent. Otherwise the socket is treated as
        // a MultiVideoSocket.
        ChatMsgSocket socket = (ChatMsgSocket) mRoomModel.getChatSocket().getValue();
        if (socket == null) {
            return;
        }
        ((MultiVideoSocket) socket).requestMultiLoveStart();
    }

    public boolean isMatchmaker() {
        // The Boolean is unboxed, so the LiveData must already hold a value when this is called.
        return mRoomModel.getIsRoomMangerOrOwner().getValue();
    }

    public void removeMVideoCallback(MultiCallHandler.MVideoCallback callback) {
        if (mCallHandler != null) {
            mCallHandler.removeMVideoCallbackListener(callback);
        }
    }

    public void removeSoundLevelCallback(MultiCallHandler.MVideoSoundLevelCallback callback) {
        if (mCallHandler != null) {
            mCallHandler.removeSoundLevelCallback(callback);
        }
    }

    public void removeView(FrameLayout multi_call_item) {
        // Surfaces are always inserted at index 0, in front of the seat's other children. With the
        // surface plus one more child present, index 0 is the old surface and is dropped. With a
        // single child nothing is removed.
        if (multi_call_item.getChildCount() >= 2) {
            multi_call_item.removeViewAt(0);
        }
    }

    /**
     * 申请添加好友
     */
    public void requestAddFriend(@NonNull String friendUid) {
        // The constructor only accepts a FragmentActivity, so this cast holds. Callers who are not
        // logged in get the login prompt and stop here.
        Activity context = (Activity) mContext;
        if (!UserInfoUtils.isLoginWithTips(context)) return;

        IM6IntentUtils.addNewFriend(context, friendUid);
    }

    public void setMVideoCallback(MultiCallHandler.MVideoCallback callback) {
        if (mCallHandler != null) {
            mCallHandler.addMVideoCallbackListener(callback);
        }
    }

    public void setSoundLevelCallback(MultiCallHandler.MVideoSoundLevelCallback callback) {
        if (mCallHandler != null) {
            mCallHandler.addSoundLevelCallback(callback);
        }
    }

    public void showMultiCallMoreDialog(@NonNull Context context, @NonNull MultiCallBean bean, boolean keepSecret) {
        // The dialog and its listener are created once, with the first context and room type.
        // Later calls reuse it and ignore their context argument.
        if (moreDialog == null) {
            moreDialog = new MultiCallMoreDialog(context, mRoomType);
            moreDialog.setOnItemClickListener(new MultiCallMoreDialog.OnItemClickListener() {
                @Override
                public void onChangeCamera() {
                    if (mCallHandler != null) {
                        mCallHandler.onChangeCamera();
                    }
                }

                @Override
                public void onClickBeauty() {//开启美颜
                    showBeautyDialog();
                }
            });
        }
        // Each show passes the current seat, the manager/owner flag and the camera facing, so the
        // dialog reflects present state.
        moreDialog.show(bean, isMatchmaker(), isFrontCameraOn(), keepSecret);
    }

    public void startPlayOfRemoteVideo(@NonNull FrameLayout playView, @NonNull String flvtitle, @NonNull String uid, @NonNull String flvAddr) {
        // The order is: drop the old surface, insert a new one behind the other children, then
        // start playback into it.
        removeView(playView);
        SurfaceView surfaceRender = new SurfaceView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceRender.setLayoutParams(lp);
        playView.addView(surfaceRender, 0);

        if (mCallHandler != null) {
            // These logs show the room's own stream title and address from the view model, not the
            // parameters. They need room info to be set already.
            LogUtils.e("MultiVideo-MultiVideoCallHelp", "流名（flvtitle） : " + ((WrapRoomInfo) mRoomModel.getWrapRoomInfo().getValue()).getLiveinfoBean().getFlvtitle());
            LogUtils.e("MultiVideo-MultiVideoCallHelp", "流地址（flvAdrr） : " + ((WrapRoomInfo) mRoomModel.getWrapRoomInfo().getValue()).getLiveinfoBean().getFlvAdrr());
            mCallHandler.startPlayOfRemoteVideo(flvAddr, flvtitle, uid, surfaceRender);
        }
    }

    public void startPublishByLocal(@NonNull FrameLayout publishView, @NonNull String streamName, @NonNull String uid, @NonNull String userType) {
        removeView(publishView);
        // Local publishing renders into a GLSurfaceView, whereas remote playback uses a plain
        // SurfaceView.
        GLSurfaceView surfaceView = new GLSurfaceView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(lp);
        publishView.addView(surfaceView, 0);

        if (mCallHandler != null) {
            mCallHandler.startPublishByLocal(surfaceView, uid, streamName, userType, isMatchmaker());
        }
    }

    public void startPublishSecret(@NonNull BaseFragmentActivity activity, @NonNull FrameLayout multi_call_item, @NonNull String streamName, @NonNull String uid, @NonNull String userType) {
        removeView(multi_call_item);
        GLSurfaceView surfaceView = new GLSurfaceView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(lp);
        multi_call_item.addView(surfaceView, 0);

        if (mCallHandler != null) {
            // Secret publishing also needs the activity, which is passed through to the handler.
            mCallHandler.startSecretPublish(activity, surfaceView, uid, streamName, userType, isMatchmaker());
        }
    }

    public void stopPlayOfRemoteVideo(String uid) {
        if (mCallHandler != null) {
            mCallHandler.stopPlayOfRemoteVideo(uid);
        }
    }

    public void stopPublishByLocal() {
        if (mCallHandler != null) {
            mCallHandler.stopPublishByLocal();
        }
    }

    public void stopSecretPublish() {
        if (mCallHandler != null) {
            mCallHandler.stopSecretPublish();
        }
    }

    private boolean isFrontCameraOn() {
        if (mCallHandler != null) {
            // Without a handler the camera is reported as not front-facing.
            return mCallHandler.isFrontCamera();
        }
        return false;
    }

    private void showBeautyDialog() {
        // Created lazily and reused, so repeated taps show the same dialog instance.
        if (mBeautyDialog == null) {
            mBeautyDialog = BeautyDialog.newInstance(mContext);
        }
        mBeautyDialog.show();
    }

    public interface OnCountDownTimerListener {
        void onFinish();

        /**
         * Receives the milliseconds still remaining on each countdown tick; onFinish marks the
         * end.
         */
        void onUpdate(long millisUntilFinished);
    }

}
