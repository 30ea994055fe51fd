/*
 * Shows a campaign image in a dialog with a close button, and opens an event page when the image
 * is tapped. Callers first pass a FloatInfoBean to setValuse, which sizes the image view from the
 * bean and reveals the close button, and then call show with the bitmap. The image's click handler
 * reads the URL and title from that stored bean, so setValuse must run before the image can be
 * tapped.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.FloatInfoBean;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

public class HallCampaignDialog extends Dialog implements View.OnClickListener{

	private ImageView campaignView;
	private FloatInfoBean bean;
	private Activity activity;
	private ImageView closeView;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == cn.v6.garnetro.R.id.close) {
			dismiss();
		}
	}

	public HallCampaignDialog(@NonNull Context context) {
		this(context, R.style.HallCampaignDialogStyle);
	}

	private HallCampaignDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		// The cast throws ClassCastException unless the context is an Activity; the activity is
		// kept so the image click can start EventActivity.
		activity = (Activity) context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(cn.v6.garnetro.R.layout.dialog_hall_campaign, null);
		setContentView(view);

		campaignView = (ImageView) view.findViewById(cn.v6.garnetro.R.id.campaign);
		closeView = (ImageView) view.findViewById(cn.v6.garnetro.R.id.close);
		closeView.setOnClickListener(this);
	}
	
	/**
	 * 赋值
	 */
	public void setValuse(FloatInfoBean bean) {
		this.bean = bean;
		ViewGroup.LayoutParams params = campaignView.getLayoutParams();
		// The bean's size is divided by three before dip2px, so a width of 900 gives dip2px(300).
		params.width = DensityUtil.dip2px(bean.getWidth()/3);
		params.height = DensityUtil.dip2px(bean.getHeight()/3);
		closeView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 展示图片
	 * @param bitmap
	 */
	public void show(Bitmap bitmap){
		campaignView.setVisibility(View.VISIBLE);
		campaignView.setImageBitmap(bitmap);
		campaignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ignores the tap once the activity is gone or finishing, so nothing is started
				// from a closing screen.
				if(activity==null||activity.isFinishing()){
					return;
				}
				SharedPreferencesUtils.put(0, "openEvent", true);
				Intent intent = new Intent(activity, EventActivity.class);
				intent.putExtra("eventurl",bean.getUrl());
				intent.putExtra("eventTitle",bean.getTitle());
				activity.startActivity(intent);
				dismiss();
			}
		});
		show();
	}
	
}
