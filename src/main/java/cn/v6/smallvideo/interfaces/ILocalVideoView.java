/*
 * Contract a local video list screen implements: toggle a loading indicator and receive the list
 * of videos to show.
 */
package cn.v6.smallvideo.interfaces;

import cn.v6.garnetro.smallvideo.bean.VideoInfo;

import java.util.List;

/**
 * 本地视频列表页
 */
public interface ILocalVideoView {
    void showLoading();

    void hideLoading();

    void update(List<VideoInfo> videos);
}
