/*
 * Uploads one picture as a multipart form to the upload script and reports the server's content
 * string through the CallBack. sendMBlogPic takes either raw bytes or a file path, and FileHelper
 * turns a path into bytes within the limits held in the fields. A null buffer stops early with
 * error(1022). Otherwise "fail" gives error(1006), "001" gives resultInfo(content), another flag
 * goes to handleErrorInfo, and a JSON error gives error(1007).
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MBlogSendPicEngine {

    private CallBack callBack;
    protected static final String TAG = MBlogSendPicEngine.class
            .getSimpleName();

    private String uploadScript = "message-fansq_message_uploadpic.php";
    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes, passed to FileHelper along with the width limit of 980
     * and the height limit of 550.
     */
    private double MAX_FILE_SIZE = 1 * 1024 * 1024;
    private double maxHeight = 550;
    private double maxWidth = 980;

    public MBlogSendPicEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void sendMBlogPic(byte[] buffer, String path, String encpass) {
        // A non-null path replaces any buffer passed in, even a non-null one. If FileHelper
        // returns null, the check below ends the call.
        if (path != null) {
            buffer = FileHelper.pathToByte(path, maxWidth, maxHeight, MAX_FILE_SIZE);
        }

        if (buffer == null) {
            callBack.error(1022);
            return;
        }
        // The login uid is read from UserInfoUtils, while encpass comes from the caller.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("yiban", "2.5")
                .addFormDataPart("project", "yiban")
                .addFormDataPart("callback", "")
                .addFormDataPart("url", "")
                .addFormDataPart("for", "2")
                .addFormDataPart("encpass", encpass)
                .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                .addFormDataPart("file", "pic.jpg", RequestBody.create(MediaType.parse("image/png"), buffer))
                .build();

        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, uploadScript);
        // The Handler has no Looper argument, so it uses the calling thread's Looper and
        // sendMBlogPic must be called on a thread that has one.
        NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");// 获取结果集
                LogUtils.i(TAG, "result_MBlogSendPicEngine2==" + result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        String flag = jo.getString("flag");
                        String content = jo.getString("content");
                        if ("001".equals(flag)) {
                            callBack.resultInfo(content);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                        LogUtils.i(TAG, "content= " + content);
                    } catch (JSONException e) {
                        callBack.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callBack.error(1006);
                }
            }
        }, url, requestBody);
    }

    // 事件回调的接口
    public interface CallBack {
        void resultInfo(String url);

        public void error(int errorType);

        public void handleErrorInfo(String errorCode, String msg);
    }
}
