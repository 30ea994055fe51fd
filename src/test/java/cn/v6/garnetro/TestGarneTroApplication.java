package cn.v6.garnetro;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.soloader.SoLoader;

/**
 * The Application the tests run (Robolectric takes "Test" + the manifest's Application name): the JVM host has no
 * native library folder for Fresco's SoLoader to read, so SoLoader is put in its test mode before the app starts.
 * As on a device, starting an activity that the manifest does not declare throws ActivityNotFoundException.
 */
public class TestGarneTroApplication extends GarneTroApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        shadowOf(this).checkActivities(true);
        super.onCreate();
    }
}
