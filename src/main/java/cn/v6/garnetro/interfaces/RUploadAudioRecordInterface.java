/*
 * Results of uploading an audio record: file upload, URL upload, and two error paths.
 */
package cn.v6.garnetro.interfaces;

public interface RUploadAudioRecordInterface {
    void error(int result);

    void uploadAudioFileSuccess(Object datas);

    void uploadAudioUrlSuccess(Object datas);

    void handleErrorInfo(String code, String msg);
}
