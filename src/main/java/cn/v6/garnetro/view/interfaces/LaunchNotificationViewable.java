/*
 * Screen callbacks for a notification setting: refresh its open state, show errors, or show a
 * message passed as a byte.
 */
package cn.v6.garnetro.view.interfaces;

public interface LaunchNotificationViewable {
    void error(int error);

    void handleErrorInfo(String code, String msg);

    void refreshNotificationUI(boolean open);

    void showMessage(byte msg);
}
