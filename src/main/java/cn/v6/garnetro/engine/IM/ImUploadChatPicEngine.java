/*
 * Compresses a chat picture into a byte array and uploads it as a multipart form, reporting
 * progress and the server's answer through CallBack. Either uploadPic overload produces the bytes
 * under the limits held in the fields, calls startUpload, then hands the bytes to uploadBytes.
 * uploadBytes builds the form and sends it to UPLOAD_FOR_GENERAL. An anonymous Handler parses the
 * reply into two ImPicUploadBean objects, taken from the "s" and "url" fields. cmid travels
 * through every callback, and the picture path through every callback except picInfo, tying
 * results to their message.
 */
package cn.v6.garnetro.engine.IM;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.bean.im.ImPicUploadBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天图片上传服务器engine
 */
public class ImUploadChatPicEngine {
    protected static final String TAG = ImUploadChatPicEngine.class
            .getSimpleName();
    private CallBack callBack;
    /**
     * 1024 * 1024 = 1048576; this and maxWidth and maxHeight are passed to FileHelper as limits
     * when producing the bytes.
     */
    private double maxFileSize = 1024 * 1024;
    private double maxHeight = 550;
    private double maxWidth = 980;
    /**
     * sizeParam and projectId are sent verbatim as the "size" and "pid" form fields.
     */
    private String sizeParam = "s6";
    private String projectId = "1004";

    public ImUploadChatPicEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 上传图片
     *
     * @param imagePath
     * @param cmid
     */
    public void uploadPic(String imagePath, final String cmid) {
        try {
            // Any exception while reading or converting the file becomes handleErrorInfo with flag
            // "999", and startUpload is then never called.
            byte[] picByteArray = FileHelper.pathToByte(imagePath,
                    maxWidth, maxHeight, maxFileSize);
            // startUpload fires only after bytes exist, so the caller sees it before any result or
            // error from uploadBytes.
            callBack.startUpload(cmid, imagePath);
            uploadBytes(picByteArray, cmid, imagePath);
        } catch (Exception e) {
            callBack.handleErrorInfo("999", "图片异常, 请重新选择图片.", cmid, imagePath);
        }
    }

    private void uploadBytes(byte[] picByteArray, final String cmid,
                             final String picPath) {
        try {
            // A null array reports error 1022 without sending anything.
            if (picByteArray == null) {
                callBack.error(1022, cmid, picPath);
                return;
            }

            // The form carries fixed fields yiban=2.5 and project=yiban, the size and pid values
            // above, and the bytes as part "file" named pic.jpg with type image/jpeg.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("yiban", "2.5")
                    .addFormDataPart("project", "yiban")
                    .addFormDataPart("size", sizeParam)
                    .addFormDataPart("pid", projectId)
                    .addFormDataPart("file", "pic.jpg", RequestBody.create(MediaType.parse("image/jpeg"), picByteArray))
                    .build();

            // The no-argument Handler binds to the calling thread's Looper, so uploads must start
            // on a thread that has one.
            NetworkServiceSingleton.createInstance().uploadFileOrPic(
                    new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            String result = msg.getData().getString("result");
                            LogUtils.i(TAG, "devlog_result= " + result);
                            if (!"fail".equals(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            result);
                                    String flag = jsonObject.getString("flag");
                                    // Reading content as a string first sends a reply without it
                                    // to error 1007; on success it is read again as an object
                                    // whose "s" and "url" members are each parsed into their own
                                    // bean.
                                    String content = jsonObject
                                            .getString("content");
                                    if ("001".equals(flag)) {
                                        JSONObject contentJsObject = jsonObject
                                                .getJSONObject("content");
                                        String sString = contentJsObject
                                                .getString("s");
                                        String url = contentJsObject
                                                .getString("url");
                                        ImPicUploadBean imPicUploadBeanS = JsonParseUtils.json2Obj(
                                                sString,
                                                ImPicUploadBean.class);
                                        ImPicUploadBean imPicUploadBeanO = JsonParseUtils.json2Obj(
                                                url, ImPicUploadBean.class);
                                        callBack.picInfo(imPicUploadBeanS,
                                                imPicUploadBeanO, cmid);
                                    } else {
                                        callBack.handleErrorInfo(flag, content,
                                                cmid, picPath);
                                    }

                                } catch (JSONException e) {
                                    callBack.error(
                                            1007,
                                            cmid, picPath);
                                    e.printStackTrace();
                                }
                            } else {
                                callBack.error(
                                        1006,
                                        cmid, picPath);
                            }
                        }

                    }, UrlStrs.UPLOAD_FOR_GENERAL, requestBody);
        } catch (Exception e) {
            // Any exception while building the form or queuing the request also reports 1022.
            callBack.error(1022, cmid, picPath);
            e.printStackTrace();
        }
    }

    public void uploadPic(Bitmap bitmap, final String cmid, final String path) {
        // The bitmap is converted under the same byte limit, and the bytes are written to path
        // before uploading; that path is what the callbacks echo.
        byte[] picByteArray = FileHelper.bitmapToByte(bitmap, maxFileSize);
        FileHelper.writeFile(path, picByteArray);
        callBack.startUpload(cmid, path);
        uploadBytes(picByteArray, cmid, path);
    }

    /**
     * Per upload: startUpload, then one of picInfo, handleErrorInfo or error; the path overload
     * may skip straight to handleErrorInfo with "999".
     */
    public interface CallBack {
        void startUpload(String cmid, String picPath);

        void picInfo(ImPicUploadBean s, ImPicUploadBean url, String cmid);

        void handleErrorInfo(String flag, String content, String cmid,
                             String picPath);

        void error(int code, String cmid, String path);

    }
}
