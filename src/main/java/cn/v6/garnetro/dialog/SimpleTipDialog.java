/*
 * A plain tip dialog with a title, content text and a close icon. The constructor inflates the
 * layout, so setTitle and setContent can be called before show. The close icon only dismisses it.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;

public class SimpleTipDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private ImageView closeButton;

    public SimpleTipDialog(@NonNull Context context) {
        this(context, R.style.Tip_OutClose_NoTitle);
    }

    /**
     * The theme comes from the library R, while the layout and ids come from the app R.
     */
    private SimpleTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        final View contentView = LayoutInflater.from(getContext()).inflate(cn.v6.garnetro.R.layout.dialog_simple_tip, null);
        setContentView(contentView);
        titleText = contentView.findViewById(cn.v6.garnetro.R.id.title);
        contentText = contentView.findViewById(cn.v6.garnetro.R.id.content);
        closeButton = contentView.findViewById(cn.v6.garnetro.R.id.close);
        // Only the close icon is wired, so onClick never sees any other id.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == cn.v6.garnetro.R.id.close) {
            dismiss();
        }
    }

    public void setContent(CharSequence text) {
        contentText.setText(text);
    }

    /**
     * Overrides Dialog.setTitle to write into the layout's title view rather than the window
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
}
