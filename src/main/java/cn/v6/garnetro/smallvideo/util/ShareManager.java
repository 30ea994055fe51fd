/*
 * Shares an uploaded small video's link, title, summary and cover picture to QQ or Qzone, Weibo or
 * WeChat. The constructor registers the WeChat API and creates the Tencent instance, and
 * setVideoUploadResultBean must be called before any share method because all three read the
 * copied url, title and content fields and the bean's picture URL. Each share method first checks
 * that the target app is installed, then treats a null title as not ready: it re-reads the bean,
 * shows a failure toast and returns. The QQ callback is kept in a field, so the host activity must
 * pass its results to onActivityResult.
 */
package cn.v6.garnetro.smallvideo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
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

@Deprecated
public class ShareManager {

    /**
     * Toast texts shown by the QQ callback when a share completes or is cancelled.
     */
    public static final String SHARE_SUSSEED = "分享成功!";
    public static final String SHARE_CANCELED = "您取消了分享";

    /**
     * Created and registered once in the constructor and reused by every shareWeixin call.
     */
    private IWXAPI api;
    private String mShareUrl;
    private String title;
    private String content;
    private Tencent mTencent;
    /**
     * Replaced on each shareQQ call; onActivityResult hands the SDK's result to whichever listener
     * was set last.
     */
    private IUiListener listener;
    /**
     * Only bit 0 is changed by shareQQ; the field is never reset, so any other bits would carry
     * over between calls.
     */
    private int mExtarFlag = 0;
    private Activity mActivity;
    private VideoUploadResultBean mVideoUploadResultBean;

    /**
     * mActivity must be set before initTencent, which reads the Tencent app id from the activity's
     * string resources.
     */
    public ShareManager(Activity context) {
        mActivity = context;
        registerWeixin();
        initTencent();
    }

    private void registerWeixin() {
        api = WXAPIFactory.createWXAPI(ContextHolder.getContext(), CommonStrs.WEI_XIN_APP_ID, false);
        api.registerApp(CommonStrs.WEI_XIN_APP_ID);
    }

    private void initTencent() {
        mTencent = Tencent.createInstance(mActivity.getString(R.string.tencent_app_id), ContextHolder.getContext());
    }

    /**
     * Without this forwarding from the host activity, the QQ SDK cannot deliver the share result
     * to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    public void setVideoUploadResultBean(VideoUploadResultBean videoUploadResultBean) {
        this.mVideoUploadResultBean = videoUploadResultBean;
        // The share fields are copied right away, so a later change to the same bean is not seen
        // until this or initShareContents runs again.
        initShareContents();
    }

    private void initShareContents() {
        mShareUrl = mVideoUploadResultBean.getShareurl();
        title = mVideoUploadResultBean.getTitle();
        content = mVideoUploadResultBean.getContent();
    }

    public void shareQQ(boolean isQzone) {
        if (!PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), "com.tencent.mobileqq")) {
            ToastUtils.showToast("您未安装QQ");
            return;
        }
        // A null title means the contents were never loaded; the user gets a failure toast and
        // must start the share again.
        if (title == null) {
            initShareContents();
            ToastUtils.showToast(R.string.share_failed_info);
            return;
        }
        Bundle param = new Bundle();
        param.putString("title", title);
        param.putString("summary", content);
        param.putString("targetUrl", mShareUrl);
        param.putString("imageUrl", mVideoUploadResultBean.getPicurl());
        // 第 1 位：自动打开 QQ 空间分享
        if (isQzone) {
            // Example: a flag of 0 becomes 1 for a Qzone share, and the next non-Qzone call clears
            // it back to 0.
            mExtarFlag |= 1;
        } else {
            mExtarFlag &= ~1;
        }

        param.putInt("cflag", mExtarFlag);
        // On completion it shows a toast and posts a ShareSuccessEvent with stype "qq" under the
        // "ShareSuccess" key; errors show nothing.
        listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtils.showToast(SHARE_SUSSEED);
                ShareSuccessEvent event = new ShareSuccessEvent();
                event.setStype("qq");
                EventManager.getDefault().nodifyObservers(event, "ShareSuccess");
            }

            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(SHARE_CANCELED);
            }
        };
        if (null != listener) {
            mTencent.shareToQQ(mActivity, param, listener);
        }
    }

    public void shareWeibo() {
        // The API object is created on each call and used only for the install check; the share
        // itself is done by WeiboShareActivity.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ContextHolder.getContext(), "YOUR_WEIBO_APP_KEY");
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            ToastUtils.showToast("您未安装微博");
        } else if (title == null) {
            initShareContents();
            ToastUtils.showToast(R.string.share_failed_info);
        } else {
            // 1. 初始化微博的分享消息
            ShareMsgBean bean = new ShareMsgBean();
            bean.setTargetUrl(mShareUrl);
            bean.setTitle(title);
            bean.setContent(content);
            bean.setPicUrl(mVideoUploadResultBean.getPicurl());
            Intent intent = new Intent();
            intent.setClass(mActivity, WeiboShareActivity.class);
            Bundle bundle = new Bundle();
            // The whole message goes to the next activity as one serializable extra under the key
            // "shareMsgBean".
            bundle.putSerializable("shareMsgBean", bean);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }

    /**
     * A flag of 0 sends to a chat session; any other value sends to the timeline.
     */
    public void shareWeixin(final int flag) {
        // 判断当前设备是否安装微信
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您未安装微信");
        } else if (title == null) {
            initShareContents();
            ToastUtils.showToast(R.string.share_failed_info);
        } else {
            // 通过url获取图片的本地路径
            V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(mVideoUploadResultBean.getPicurl()), ((BaseBindingActivity) mActivity).getHolderId())
                    .subscribe(new DisposableObserver<V6ImageInfo>() {
                        @Override
                        public void onNext(V6ImageInfo imageInfo) {
                            // 根据路径获取图片
                            Bitmap bitmap = BitmapUtils.getSmallBitmapFromLocalPath(imageInfo.getPath());
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = mShareUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The current time in milliseconds gives each request a distinct
                            // transaction id.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            if (flag == 0) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                msg.title = title;
                                msg.description = content;
                                msg.setThumbImage(BitmapUtils.getCompressBitmap(bitmap));
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                msg.title = title;
                                msg.description = content;
                                msg.setThumbImage(BitmapUtils.getCompressBitmap(bitmap));
                            }
                            api.sendReq(req);
                            // The bitmap is recycled right after the request is sent, so it must
                            // not be used afterwards.
                            bitmap.recycle();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
