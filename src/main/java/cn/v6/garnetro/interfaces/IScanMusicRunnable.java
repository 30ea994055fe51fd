/*
 * Single-method contract for scanning local musics.
 */
package cn.v6.garnetro.interfaces;

public interface IScanMusicRunnable {
    void scanLocalMusics();
}
