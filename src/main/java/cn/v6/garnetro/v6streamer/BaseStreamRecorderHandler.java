/*
 * Forms the shared base for stream recorder handlers: it receives camera events as an
 * OnCameraListener and forwards them to the StreamVideoCallBack a subclass returns from
 * getCallBack, and it routes camera controls such as switching, flash, configuration change and
 * pause/resume to the display returned by getCameraDisplay. Every method here checks its target
 * for null first. So before a subclass has a display or callback, or after it drops them, these
 * calls do nothing and the boolean queries return false.
 */
package cn.v6.garnetro.v6streamer;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.listener.OnCameraListener;

import java.util.HashMap;

public abstract class BaseStreamRecorderHandler implements OnCameraListener {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseStreamRecorderHandler() {
    }

    public interface StreamVideoCallBack {

        void onCameraError();//错误回调

        void onCameraSizeChange();//大小设置完成回调

        void onRestartPreview();//重新连接回调

        void onInitBeautyError(int errorcode);//创建美颜的错误回调

        void onVideoCodecError();//视频编码错误回调
    }

    /**
     * Subclasses return their display, or null when none was built; every control method below
     * depends on it.
     */
    abstract BaseCameraDisplay getCameraDisplay();

    abstract StreamVideoCallBack getCallBack();

    public void onCameraError() {
        if (getCallBack() != null) {
            getCallBack().onCameraError();
        }
    }

    public void onCameraSizeChange() {
        if (getCallBack() != null) {
            getCallBack().onCameraSizeChange();
        }
    }

    public void onRestartPreview() {
        if (getCallBack() != null) {
            getCallBack().onRestartPreview();
        }
    }

    public void onInitBeautyError(int code) {
        if (getCallBack() != null) {
            getCallBack().onInitBeautyError(code);
        }
    }

    public void onConfigurationChanged() {
        if (getCameraDisplay() != null) {
            getCameraDisplay().onConfigurationChanged(true);
        }
    }

    public void changeCamera() {
        if (getCameraDisplay() != null) {
            getCameraDisplay().onChangeCamera();
        }
    }

    public void changeFlashMode() {
        if (getCameraDisplay() != null) {
            getCameraDisplay().mCameraProxy.changeFlashMode();
        }
    }

    public boolean isFlashModeOn() {
        if (getCameraDisplay() != null) {
            return getCameraDisplay().mCameraProxy.isFlashModeOn();
        }
        return false;
    }

    public boolean isFrontCamera() {
        if (getCameraDisplay() != null) {
            return getCameraDisplay().mCameraProxy.isFrontCamera();
        }
        return false;
    }

    public void pausePreview() {
        if (getCameraDisplay() != null) {
            getCameraDisplay().onPause();
        }
    }

    public void resumePreview() {
        if (getCameraDisplay() != null) {
            getCameraDisplay().onResume();
        }
    }

    /**
     * Holds the view, activity and map that a subclass needs to build its display;
     * PublishStreamRecorderHandler needs the first three to be non-null.
     */
    public static class StreamVideoParm {
        public GLSurfaceView glSurfaceView;
        public Activity activity;
        public HashMap<String, Integer> hashMap;

        public boolean isSmallVideo = false;//是否有小窗口
    }
}
