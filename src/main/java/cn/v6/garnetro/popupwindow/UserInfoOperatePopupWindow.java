/*
 * Builds a small dropdown menu with up to three text options, and each constructor flag either
 * hides its option or wires it. A tapped option passes a UserInfoOperateBean tagged "PRETEND",
 * "MANGE" or "PRIVILEGE" to the caller's listener and then dismisses the popup. The height grows
 * by 36dp for each visible option, while the width stays 60dp. When no user is logged in, the
 * constructor dismisses and returns before wiring any option or setting a size.
 */
package cn.v6.garnetro.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.UserInfoOperateBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class UserInfoOperatePopupWindow extends PopupWindow {
    public UserInfoOperatePopupWindow(Context context, boolean isShowForUser, boolean isShowPretend,
                                      boolean isShowPersonalBar, @NonNull OnClickOperateListener
                                              onClickOperateListener) {
        // Delegates with isAnchor false, so the manage option keeps the "管理" label.
        this(context, isShowForUser, isShowPretend, isShowPersonalBar, false, onClickOperateListener);
    }

    @SuppressLint("InflateParams")
    public UserInfoOperatePopupWindow(Context context, boolean isShowForUser, boolean isShowPretend,
                                      boolean isShowPersonalBar, boolean isAnchor, @NonNull OnClickOperateListener
                                              onClickOperateListener) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View mRootView = mInflater.inflate(R.layout.popupwindow_userinfo_operate, null);
        mRootView.setBackgroundResource(R.drawable.bg_dynamic_choose);
        setContentView(mRootView);

        setFocusable(true);
        setOutsideTouchable(true);

        // The content view and focus flags are already set here, but the early return skips the
        // click wiring and the width and height calls below.
        if (!UserInfoUtils.isLogin()) {
            dismiss();
            return;
        }

        TextView manageTextView = mRootView.findViewById(R.id.operateTv);
        TextView personTextView = mRootView.findViewById(R.id.tv_privilege);
        TextView pretendTextView = mRootView.findViewById(R.id.iv_pretend);

        //menu count
        int count = 3;

        // count starts at 3 and each hidden option lowers it by one, so it ends as the number of
        // visible options.
        if (!isShowPretend) {
            pretendTextView.setVisibility(View.GONE);
            count--;
        } else {
            pretendTextView.setOnClickListener(v -> {
                onClickOperateListener.onClickOperate(new UserInfoOperateBean("PRETEND"));
                dismiss();
            });
        }

        if (!isShowForUser) {
            manageTextView.setVisibility(View.GONE);
            count--;
        } else {
            // Anchors see "设置" and other users see "管理"; both labels send the same "MANGE" tag.
            String txt = isAnchor ? "设置" : "管理";
            manageTextView.setText(txt);
            manageTextView.setOnClickListener(v -> {
                onClickOperateListener.onClickOperate(new UserInfoOperateBean("MANGE"));
                dismiss();
            });
        }

        if (!isShowPersonalBar) {
            personTextView.setVisibility(View.GONE);
            count--;
        } else {
            personTextView.setOnClickListener(v -> {
                onClickOperateListener.onClickOperate(new UserInfoOperateBean("PRIVILEGE"));
                dismiss();
            });
        }

        setWidth(DensityUtil.dip2px(60));
        // For example, with only the pretend option hidden, count is 2 and the height is
        // dip2px(72); with all three hidden, count is 0.
        setHeight(DensityUtil.dip2px(count * 36));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Implemented by the caller; each option calls it once per tap, just before dismiss.
     */
    public interface OnClickOperateListener {
        void onClickOperate(UserInfoOperateBean bean);
    }
}
