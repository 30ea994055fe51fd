/*
 * Supplies room layout heights for the chat area and the gift bottom, separately for each
 * orientation.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

/**
 * 房间布局参数(P:竖屏 L:横屏)
 */
public interface IRoomParameter {

    int getChatHeightP();

    int getChatHeightL();

    int getGiftBottomHeightP();

    int getGiftBottomHeightL();
}
