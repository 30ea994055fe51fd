/*
 * Callbacks from radio audio handling: channel key request, errors and volume.
 */
package cn.v6.garnetro.interfaces;

public interface RadioHandlerCallBack {
    boolean getChannelKey();

    void onRadioAgoraError(int error);

    void onVolumeChange(int volume);
}
