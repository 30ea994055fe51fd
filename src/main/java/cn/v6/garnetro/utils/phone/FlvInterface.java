/*
 * Manages the stream names for pulling a stream: it says whether there is a next stream to switch
 * to, gives the current and next names, checks a title against an address, and reports status -1
 * when there is no name yet or 0 when all is well.
 */
package cn.v6.garnetro.utils.phone;

import androidx.annotation.NonNull;

/**
 * 拉流的流名管理
 */
public interface FlvInterface {

    /**
     * 是否可切换到下一路流
     */
    boolean isChangeable();

    String getNextFlv();

    String getCurrentFlv();

    boolean checkFlvTitle(@NonNull String title, @NonNull String addr);

    /**
     * -1 尚无流名，0 正常
     */
    int getFlvStatus();
}
