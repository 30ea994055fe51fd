/*
 * Shares text plus an image to Weibo through its SDK, then closes once a result is known. On a
 * fresh start it reads a ShareMsgBean from the intent and picks a bitmap. That bitmap is the
 * launcher icon when there is no picture URL, otherwise a downscaled copy of the image resolved to
 * a local path. It then sends a multi-message request. On a recreated start or a new intent, the
 * intent goes to the SDK, which calls back onResponse; that shows a toast, posts events and
 * finishes. Separately, any resume that follows a pause also finishes the activity.
 */
package cn.v6.garnetro.weibo;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LivingShareEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import io.reactivex.observers.DisposableObserver;

public class WeiboShareActivity extends BaseFragmentActivity implements IWeiboHandler.Response {

    public static final String TAG = WeiboShareActivity.class.getSimpleName() + "host";
    private IWeiboShareAPI weiboShareApi = null;
    private String shareContent = "";
    private String targetUrl = "";
    private String picUrl = "";
    private Bitmap shareBitmap = null;
    /**
     * Starts true. onPause clears it, and onResume then treats the return to the foreground as the
     * end of the share.
     */
    private boolean resumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the window is made fullscreen before anything is shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全屏显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The API is created and registered on every create, before either branch below uses it.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        LogUtils.e(TAG, "---savedInstanceState");
        // A non-null saved state means the activity was recreated, so the intent is handed to the
        // SDK as a possible response and no new share is sent.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
            LogUtils.e(TAG, "savedInstanceState");
        } else {
            LogUtils.e(TAG, "savedInstanceState---");
            ShareMsgBean shareMsg = null;
            // The cast is guarded; if it throws, shareMsg stays null and no request is sent from
            // this create.
            try {
                shareMsg = (ShareMsgBean) getIntent().getSerializableExtra("shareMsgBean");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != shareMsg) {
                picUrl = shareMsg.getPicUrl();
                shareMsg.getTitle();
                shareContent = shareMsg.getContent();
                targetUrl = shareMsg.getTargetUrl();
                // With no picture URL the bundled launcher icon is decoded and the request goes
                // out immediately.
                if (TextUtils.isEmpty(picUrl)) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher_phone);
                    shareMultimessagePage();
                } else {
                    // The image is first resolved to a local file and then downscaled; the request
                    // is sent from onNext. Binding to ON_DESTROY disposes the subscription if the
                    // activity is destroyed first.
                    V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(picUrl), getHolderId())
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(new DisposableObserver<V6ImageInfo>() {
                                @Override
                                public void onNext(V6ImageInfo v6ImageInfo) {
                                    shareBitmap = BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath());
                                    shareMultimessagePage();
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
        // The SDK delivers its result through a new intent; handleWeiboResponse turns it into an
        // onResponse call.
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onPause() {
        LogUtils.e(TAG, "onPause");
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            LogUtils.e(TAG, "onResponse");
            // Codes other than 0, 1 and 2 show no toast but still reach the event and finish
            // below.
            switch (baseResponse.errCode) {
                case 0: // 成功
                    // The success event, typed "wb", is posted only when a user is logged in; the
                    // toast is shown either way.
                    if (UserInfoUtils.isLogin()) {
                        ShareSuccessEvent event = new ShareSuccessEvent();
                        event.setStype("wb");
                        EventManager.getDefault().nodifyObservers(event, "ShareSuccess");
                    }
                    ToastUtils.showToast(SHARE_SUSSEED);
                    break;
                case 1: // 取消
                    ToastUtils.showToast(SHARE_CANCELED);
                    break;
                case 2: // 失败
                    ToastUtils.showToast(SHARE_FAILED);
                    break;
            }
        }
        // Posted for every response, even a null one, and the activity always closes afterwards.
        EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
        this.finish();
    }

    @Override
    protected void onResume() {
        LogUtils.e(TAG, "onResume" + resumed);
        super.onResume();
        // Any resume after a pause finishes the activity and posts the same LivingShare event that
        // onResponse posts.
        if (!resumed) {
            this.finish();
            EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
        }
    }

    /**
     * Builds the text as content and target URL joined by one space, with the bitmap as the image.
     * The current time in milliseconds serves as the transaction id. shareBitmap must be set
     * before this call and is recycled right after sendRequest, so it cannot be reused later.
     */
    public void shareMultimessagePage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(shareContent + " " + targetUrl);
        weiboMessage.imageObject = buildImageObject(shareBitmap);
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboShareApi.sendRequest(this, request);
        shareBitmap.recycle();
    }


    private TextObject buildTextObject(String sharecontent) {
        TextObject textObject = new TextObject();
        textObject.text = sharecontent;
        return textObject;
    }

    private ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }


    /**
     * Toast texts for the three result codes handled in onResponse.
     */
    public static final String SHARE_SUSSEED = "分享成功!";
    public static final String SHARE_CANCELED = "您取消了分享";
    public static final String SHARE_FAILED = "分享失败!";

}
