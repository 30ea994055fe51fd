/*
 * Binds a row of the room PK list. It shows the opponent's name, avatar, age tag coloured by sex,
 * city and grade. The action button depends on the invite id and the status: invite, already
 * invited, accept, or close PK. Button clicks go through a one-second throttle shared by all rows
 * before they reach the listener.
 */
package cn.v6.multivideo.delegate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiPkBean;
import cn.v6.multivideo.bean.MultiPkItemType;
import cn.v6.multivideo.bean.MultiPkListInfo;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.ContextHolder;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 房间PK
 */
public class MultiLovePkDelegate implements ItemViewDelegate<MultiPkListInfo> {
    private OnClickButtonListener listener;
    /**
     * One timestamp for the whole delegate, so a click on any row blocks clicks on every row for
     * the next second.
     */
    private long lastClickTime = 0;

    public MultiLovePkDelegate(OnClickButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_all_user;
    }

    @Override
    public boolean isForViewType(MultiPkListInfo item, int position) {
        // Only wait and battle items use this row; other PK item types must be handled by another
        // delegate.
        return MultiPkItemType.ITEM_WAIT == item.getType() ||
                MultiPkItemType.ITEM_BATTLE == item.getType();
    }

    @Override
    public void convert(ViewHolder holder, MultiPkListInfo itemInfo, int position) {
        if (itemInfo == null) {
            return;
        }
        // The item bean is used without a null check, so every wait or battle item must carry one.
        MultiPkBean itemBean = itemInfo.getItemBean();
        TextView tvGuestName = (TextView) holder.getView(R.id.tv_guest_name);
        TextView tvUserAge = (TextView) holder.getView(R.id.tv_user_age);
        TextView tvPkDesc = (TextView) holder.getView(R.id.tv_game_pk_desc);
        ViewDataUtils.setDataTextView(tvGuestName, itemBean.getAlias());
        V6ImageView simpleDrawViewHeader = holder.getView(R.id.iv_guest_header);
        ViewDataUtils.setDataSimpleDrawView(simpleDrawViewHeader, itemBean.getPicuser());
        TextView tvUserLocation = holder.getView(R.id.tv_user_location);
        TextView tvAddFriend = holder.getView(R.id.bt_add_friend);
        V6ImageView ivGuestGrade = holder.getView(R.id.iv_guest_grade);

        // Sex "2" picks the girl icon and pink 8dp background; anything else picks the boy icon
        // and blue background.
        Drawable drawable;
        if ("2".equals(itemBean.getSex())) {
            drawable = getDrawable(R.drawable.multi_love_girl);
            tvUserAge.setBackground(getDrawable(R.drawable.multi_shape_ff68bb_8dp));
        } else {
            drawable = getDrawable(R.drawable.multi_love_boy);
            tvUserAge.setBackground(getDrawable(R.drawable.multi_shape_648df7_8dp));
        }

        // Bounds must be set before setCompoundDrawables, or the icon is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvUserAge.setCompoundDrawables(drawable, null, null, null);
        tvUserAge.setText(TextUtils.isEmpty(itemBean.getAge()) ? "0" : itemBean.getAge());

        tvUserLocation.setVisibility(View.VISIBLE);
        tvUserLocation.setText(itemBean.getCity());

        // Hidden first because rows are recycled; only the close-PK branch below shows it again.
        tvPkDesc.setVisibility(View.GONE);
        // The grade is an image URI; an empty grade hides the view so a recycled row shows no old
        // grade.
        if (!TextUtils.isEmpty(itemBean.getGrade())) {
            ivGuestGrade.setVisibility(View.VISIBLE);
            ivGuestGrade.setImageURI(itemBean.getGrade());
        } else {
            ivGuestGrade.setVisibility(View.GONE);
        }
        // With no invite id this is a room we may invite. Status "0" means not yet invited, and
        // any other status means an invite has already been sent.
        if (TextUtils.isEmpty(itemBean.getInviteId())) {
            if ("0".equals(itemBean.getStatus())) {
                tvAddFriend.setText("邀请团战");
                tvAddFriend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAddFriend.setTextColor(Color.WHITE);
                tvAddFriend.setBackground(getDrawable(R.drawable.multi_item_pk_ff795d_f41d87));
                tvAddFriend.setOnClickListener(v -> {
                    if (listener != null && isClickAllowed()) {
                        listener.applyTeamPk(itemBean.getUid());
                    }
                });
            } else {
                tvAddFriend.setText("已邀请");
                tvAddFriend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAddFriend.setTextColor(Color.parseColor("#FF3260"));
                tvAddFriend.setBackground(getDrawable(R.color.transparent));
                // Removes the listener so a recycled row that used to be clickable does nothing
                // now.
                tvAddFriend.setOnClickListener(null);
            }
        } else {
            // With an invite id, status "1" is an incoming invite we can accept. Any other status
            // means a PK is running, which can be closed using its round id.
            if ("1".equals(itemBean.getStatus())) {
                tvAddFriend.setText("接受");
                tvAddFriend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAddFriend.setTextColor(Color.WHITE);
                tvAddFriend.setBackground(getDrawable(R.drawable.multi_item_pk_ff795d_f41d87));
                tvAddFriend.setOnClickListener(v -> {
                    if (listener != null && isClickAllowed()) {
                        listener.agreeTeamPk(itemBean.getInviteId());
                    }
                });
            } else {
                // The status text is shown on the row and is also passed to closeTeamPk.
                tvPkDesc.setVisibility(View.VISIBLE);
                tvPkDesc.setText(itemBean.getStatusInfo());
                tvAddFriend.setText("关闭PK");
                tvAddFriend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAddFriend.setTextColor(Color.parseColor("#FF3260"));
                tvAddFriend.setBackground(getDrawable(R.drawable.multi_item_pk_ff795d_f41d87_stroke));
                tvAddFriend.setOnClickListener(v -> {
                    if (listener != null && isClickAllowed()) {
                        listener.closeTeamPk(itemBean.getRoundId(), itemBean.getStatusInfo());
                    }
                });
            }
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    /**
     * Actions from the PK button: invite by uid, accept by invite id, or close by round id.
     */
    public interface OnClickButtonListener {
        void applyTeamPk(String suid);

        void agreeTeamPk(String inviteId);

        void closeTeamPk(String roundId, String statusInfo);
    }

    /**
     * Loads resources through the application context, not the row's view.
     */
    private Drawable getDrawable(int id) {
        return ContextHolder.getContext().getResources().getDrawable(id);
    }

    /**
     * 防止快速点击
     */
    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // A click is accepted only when more than 1000 ms have passed since the last accepted one.
        // For example, with the last click at 5000, a click at 5800 is dropped and the stored time
        // stays 5000, while one at 6001 is accepted and stored.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            return true;
        } else {
            return false;
        }
    }
}
