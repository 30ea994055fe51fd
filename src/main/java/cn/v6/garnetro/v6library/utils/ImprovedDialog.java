/*
 * A reusable confirm dialog with a title, content, an OK button, an optional cancel button and an
 * optional check box. The constructor inflates the layout and picks the buttons and content
 * alignment from its arguments. The setters fill in texts and the listener afterwards. A click on
 * either button first calls the matching ImprovedDialogListener method and then dismisses the
 * dialog. Check box changes go to a separate listener passed to setImprovedCheckbox.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;

/**
 * 可复用的 Dialog：标题、内容、一个或两个按钮，可带一个勾选框
 */
public class ImprovedDialog extends Dialog implements View.OnClickListener {

	/**
	 * 表示 Dialog 对齐方式的常量：居左方式
	 */
	public static final int gravity_left = 2;
	/**
	 * 表示 Dialog 对齐方式的常量：居中方式
	 */
	public static final int gravity_center = 1;
	/**
	 * Dialog 单按钮状态
	 */
	public static final int type_one_button = 1;
	/**
	 * Dialog 双按钮状态
	 */
	public static final int type_two_buttons = 2;

	/**
	 * These views are looked up once in the constructor; every setter writes straight into them.
	 */
	private TextView titleView, contentView, cancelButton, okButton;
	private View onePxLine;
	private CheckBox checkBox;

	/**
	 * Dialog 按钮点击的事件处理 listener
	 */
	public interface ImprovedDialogListener {
		void OnOkClick();

		void OnCancelClick();
	}

	/**
	 * 勾选框状态变化的 listener
	 */
	public interface ImprovedDialogCheckboxListener {
		void onClickCheckbox(boolean isChecked);
	}

	/**
	 * Null until setImprovedDialogListener is called; the buttons then only dismiss the dialog.
	 */
	private ImprovedDialogListener listener;

	public ImprovedDialog(Context context, int type, int gravity) {
		super(context, R.style.ImprovedDialog);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_improved_dialog);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (TextView) findViewById(R.id.cancel);
		okButton = (TextView) findViewById(R.id.ok);
		onePxLine = findViewById(R.id.onePxLineVertical);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		// Any type other than type_two_buttons, not only type_one_button, hides the cancel button
		// and the vertical divider next to it. This leaves OK as the only button.
		if (type != type_two_buttons) {
			cancelButton.setVisibility(View.GONE);
			onePxLine.setVisibility(View.GONE);
		}
		// Only gravity_left aligns the content to the start; every other value, gravity_center
		// included, centres it.
		contentView.setGravity(gravity == gravity_left ? android.view.Gravity.START : android.view.Gravity.CENTER);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// Only outside taps are blocked; pressing back still cancels the dialog without calling
		// either listener method.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancel) {
			if (listener != null) {
				listener.OnCancelClick();
			}
			// The listener runs before dismiss, so it sees the dialog still showing.
			dismiss();
		} else if (id == R.id.ok) {
			if (listener != null) {
				listener.OnOkClick();
			}
			dismiss();
		}
	}

	public void setImprovedTitle(CharSequence content) {
		titleView.setText(content);
		// A null or empty title hides the title view, so the content moves up instead of leaving a
		// blank line.
		titleView.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setImprovedContent(CharSequence content) {
		contentView.setText(content);
	}

	public void setImprovedCancelText(CharSequence content) {
		cancelButton.setText(content);
	}

	public void setImprovedConfirmText(CharSequence content) {
		okButton.setText(content);
	}

	public void setImprovedDialogListener(ImprovedDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the check box with its text and button art.
	 */
	public void setImprovedCheckbox(CharSequence text, int buttonDrawable, final ImprovedDialogCheckboxListener checkboxListener) {
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setText(text);
		checkBox.setButtonDrawable(buttonDrawable);
		// A later call replaces this check box listener. A null checkboxListener lets the box
		// toggle without telling anyone.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (checkboxListener != null) {
					checkboxListener.onClickCheckbox(isChecked);
				}
			}
		});
	}
}
