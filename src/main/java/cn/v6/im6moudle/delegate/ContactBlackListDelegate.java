/*
 * Binds contact rows whose type is 2, using the same row layout as the other contact delegates.
 * convert fills in the avatar, display name, room number and two level icons, and labels the swipe
 * action as cancelling the block. Taps on the row and on that action are forwarded to
 * ItemLayoutListener with the bound position, and the listener does the actual work.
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

public class ContactBlackListDelegate extends ContactBaseDelegate<ContactBean.ContactUserBean> {

    private ContactBaseFragment.ItemLayoutListener itemLayoutListener;

    public ContactBlackListDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemLayoutListener) {
        super(context);
        this.itemLayoutListener = itemLayoutListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_friends;
    }

    @Override
    public boolean isForViewType(ContactBean.ContactUserBean item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void convert(final ViewHolder holder, ContactBean.ContactUserBean bean, final int position) {
        V6ImageView headImage = holder.getView(R.id.item_user_head);
        headImage.setImageURI(bean.getPicuser());
        TextView textView;
        // The remark is shown when it is non-empty; a null or empty remark falls back to the
        // alias.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            textView = holder.getView(R.id.user_name);
            textView.setText(bean.getRemark());
        } else {
            textView = holder.getView(R.id.user_name);
            textView.setText(bean.getAlias());
        }
        textView = holder.getView(R.id.user_room_num);
        // The room id is wrapped in parentheses, so rid 1234 shows as "(1234)".
        String rid = String.format("(%s)",bean.getRid());
        textView.setText(rid);
        ImageView imageView;
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so both rank
        // fields must be numeric strings. wealthrank drives the star-level icon and coin6rank
        // drives the wealth icon.
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
        imageView = holder.getView(R.id.img_anchor_level);
        imageView.setImageResource(starLevel);
        int wealthRank = Integer.parseInt(bean.getCoin6rank());
        WealthRankImageUtils.setWealthImageView(wealthRank, (ImageView) holder.getView(R.id.img_wealth_level));

        RelativeLayout swipeLayout = holder.getView(R.id.view_swipe);
        TextView delete = holder.getView(R.id.tv_del);
        delete.setText(R.string.text_cancel_black);

        // Each lambda captures the position bound here, and a tap does nothing when no listener
        // was supplied.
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
