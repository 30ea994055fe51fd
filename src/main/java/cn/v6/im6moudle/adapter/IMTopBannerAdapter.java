/*
 * Feeds a ViewPager with recommended-group cards that loop without end. getCount reports
 * Integer.MAX_VALUE for a non-empty list, and instantiateItem folds each page index back onto the
 * list with a modulo before inflating and filling a card. Each card view is also the page key,
 * which destroyItem and isViewFromObject rely on. Card taps go to the single
 * AdapterView.OnItemClickListener set through addOnItemClickListener.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.v6.im6moudle.bean.RecommendGroupBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：推荐群banner适配器
 */
public class IMTopBannerAdapter extends PagerAdapter {
    /**
     * Must be non-null; getCount and instantiateItem read its size directly.
     */
    private List<RecommendGroupBean> banners;
    private LayoutInflater inflater;
    private AdapterView.OnItemClickListener itemClickListener;


    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public IMTopBannerAdapter(Context context, List<RecommendGroupBean> banners) {
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
        // The page object is the card view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The huge count lets the user keep swiping; an empty list yields no pages, so
        // instantiateItem never takes a modulo by zero.
        return banners.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {

        // E.g. with 3 banners, page 7 shows banner 1.
        final int newPosition = position % banners.size();

        // Devices below API 21 get a separate card layout.
        View view = inflater.inflate(isLowVersion() ? R.layout.header_group_recommend_card_lowversion : R.layout.header_group_recommend_card, container, false);
        FrameLayout flLayout = view.findViewById(R.id.fl_banner_view);

        V6ImageView ivGroupHead = view.findViewById(R.id.sdv_group_head);
        ImageView ivGroupFrame = view.findViewById(R.id.iv_group_head_frame);
        ImageView ivGroupType = view.findViewById(R.id.iv_fans_group_icon);

        TextView tvGroupName = view.findViewById(R.id.tv_group_name);
        TextView tvGroupNumber = view.findViewById(R.id.tv_group_owner_name_and_groupid);
        ImageView imgAnchorLevel = view.findViewById(R.id.img_anchor_level);

        RecommendGroupBean bannerBean = banners.get(newPosition);

        try {
            ivGroupHead.setImageURI(bannerBean.getPicurl());

            // box是否显示
            boolean isFansGroup = !TextUtils.isEmpty(bannerBean.getIsFansGroup()) && bannerBean.getIsFansGroup().equals("1");

            // A fans group ("1" in isFansGroup) shows the frame and the fans icon; any other value
            // hides the frame and uses the special-message icon.
            ivGroupFrame.setVisibility(isFansGroup ? View.VISIBLE : View.GONE);
            ivGroupType.setImageResource(isFansGroup ? R.drawable.fans_group_icon : R.drawable.im_group_special_message_icon);
            tvGroupName.setText(bannerBean.getAlias());

            if (bannerBean.getGroupAdminInfo() != null) {

                // The owner line is filled only when both alias and rid are present.
                if (!TextUtils.isEmpty(bannerBean.getGroupAdminInfo().getAlias()) &&
                        !TextUtils.isEmpty(bannerBean.getGroupAdminInfo().getRid())) {
                    tvGroupNumber.setText(tvGroupNumber.getContext().getResources().getString(R.string.group_info_username_info_quote_label, bannerBean.getGroupAdminInfo().getAlias(), bannerBean.getGroupAdminInfo().getRid()));

                }

                if (!TextUtils.isEmpty(bannerBean.getGroupAdminInfo().getWealthrank())) {
                    // Integer.parseInt throws on a non-numeric wealthrank, and the surrounding
                    // catch then stops filling the card.
                    imgAnchorLevel.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bannerBean.getGroupAdminInfo().getWealthrank())));
                }
            }

            flLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Reports the list index, not the page index; the parent argument is null and
                    // the id argument is the clicked view's id.
                    itemClickListener.onItemClick(null, v, newPosition % banners.size(), v.getId());
                } else {
                    LogUtils.e("BannerAdapter", "onItemListener nullException");
                }
            });

            // The card joins the container only after binding; if an earlier step throws, the
            // trace is printed and the view is returned without being in the container.
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * 是否为低版本
     */
    private boolean isLowVersion() {
        // API level 21 is Android 5.0.
        return Build.VERSION.SDK_INT < 21;
    }

    @Override
    public boolean isViewFromObject(@NotNull View arg0, @NotNull Object arg1) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }
}
