/*
 * Event whose public datas list carries the scanned songs.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.bean.Song;

import java.util.List;

/**
 * 本地音乐扫描完成
 */
public class ScanMusicEvent {
    public List<Song> datas;
}
