/*
 * Binds attention-page rows of type 2 into the hall_anchor layout; each row holds two live anchors
 * side by side. convert hides a null row, binds the right cell when present, then binds the left
 * cell, and records a follow-page display statistic for each anchor that is not null. Both cells
 * are filled the same way: a badge, a title, a cover image, a shortened name, a viewer count, up
 * to three tag images and a spent-cost mark. Tapping a cell opens that anchor's room, guarded by
 * the static flag PhoneApplication.isOpeningRoom.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class AttentionSixDelegate implements ItemViewDelegate<WrapAttentionBean> {

    /**
     * Read on every bind to turn tag ids into images. The list passed to the constructor is kept
     * as a reference, so later changes to it show up on later binds.
     */
    List<HotTag> hotTags;
    /**
     * Built from the activity and used only to inflate tag views.
     */
    LayoutInflater inflater;
    /**
     * Used to open a room when a cell is tapped.
     */
    Activity activity;

    public AttentionSixDelegate(Activity activity, List<HotTag> hotTags) {
        this.inflater = LayoutInflater.from(activity);
        this.hotTags = hotTags;
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor;
    }

    @Override
    public void onViewHolderCreate(com.recyclerview.base.ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(com.recyclerview.base.ViewHolder holder, WrapAttentionBean attentionBean, int position) {

        if (attentionBean == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        LiveItemBean leftModel = attentionBean.getLiveItemBean();
        LiveItemBean rightModel = attentionBean.getRightLiveItemBean();

        // A missing right anchor leaves its cell INVISIBLE, which keeps its space in the layout.
        // Its listener is also removed, so a reused row cannot open the previous anchor's room.
        if (rightModel == null) {
            holder.getView(R.id.right_layout).setVisibility(View.INVISIBLE);
            holder.setOnClickListener(R.id.right_layout, null);
        } else {
            holder.getView(R.id.right_layout).setVisibility(View.VISIBLE);
            bindRight(holder, rightModel);
            // 关注主播 上线展示统计
            StatiscProxy.collectAnchorUidOfFollowPage("", rightModel.getUid(), rightModel.getRecid(), rightModel.getModule(), StatisticValue.getInstance().getCurrentPage(), rightModel.getRecSrc());
        }

        // bindLeft runs even for a null left model, and it is bindLeft that hides the left cell in
        // that case.
        bindLeft(holder, leftModel);

        // 关注主播 上线展示统计
        if (leftModel != null) {
            // The statistic is sent for any non-null left model, even when bindLeft hid the cell
            // because the uid was empty.
            StatiscProxy.collectAnchorUidOfFollowPage("", leftModel.getUid(), leftModel.getRecid(), leftModel.getModule(), StatisticValue.getInstance().getCurrentPage(), leftModel.getRecSrc());
        }

    }

    @Override
    public boolean isForViewType(WrapAttentionBean item, int position) {
        if (item == null) {
            return true;
        }
        // Null items match here too, and convert then hides the row.
        return item.getType() == 2;
    }

    private void bindLeft(com.recyclerview.base.ViewHolder holder, LiveItemBean leftModel) {
        // A null model or an empty uid hides the left cell and skips all other binding.
        if (leftModel == null || TextUtils.isEmpty(leftModel.getUid())) {
            holder.getView(R.id.left_layout).setVisibility(View.GONE);
            return;
        }

        TextView leftTitle = (TextView) holder.getView(R.id.left_title);
        ImageView leftMic = (ImageView) holder.getView(R.id.left_mic);
        TextView leftCity = (TextView) holder.getView(R.id.left_city);

        // Both badges start hidden because holders are reused. At most one of them is shown
        // afterwards.
        leftMic.setVisibility(View.GONE);
        leftCity.setVisibility(View.GONE);

        // Badge precedence: hot dance icon, else province text, else link-mic icon, else the "录像"
        // text when isvideo is "1", else no badge. For example, an item with a province and
        // link-mic "1" shows only the province.
        if ("1".equals(leftModel.getIsHotDance())) {
            leftMic.setVisibility(View.VISIBLE);
            leftMic.setImageResource(R.drawable.icon_hot_dance);
        } else {

            // 城市
            String city = leftModel.getProvinceName();
            if (!TextUtils.isEmpty(city)) {
                leftCity.setVisibility(View.VISIBLE);
                leftCity.setText(city);
            } else {
                // 连麦
                if ("1".equals(leftModel.getIslinkmac())) {
                    leftMic.setVisibility(View.VISIBLE);
                    leftMic.setImageResource(R.drawable.icon_con_mic);
                } else {
                    if ("1".equals(leftModel.getIsvideo())) {
                        leftCity.setVisibility(View.VISIBLE);
                        leftCity.setText("录像");
                    }
                }
            }

        }



        // title
        if (TextUtils.isEmpty(leftModel.getLivetitle())) {
            leftTitle.setVisibility(View.GONE);
        } else {
            leftTitle.setVisibility(View.VISIBLE);
            leftTitle.setText(leftModel.getLivetitle());
        }

        // Visible is set again here because an earlier bind of this holder may have hidden the
        // cell.
        holder.getView(R.id.left_layout).setVisibility(View.VISIBLE);
        setRoomClickListener((View) holder.getView(R.id.left_layout), leftModel);

        // 头像
        String pospic = leftModel.getPospic();
        // The cover falls back to pic when pospic is null or empty. A null result is passed on as
        // a null Uri.
        if (TextUtils.isEmpty(pospic)) {
            pospic = leftModel.getPic();
        }

        UpRoundImageView leftImageView = (UpRoundImageView) holder.getView(R.id.left_imageView);
        leftImageView.setImageURI(pospic == null ? null : Uri.parse(pospic));

        // 用户名
        TextView leftNameTextView = holder.getView(R.id.left_name_textView);
        setTruncatedName(leftModel, leftNameTextView);

        // 观看数
        holder.setText(R.id.left_count_textView, SmallVideoUtils.convertNum(CharacterUtils.convertToInt(leftModel.getCount())));

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.left_tag_layout);
        bindTags(linearLayout, leftModel);

        View spentCost = holder.getView(R.id.img_spent_cost_left);
        // The spent-cost mark shows only when isconsume is exactly "1". Any other value, null
        // included, hides it.
        spentCost.setVisibility("1".equals(leftModel.getIsconsume()) ? View.VISIBLE : View.GONE);
    }

    private void bindTags(LinearLayout root, LiveItemBean liveItemBean) {
        // Old tag images are removed first, so a reused row never keeps the tags of its previous
        // anchor.
        root.removeAllViews();
        // Without tag ids or without hot tags there is nothing to match, so the whole tag area is
        // hidden.
        if (liveItemBean == null || liveItemBean.tagids == null || liveItemBean.tagids.length == 0 || hotTags == null || hotTags.size() == 0) {

            root.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < liveItemBean.tagids.length; i++) {
            // 最多展示3个标签
            if (i>=3) {
                break;
            }
            String id = liveItemBean.tagids[i];
            if (!TextUtils.isEmpty(id)) {
                // Each non-empty id gets a freshly inflated tag view. addTagImage adds it only
                // when a matching hot tag has a usable image, so ids without a match add nothing.
                V6ImageView image = (V6ImageView) inflater.inflate(R.layout.hall_anchor_tag, root, false).findViewById(R.id.draweeView);
                addTagImage(root, id, image);
            }
        }

        // The area is shown whenever ids and hot tags exist, even if no id matched and the area
        // stays empty.
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the image for the first hot tag whose id equals id. Tags missing either the 2x URL or its
     * width are skipped.
     */
    private void addTagImage(LinearLayout root, String id, V6ImageView image) {
        if (hotTags ==null) {
            return;
        }
        for (HotTag hotTag : hotTags) {
            if (hotTag == null) {
                continue;
            }
            // The id comes from bindTags and is never empty. A tag with the right id but a missing
            // image or width is skipped, and the search continues with later tags.
            if (hotTag.getId().equals(id)) {
                PicMulti viewPicSmall = hotTag.getViewPicSmall();
                String img2x = viewPicSmall.getImg2x();
                String img2xw = viewPicSmall.getImg2xw();
                if (TextUtils.isEmpty(img2x) || TextUtils.isEmpty(img2xw)) {
                    continue;
                }
                image.setImageURI(img2x);
                // The width string is read as an integer at 2x scale, halved, scaled by the screen
                // density and rounded. For example, "60" at density 3.0 gives 60 / 2 × 3 + 0.5 =
                // 90.5, so 90 pixels. The string must parse as an integer.
                image.getLayoutParams().width = (int) ((Integer.parseInt(img2xw) / 2f * DensityUtil.getScreenDensity()) + 0.5f);
                root.addView(image);
                return;
            }
        }

    }

    /**
     *  房间点击事件
     */
    private void setRoomClickListener(View view, final LiveItemBean liveItemBean) {
        // PhoneApplication.isOpeningRoom is shared by every room click. Once set, further clicks from any
        // row are ignored while it stays true, and this listener never clears it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhoneApplication.isOpeningRoom) {
                    return;
                }
                PhoneApplication.isOpeningRoom = true;
                // 设置open统计
                if (liveItemBean != null) {
                    // Statistics are recorded only for a non-null item, but the room is still
                    // opened with whatever the JSON round trip yields.
                    StatiscProxy.setEventTrackOfLiveRoomInEvent(liveItemBean.getModule(), liveItemBean.getRecid(), liveItemBean.getUid(), liveItemBean.getRecSrc(), liveItemBean.getTplType());
                }

                // The live item becomes a SimpleRoomBean by writing it to JSON and reading that
                // JSON back as the other class.
                String json = JsonParseUtils.obj2Json(liveItemBean);
                SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(json, SimpleRoomBean.class);
                IntentUtils.gotoRoomForOutsideRoom(activity,simpleRoomBean);
            }
        });
    }
    /**
     * 主播名超过7个字用...；
     *
     * @param liveItemBean
     * @param leftNameTextView
     */
    private void setTruncatedName(LiveItemBean liveItemBean, TextView leftNameTextView) {
        // Nothing is set when the model or its name is null or empty, so the view keeps its
        // current text.
        if (liveItemBean!=null&&!TextUtils.isEmpty(liveItemBean.getUsername())) {
            String username = liveItemBean.getUsername();
            // A name longer than seven chars keeps its first seven plus "...". For example, a
            // nine-char name becomes ten chars.
            if (username.length()>7) {
                username =  username.substring(0, 7);
                username+="...";
            }
            leftNameTextView.setText(username);
        }
    }

    /**
     * convert calls this only with a non-null model, so the fields below are read without further
     * null checks. The right cell's visibility is set by convert, not here.
     */
    private void bindRight(com.recyclerview.base.ViewHolder holder, LiveItemBean rightModel) {

        // Unlike bindLeft, an empty uid does not stop binding here. It only decides the tag area's
        // visibility, and bindTags sets that visibility again at the end.
        if (rightModel == null || TextUtils.isEmpty(rightModel.getUid())) {
            holder.getView(R.id.right_tag_layout).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.right_tag_layout).setVisibility(View.VISIBLE);
        }


        TextView rightTitle = (TextView) holder.getView(R.id.right_title);
        ImageView rightMic = (ImageView) holder.getView(R.id.right_mic);
        TextView rightCity = (TextView) holder.getView(R.id.right_city);
        rightMic.setVisibility(View.GONE);
        rightCity.setVisibility(View.GONE);

        // Uses the same badge precedence as the left cell: hot dance, then province, then
        // link-mic, then recording.
        if ("1".equals(rightModel.getIsHotDance())) {
            rightMic.setVisibility(View.VISIBLE);
            rightMic.setImageResource(R.drawable.icon_hot_dance);
        } else {

            // 城市
            String city = rightModel.getProvinceName();
            if (!TextUtils.isEmpty(city)) {
                rightCity.setVisibility(View.VISIBLE);
                rightCity.setText(city);
            } else {
                // 连麦
                if ("1".equals(rightModel.getIslinkmac())) {
                    rightMic.setVisibility(View.VISIBLE);
                    rightMic.setImageResource(R.drawable.icon_con_mic);
                } else {
                    if ("1".equals(rightModel.getIsvideo())) {
                        rightCity.setVisibility(View.VISIBLE);
                        rightCity.setText("录像");
                    }
                }
            }

        }


        // title
        if (TextUtils.isEmpty(rightModel.getLivetitle())) {

            rightTitle.setVisibility(View.GONE);

        } else {

            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(rightModel.getLivetitle());

        }

        // The listener is set again on every bind, replacing the one from the row's previous
        // anchor.
        setRoomClickListener((View) holder.getView(R.id.right_layout), rightModel);

        // 头像
        String pospic = rightModel.getPospic();
        // As on the left, an empty pospic falls back to pic.
        if (TextUtils.isEmpty(pospic)) {
            pospic = rightModel.getPic();
        }

        UpRoundImageView rightImageView = (UpRoundImageView) holder.getView(R.id.right_imageView);
        rightImageView.setImageURI(pospic == null ? null : Uri.parse(pospic));

        // 用户名
        TextView rightNameTextView = holder.getView(R.id.right_name_textView);
        setTruncatedName(rightModel, rightNameTextView);

        // 观看数
        holder.setText(R.id.right_count_textView, SmallVideoUtils.convertNum(CharacterUtils.convertToInt(rightModel.getCount())));

        bindTags((LinearLayout) holder.getView(R.id.right_tag_layout), rightModel);

        View spentCost = holder.getView(R.id.img_spent_cost_right);
        spentCost.setVisibility("1".equals(rightModel.getIsconsume()) ? View.VISIBLE : View.GONE);
    }
}
