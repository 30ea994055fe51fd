/*
 * Builds a dialog from the phone_edit_dialog layout, with a title, one input field and two buttons
 * whose taps go straight to the Callback given at construction. The setters write to those views,
 * and getInputText reads the field back.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;

/**
 * A dialog with one line of input and OK / cancel; the buttons only call back, the caller
 * dismisses.
 */
public class EditDialog extends Dialog {

	private final TextView titleView;
	private final EditText inputView;

	public interface Callback {
		void ok();

		void cancel();
	}

	public EditDialog(Context context, final Callback callback) {
		super(context, R.style.ImprovedDialog);
		// Android requires requestFeature to run before setContentView, or it throws. Removing the
		// window title is why setTitle below writes to the layout's own title view.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_edit_dialog);
		titleView = (TextView) findViewById(R.id.title);
		inputView = (EditText) findViewById(R.id.edit_input);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.ok();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.cancel();
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setText(CharSequence text) {
		inputView.setText(text);
	}

	public void setHintText(CharSequence hint) {
		inputView.setHint(hint);
	}

	/**
	 * At most num characters can be typed.
	 */
	public void setInputNum(int num) {
		// Replaces any filters already on the field; text that is typed, pasted or set beyond num
		// characters is cut off.
		inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
	}

	public String getInputText() {
		return inputView.getText().toString();
	}
}
