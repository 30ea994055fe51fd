/*
 * Shows a short popularity-ranking notice just below an anchor view and closes it again after ten
 * seconds. show() fills two text views from a PopularRankBean: the first line is a formatted rank,
 * or the bean's msgNew text when there is no rank, and the second line joins up to three optional
 * tips. It then places the window under the anchor and starts a countdown whose onFinish dismisses
 * it. Tapping the root layout opens the popularity-rank web page. The countdown is kept in a field
 * so onDestroy can cancel it.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

/**
 * 人气排行消息
 */
public class PopularRankPopupWindow extends AutoDismissPopWindow implements View.OnClickListener {
    public static final String TAG = "PopularRankPopupWindow";
    private View anchorView;
    private TextView rankText;
    private TextView contentText;
    private RelativeLayout rootLayout;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true once the ten-second countdown has run out.
     */
    private boolean countdownFinished;

    public PopularRankPopupWindow(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;

        View view = View.inflate(context, R.layout.popupwindow_popular_rank, null);
        setContentView(view);
        rootLayout = view.findViewById(R.id.layout_root);
        rankText = view.findViewById(R.id.tv_rank);
        contentText = view.findViewById(R.id.tv_content);

        // Only the root layout has this listener, so onClick needs to match just that one id.
        rootLayout.setOnClickListener(this);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is fixed by a dimension resource, while the width follows the content.
        setHeight(DensityUtil.getResourcesDimension(R.dimen.popular_rank_height));
    }

    @Override
    public void clearAfterDismiss() {
        // Skips dismiss when the window is not showing, so a second cleanup does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Builds the rank page URL with H5UrlUtil and opens it from the clicked view's context. The
     * popup itself stays open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_root) {
            String popularRankUrl = H5UrlUtil.generateH5Url(H5Url.POPULAR_RANK_URL);
            IntentUtils.gotoEvent(v.getContext(), popularRankUrl, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from dismissing after the owner is destroyed. Setting the
        // field to null records that no timer is pending.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 显示View
     */
    public void show(PopularRankBean pPopularRankBean) {
        // A null bean shows nothing and starts no timer.
        if (pPopularRankBean == null) {
            return;
        }

        LogUtils.e(TAG, "pPopularRankBean : " + pPopularRankBean.toString());

        CharSequence rank;
        // A non-empty rank takes priority. For example, rank "3" becomes the popular_rank format
        // string filled with "3", and an empty rank falls back to msgNew.
        if (!TextUtils.isEmpty(pPopularRankBean.getRank())) {
            rank = formatRank(pPopularRankBean.getRank());
        } else {
            rank = pPopularRankBean.getMsgNew();
        }
        rankText.setText(rank);
        contentText.setText(formatContent(pPopularRankBean));

        // The window is shown before the timer is created, so the ten seconds count from display.
        // With a null anchorView nothing is shown, but the timer still runs.
        showBelowAnchor();

        // The total is ten seconds with one-second ticks. The ticks do nothing; only onFinish
        // acts.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
                countdownFinished = true;
            }
        };
        countDownTimer.start();
    }

    /**
     * Puts the value into the popular_rank format string, then passes it to
     * StringFormatUtil.formatNumberSize with 15. formatContent uses the same helper with 12.
     */
    private CharSequence formatRank(String value) {
        String string = ContextHolder.getContext().getString(R.string.popular_rank);
        return StringFormatUtil.formatNumberSize(String.format(string, value), 15);
    }

    /**
     * 显示在锚点View下方
     */
    private void showBelowAnchor() {
        if (anchorView == null) {
            return;
        }

        // The dimension is negated so the popup is pulled up by that amount and overlaps the
        // anchor's lower edge instead of sitting fully below it.
        int offsetY = -DensityUtil.getResourcesDimension(R.dimen.popular_rank_offset_y);
        showAsDropDown(anchorView, 0, offsetY);
    }

    /**
     * Each tip is added only when its fields are non-empty, and the heat tip needs all three of
     * heatRank, nowHeat and scaleVal. Every tip after the value tip starts with two spaces.
     */
    private SpannableString formatContent(PopularRankBean pPopularRankBean) {
        String content = "";

        if (!TextUtils.isEmpty(pPopularRankBean.getValue())){
            content += String.format(ContextHolder.getContext().getString(R.string.popular_rank_value_tip),
                    pPopularRankBean.getValue());
        }

        // When value was empty, this leaves two leading spaces. For example, a bean with only prev
        // gives "  <last tip>", which the trim below turns into "<last tip>".
        if (!TextUtils.isEmpty(pPopularRankBean.getPrev())) {
            content += "  " + String.format(ContextHolder.getContext().getString(R.string.popular_rank_last_tip),
                    pPopularRankBean.getPrev());
        }


        if (!TextUtils.isEmpty(pPopularRankBean.getHeatRank()) && !TextUtils.isEmpty(pPopularRankBean.getNowHeat())
                && !TextUtils.isEmpty(pPopularRankBean.getScaleVal())) {

            content += "  " + String.format(ContextHolder.getContext().getString(R.string.popular_heat_rank_tip),
                    pPopularRankBean.getHeatRank(), pPopularRankBean.getNowHeat(), pPopularRankBean.getScaleVal());
        }

        // Trimming removes the leading separator when an earlier tip was skipped. If all fields
        // are empty, the result is an empty string.
        content =  content.trim();
        return StringFormatUtil.formatNumberSize(content, 12);
    }
}
