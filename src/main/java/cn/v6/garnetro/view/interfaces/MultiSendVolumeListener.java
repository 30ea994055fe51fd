/*
 * Single-method listener whose sendVolume receives a type string from its caller.
 */
package cn.v6.garnetro.view.interfaces;

public interface MultiSendVolumeListener {

    void sendVolume(String type);

}
