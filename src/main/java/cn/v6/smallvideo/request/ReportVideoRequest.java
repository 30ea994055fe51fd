/*
 * Sends video reports and, through the nested VideoUploadManager, runs a video upload in up to
 * three stages. report posts the video id, cause, padapi path and login fields through
 * ReportVideoApi, and forwards server errors, system errors or the string content to the
 * RetrofitCallBack. VideoUploadManager gets an upload client view from small_video_plugin via
 * RePlugin and fetches credentials with requestAuth. It hands the credentials to the client in
 * uploadToAliyun and, once the client reports success, calls publishVideo unless skipPublish is
 * set. The running flag makes uploadVideo ignore calls while an attempt is under way.
 */
package cn.v6.smallvideo.request;

import android.util.Log;

import cn.v6.garnetro.smallvideo.bean.VideoUploadAliyunBean;
import cn.v6.garnetro.smallvideo.bean.VideoUploadParams;
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.smallvideo.view.BasePluginVODSVideoUploadClient;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.interfaces.VideoUploadCallBack;
import cn.v6.smallvideo.request.api.ReportVideoApi;
import cn.v6.smallvideo.request.api.VideoUploadService;

import com.qihoo360.replugin.RePlugin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class ReportVideoRequest {
    private RetrofitCallBack<String> callBack;
    /**
     * Sent as the padapi value; the other requests in this package pass theirs inline.
     */
    private String reportApiPath = "minivideo-report.php";

    public ReportVideoRequest(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 举报视频
     *
     * @param videoId 视频id
     * @param cause   举报原因
     */
    public void report(String videoId, int cause) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("vid", videoId);
        // The int cause is sent as its decimal string, so 3 becomes "3".
        reportParams.put("cause", String.valueOf(cause));
        reportParams.put("padapi", reportApiPath);
        reportParams.put("logiuid", UserInfoUtils.getLoginUID());
        reportParams.put("encpass", Provider.readEncpass());

        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE);

        retrofit.create(ReportVideoApi.class)
                .report(reportParams)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String errorType, String errorMsg) {
                        callBack.handleErrorInfo(errorType, errorMsg);
                    }

                    @Override
                    public void onSystemError(Throwable throwable) {
                        callBack.error(throwable);
                    }

                    @Override
                    public void onNext(@NonNull HttpContentBean<String> stringHttpContentBean) {
                        callBack.onSucceed(stringHttpContentBean.getContent());
                    }
                });
    }

    /**
     * Keeps one plugin upload client and one optional listener per instance. Network results are
     * observed on the Android main thread, where they update running and call the listener.
     */
    public static class VideoUploadManager {
        private static final String TAG = "VideoUploadManager";
        private BasePluginVODSVideoUploadClient client;
        /**
         * Set when uploadVideo starts. Cleared when the plugin is missing, on any credential,
         * upload or publish failure, on upload success and on publish completion.
         */
        private boolean running;
        /**
         * When true, the flow ends after the client reports upload success, and publishVideo is
         * never called.
         */
        private boolean skipPublish;
        private VideoUploadCallBack listener;

        /**
         * Defaults to publishing after a successful upload.
         */
        public VideoUploadManager() {
            this(false);
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Does nothing while no client is held, that is, before the first uploadVideo or after
         * releaseClient.
         */
        public void pause() {
            if (client != null) {
                client.pause();
            }
        }

        public void resume() {
            if (client != null) {
                client.resume();
            }
        }

        public VideoUploadManager(boolean skipPublish) {
            super();
            this.skipPublish = skipPublish;
        }

        public void setVideoUploadListener(VideoUploadCallBack cb) {
            listener = cb;
        }

        /**
         * Runs when publishing ends either way, so the next upload needs its listener set again.
         */
        private void clearListener() {
            listener = null;
        }

        /**
         * Releases the plugin client and drops the reference so the next uploadVideo fetches a new
         * one. This only happens while a listener is set.
         */
        private void releaseClient() {
            if (listener != null) {
                client.release();
                client = null;
            }
        }

        /**
         * The client is created lazily and reused across uploads until released. init runs only on
         * an instance that was just fetched.
         */
        public void uploadVideo(@androidx.annotation.NonNull final VideoUploadParams params) {
            if (running) {
                return;
            }
            running = true;
            if (client == null) {
                client = (BasePluginVODSVideoUploadClient) RePlugin.fetchViewByLayoutName("small_video_plugin",
                        "plugin_video_upload_client", null);
                // With no client view available, the code shows a toast, asks PluginManager to
                // load small_video_plugin and clears running so a later call can try again.
                if (client == null) {
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                    running = false;
                    return;
                }
                client.init();
            }
            // refresh false makes the credential response start a new upload rather than refresh
            // an existing one.
            requestAuth(false, params);
        }

        /**
         * Starts an upload when refresh is false. When refresh is true, it renews the current
         * client's token after the client reports expiry. params are captured so the first case
         * can pass them on to uploadToAliyun.
         */
        private void requestAuth(final boolean refresh, final VideoUploadParams params) {
            String loginUid = Provider.readId(ContextHolder.getContext());
            String encpass = Provider.readEncpass();
            // Builds a fresh service on every call, using getRetrofit rather than the async
            // variant that report uses.
            VideoUploadService service = RetrofitUtils.getRetrofit(UrlStrs.URL_MOBILE).create(VideoUploadService.class);
            Map<String, String> map = new HashMap<>();
            map.put("padapi", "minivideo-auth.php");
            map.put("act", "sts");
            map.put("logiuid", loginUid);
            map.put("encpass", encpass);
            // The request runs on a new thread, and its events are delivered on the main thread.
            service.getAuth(map)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<HttpContentBean<VideoUploadAliyunBean>>() {
                        @Override
                        public void onNext(HttpContentBean<VideoUploadAliyunBean> bean) {
                            if (refresh) {
                                VideoUploadAliyunBean info = bean.getContent();
                                // On refresh, the access key id, secret and security token from
                                // the response go to the client through refreshSTSToken.
                                client.refreshSTSToken(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), "3600");
                            } else {
                                uploadToAliyun(params, bean.getContent());
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Completion of the credential request leaves running true while the
                            // client upload proceeds.
                            running = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any credential failure ends the attempt, including during a refresh.
                            // A ServerException supplies its error code; any other error is
                            // reported with an empty code and its message.
                            running = false;
                            if (listener != null) {
                                if (e instanceof ServerException) {
                                    listener.uploadFailed(((ServerException) e).getErrorCode(), e.getMessage());
                                } else {
                                    listener.uploadFailed("", e.getMessage());
                                }
                            }
                        }
                    });
        }

        /**
         * Configures the client with the params and the fetched credentials, then starts the
         * video-and-image upload. The callback below is the only route by which upload events come
         * back.
         */
        private void uploadToAliyun(@androidx.annotation.NonNull final VideoUploadParams params,
                @androidx.annotation.NonNull VideoUploadAliyunBean content) {
            client.setUpVideoToAliyun(params, content);
            client.uploadWithVideoAndImg(new BasePluginVODSVideoUploadClient.VODSVideoUploadCallback() {
                @Override
                public void onSTSTokenExpried() {
                    Log.d(TAG, "onSTSTokenExpried");
                    // Expiry loops back into requestAuth with refresh true, so the new credentials
                    // go to refreshSTSToken instead of starting a second upload.
                    requestAuth(true, params);
                }

                @Override
                public void onUploadRetry(String s, String s1) {
                    Log.d(TAG, "onUploadRetry" + "code" + s + "message" + s1);
                }

                @Override
                public void onUploadRetryResume() {
                    Log.d(TAG, "onUploadRetryResume");
                }

                @Override
                public void onUploadSucceed(String s, String s1) {
                    // running is cleared and the client released before publishing starts, so a
                    // new uploadVideo call is no longer blocked while publishVideo runs.
                    running = false;
                    releaseClient();
                    // The first success value is kept as alivid on params, and publishVideo sends
                    // it to the server.
                    params.setAlivid(s);
                    if (listener != null) {
                        listener.uploadAliyunSuccess(s, s1);
                    }

                    // With skipPublish, uploadAliyunSuccess is the last event, and the listener
                    // stays set.
                    if (skipPublish) {
                        return;
                    }
                    publishVideo(params);
                }

                @Override
                public void onUploadFailed(String s, String s1) {
                    running = false;
                    if (listener != null) {
                        listener.uploadFailed(s, s1);
                    }
                }

                @Override
                public void onUploadProgress(long l, long l1) {
                    if (listener != null) {
                        // Integer percentage: 50 of 200 gives 50 * 100 / 200 = 25. Multiplying
                        // before dividing keeps small ratios from truncating to 0.
                        long progress = l * 100 / l1;
                        listener.uploadProgress(progress);
                    }
                }
            });
        }

        /**
         * Registers the uploaded video. Its metadata, the alivid from onUploadSucceed and the
         * login fields go as multipart text parts, and the bytes from params go as a part named
         * pic.
         */
        private void publishVideo(VideoUploadParams params) {
            String loginUid = Provider.readId(ContextHolder.getContext());
            String encpass = Provider.readEncpass();
            VideoUploadService service = RetrofitUtils.getRetrofit(UrlStrs.URL_MOBILE).create(VideoUploadService.class);
            Map<String, RequestBody> map = new HashMap<>();
            // Each text field, padapi and the login fields included, travels as its own multipart
            // part.
            map.put("padapi", RequestBody.create(MediaType.parse("multipart/form-data"), "minivideo-publish.php"));
            map.put("alivid", RequestBody.create(MediaType.parse("multipart/form-data"), params.getAlivid()));
            map.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), params.getTitle()));
            map.put("sec", RequestBody.create(MediaType.parse("multipart/form-data"), params.getSec()));
            map.put("md5str", RequestBody.create(MediaType.parse("multipart/form-data"), params.getMd5str()));
            map.put("logiuid", RequestBody.create(MediaType.parse("multipart/form-data"), loginUid));
            map.put("encpass", RequestBody.create(MediaType.parse("multipart/form-data"), encpass));
            map.put("xyor", RequestBody.create(MediaType.parse("multipart/form-data"), params.getXyor()));
            map.put("mode", RequestBody.create(MediaType.parse("multipart/form-data"), params.getMode()));
            map.put("recordUid", RequestBody.create(MediaType.parse("multipart/form-data"), params.getRecordUid()));
            service.uploadVideo(map, MultipartBody.Part.createFormData("pic", "pic",
                    RequestBody.create(MediaType.parse("multipart/form-data"), params.getBytes())))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<HttpContentBean<VideoUploadResultBean>>() {
                        @Override
                        public void onNext(HttpContentBean<VideoUploadResultBean> resultBean) {
                            if (listener != null) {
                                // uploadSuccess receives the publish response content. running
                                // stays set until onComplete clears it.
                                listener.uploadSuccess(resultBean.getContent());
                            }
                        }

                        @Override
                        public void onComplete() {
                            // remove listener after publishing successfully
                            running = false;
                            clearListener();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reports errors the same way as the credential request does, then
                            // drops the listener, as the success path does.
                            running = false;
                            if (listener != null) {
                                if (e instanceof ServerException) {
                                    listener.uploadFailed(((ServerException) e).getErrorCode(), e.getMessage());
                                } else {
                                    listener.uploadFailed("", e.getMessage());
                                }
                            }
                            // remove listener after publishing failed
                            clearListener();
                        }
                    });
        }
    }
}
