/*
 * Shows a bottom-panel dialog asking whether to save, not save, or cancel, and reports the choice
 * to an optional listener before dismissing. Each constructor inflates the layout, looks up the
 * views and wires one shared click handler. On every show() the content panel slides up into
 * place.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;

public class DialogForSaveMBlog extends Dialog implements View.OnClickListener {
	private TextView cancelButton;
	private TextView notSaveButton;
	private TextView saveButton;
	private View bgClickToCancel;
	private View animationPart;
	/** 下滑底部动画。 */
	private TranslateAnimation slideAnimation;
	/**
	 * May stay null; every callback site checks it, so the dialog still dismisses without one.
	 */
	private CommonDialogListener commonDialogListener;

	public interface CommonDialogListener {
		public void onCancelClick();

		public void onSaveOrNotClick(boolean isSave);
	}

	/**
	 * 构造方法。
	 *
	 * @param context
	 *            context
	 */
	public DialogForSaveMBlog(Context context) {
		this(context, R.style.CommonDynamicDialogStyle);
	}

	/**
	 * 构造方法。
	 *
	 * @param context
	 *            context
	 * @param theme
	 *            style
	 */
	public DialogForSaveMBlog(Context context, int theme) {
		super(context, theme);
		// Must come before setContentView, because Android rejects requestFeature once content has
		// been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 隐藏title
		setContentView(R.layout.phone_dialog_save_sending_mblog);
		// initViews has to run before setListeners, which dereferences the fields it fills.
		initViews();
		setListeners();
	}

	public DialogForSaveMBlog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 隐藏title
		setContentView(R.layout.phone_dialog_save_sending_mblog);
		initViews();
		setListeners();
	}


	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		notSaveButton = (TextView) findViewById(R.id.tv_not_save);
		saveButton = (TextView) findViewById(R.id.tv_save);
		animationPart = findViewById(R.id.ll_animationPart);
		bgClickToCancel = findViewById(R.id.rl_bgClickToCancel);
	}

	/**
	 * 添加监听：点击事件、返回键事件。
	 */
	private void setListeners() {
		bgClickToCancel.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		notSaveButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// No listener callback fires on back. Returning false leaves the key unconsumed,
				// so the dialog's default back handling still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					DialogForSaveMBlog.this.dismiss();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// One handler serves all four views, dispatched by id. The listener is told before
		// dismiss(). A tap on the background area dismisses with no callback.
		if(view.getId() == R.id.tv_cancel){
			if(commonDialogListener!=null)
				commonDialogListener.onCancelClick();
			dismiss();
		}else if(view.getId() == R.id.tv_not_save){
			if(commonDialogListener!=null)
				commonDialogListener.onSaveOrNotClick(false);
			dismiss();
		}else if(view.getId() == R.id.tv_save){
			if(commonDialogListener!=null)
				commonDialogListener.onSaveOrNotClick(true);
			dismiss();
		}else if(view.getId() == R.id.rl_bgClickToCancel){
			dismiss();
		}
	}
	
	public void setCommonDialogListener(CommonDialogListener listener){
		this.commonDialogListener = listener;
	}
	
	@Override
	public void show() {
		// The dialog is shown first so the panel is attached before its animation starts.
		super.show();
		playSlideInAnimation(); // 开启下滑底部动画
	}
	
	/**
	 * 开启下滑底部动画。
	 */
	private void playSlideInAnimation() {
		// Built on the first show and reused on later shows.
		if (slideAnimation == null) {
			// Y moves from 1.0 to 0.0 of the panel's own height. A 300px panel starts 300px below
			// its place and rises to it, while X is unchanged.
			slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			slideAnimation.setDuration(200);
			// Fill-after keeps the panel at its final position once the 200 ms run ends.
			slideAnimation.setFillAfter(true);
			slideAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					animationPart.setVisibility(View.VISIBLE);
				}
			});
		}
		animationPart.startAnimation(slideAnimation);
	}
}
