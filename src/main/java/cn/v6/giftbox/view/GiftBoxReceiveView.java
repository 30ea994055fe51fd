/*
 * Shows the chosen gift recipient with an arrow icon. A tap anywhere on the row toggles a popup,
 * placed above the give tag, that lists showGiftUserList. The popup is built once during
 * construction and is given the same list again each time it opens. Its height grows with the
 * number of users, up to four rows. The arrow on the name text points up while the popup is open,
 * and points down after a tap on the row or dissMissPop closes it.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.giftbox.R;
import cn.v6.giftbox.popwindow.ReceiveGiftUserPopWindow;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftBoxReceiveView extends LinearLayout {

    public GiftBoxReceiveView(Context context) {
        this(context, null);
    }

    /**
     * Closes the popup but leaves the arrow pointing up. dissMissPop closes it and also turns the
     * arrow back down. Both do nothing when the popup is not showing.
     */
    public void dismiss() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    public void dissMissPop() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            updateArrowIcon(false);
        }
    }

    public List<UserInfoBean> getmShowGiftUserList() {
        return showGiftUserList;
    }

    /**
     * Handed to the popup by setData when the popup is created and again on every open. While it
     * is empty, taps on the row do nothing.
     */
    private List<UserInfoBean> showGiftUserList = new ArrayList<UserInfoBean>();

    public void setOnItemClicker(AdapterView.OnItemClickListener onItemClicker) {
        if (popWindow != null) {
            popWindow.setOnItemClickListener(onItemClicker);
        }
    }

    public void setTargetViewText(String text) {
        if (userNameView != null) {
            userNameView.setText(text);
        }
    }

    private ReceiveGiftUserPopWindow popWindow;

    public GiftBoxReceiveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPopWindow() {
        if (popWindow == null) {
            // Width comes from a dimension resource. The wrap-content height is replaced by a
            // computed height each time the popup opens.
            popWindow = new ReceiveGiftUserPopWindow(getContext(),
                    (int) getContext().getResources().getDimension(R.dimen.gift_box_item_to_user_pop_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setBackground(R.drawable.gift_box_popup_bg);
            popWindow.setData(showGiftUserList);
        }
    }

    public GiftBoxReceiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView userNameView;
    private TextView giveTagView;

    private void initView(Context context) {
        inflate(context, R.layout.gift_box_receive_view, this);
        setOrientation(LinearLayout.HORIZONTAL);
        giveTagView = findViewById(R.id.tx_give_tag);
        userNameView = findViewById(R.id.tx_giftbox_user);
        userNameView.setHint("请选择");
        // Creating the popup here means setOnItemClicker takes effect as soon as the view is
        // constructed.
        initPopWindow();
        initListeners();
    }

    private void initListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showGiftUserList != null && popWindow != null && showGiftUserList.size()!=0) {
                    // With h as the per-row height, four or more users give 4h, two or three give
                    // h times the count minus 5 dp, and one user gives h. Example: if h is 100 px
                    // and 5 dp is 15 px, three users give 285 px.
                    int popHeight = (int) getContext().getResources().getDimension(R.dimen.gift_box_item_to_user_pop_height);
                    if (showGiftUserList.size() >= 4) {
                        popHeight *= 4;
                    } else if (showGiftUserList.size() >= 2) {
                        popHeight = popHeight * showGiftUserList.size() - DensityUtil.dip2px(5);
                    }
                    popWindow.setHeight(popHeight);
                    // Passes the list again so the popup shows whatever it holds at the moment of
                    // the tap.
                    popWindow.setData(showGiftUserList);
                    if (!popWindow.isShowing()) {
                        int[] location = new int[2];
                        // Uses window coordinates because showAtLocation takes them. With TOP|LEFT
                        // gravity, x and y are the popup's top-left corner.
                        giveTagView.getLocationInWindow(location);
                        int x = location[0] - DensityUtil.dip2px(4);
                        // Places the popup's bottom 20 dp above the tag's top and its left edge 4
                        // dp left of the tag. Example: a tag at (200, 800) with popHeight 285 and
                        // 20 dp equal to 60 px gives y = 455.
                        int y = location[1] - popHeight - DensityUtil.dip2px(20);
                        LogUtils.d("GiftBoxReceiveView", "x:" + x +" y:" + y);
                        popWindow.showAtLocation(giveTagView, Gravity.TOP | Gravity.LEFT, x, y);
                        updateArrowIcon(true);
                        popWindow.notifyDataSetChanger();
                    } else {
                        // A tap while the popup is showing closes it instead of reopening it.
                        updateArrowIcon(false);
                        popWindow.dismiss();
                    }
                }
            }
        });
    }

    private  void updateArrowIcon(boolean isExpand) {
        if (isExpand) {
            Drawable  up = getContext().getResources().getDrawable(R.drawable.gift_box_name_up);
            // setCompoundDrawables draws the icon at the drawable's own bounds, so without
            // setBounds it would have zero size. The minimum width and height give its natural
            // size.
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            userNameView.setCompoundDrawables(null, null, up, null);
        } else {
            Drawable  down = getContext().getResources().getDrawable(R.drawable.gift_box_name_down);
            down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
            userNameView.setCompoundDrawables(null, null, down, null);
        }
    }

}
