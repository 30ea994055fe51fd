package cn.v6.garnetro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.provider.MediaStore;

import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowCamera;

/**
 * The Application the tests run (Robolectric takes "Test" + the manifest's Application name): the JVM host has no
 * native library folder for Fresco's SoLoader to read, so SoLoader is put in its test mode before the app starts;
 * and the host's device gets a front and a back camera and a camera app, as a phone has. As on a device, starting an activity that
 * the manifest does not declare throws ActivityNotFoundException.
 */
public class TestGarneTroApplication extends GarneTroApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // and the camera app that takes MediaStore's capture intents
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(this).checkActivities(true);
        super.onCreate();
    }

    private static void addCamera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(facing, info);
    }
}
