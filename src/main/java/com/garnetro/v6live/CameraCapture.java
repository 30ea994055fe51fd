/*
 * Drives an Android camera preview into a GLSurfaceView through CameraRenderer and lets the user
 * tap to focus. The renderer gets handler and posts its SurfaceTexture as MSG_FRAME. handleMessage
 * then attaches the camera to that texture and starts the preview. Each new camera frame calls
 * onFrameAvailable, which requests a redraw. resume opens the camera and queues the preview size
 * to the GL thread. pause closes the camera, queues the renderer's release and pauses the view,
 * and a camera switch runs pause then resume.
 */
package com.garnetro.v6live;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CameraCapture implements SurfaceTexture.OnFrameAvailableListener, View.OnTouchListener {

    private static final String TAG = "***GlCameraCapture";
    private GLSurfaceView glView;
    private Camera camera;
    CameraRenderer renderer;
    Context context;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object. Field initialisation runs before the constructor body, so the renderer
     * gets a non-null handler.
     */
    public CaptureHandler handler = new CaptureHandler();
    private boolean frontCamera = true;
    /**
     * Preview size the camera actually granted. openCamera fills it in, and PreviewStartTask reads
     * it on the GL thread.
     */
    int previewWidth,previewHeight;

    private CameraCapture(Context context, GLSurfaceView glSurfaceView){

        glView = glSurfaceView;
        this.context = context;

        renderer = new CameraRenderer(handler);
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        // Nothing is drawn until requestRender, which onFrameAvailable calls for every camera
        // frame.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.setOnTouchListener(this);
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    private Rect focusRect(float x, float y, int width, int height, float coefficient) {

        // Maps the touch point into the camera focus coordinate space (-1000..1000),
        // with width and height swapped between the view and the camera.
        int centerX = (int) (x / height * 2000 - 1000);
        int centerY = (int) (y / width * 2000 - 1000);
        int r = 100;//focus rect area radius
        // With a 1080-wide view, a tap at x=540 gives centerX 0, so left is -100 and right is 100.
        // Right and bottom come from the clamped left and top. At the low edge the box keeps its
        // 200-unit size: x=0 gives left -1000 and right -800. At the high edge it shrinks: centerX
        // 1000 gives 900..1000.
        int left = clamp(centerX - r, -1000, 1000);
        int top = clamp(centerY - r, -1000, 1000);
        int right = clamp(left + 2 * r, -1000, 1000);
        int bottom = clamp(top + 2 * r, -1000, 1000);
        return new Rect(left,top,right,bottom);
    }

    private void toggleCamera(){

        // openCamera throws while a camera is held. pause releases the camera and nulls the field,
        // so resume can open the camera with the new facing.
        frontCamera = !frontCamera;
        pause();
        resume();
    }

    private void focusAt(MotionEvent event, Camera camera) {

        int w = glView.getHeight();
        int h = glView.getWidth();
        // Any exception here is caught and the tap is ignored, including the one raised by a null
        // camera while paused.
        try {
            // 这里需要将点击的View坐标转成摄像头坐标系，需要交换宽高，两个坐标系的转换
            Rect rect = focusRect(event.getX(), event.getY(), w, h, 1f);
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            // Focus areas are set only when the device supports at least one; the mode switch and
            // autofocus below run either way.
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(rect, 800));//weight: 1-1000
                parameters.setFocusAreas(focusAreas);
            }
            // Saved so FocusCallback can put this mode back after autofocus finishes.
            String currentFocusMode = parameters.getFocusMode();
            parameters.setFocusMode("macro");
            camera.setParameters(parameters);
            camera.autoFocus(new FocusCallback(this,currentFocusMode));
        } catch (Exception  e) {
        }
    }

    private void startPreview(SurfaceTexture surfaceTexture) {

        surfaceTexture.setOnFrameAvailableListener(this);

        try {
            camera.setPreviewTexture(surfaceTexture);
        }
        catch (IOException ioe) {
            // The unchecked exception thrown here is caught and dropped by CaptureHandler.
            throw new RuntimeException(ioe);
        }
        camera.startPreview();
    }

    private void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        pause();
        resume();
    }

    private void openCamera(int desiredWidth, int desiredHeight, boolean frontCamera) {

        if (this.camera != null) {
            throw new RuntimeException("camera already initialized");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        // Opens the first camera whose facing matches. Camera.open() is the fallback, and it
        // returns null when there is no back camera, hence the second null check.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == (frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                camera = Camera.open(i);
                break;
            }
        }
        if (camera == null) {
            camera = Camera.open(); // opens first back-facing camera
        }
        if (camera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parameters = camera.getParameters();

        CameraParameterHelper.applyPreviewSize(parameters, 720, 1280);

        // Give the camera a hint that we're recording video.
        parameters.setRecordingHint(true);

        // leave the frame rate set to default

        this.camera.setParameters(parameters);

        int[] fpsRange = new int[2];
        Camera.Size mCameraPreviewSize = parameters.getPreviewSize();

        // The range is reported in fps times 1000, so 15000..30000 reads as [15.0 - 30.0] fps and
        // 30000..30000 reads as @30.0fps.
        parameters.getPreviewFpsRange(fpsRange);
        String previewFacts = mCameraPreviewSize.width + "x" + mCameraPreviewSize.height;
        if (fpsRange[0] == fpsRange[1]) {
            previewFacts += " @" + (fpsRange[0] / 1000.0) + "fps";
        }
        else {
            previewFacts += " @[" + (fpsRange[0] / 1000.0) +
                    " - " + (fpsRange[1] / 1000.0) + "] fps";
        }

        // PreviewStartTask reads these values.
        previewWidth = mCameraPreviewSize.width;
        previewHeight = mCameraPreviewSize.height;

        // Match the preview orientation to the display rotation
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();


        // Only rotations 0 and 270 set an orientation (90 and 180 degrees); for other rotations
        // the camera keeps its current setting.
        if (display.getRotation() == Surface.ROTATION_0) {
            this.camera.setDisplayOrientation(90);
        } else if (display.getRotation() == Surface.ROTATION_270) {

            this.camera.setDisplayOrientation(180);
        }
    }

    private void setMirror(boolean isMirror){

        if (renderer != null) {

            renderer.setCaptureRequested(isMirror);
        }
    }

    private void resume() {

        glView.onResume();
        // A camera is opened only when none is held, so a repeated resume just re-sends the
        // preview size.
        if (camera == null){

            openCamera(720, 1280, frontCamera);
        }

        glView.queueEvent(new PreviewStartTask(this));
    }

    private void pause(){

        // The camera is released first; the renderer's release then goes onto the GL thread before
        // the view pauses.
        closeCamera();
        glView.queueEvent(new PreviewStopTask(this));
        glView.onPause();
    }

    private void closeCamera() {

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture st) {

        glView.requestRender();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        v.performClick();
        // Only the first touch of a gesture starts focusing; returning true consumes the whole
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            focusAt(event,camera);
        }
        return true;
    }

    public final class CaptureHandler extends Handler {

        public static final int MSG_FRAME = 0;

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_FRAME:
                    new StringBuilder("handle message: (SurfaceTexture) inputMessage.obj: ").append(msg.obj);
                    try {

                        startPreview((SurfaceTexture) msg.obj);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    throw new RuntimeException("unknown msg " + what);
            }
        }
    }
}
