/*
 * Shows a share sheet that sends a picture to WeChat friends or Moments through the WeChat SDK, or
 * to QQ or QZone through the Tencent SDK. The view inflates its layout into itself, takes its host
 * Activity from the context, and sets up both SDK clients during construction. show() and hide()
 * slide the content panel in from below and back out, with visibility applied to the background
 * layer. setDataForShare must be called first, because every tap is ignored while no supplier is
 * set. Each target reads either the local picture file or the picture URL from that supplier, with
 * the caption built by setTitle.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.wxapi.Util;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

public class SharePicPage extends RelativeLayout implements  View.OnClickListener {
    public static final String SHARE_CANCELED = "您取消了分享";
    public static final String SHARE_SUSSEED = "分享成功!";
	private TextView friendTv;
	private TextView friendCircleTv;
	private TextView qqTv;
	private TextView qqZoneTv;
	private IWXAPI wxApi;
	private Tencent tencent;

	/**
	 * 引用上层分享的activity
	 */
	private Activity activity;
	String appName;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	public RelativeLayout shareBgRl;
	public LinearLayout share_content_rl;


	private DataForShare dataForShare;

	/**
	 * 标记动画是否正在执行
	 */
	boolean animating = false;
	/**
	 * Default caption, used until setTitle is called.
	 */
	private String shareTitle = "的图片，速来围观！";

	public SharePicPage(Context context) {
		super(context);
		init(context);
		// Only the one-argument constructor cancels both animations when the view leaves its
		// window.
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			@Override
			public void onViewDetachedFromWindow(View v) {
				cancelAnimations();
			}

			@Override
			public void onViewAttachedToWindow(View v) {
			}
		});
	}
	public SharePicPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public SharePicPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.phone_room_share_page, this, true);
		// The context must be an Activity; any other context throws ClassCastException here.
		activity = (Activity) context;
		// 实例化引用的上层界面

		findViews();
		initValues();
		bindClickListeners();
		initWxApi();
		initTencent();
		setupAnimations();
	}
	/**
	 * Show slides the panel from one of its own heights below up to rest; hide does the reverse.
	 * Both take 400ms and decelerate.
	 */
	private void setupAnimations() {
		showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(400);
		showAnimation.setInterpolator(new DecelerateInterpolator());

		hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		hideAnimation.setDuration(400);
		hideAnimation.setInterpolator(new DecelerateInterpolator());
		// 设置动画监听器,在隐藏动画结束时,设置该布局的隐藏
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Only the hide animation sets this flag, so hide() is blocked only while another
				// hide is running.
				animating = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Calls the overridden setVisibility, so the end of a hide makes the background
				// layer invisible.
				setVisibility(View.INVISIBLE);
				animating = false;
			}
		});
	}


	private void initValues() {
		// the width of 解决跑码图片的下标
		int width = 180;
		int width1 = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, width, activity.getResources()
						.getDisplayMetrics());
		// The app name is sent with QQ friend shares.
		appName = activity.getString(R.string.app_name);

	}


	private void bindClickListeners() {
		shareBgRl.setOnClickListener(this);
		// 蒙版的点击事件
		friendTv.setOnClickListener(this);
		// 微信朋友
		friendCircleTv.setOnClickListener(this);
		// 微信朋友圈
		qqTv.setOnClickListener(this);

		qqZoneTv.setOnClickListener(this);
		// QQ空间
	}


	private void initTencent() {
		// The Tencent client is built from the app id in the string resources and bound to the
		// host Activity.
		tencent = Tencent.createInstance(activity.getString(R.string.tencent_app_id), activity);
	}


	private void findViews() {
		share_content_rl = (LinearLayout) findViewById(R.id.share_content_rl);
		shareBgRl = (RelativeLayout) findViewById(R.id.share_bg_rl);
		friendTv = (TextView) findViewById(R.id.share_friend_tv);
		friendCircleTv = (TextView) findViewById(R.id.share_friend_circle_tv);
		qqTv = (TextView) findViewById(R.id.share_qq_tv);
		qqZoneTv = (TextView) findViewById(R.id.share_qq_qzone_tv);
		TextView weiboTv = (TextView) findViewById(R.id.share_weibo_tv);
		// Weibo is never offered; its entry in the layout is hidden.
		weiboTv.setVisibility(View.GONE);

	}


	/**
	 * 发送消息到微信,需要将应用注册到微信
	 */
	private void initWxApi() {

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false);

		// 将该app注册到微信
		wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
	}

    public void hide() {
		// Repeated calls during a hide do not restart it. The layer disappears only when the
		// animation ends.
		if (animating ) {
			return;
		}
		share_content_rl.startAnimation(hideAnimation);
	}

	@Override
	public boolean isShown() {
		// Reports the background layer's visibility, matching what show(), hide() and
		// setVisibility change.
		return shareBgRl.isShown();
	}


	@Override
	public void onClick(View v) {
		// Even a tap on the background is ignored until a supplier is set.
		if (dataForShare==null){
			return ;
		}
		int id = v.getId();
		if (id == R.id.share_bg_rl) {
			hide();
		} else if (id == R.id.share_friend_tv) {
			// 微信好友
			shareToWeixin(0,dataForShare.giveMeThePicFile(),dataForShare.giveMeThePicUrl());
		} else if (id == R.id.share_friend_circle_tv) {
			// 微信朋友圈
			shareToWeixin(1,dataForShare.giveMeThePicFile(),dataForShare.giveMeThePicUrl());
		} else if (id == R.id.share_qq_tv) {
			// QQ好友
			File picFile = dataForShare.giveMeThePicFile();
			// QQ friend sharing needs the local file, so nothing is sent when the supplier has
			// none. QZone, below, uses the URL instead.
			if (picFile != null) {
				shareToQQ(picFile.getAbsolutePath());
			}
		} else if (id == R.id.share_qq_qzone_tv) {
			// QQ空间
			String wxPic = dataForShare.giveMeThePicUrl();
			LogUtils.d("SharePicPage", "wxPic: "+wxPic);
			shareToQzone(wxPic);
		}
	}

	public void setDataForShare(DataForShare dataForShare) {
		this.dataForShare = dataForShare;
	}
	public void setTitle(String title) {
		// Each call replaces the title: the quoted name before the fixed suffix.
		this.shareTitle = "“"+title+"”"+"的图片，速来围观！";
	}

	public void setVisibility(int visibility) {
		// Only the background layer is toggled; this view's own visibility is never changed.
		shareBgRl.setVisibility(visibility);
	}
    public void show() {
		// A hide still running is replaced below and never reaches its end callback, so
		// animating is cleared here.
		animating = false;
		setVisibility(View.VISIBLE);
		share_content_rl.startAnimation(showAnimation);
    }

    private void cancelAnimations() {
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
    }




	private void shareToQzone(String pic) {
		ArrayList<String> imageArray = new ArrayList<String>();
		// The same URL serves as the single image and as the link target.
		imageArray.add(pic);
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("targetUrl", pic);
		params.putStringArrayList("imageUrl", imageArray);

		// Cancel and success show toasts; errors are ignored without a message.
		tencent.shareToQzone(activity, params, new IUiListener() {

			@Override
			public void onCancel() {
				ToastUtils.showToast(SHARE_CANCELED);
			}

			@Override
			public void onComplete(Object arg0) {
				ToastUtils.showToast(SHARE_SUSSEED);
			}

			@Override
			public void onError(UiError arg0) {
			}
		});
	}


	/**
	 * 发送消息到QQ
	 * @param picPath 图片的本地地址
	 */
	private void shareToQQ(String picPath) {
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 5);
		bundle.putString("title", shareTitle);
		// The caption fills both the title and the summary.
		bundle.putString("summary", shareTitle);
		bundle.putString("imageLocalUrl", picPath);
		bundle.putString("appName", appName);
		tencent.shareToQQ(activity, bundle, new IUiListener() {

			@Override
			public void onCancel() {
				ToastUtils.showToast(SHARE_CANCELED);
			}

			@Override
			public void onComplete(Object arg0) {
				ToastUtils.showToast(SHARE_SUSSEED);
			}

			@Override
			public void onError(UiError arg0) {
			}
		});
	}

	public interface DataForShare{
		File giveMeThePicFile();
		String giveMeThePicUrl();
	}


	private void shareToWeixin(int flag, File picFile,String pic) {
		try {
			WXImageObject imgObj= new WXImageObject();
			imgObj.imagePath = picFile.getAbsolutePath();
			// 通过图片构造WXMediaMessage2
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// A missing file or a failed decode ends in the catch below, and nothing is sent.
			Bitmap bmp = BitmapFactory.decodeFile(picFile.getAbsolutePath());
			// The thumbnail is a filtered 150x150 scale of the full picture; the full bitmap is
			// recycled right after scaling.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = createTransactionId("img");
			req.message = msg;

			// Flag 0 sends to a chat session and any other value to Moments. Title and description
			// are set the same way in both cases.
			if (flag == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
				msg.title = shareTitle;
				msg.description = shareTitle;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				msg.title = shareTitle;
				msg.description = shareTitle;
			}
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String createTransactionId(String type) {
		// The type is prefixed to the current milliseconds, so "img" at 12345 ms gives "img12345".
		// A null type gives the milliseconds alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
