/*
 * Shows and hides the anchor's call preview, which is a GL surface for the camera plus a cover
 * image that can veil it. showCallPreview creates the AgoraHandler the first time it runs, and
 * onDestory releases it. veilOnSetting does nothing until that handler exists.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;

import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.v6streamer.AgoraHandler;

import com.common.base.image.V6ImageView;

/**
 * <p>
 * 类描述：主播端连麦预览view管理类  <br/>
 */
@Deprecated
public class CallPreviewManager {

    private Activity activity;
    private V6ImageView coverImage;
    private GLSurfaceView surfaceView;
    private AgoraHandler agoraHandler;

    public CallPreviewManager(Activity activity, GLSurfaceView surfaceView, V6ImageView coverImage) {
        this.activity = activity;
        this.coverImage = coverImage;
        this.surfaceView = surfaceView;
    }

    public void showCallPreview() {
        surfaceView.setVisibility(View.VISIBLE);
        // The handler is created only once, so calling show again does not attach a second handler
        // to the same surface.
        if (agoraHandler == null){
            agoraHandler = new AgoraHandler(activity, surfaceView);
        }
    }

    public void hide(){
        coverImage.setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);
    }

    public void veilOnSetting(VeilBean bean){
        if (agoraHandler == null)
            return;
        // With no veil, the surface goes on top so the camera shows. With a veil, the surface
        // drops below so the cover image can be seen.
        if (bean == null){
            coverImage.setVisibility(View.GONE);
            surfaceView.setZOrderOnTop(true);
        } else {
            coverImage.setImageURI(bean.getCover_image_url());
            coverImage.setVisibility(View.VISIBLE);
            surfaceView.setZOrderOnTop(false);
        }
    }

    public void onDestory() {
        if (agoraHandler != null){
            agoraHandler.releaseCamera();
            // Clearing the field lets a later showCallPreview build a fresh handler.
            agoraHandler = null;
        }
    }

}
