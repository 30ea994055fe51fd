package com.v6.room.callback;

/**
 * Told when the soft keyboard pops up or hides, with its height.
 */
public interface OnKeyBoardLister {
    void OnKeyBoardChange(boolean isPop, int keyboardHeight);
}
