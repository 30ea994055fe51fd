package cn.v6.garnetro.v6library;

/**
 * Ends the app: every open screen of the app closes (the "app_exit" activity event).
 */
public class Manage {

    private static final Manage INSTANCE = new Manage();

    public static Manage getInstance() {
        return INSTANCE;
    }

    public void exit() {
        ActivityEventManager.getInstance().exitApp();
    }
}
