/*
 * Notifies a listener of a room type given as an int; DragPopupWindowManager implements it as a
 * no-op.
 */
package cn.v6.garnetro.view.interfaces;

public interface OnRoomTypeChangeListener {
    void onRoomTypeChange(int roomType);
}
