/*
 * A dialog offering delete and cancel for an item. Construction requests no title, inflates the
 * layout, finds the views and binds the click and key handlers; show() then slides the animated
 * panel up from below. Cancel and delete notify an optional CommonDialogListener and then dismiss,
 * while the background area and the back key dismiss without notifying.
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

/**
 * <p>Title:Dialog  发现item删除</p>
 */
public class DialogForMBlogItem extends Dialog implements View.OnClickListener {
	private TextView cancelText, deleteText;
	private View animationPart;
	private View backgroundClickArea;
	private CommonDialogListener listener;
	private TranslateAnimation enterAnimation;

	public DialogForMBlogItem(Context context, int theme) {
		super(context, theme);
		// requestFeature must come before setContentView, or the platform throws once content has
		// been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_mblog_item);
		findViews();
		bindListeners();
		// Only this constructor turns on cancel-on-touch-outside; the cancelable constructor
		// leaves it unset.
		setCanceledOnTouchOutside(true);
	}
	
	public DialogForMBlogItem(Context context) {
		this(context, R.style.CommonDynamicDialogStyle);
		
	}

	/**
	 * This constructor sets the content, views and listeners, and keeps the given cancelable setting.
	 */
	public DialogForMBlogItem(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_mblog_item);
		findViews();
		bindListeners();
	}

	private void findViews() {
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		deleteText = (TextView) findViewById(R.id.tv_delete);
		animationPart = findViewById(R.id.ll_animationPart);
		backgroundClickArea = findViewById(R.id.rl_bgClickToCancel);
	}

	private void bindListeners() {
		backgroundClickArea.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		// No check on key action, so both the down and up events of a back press call dismiss.
		// Returning false leaves the event unconsumed, so default dialog key handling still runs.
		setOnKeyListener(new OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					android.view.KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dismiss();
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Built once and reused on each show. The Y offset runs from one full panel height down to 0
	 * over 200 ms, and fill-after keeps the panel at its end position.
	 */
	private void playEnterAnimation() {
		if (enterAnimation == null) {
			
			enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			enterAnimation.setDuration(200);
			enterAnimation.setFillAfter(true);
			enterAnimation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					animationPart.setVisibility(View.VISIBLE);

				}
			});
		}
		animationPart.startAnimation(enterAnimation);
	}


	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so the callback sees the dialog still showing.
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			if(listener!=null){
				listener.onCancelClick();
			}
			dismiss();
		} else if (id == R.id.tv_delete) {
			if(listener!=null){
				listener.onDeleteClick();
			}
			dismiss();
		} else if (id == R.id.rl_bgClickToCancel) {
			dismiss();
		}

	}
	
	public void setCommonDialogListener(CommonDialogListener listener){
		this.listener = listener;
	}

	public interface CommonDialogListener{
		void onCancelClick();
		
		void onDeleteClick();
	}

	@Override
	public void show() {
		// super.show() comes first so the panel is attached before its animation starts.
		super.show();
		playEnterAnimation();
	}
}
