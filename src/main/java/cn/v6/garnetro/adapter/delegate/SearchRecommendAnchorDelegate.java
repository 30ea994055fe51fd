/*
 * Renders search-recommend items of type 3 as anchor cards. Each card shows a cover picture, a
 * shortened name, a count, up to three tag images and a recording or event badge. Tag definitions
 * are read once in the constructor and shared by every bind; fillTags passes each of the anchor's
 * tag ids to addTagImage, which looks the id up in that list. A tap reads the bound LiveItemBean
 * back from the row's tag, converts it to a SimpleRoomBean, records the "search_rec" entry source
 * and opens the room.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SearchRecommendBean;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageView;
import com.google.gson.reflect.TypeToken;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 搜索推荐-推荐主播adapter
 */
public class SearchRecommendAnchorDelegate implements ItemViewDelegate<SearchRecommendBean> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Tag definitions read from "tags.txt"; fillTags and addTagImage both treat a null or empty
     * list as having no tags.
     */
    private List<HotTag> hotTags;
    /**
     * Opens the room for the LiveItemBean stored as the row's tag. PhoneApplication.isOpeningRoom is set
     * before navigating, so further taps do nothing while it stays set.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            LiveItemBean model = (LiveItemBean) v.getTag();
            if (!PhoneApplication.isOpeningRoom && model != null) {
                PhoneApplication.isOpeningRoom = true;
                // Serialising the LiveItemBean and parsing the JSON back as SimpleRoomBean builds
                // the room object that the statistics call and room navigation take, including the
                // recid.
                SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(JsonParseUtils.obj2Json(model), SimpleRoomBean.class);
                StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "search_rec", simpleRoomBean.getRecid(), "");
                IntentUtils.gotoRoomForOutsideRoom(activity, simpleRoomBean);
            }
        }
    };

    public SearchRecommendAnchorDelegate(Activity activity) {
        this.activity = activity;
        // Read in the constructor, so the file is parsed once per delegate instance rather than on
        // every bind.
        hotTags = JsonParseUtils.json2List(FileUtil.readStringFromFile("tags.txt"), new TypeToken<List<HotTag>>() {
        }.getType());
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_recommend_anchor;
    }

    @Override
    public boolean isForViewType(SearchRecommendBean item, int position) {
        // Only type 3 uses this card; the title delegate takes types 0 and 1 and the hot delegate
        // takes type 2.
        return item.getType() == 3;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    private void setShortUsername(LiveItemBean bean, TextView user) {
        String username = bean.getUsername();
        // Names longer than seven characters are cut to the first seven plus "...", e.g.
        // "abcdefghij" becomes "abcdefg...".
        user.setText(username.length() > 7 ? username.substring(0, 7) + "..." : username);
    }

    @Override
    public void convert(ViewHolder holder, SearchRecommendBean recommendBean, int position) {
        LiveItemBean bean = recommendBean.getAnchorBean();
        ImageView eventImage = (ImageView) holder.getView(R.id.eventImage);
        final TextView city = (TextView) holder.getView(R.id.city);

        // With isvideo "0" the city label is hidden and eventImage shows only when islinkmac is
        // "1". Any other isvideo value shows the label with fixed text and hides eventImage.
        if ("0".equals(bean.getIsvideo())) {
            city.setVisibility(View.INVISIBLE);
            if ("1".equals(bean.getIslinkmac())) {
                eventImage.setVisibility(View.VISIBLE);
            } else {
                eventImage.setVisibility(View.INVISIBLE);
            }
        } else {
            city.setVisibility(View.VISIBLE);
            city.setText("录像");

            eventImage.setVisibility(View.INVISIBLE);
        }

        // pospic is preferred; pic is used when pospic is null or empty.
        String url = bean.getPospic();
        if (TextUtils.isEmpty(url)) {
            url = bean.getPic();
        }

        UpRoundImageView picture = (UpRoundImageView) holder.getView(R.id.roundV6ImageView);
        picture.setImageURI(url);

        setShortUsername(bean, (TextView) holder.getView(R.id.alias));
        holder.setText(R.id.count, bean.getCount());

        fillTags((LinearLayout) holder.getView(R.id.tagLayout), bean);

        if (null != this.clickListener) {
            // The bean stored as the row's tag is what clickListener casts back in onClick, so the
            // tag must be set on every bind for a recycled row to open the right room.
            holder.getConvertView().setTag(bean);
            holder.getConvertView().setOnClickListener(this.clickListener);
        }

    }

    /***
     * 填充标签
     */
    private void fillTags(LinearLayout tagLayout, LiveItemBean model) {

        // Recycled rows still hold the tag views from their previous bind, so they are removed
        // before any are added.
        tagLayout.removeAllViews();

        // The row is hidden when the anchor has no tag ids or no tag definitions were loaded.
        if (model == null || model.tagids == null || model.tagids.length == 0 || hotTags == null || hotTags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < model.tagids.length; i++) {

            // Only the first three tag ids are looked at, and empty ids still count toward the
            // three. For example, {"", "a", "b", "c"} shows at most a and b.
            if (i >= 3)
                break;

            String tagId = model.tagids[i];

            if (!TextUtils.isEmpty(tagId)) {
                // Inflated against tagLayout without attaching, so the layout params match
                // tagLayout. Only the draweeView inside it is passed on to be added.
                View view = inflater.inflate(R.layout.hall_anchor_tag, tagLayout, false);
                V6ImageView drawable = (V6ImageView) view.findViewById(R.id.draweeView);
                addTagImage(tagLayout, tagId, drawable);
            }
        }

        // Shown even when none of the ids matched a definition and no image was added.
        tagLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 把tag转换为图片
     */
    private void addTagImage(LinearLayout layout, String id, V6ImageView drawable) {

        int density;

        if (hotTags == null)
            return;

        // The first HotTag whose id matches adds an image. Matches without an img2x URL or width are
        // skipped.
        for (HotTag model : hotTags) {

            if (model == null)
                continue;

            if (model.getId().equals(id)) {
                PicMulti picModel = model.getViewPicSmall();
                String src = picModel.getImg2x();
                String widthStr = picModel.getImg2xw();// 宽度（2倍图）
                if (TextUtils.isEmpty(src) || TextUtils.isEmpty(widthStr))
                    continue;
                drawable.setImageURI(src);
                // img2xw is the width of the 2x image. It is halved, scaled by screen density and
                // rounded. For example, "60" at density 3.0 gives 30 × 3 + 0.5 = 90 pixels, and at
                // 1.5 gives 45.
                density = (int) (Integer.parseInt(widthStr) / 2.0F * DensityUtil.getScreenDensity() + 0.5F);
                drawable.getLayoutParams().width = density;
                layout.addView(drawable);
                // Returning here means only the first usable matching definition adds an image for
                // this id.
                return;
            }
        }
    }
}
