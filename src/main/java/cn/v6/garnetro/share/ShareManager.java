/*
 * Runs one share session for an Activity: an init overload first binds the Activity, which creates
 * the WeChat and QQ SDK handles, then either copies a ready bean into shareMsg or asks the server
 * for content that later fills shareMsg through applyShareContent. The share methods read
 * shareMsg, and when it is still null they request the content again, show a failure toast and
 * stop, so the user has to tap once more. QQ results reach the current uiListener either through
 * onActivityResult or as a QQSharedEvent from the event bus. destroy detaches the bus observer,
 * which only the content-source init attaches.
 */
package cn.v6.garnetro.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cn.v6.garnetro.share.event.QQSharedEvent;
import cn.v6.garnetro.share.event.ShareContentSource;
import cn.v6.garnetro.share.event.ShareTarget;
import cn.v6.garnetro.share.request.ShareContentRequest;
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.v6library.bean.MBlogResult;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.engine.MBlogSendPicEngine;
import cn.v6.garnetro.v6library.engine.UserSendMBlog;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LivingShareEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.ui.BaseBindingActivity;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.observers.DisposableObserver;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one share session: binds an Activity, keeps the message to share in shareMsg and sends it
 * to QQ, WeChat, Weibo or a blog post through shareGarneTro.
 */
public class ShareManager implements IShareManager {

    /**
     * Toast texts for the outcomes of the blog and QQ shares.
     */
    public final static String SHARE_SUSSEED = "分享成功!";
    public final static String SHARE_FAILED = "分享失败!";
    public final static String SHARE_CANCELED = "您取消了分享";

    /**
     * Set together by bindActivity: context holds the application context, used for the SDK
     * handles and the Weibo intent, while activity is the Activity itself, used to start
     * activities, check installed apps and host the QQ share.
     */
    private Context context;
    private Activity activity;
    private ShareTarget shareTarget;
    /**
     * The message that every share method reads; it is null until an init overload fills it or a
     * server reply lands through applyShareContent, and each reply replaces it as a whole.
     */
    private ShareMsgBean shareMsg;
    /**
     * Replaced on every shareQQ call, so a late QQ result is reported to the listener of the most
     * recent share.
     */
    private IUiListener uiListener;
    private ShareDynamicListener dynamicListener;
    private ShareContentSource contentSource;
    /**
     * Created on the first requestShareContent and reused afterwards, so its callback is
     * registered only once.
     */
    private ShareContentRequest contentRequest;
    /**
     * Both engines are created lazily inside shareGarneTro's image lookup and kept, so the
     * callbacks built for the first share also serve every later one.
     */
    private UserSendMBlog userSendMBlog;
    private MBlogSendPicEngine mblogPicEngine;
    /**
     * shareQQ sets or clears only the bit of value 1, and the field starts at zero, so the cflag
     * sent is 0 or 1.
     */
    private int shareFlags = 0;// QQ分享的cflag

    /****************************** 微信 ******************************/
    private IWXAPI wxApi;// 微信interface
    // 缩略图数据
    byte[] thumbData;

    /****************************** QQ ******************************/
    private Tencent tencent;

    /**
     * Forwards QQ results delivered over the event bus to the current uiListener, the same way
     * onActivityResult does for results the host passes in directly.
     */
    private EventObserver sharedEventObserver = new EventObserver() {
        @Override
        public void onEventChange(Object o, String WHAT) {

            QQSharedEvent event = (QQSharedEvent) o;
            Tencent.onActivityResultData(
                    event.getRequestCode(),
                    event.getResultCode(),
                    event.getData(),
                    uiListener
            );
        }
    };

    /**
     * Only undoes the attach made by the content-source init; the SDK handles and listeners are
     * left as they are.
     */
    @Override
    public void destroy() {
        EventManager.getDefault().detach(sharedEventObserver, QQSharedEvent.class);
    }

    /**
     * Uses the bound activity, so an init overload must have run first.
     */
    @Override
    public boolean hasQQ() {
        return PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq");
    }

    @Override
    public boolean hasWeiBo() {
        // A new Weibo API object is built on each call just to test whether the app is installed.
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        return weiboShareAPI.isWeiboAppInstalled();
    }

    @Override
    public boolean hasWeiXin() {
        // A throwaway WeChat API used only for the install check; the actual send goes through
        // wxApi from registerWeixin.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false);
        return api.isWXAppInstalled();
    }

    /**
     * Target and source have to be stored before requestShareContent, which reads contentSource at
     * once and shareTarget later when the reply arrives.
     */
    @Override
    public void init(@NotNull Activity activity, @NotNull ShareTarget target, @NotNull ShareContentSource source) {

        bindActivity(activity);

        this.shareTarget = target;
        this.contentSource = source;

        requestShareContent();// 向服务器请求分享所需的内容

        // The bus observer is attached only here, and destroy detaches it.
        EventManager.getDefault().attach(
                sharedEventObserver,
                QQSharedEvent.class
        );
    }

    /**
     * The host Activity must forward its results here; before the first shareQQ uiListener is null
     * and the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @NotNull Intent data) {
        if (uiListener != null) {
            Tencent.onActivityResultData(
                    requestCode,
                    resultCode,
                    data,
                    uiListener
            );
        }
    }

    @Override
    public void setShareDynamicListener(ShareDynamicListener listener) {
        dynamicListener = listener;
    }

    /**
     * Adds the QQ install check and passes living as false, so shares started here never post a
     * LivingShareEvent.
     */
    @Override
    public void shareQQ(boolean isHomePage) {
        if (!hasQQ()) {
            ToastUtils.showToast("您未安装QQ");
            return;
        }

        shareQQ(false, isHomePage);
    }

    /**
     * Chain: login check, content check, local file lookup for shareMsg's picture, upload of that
     * file with mblogPicEngine, then a blog post of title plus content with the returned picture
     * url through userSendMBlog. The bound Activity must be a BaseBindingActivity because of the
     * cast in the lookup. Engine error callbacks, a failed lookup and a successful post each end
     * in dynamicListener.onStartLive.
     */
    @Override
    public void shareGarneTro() {

        // A guest only gets the login dialog, because the post needs the user's id and stored
        // encpass.
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(activity);
            return;
        }

        // Content is not loaded yet, so a fresh request starts and this tap fails; a later tap can
        // succeed once the reply has filled shareMsg.
        if (shareMsg == null) {
            requestShareContent();
            ToastUtils.showToast(R.string.share_failed_info);
            return;
        }

        // 获取分享图片的本地路径
        V6ImageLoader.getInstance().requestImageLocalPath(
                Uri.parse(shareMsg.getPicUrl()),
                ((BaseBindingActivity) activity).getHolderId()
        ).subscribe(new DisposableObserver<V6ImageInfo>() {
            @Override
            public void onNext(final V6ImageInfo value) {
                // 六间房分享
                if (userSendMBlog == null) {
                    // Every callback of the post engine shows a toast, success or failure, and
                    // then signals onStartLive.
                    userSendMBlog = new UserSendMBlog(new UserSendMBlog.CallBack() {
                        @Override
                        public void error(int index) {

                            ToastUtils.showToast(SHARE_FAILED);

                            if (dynamicListener != null) {
                                dynamicListener.onStartLive();
                            }

                        }

                        @Override
                        public void handleErrorInfo(String code, String msg) {

                            ToastUtils.showToast(SHARE_FAILED);

                            if (dynamicListener != null) {
                                dynamicListener.onStartLive();
                            }

                        }

                        @Override
                        public void handleResult(MBlogResult mBlogResultInfo) {
                            ToastUtils.showToast(SHARE_SUSSEED);

                            if (dynamicListener != null) {
                                dynamicListener.onStartLive();
                            }
                        }

                    });
                }

                if (mblogPicEngine == null) {
                    // Receives the upload reply and continues the chain by sending the post.
                    mblogPicEngine = new MBlogSendPicEngine(new MBlogSendPicEngine.CallBack() {

                        @Override
                        public void resultInfo(String result) {
                            // 上传图片的结果
                            String pic_url = "";
                            // The reply must be a JSON object with a url field. The post text is
                            // the title followed directly by the content, with no separator, so
                            // title "A" and content "B" give "AB". A reply that fails to parse or
                            // has no url is only logged, and then neither a toast nor onStartLive
                            // follows.
                            try {
                                JSONObject resultjson = new JSONObject(result);
                                pic_url = resultjson.getString("url");
                                // 将图片分享到六间房(上传图片地址)
                                String content = shareMsg.getTitle() + shareMsg.getContent();
                                userSendMBlog.SendMBlog(content, pic_url, new JSONObject(), Provider.readEncpass(), UserInfoUtils.getUserBean().getId());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int index) {
                            ToastUtils.showToast(SHARE_FAILED);

                            if (dynamicListener != null) {
                                dynamicListener.onStartLive();
                            }
                        }


                        @Override
                        public void handleErrorInfo(String code, String msg) {
                            ToastUtils.showToast(SHARE_FAILED);

                            if (dynamicListener != null) {
                                dynamicListener.onStartLive();
                            }
                        }

                    });
                }


                // Starts the upload of the looked-up local file on the UI thread through
                // RxSchedulersUtil; its result comes back in resultInfo above.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        mblogPicEngine.sendMBlogPic(
                                null,
                                value.getPath(),
                                Provider.readEncpass()
                        );
                    }
                });
            }

            // A failed image lookup shows the failure toast and ends in onStartLive.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(SHARE_FAILED);

                if (dynamicListener != null) {
                    dynamicListener.onStartLive();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Hands the whole shareMsg to WeiboShareActivity as a Serializable extra under the key
     * shareMsgBean; nothing else is sent from here.
     */
    @Override
    public void shareWeibo() {
        if (!hasWeiBo()) {
            ToastUtils.showToast("您未安装微博");
            return;
        }

        // Same retry rule as in shareGarneTro.
        if (shareMsg == null) {
            requestShareContent();
            ToastUtils.showToast(R.string.share_failed_info);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, WeiboShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareMsgBean", shareMsg);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * style 0 sends to a WeChat chat with the title and content; any other value posts to the
     * timeline with the content as both title and description. Both paths first need a local copy
     * of the picture, and a failed lookup ends silently.
     */
    @Override
    public void shareWeixin(final int style) {

        if (!hasWeiXin()) {
            ToastUtils.showToast("您未安装微信");
            return;
        }

        // Same retry rule as in shareGarneTro.
        if (shareMsg == null) {
            requestShareContent();
            ToastUtils.showToast(R.string.share_failed_info);
            return;
        }

        V6ImageLoader.getInstance().requestImageLocalPath(
                Uri.parse(shareMsg.getPicUrl()),
                ((BaseBindingActivity) activity).getHolderId()
        ).subscribe(new DisposableObserver<V6ImageInfo>() {
            @Override
            public void onNext(V6ImageInfo value) {

                // Scaled-down bitmap of the local picture; a compressed copy becomes the message
                // thumbnail in both branches below.
                Bitmap bitmapThumb =
                        BitmapUtils.getSmallBitmapFromLocalPath(value.getPath());
                // 初始化一个WXWebpageObject对象
                WXWebpageObject webPage = new WXWebpageObject();
                // 填写网页的url
                webPage.webpageUrl = shareMsg.getTargetUrl();
                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webPage);
                // 设置缩略图
                msg.thumbData = thumbData;

                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A timestamp string gives each request its own transaction id, which WeChat
                // returns in its response.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;

                // 0代表分享给好友，1代表分享到朋友圈
                if (style == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    msg.title = shareMsg.getTitle();
                    msg.description = shareMsg.getContent();
                    msg.setThumbImage(BitmapUtils.getCompressBitmap(bitmapThumb));
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    msg.title = shareMsg.getContent();
                    msg.description = shareMsg.getContent();
                    msg.setThumbImage(BitmapUtils.getCompressBitmap(bitmapThumb));
                }

                // Sent through wxApi, which bindActivity registered with the app id.
                wxApi.sendReq(req);

                // Recycled only after sendReq, once both branches have taken their compressed
                // thumbnail from it.
                bitmapThumb.recycle();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Registering the app id lets wxApi send requests later.
     */
    private void registerWeixin(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, CommonStrs.WEI_XIN_APP_ID, false);
        wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
    }

    /**
     * living decides whether each outcome also posts a LivingShareEvent; a completed share also
     * posts a ShareSuccessEvent typed "qq", but only for a logged-in user. This overload does no
     * install check itself.
     */
    @Override
    public void shareQQ(final boolean living, boolean isHomePage) {

        // Same retry rule as in shareGarneTro.
        if (shareMsg == null) {
            requestShareContent();
            ToastUtils.showToast(R.string.share_failed_info);
            return;
        }

        final Bundle params = new Bundle();
        params.putString("title", shareMsg.getTitle());
        params.putString("summary", shareMsg.getContent());
        params.putString("targetUrl", shareMsg.getTargetUrl());
        params.putString("imageUrl", shareMsg.getPicUrl());
        params.putString("appName", shareMsg.getAppName());

        // Example: with shareFlags 0, isHomePage true gives 0 | 1 = 1; a later call with false
        // gives 1 & ~1 = 0.
        if (isHomePage) {
            shareFlags = shareFlags | 1;
        } else {
            shareFlags = shareFlags & ~1;
        }
        params.putInt("cflag", shareFlags);

        uiListener = new IUiListener() {
            @Override
            public void onCancel() {
                ToastUtils.showToast(SHARE_CANCELED);
                if (living) {
                    EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
                }
            }

            @Override
            public void onComplete(Object arg0) {
                ToastUtils.showToast(SHARE_SUSSEED);
                if (UserInfoUtils.isLogin()) {
                    ShareSuccessEvent successEvent = new ShareSuccessEvent();
                    successEvent.setStype("qq");
                    EventManager.getDefault().nodifyObservers(successEvent, "ShareSuccess");
                }
                if (living) {
                    EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
                }
            }

            @Override
            public void onError(UiError arg0) {
                // An error shows no toast; the only visible effect is the LivingShareEvent when
                // living is true.
                if (living) {
                    EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
                }
            }
        };

        // tencent comes from initTencent in bindActivity; the outcome arrives in uiListener
        // through one of the two result paths.
        tencent.shareToQQ(activity, params, uiListener);
    }


    /**
     * Every init overload calls this first; both SDK handles are built from the application
     * context.
     */
    private void bindActivity(@NotNull Activity context) {

        this.context = context.getApplicationContext();
        this.activity = context;

        registerWeixin(this.context);
        initTencent(this.context);
    }

    /**
     * Fills shareMsg directly from the bean, so no server request is made and no bus observer is
     * attached; no appName is set here.
     */
    @Override
    public void init(@NotNull Activity context, @NotNull RShareBean value) {

        bindActivity(context);

        shareMsg = new ShareMsgBean();
        shareMsg.setTitle(value.getTitle());
        shareMsg.setContent(value.getContent());
        shareMsg.setTargetUrl(value.getmShareUrl());
        shareMsg.setPicUrl(value.getShareImageurl());
    }

    /**
     * Sends a new request on each call. A successful reply replaces shareMsg through
     * applyShareContent, and errors are ignored, so shareMsg keeps its old value. contentSource is
     * set only by the content-source init.
     */
    private void requestShareContent() {

        if (contentRequest == null) {
            contentRequest = new ShareContentRequest();

            contentRequest.setShareContentCallBack(
                    new ObserverCancelableImpl<ShareContentsBean>(
                            new RetrofitCallBack<ShareContentsBean>() {

                                @Override
                                public void handleErrorInfo(String code, String msg) {

                                }

                                @Override
                                public void error(Throwable e) {

                                }

                                @Override
                                public void onSucceed(ShareContentsBean data) {
                                    applyShareContent(shareTarget, data);
                                }
                            }
                    )
            );
        }

        contentRequest.getShareContent(
                contentSource.getType(),
                contentSource.getPage(),
                contentSource.getUid(),
                contentSource.getVid()
        );
    }

    /**
     * Same as the RShareBean overload, with the fields taken from a video upload result.
     */
    @Override
    public void init(@NotNull Activity context, @NotNull VideoUploadResultBean video) {

        if (context == null) {
            return;
        }

        bindActivity(context);

        shareMsg = new ShareMsgBean();
        shareMsg.setTargetUrl(video.getShareurl());
        shareMsg.setTitle(video.getTitle());
        shareMsg.setContent(video.getContent());
        shareMsg.setPicUrl(video.getPicurl());
    }


    private void initTencent(Context context) {
        // The QQ app id is read from a string resource.
        tencent = Tencent.createInstance(
                context.getApplicationContext().getResources().getString(R.string.tencent_app_id),
                context
        );
    }

    /**
     * The target is the shareTarget field as it stands when the reply arrives; with a null target
     * the reply is dropped.
     */
    private void applyShareContent(ShareTarget shareTarget,
                                   ShareContentsBean shareContent) {

        if (shareTarget != null) {
            shareMsg = ShareUtils.getShareMsg(shareTarget, shareContent);
        }
    }


}
