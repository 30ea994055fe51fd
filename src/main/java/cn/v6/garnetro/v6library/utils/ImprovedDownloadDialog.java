/*
 * Builds a no-title dialog from the download layout that shows a title, a progress bar with its
 * own text line, and one or two buttons. The constructor requests the window feature, inflates the
 * layout, then initViews looks up every view and, by type, hides the cancel button and divider.
 * bindListeners then routes both button clicks to onClick, which calls the optional
 * ImprovedDialogListener and dismisses. Callers update the dialog afterwards through the title,
 * button-text and progress setters.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.widget.NumberProgressBar;

/**
 * 可复用的 Dialog
 */
public class ImprovedDownloadDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept only so initViews can read a colour resource for the gray single-button style.
	 */
	private Context context;
	/**
	 * 表示 Dialog 对齐方式的常量：居左方式
	 */
	public static final int gravity_left = 2;
	/**
	 * 表示 Dialog 对齐方式的常量：居中方式
	 */
	public static final int gravity_center = 1;
	/**
	 * Dialog 单按钮状态，灰色背景，黑色文字
	 */
	public static final int type_gray_button = 0;
	/**
	 * Dialog 单按钮状态，红色背景，白色文字
	 */
	public static final int type_red_button = 1;
	/**
	 * Dialog 双按钮状态
	 */
	public static final int type_two_buttons = 2;

	private TextView titleView, cancelButton, okButton;
	private NumberProgressBar progressBar;
	private TextView progressText;
	private LinearLayout progressPart;
	private ImageView onePxLine;//1个像素的垂直分割线
	/**
	 * Must be assigned before initViews runs, because initViews reads it to decide which buttons
	 * stay visible.
	 */
	private int type;

	/**
	 * Dialog 按钮点击的事件处理 listener
	 * 
	 */
	interface ImprovedDialogListener {
		/**
		 * Called from onClick before dismiss, so the dialog is still showing while this runs.
		 */
		void OnOkClick();

		void OnCancelClick();
	}

	/**
	 * May stay null; a click then only dismisses the dialog.
	 */
	private ImprovedDialogListener listener;

	/**
	 * Only passes the cancel settings to Dialog; it does not inflate the download layout or look
	 * up any views.
	 */
	public ImprovedDownloadDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ImprovedDownloadDialog(Context context, int theme, int type, int gravity) {
		super(context, theme);
		this.type = type;
		this.context = context;
		// Window features must be requested before setContentView adds content, or Android throws,
		// so this call has to stay first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_download);
		// initViews must run before bindListeners, since bindListeners uses the button fields that
		// initViews fills.
		initViews();
		bindListeners();
		// Only taps outside are ignored; the dialog's own cancelable flag is left at its default.
		setCanceledOnTouchOutside(false);
	}

	public ImprovedDownloadDialog(Context context, int type, int gravity) {
		// Uses the library's ImprovedDialog style as the theme.
		this(context, R.style.ImprovedDialog, type, gravity);
	}

	/**
	 * 绑定所有 Dialog 需要的按钮 listener
	 */
	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * 初始化 Dialog 里面所有的控件元素
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);

		cancelButton = (TextView) findViewById(R.id.cancel);
		okButton = (TextView) findViewById(R.id.ok);
		onePxLine = (ImageView)findViewById(R.id.onePxLineVertical);
		progressPart = (LinearLayout) findViewById(R.id.progressPart);
		progressBar = (NumberProgressBar) findViewById(R.id.update_progress);
		progressText = (TextView) findViewById(R.id.update_progress_text);

		// type_two_buttons (2), or any other value, matches neither branch and leaves both buttons
		// and the divider visible.
		if (type == type_gray_button) {// 单按钮状态，灰色背景，黑色文字
			cancelButton.setVisibility(View.GONE);
			onePxLine.setVisibility(View.GONE);
			okButton.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
			okButton.setTextColor(context.getResources().getColor(R.color.cancelButtonText));
		} else if (type == type_red_button) {// 单按钮状态，红色背景，白色文字
			cancelButton.setVisibility(View.GONE);
			onePxLine.setVisibility(View.GONE);
			// Unlike the gray branch, the text colour from the layout is kept here.
			okButton.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so the clicked view's id decides which callback runs.
		int id = v.getId();
		if (id == R.id.cancel) {
			if (listener != null) {
				listener.OnCancelClick();
			}
			dismiss();
		} else if (id == R.id.ok) {
			if (listener != null) {
				listener.OnOkClick();
			}
			dismiss();
		}
	}

	/**
	 * 取消按钮显示的内容文字
	 * @param content
	 */
	public void setImprovedCancelText(CharSequence content) {
		cancelButton.setText(content);
	}

	/**
	 * 确定按钮显示的内容文字
	 * @param content
	 */
	public void setImprovedConfirmText(CharSequence content) {
		okButton.setText(content);
	}

	/**
	 * 绑定Dialog按钮点击的事件
	 * @param listener
	 */
	public void setImprovedDialogListener(ImprovedDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置Dialog标题
	 * @param content
	 */
	public void setImprovedTitle(CharSequence content) {
		titleView.setText(content);
	}

	/**
	 * The value is passed straight to NumberProgressBar, so its valid range is whatever that
	 * widget accepts.
	 */
	public void setProgress(int progress){
		progressBar.setProgress(progress);
	}
	public void setProgressText(String text){
		progressText.setText(text);
	}
}
