/*
 * Binds one row of the in-room user list used for inviting users: name, avatar, flash-star badge,
 * wealth level, an age tag coloured by sex, and a status badge or add-friend button. The row shows
 * "me" for the logged-in user and mic states for others. Clicking the add-friend button hands the
 * user to the listener.
 */
package cn.v6.multivideo.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 邀请房间内用户
 */
public class MultiAllUserDelegate implements ItemViewDelegate<UserInfoBean> {

    /**
     * Receives the row's user when the add-friend button is tapped.
     */
    private OnClickButtonListener listener;

    public MultiAllUserDelegate(Context context, OnClickButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_all_user;
    }

    @Override
    public boolean isForViewType(UserInfoBean item, int position) {
        // Every item uses this layout, so the adapter has only this one row type.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final UserInfoBean user, int position) {
        // A null user leaves the recycled row exactly as it was last bound.
        if (user == null) {
            return;
        }
        TextView tvGuestName = (TextView) holder.getView(R.id.tv_guest_name);
        TextView tvUserAge = (TextView) holder.getView(R.id.tv_user_age);
        ImageView ivUserWealth = (ImageView) holder.getView(R.id.iv_user_wealth);
        V6ImageView ivUserStarLevel = (V6ImageView) holder.getView(R.id.iv_user_star_level);
        ViewDataUtils.setDataTextView(tvGuestName, user.getUname());
        V6ImageView simpleDrawViewHeader = (V6ImageView) holder.getView(R.id.iv_guest_header);
        ViewDataUtils.setDataSimpleDrawView(simpleDrawViewHeader, user.getUserpic());
        TextView tvBadge = (TextView) holder.getView(R.id.bt_mic_status);
        TextView btAddFriend = holder.getView(R.id.bt_add_friend);

        if (!TextUtils.isEmpty(user.getBadge())) {
            // The badge string is a hyphen-separated list of ids; for example "a-b-c" becomes
            // three entries that are checked for the flash-star prop.
            List<String> badgesList = Arrays.asList(user.getBadge().split("\\-"));
            boolean isFlashStar = PropParseUtil.isFlashStar(badgesList);
            int flashStarGrade = PropParseUtil.getFlashStarGrade(badgesList);
            // The star animation shows only when the user is a flash star with a grade above 0;
            // any other case hides it, so a recycled row never keeps an old star.
            if (isFlashStar && flashStarGrade > 0) {
                ivUserStarLevel.setGifURI(Uri.parse(UrlUtils.getStarBadgeGif(UrlUtils.StarBadgeInch.INCH_70, flashStarGrade)));
                ivUserStarLevel.setVisibility(View.VISIBLE);
            } else {
                ivUserStarLevel.setVisibility(View.GONE);
            }
        } else {
            ivUserStarLevel.setVisibility(View.GONE);
        }

        // The wealth icon comes from a local resource picked by the wealth level string.
        ivUserWealth.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(user.getWealthLevel()));
        Drawable drawable;
        // Sex "2" gets the girl icon with the pink 5dp background; any other value, null included,
        // gets the boy icon with the blue one.
        if ("2".equals(user.getSex())) {
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_love_girl);
            tvUserAge.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_ff68bb_5dp));
        } else {
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_love_boy);
            tvUserAge.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_648df7_5dp));
        }

        // A drawable passed to setCompoundDrawables draws only with bounds set, so its own minimum
        // size is used here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvUserAge.setCompoundDrawables(drawable, null, null, null);
        // An empty or null age shows as "0".
        tvUserAge.setText(TextUtils.isEmpty(user.getAge()) ? "0" : user.getAge());
        // The logged-in user's own row shows the "我" badge and no add-friend button.
        if (user.getUid().equals(UserInfoUtils.getLoginUID())) {
            tvBadge.setText("我");
            tvBadge.setVisibility(View.VISIBLE);
            btAddFriend.setVisibility(View.GONE);
        } else {
            // Mic flag "1" means queued for the mic and "2" means connected; both show a badge
            // instead of the add-friend button. Any other value hides the badge and shows the
            // button.
            if ("1".equals(user.getMicFlag())) {
                tvBadge.setText("排麦中");
                tvBadge.setVisibility(View.VISIBLE);
                btAddFriend.setVisibility(View.GONE);
            } else if ("2".equals(user.getMicFlag())) {
                tvBadge.setText("连麦中");
                tvBadge.setVisibility(View.VISIBLE);
                btAddFriend.setVisibility(View.GONE);
            } else {
                tvBadge.setText("");
                tvBadge.setVisibility(View.GONE);
                btAddFriend.setVisibility(View.VISIBLE);
            }
        }

        // The click listener is set again on every bind so it always captures this row's user.
        holder.getView(R.id.bt_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickButtonListener(user);
            }
        });
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    /**
     * Callback for the add-friend button, given the user of the tapped row.
     */
    public interface OnClickButtonListener {
        void onClickButtonListener(UserInfoBean info);
    }
}
