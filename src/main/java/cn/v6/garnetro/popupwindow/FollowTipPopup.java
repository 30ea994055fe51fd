/*
 * Shows a full-width banner near the bottom of the parent's window with a follow tip in which the
 * given nickname is highlighted. The constructor inflates and sizes the window once, and each show
 * call rebuilds the text before opening it.
 */
package cn.v6.garnetro.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class FollowTipPopup extends PopupWindow {

    private View contentView;
    private View parent;

    public FollowTipPopup(ViewGroup parent) {
        this.parent = parent;
        contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_follow_tip, parent, false);
        setContentView(contentView);
        setWidth(DensityUtil.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void show(String nickname) {
        TextView followInfoText = this.contentView.findViewById(R.id.tv_follow_info);
        SpannableString spannableString = new SpannableString(this.contentView.getContext().getString(R.string.recommend_follow_tip, nickname));
        int highlightColor = Color.parseColor("#FA466E");
        // Colours nickname.length() characters starting at index 9 of the formatted string. With
        // nickname "Ann" that is characters 9 to 11. If the formatted text is shorter than 9 plus
        // the nickname length, setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 9, 9 + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        followInfoText.setText(spannableString);
        // Anchored to the bottom of the parent's window and lifted by 47 dp.
        showAtLocation(parent, Gravity.BOTTOM, 0, DensityUtil.dip2px(47));
    }
}
