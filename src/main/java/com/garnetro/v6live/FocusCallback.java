/*
 * Once a tap-to-focus autofocus completes, puts back the focus mode that was active before, and
 * shows a short toast if focusing succeeded.
 */
package com.garnetro.v6live;

import android.hardware.Camera;
import android.widget.Toast;

final class FocusCallback implements Camera.AutoFocusCallback {

    final CameraCapture owner;
    final String focusMode;

    FocusCallback(CameraCapture capture, String focusMode) {
        owner = capture;
        this.focusMode = focusMode;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Undoes the switch to macro made in CameraCapture.focusAt, whether or not focusing
        // succeeded.
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
        if(success){
            Toast.makeText(owner.context,"对焦区域对焦成功",Toast.LENGTH_SHORT).show();
        }
    }
}
