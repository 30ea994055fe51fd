/*
 * Binds a normal fans-ranking row for entries after the top three: rank number, avatar, optional
 * wealth-rank badge, name and a formatted contribution. formatContribution builds the contribution
 * text, and indicatorType decides whether a zero value hides it.
 */
package cn.v6.garnetro.adapter.delegate;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class FansRankTheRestDelegate implements ItemViewDelegate<WrapFansBean> {
    private int indicatorType; // 粉丝贡献榜类型，默认是贡献值
    private DecimalFormat decimalFormat;
    private boolean showWealthRank;


    public FansRankTheRestDelegate(boolean showWealthRank) {
        // Starts in contribution mode. setIndicatorType can switch it, and convert compares it
        // against the presenter constant on each bind.
        indicatorType = FansPresenter.getInstance().LEVEL_TYPE_FANSCONTRIBUTION;
        this.showWealthRank = showWealthRank;
        // Groups thousands, so 9876 becomes 9,876; the separator follows the default locale.
        decimalFormat = new DecimalFormat(",###");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_normal;
    }

    @Override
    public boolean isForViewType(WrapFansBean item, int position) {
        return item.getType().equals("the_rest");
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    /**
     * Uses contribution, falling back to money when that is empty. Numeric values of 10000 or more
     * become ten-thousands with one truncated decimal: 123456 gives 12 and 3456/1000 = 3, so
     * 12.3万. Smaller values are grouped, so 9876 gives 9,876. Non-numeric text yields 0.
     */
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
        if (position == 1) {
            holder.setBackgroundRes(R.id.rl_root, R.drawable.bg_round_corner_white);
        } else {
            holder.setBackgroundColor(R.id.rl_root, Color.WHITE);
        }
        FansBean fansBean = wrapFansBean.getOriginFansBean();
        // The displayed rank is position plus 3, so position 1 shows 4.
        holder.setText(R.id.tv_rank, String.valueOf(position + 3));
        V6ImageView sdvAvatar = holder.getView(R.id.iv_identity);
        // When isYiBanPackageName is true, the multi-user picture helper loads the image with its
        // default; otherwise the URI is loaded directly, with null passed for a null picture URL.
        if (AppInfoUtils.isYiBanPackageName()) {
            MultiUserPicUtils.setImageUrlWithDefault(sdvAvatar, fansBean.getPicuser());
        } else {
            sdvAvatar.setImageURI(fansBean.getPicuser() == null ? null : Uri.parse(fansBean.getPicuser()));
        }
        int locationWealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(fansBean.getUid(), fansBean.getCoin6rank());
        if (showWealthRank) {
            holder.setVisible(R.id.iv_wealth_rank, true);
            holder.setImageResource(R.id.iv_wealth_rank, locationWealthRankImg);
        } else {
            holder.setVisible(R.id.iv_wealth_rank, false);
        }
        // In contribution mode a formatted value of 0 hides the text; in any other mode the text
        // is always shown.
        if (indicatorType == FansPresenter.getInstance().LEVEL_TYPE_FANSCONTRIBUTION) {
            holder.setVisible(R.id.tv_coin6, !"0".equals(formatContribution(fansBean)));
        } else {
            holder.setVisible(R.id.tv_coin6, true);
        }

        holder.setText(R.id.tv_coin6, formatContribution(fansBean));

        holder.setText(R.id.tv_name, fansBean.getUname());
    }
}
