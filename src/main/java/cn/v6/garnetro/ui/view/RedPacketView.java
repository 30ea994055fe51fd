/*
 * Shows a red-packet count above a progress ring, and when the icon or the count is tapped it
 * opens a RedPackNumDialog placed next to this view; the number picked there goes to
 * OnRedPacketNumClickListener. A tap from a logged-out user opens a login prompt instead.
 * setRedPacketNum keeps the last numeric count as a string, and setProgress and
 * updateRedPacketTime both drive the same progress view.
 */
package cn.v6.garnetro.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.giftbox.view.GiftBoxRedProgressView;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.RedPackNumDialog;

public class RedPacketView extends RelativeLayout {

    private Context context;
    private OnRedPacketNumClickListener clickListener;

    private TextView numView;
    private TextView timeView;
    private GiftBoxRedProgressView progressView;

    /**
     * Starts at "0" and is replaced only by a string that parses as an int.
     */
    private String redPacketNum = "0";

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_red_packet, this, true);

        numView = findViewById(R.id.tv_red_packet_num);
        timeView = findViewById(R.id.tv_red_packet_time);
        progressView = findViewById(R.id.red_progress);

        findViewById(R.id.iv_red_packet).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedPackNumDialog();
            }
        });

        numView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedPackNumDialog();
            }
        });

    }

    public String getRedPacketNum() {
        return redPacketNum;
    }

    public void setOnRedPacketNumClickListener(OnRedPacketNumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnRedPacketNumClickListener {
        void openLoginDialog();

        void onRedPacketNumClick(int num);
    }

    public void setProgress(int progress) {
        GiftBoxRedProgressView.Companion.setProgress(progressView, progress);
    }

    public void setRedPacketNum(String redPacketNum) {
        // Visibility is set before parsing, so a non-numeric value still shows the count view but
        // leaves its text and redPacketNum unchanged; only the exact string "0" hides it.
        numView.setVisibility("0".equals(redPacketNum) ? INVISIBLE : VISIBLE);
        try {
            int num = Integer.parseInt(redPacketNum);
            this.redPacketNum = redPacketNum;
            // "1200" shows as "999+", while "999" and negative numbers are shown as they are.
            if (num > 999) {
                numView.setText("999+");
            } else {
                numView.setText(redPacketNum);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * 更新红包倒计时
     *
     * @param time
     */
    public void updateRedPacketTime(String time) {
        try {
            // A non-numeric time is logged and leaves the progress unchanged.
            int timeInt = Integer.parseInt(time);
            GiftBoxRedProgressView.Companion.setProgress(progressView, timeInt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private RedPackNumDialog numDialog;

    private void showRedPackNumDialog() {
        // Login prompt order: an Activity context gets the login dialog; otherwise the listener's
        // openLoginDialog is called; with neither, a toast is shown and a tracking event is sent.
        if (UserInfoUtils.getUserBean() == null) {
            if (context instanceof Activity) {
                HandleErrorUtils.showLoginDialog((Activity) context);
            } else if (clickListener != null) {
                clickListener.openLoginDialog();
            } else {
                ToastUtils.showToast("请先登录");
                StatiscProxy.setEventTrackOfRegisterCurrentModule("fred");
            }
            return;
        }
        int[] outLocation = new int[2];
        getLocationOnScreen(outLocation);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        LogUtils.d("RedPacketView", "width:" + width + " height:" + height + " x:" + outLocation[0]);
        // The origin is one view width to the left and one view height plus 4dp above this view's
        // screen position; for example, a 100x60 view at 300,800 gives 200 and 740 minus 4dp.
        numDialog = new RedPackNumDialog(context, outLocation[0] - width, outLocation[1] - height - DensityUtil.dip2px(4), width, height, new RedPackNumDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int num) {
                if (clickListener == null) {
                    return;
                }
                clickListener.onRedPacketNumClick(num);
            }
        });

        // A new dialog is built on every tap and replaces the field, so this check tests the new
        // instance, not the earlier one.
        if (numDialog.isShowing()) {
            numDialog.dismiss();
        } else {
            numDialog.show();
        }
    }

}
