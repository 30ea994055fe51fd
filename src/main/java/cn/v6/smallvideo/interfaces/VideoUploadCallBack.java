/*
 * Receives an upload's progress as a long, the video id and upload auth once the Aliyun step
 * succeeds, the final result bean on success, or an error code and message on failure.
 */
package cn.v6.smallvideo.interfaces;

import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;

/**
 * 短视频上传、发布的进度和结果
 */
public interface VideoUploadCallBack {
    void uploadProgress(long progress);

    void uploadAliyunSuccess(String videoId, String uploadAuth);

    void uploadSuccess(VideoUploadResultBean bean);

    void uploadFailed(String code, String msg);
}
