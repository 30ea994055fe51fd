/*
 * Single-method listener told the new follow state as a boolean.
 */
package cn.v6.garnetro.v6library.interfaces;

public interface FollowCallback {

    void onChangeFollow(boolean isFollow);
}
