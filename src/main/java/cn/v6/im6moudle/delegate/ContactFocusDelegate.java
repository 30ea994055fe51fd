/*
 * Binds contact rows whose type is 1, using the shared contact row layout. convert fills in the
 * avatar, display name, room number, star and wealth icons and an online marker, and labels the
 * swipe action as cancelling the follow. Taps on the row and on that action report the bound
 * position to ItemLayoutListener, which decides what happens next.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

public class ContactFocusDelegate extends ContactBaseDelegate<ContactBean.ContactUserBean> {

    private ContactBaseFragment.ItemLayoutListener itemLayoutListener;

    public ContactFocusDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemLayoutListener) {
        super(context);
        this.itemLayoutListener = itemLayoutListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_friends;
    }

    @Override
    public boolean isForViewType(ContactBean.ContactUserBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(final ViewHolder holder, ContactBean.ContactUserBean bean, final int position) {
        V6ImageView headImage = holder.getView(R.id.item_user_head);
        headImage.setImageURI(bean.getPicuser());
        TextView textView;
        // The remark is preferred when it is non-empty; otherwise the alias is shown, even when
        // the alias is null or empty.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            textView = holder.getView(R.id.user_name);
            textView.setText(bean.getRemark());
        } else {
            textView = holder.getView(R.id.user_name);
            textView.setText(bean.getAlias());
        }
        textView = holder.getView(R.id.user_room_num);
        // The room id appears in parentheses, for example "(5678)".
        String rid = String.format("(%s)",bean.getRid());
        textView.setText(rid);
        ImageView imageView;
        // Both rank strings go through Integer.parseInt, which throws on null or non-numeric
        // values. wealthrank picks the star-level icon and coin6rank picks the wealth icon.
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
        imageView = holder.getView(R.id.img_anchor_level);
        imageView.setImageResource(starLevel);
        int wealthRank = Integer.parseInt(bean.getCoin6rank());
        WealthRankImageUtils.setWealthImageView(wealthRank, (ImageView) holder.getView(R.id.img_wealth_level));

        ImageView onLineImg = holder.getView(R.id.img_user_online);
        // The online marker shows only when isOnline is exactly "1". A null or any other value
        // sets it to GONE, which also removes the space it takes up.
        onLineImg.setVisibility("1".equals(bean.getIsOnline()) ? View.VISIBLE : View.GONE);

        RelativeLayout swipeLayout = holder.getView(R.id.view_swipe);
        TextView delete = holder.getView(R.id.tv_del);
        delete.setText(R.string.text_cancel_focus);

        // Clicks pass the position captured at bind time and are ignored when the listener is
        // null.
        delete.setOnClickListener(view -> {
            if (itemLayoutListener != null) {
                itemLayoutListener.delete(position);
            }
        });
        swipeLayout.setOnClickListener(view -> {
            if (itemLayoutListener != null) {
                itemLayoutListener.click(position);
            }
        });
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
