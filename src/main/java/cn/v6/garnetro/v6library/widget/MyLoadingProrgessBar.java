/*
 * Loading overlay that inflates the progress_loading layout into itself and shows an optional
 * message in its text view. It also consumes taps so they do not reach the views underneath.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;

public class MyLoadingProrgessBar extends RelativeLayout {

    private Context context;
    private String loadText;
    private TextView loadTextView;

    public MyLoadingProrgessBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyLoadingProrgessBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLoadingProrgessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void refreshLoadText() {
        // A null or empty message keeps the text defined in the layout. Text set before the text
        // view exists is applied when init runs.
        if (!TextUtils.isEmpty(loadText) && loadTextView != null) {
            loadTextView.setText(loadText);
        }
    }

    public void setLoadText(String txt) {
        this.loadText = txt;
        refreshLoadText();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.progress_loading, this, true);
        loadTextView = view.findViewById(R.id.tv_loading);
        refreshLoadText();
        // The view is clickable with an empty listener, so the overlay swallows clicks.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
