/*
 * Exposes the current room type to callers as an int.
 */
package cn.v6.garnetro.view.interfaces;

public interface RoomTypeable {
    int getRoomType();
}
