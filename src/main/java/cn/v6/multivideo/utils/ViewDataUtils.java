package cn.v6.multivideo.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Puts server values into views.
 */
public class ViewDataUtils {

    /**
     * A missing value shows as an empty text.
     */
    public static void setDataTextView(TextView textView, String text) {
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public static void setDataSimpleDrawView(SimpleDraweeView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(url);
        }
    }

    /**
     * Shows the image at url, or hides the view when there is no url.
     */
    public static void setImageViewOrGone(SimpleDraweeView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(url);
        }
    }

    public static String getResourceFormatString(int resId, Object... args) {
        return ContextHolder.getContext().getResources().getString(resId, args);
    }
}
