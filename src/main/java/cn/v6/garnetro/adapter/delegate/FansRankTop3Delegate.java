/*
 * Binds the single header row of the fans ranking, which shows the top three fans side by side.
 * convert walks the top-three list and fills the matching slot for indexes 0, 1 and 2 with avatar,
 * optional wealth badge, contribution text and name. Slots beyond the list's size keep whatever
 * their views already held. Click listeners on the three slots and on the gift-list button forward
 * to OnTop3FansClickListener, with the slot index for the slots.
 */
package cn.v6.garnetro.adapter.delegate;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class FansRankTop3Delegate implements ItemViewDelegate<WrapFansBean> {
    /**
     * Selects VISIBLE or INVISIBLE for the gift-list button, so its space stays reserved when it
     * is hidden.
     */
    private boolean showGiftList;
    private boolean showWealthRank;
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnTop3FansClickListener clickListener;
    /**
     * When true, each of the three contribution texts gets the small coin drawable on its left.
     */
    private boolean showCoinIcon;
    private DecimalFormat decimalFormat;


    public FansRankTop3Delegate(boolean showGiftList, boolean showWealthRank, OnTop3FansClickListener listener, boolean showCoinIcon) {
        this.showGiftList = showGiftList;
        this.showWealthRank = showWealthRank;
        this.clickListener = listener;
        this.showCoinIcon = showCoinIcon;
        decimalFormat = new DecimalFormat(",###");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_top3;
    }

    @Override
    public boolean isForViewType(WrapFansBean item, int position) {
        return item.getType().equals("top3");
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }


    private String formatContribution(FansBean fansBean) {
        String contribution = fansBean.getContribution();
        if (TextUtils.isEmpty(contribution)) {
            contribution = fansBean.getMoney();
        }
        if (CharacterUtils.isNumeric(contribution)) {
            long anchor = Long.parseLong(contribution);
            if (anchor >= 10000) {
                int gift_get_one = (int) (anchor / 10000);
                int gift_get_two = (int) ((anchor % 10000) / 1000);
                return String.format("%s.%s万", gift_get_one, gift_get_two);
            }
            return decimalFormat.format(anchor);
        }
        return "0";
    }


    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {
        // The switch handles only indexes 0 to 2, so any further entries in the list are looped
        // over but not shown.
        for (int i = 0; i < wrapFansBean.getTop3FansList().size(); i++) {
            FansBean fansBean = wrapFansBean.getTop3FansList().get(i);
            // An empty name or picture becomes an empty string, so Uri.parse below receives ""
            // rather than null.
            String name =TextUtils.isEmpty(fansBean.getUname()) ? "": fansBean.getUname();
            String fansIcon = TextUtils.isEmpty(fansBean.getPicuser()) ?"" : fansBean.getPicuser();
            int locationWealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(fansBean.getUid(), fansBean.getCoin6rank());
            // Bounds are set to the intrinsic size because setCompoundDrawables draws with the
            // bounds already on the drawable. The same drawable instance is shared by all three
            // texts.
            if (showCoinIcon) {
                TextView tv_coin_num_fans_rank1 = holder.getView(R.id.tv_coin_num_fans_rank1);
                TextView tv_coin_num_fans_rank2 = holder.getView(R.id.tv_coin_num_fans_rank2);
                TextView tv_coin_num_fans_rank3 = holder.getView(R.id.tv_coin_num_fans_rank3);
                Drawable fansRankDrawable = tv_coin_num_fans_rank1.getContext().getResources().getDrawable(R.drawable.icon_6zuan_small);
                fansRankDrawable.setBounds(0, 0, fansRankDrawable.getIntrinsicWidth(), fansRankDrawable.getIntrinsicHeight());
                tv_coin_num_fans_rank1.setCompoundDrawables(fansRankDrawable, null, null, null);
                tv_coin_num_fans_rank2.setCompoundDrawables(fansRankDrawable, null, null, null);
                tv_coin_num_fans_rank3.setCompoundDrawables(fansRankDrawable, null, null, null);
            }
            // Index i picks the slot: 0 fills the rank1 views, 1 fills rank2 and 2 fills rank3.
            switch (i) {
                case 0:
                    V6ImageView sdv_fans_rank1 = holder.getView(R.id.sdv_fans_rank1);

                    if (AppInfoUtils.isYiBanPackageName()) {
                        MultiUserPicUtils.setImageUrlWithDefault(sdv_fans_rank1, fansIcon);
                    } else {
                        sdv_fans_rank1.setImageURI(Uri.parse(fansIcon));
                    }
                    if (showWealthRank) {
                        holder.setVisible(R.id.iv_wealth_fans_rank1, true);
                        holder.setImageResource(R.id.iv_wealth_fans_rank1, locationWealthRankImg);
                    } else {
                        holder.setVisible(R.id.iv_wealth_fans_rank1, false);
                    }

                    String fansContribution = formatContribution(fansBean);
                    // Hidden when the formatted text is empty or 0. formatContribution never
                    // returns an empty string, so in practice only 0 hides it.
                    holder.setVisible(R.id.tv_coin_num_fans_rank1, !TextUtils.isEmpty(fansContribution) && !fansContribution.equals("0"));
                    holder.setText(R.id.tv_coin_num_fans_rank1, fansContribution);
                    holder.setText(R.id.tv_name_fans_rank1, name);
                    break;
                case 1:
                    V6ImageView sdv_fans_rank2 = holder.getView(R.id.sdv_fans_rank2);
                    if (AppInfoUtils.isYiBanPackageName()) {
                        MultiUserPicUtils.setImageUrlWithDefault(sdv_fans_rank2, fansIcon);
                    } else {
                        sdv_fans_rank2.setImageURI(Uri.parse(fansIcon));
                    }
                    if (showWealthRank) {
                        holder.setVisible(R.id.iv_wealth_fans_rank2, true);
                        holder.setImageResource(R.id.iv_wealth_fans_rank2, locationWealthRankImg);
                    } else {
                        holder.setVisible(R.id.iv_wealth_fans_rank2, false);
                    }
                    // Same visibility rule as the first slot, applied to the second slot's
                    // contribution text.
                    String fansContribution_two = formatContribution(fansBean);
                    holder.setVisible(R.id.tv_coin_num_fans_rank2, !TextUtils.isEmpty(fansContribution_two) && !fansContribution_two.equals("0"));
                    holder.setText(R.id.tv_coin_num_fans_rank2, fansContribution_two);
                    holder.setText(R.id.tv_name_fans_rank2, name);
                    break;
                case 2:
                    V6ImageView sdv_fans_rank3 = holder.getView(R.id.sdv_fans_rank3);
                    if (AppInfoUtils.isYiBanPackageName()) {
                        MultiUserPicUtils.setImageUrlWithDefault(sdv_fans_rank3, fansIcon);
                    } else {
                        sdv_fans_rank3.setImageURI(Uri.parse(fansIcon));
                    }
                    if (showWealthRank) {
                        holder.setVisible(R.id.iv_wealth_fans_rank3, true);
                        holder.setImageResource(R.id.iv_wealth_fans_rank3, locationWealthRankImg);
                    } else {
                        holder.setVisible(R.id.iv_wealth_fans_rank3, false);
                    }
                    // Same visibility rule again, for the third slot.
                    String fansContribution_three = formatContribution(fansBean);
                    holder.setVisible(R.id.tv_coin_num_fans_rank3, !TextUtils.isEmpty(fansContribution_three) && !fansContribution_three.equals("0"));
                    holder.setText(R.id.tv_coin_num_fans_rank3, fansContribution_three);
                    holder.setText(R.id.tv_name_fans_rank3, name);
                    break;
            }

        }

        // INVISIBLE rather than GONE keeps the layout stable when the gift list is off.
        holder.getView(R.id.tv_gift_list).setVisibility(showGiftList ? View.VISIBLE : View.INVISIBLE);
        // Slot listeners are set on every bind and report the fixed indexes 0, 1 and 2, whatever
        // the number of fans in the list.
        holder.setOnClickListener(R.id.rl_rank1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onTop3FansClick(0);
                }
            }
        });
        holder.setOnClickListener(R.id.rl_rank2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onTop3FansClick(1);
                }
            }
        });
        holder.setOnClickListener(R.id.rl_rank3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onTop3FansClick(2);
                }
            }
        });

        // The gift-list button fires even while INVISIBLE is not possible, since invisible views
        // take no touches; it only reports when shown.
        holder.setOnClickListener(R.id.tv_gift_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onGiftListClick();
                }
            }
        });

    }


    /**
     * onTop3FansClick receives the slot index 0 to 2; onGiftListClick is called from the gift-list
     * button.
     */
    public interface OnTop3FansClickListener {
        void onTop3FansClick(int index);

        void onGiftListClick();
    }
}
