/*
 * Renders a two-column row of live anchors (WrapperBean type 10), filling the left and right
 * halves from the wrapper's left and right LiveItemBean with near-identical code. Each half shows
 * a recommendation label, a province or link-mic icon, the live title, name, audience count, a
 * cover with an optional border, and up to three tag images. The tag images are matched against
 * the tag list supplied by the HallAnchorCallback. Taps go through a FilterClickListener to the
 * callback's openAnchorRoom. On each bind, anchors from modules accepted by StatiscProxy are
 * reported for statistics.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallAnchorCallback;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.listener.FilterClickListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class HallAnchorDelegate implements ItemViewDelegate<WrapperBean> {

    /**
     * Created once from the constructor's context and used by addTags to inflate each tag view.
     */
    private LayoutInflater inflater;
    private HallAnchorCallback<LiveItemBean> callback;

    public HallAnchorDelegate(HallAnchorCallback<LiveItemBean> callback, Context context) {
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        View leftView = holder.getView(R.id.left_layout);
        View rightView = holder.getView(R.id.right_layout);

        final LiveItemBean leftLiveItemBean = wrapperBean.getLeftLiveItem();
        final LiveItemBean rightLiveItemBean = wrapperBean.getRightLiveItem();

        // A missing left item hides the whole left half with GONE.
        if (leftLiveItemBean != null) {
            leftView.setVisibility(View.VISIBLE);
            TextView label1 = holder.getView(R.id.left_label_textView);
            String recTagName = leftLiveItemBean.getRecTagName();
            if (!TextUtils.isEmpty(recTagName)) {
                label1.setVisibility(View.VISIBLE);
                label1.setText(recTagName);
            } else {
                label1.setVisibility(View.GONE);
            }

            ImageView leftMic = holder.getView(R.id.left_mic);
            TextView leftCity = holder.getView(R.id.left_city);
            TextView leftTitle = holder.getView(R.id.left_title);

            // Province and mic icon share a slot. A non-empty province hides the mic; otherwise
            // the mic shows only when getIslinkmac() is "1". Both use INVISIBLE rather than GONE,
            // so the slot keeps its space.
            String provinceName = leftLiveItemBean.getProvinceName();
            if (!TextUtils.isEmpty(provinceName)) {
                leftCity.setVisibility(View.VISIBLE);
                leftCity.setText(provinceName);
                leftMic.setVisibility(View.INVISIBLE);
            } else {
                leftCity.setVisibility(View.INVISIBLE);
                if ("1".equals(leftLiveItemBean.getIslinkmac())) {
                    leftMic.setVisibility(View.VISIBLE);
                } else {
                    leftMic.setVisibility(View.INVISIBLE);
                }
            }

            if (TextUtils.isEmpty(leftLiveItemBean.getLivetitle())) {
                leftTitle.setVisibility(View.GONE);
            } else {
                leftTitle.setVisibility(View.VISIBLE);
                leftTitle.setText(leftLiveItemBean.getLivetitle());
            }

            TextView name = holder.getView(R.id.left_name_textView);
            setNameText(leftLiveItemBean, name);

            // The count string is parsed by CharacterUtils.convertToInt before
            // SmallVideoUtils.convertNum formats it for display.
            holder.setText(R.id.left_count_textView, SmallVideoUtils.convertNum(CharacterUtils.convertToInt(leftLiveItemBean.getCount())));
            Uri uri = getImageUri(leftLiveItemBean);

            final UpRoundImageView leftIv = holder.getView(R.id.left_imageView);
            UpRoundImageView leftBorder = holder.getView(R.id.left_border);
            String postborder = leftLiveItemBean.getPostborder();
            // An empty string is passed when there is no border, so a recycled view does not keep
            // the previous anchor's border.
            if (!TextUtils.isEmpty(postborder)) {
                leftBorder.setImageURI(postborder);
            } else {
                leftBorder.setImageURI("");
            }
            // The URI is cached in the view's tag, so rebinding the same anchor does not restart
            // the GIF load. A different anchor, or the first bind, loads the image and records the
            // new URI.
            if (!uri.equals(leftIv.getTag())) {
                leftIv.setGifURI(uri);
                leftIv.setTag(uri);
            }

            leftView.setOnClickListener(new FilterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnchorRoom(leftLiveItemBean);
                }
            }));

            LinearLayout leftTag = holder.getView(R.id.left_tag_layout);
            // Recycled rows still hold tag views from the previous bind, so they are cleared
            // before new ones are added.
            leftTag.removeAllViews();
            addTags(leftTag, leftLiveItemBean);

            // Reporting runs on every bind, so a row scrolled back into view is reported again.
            if (StatiscProxy.checkHomePageOrWonAnRec(leftLiveItemBean.getModule())) {//对应模块需要上报主播
                StatiscProxy.collectAnchorUid("", leftLiveItemBean.getUid(), leftLiveItemBean.getRecid(), leftLiveItemBean.getModule(), StatisticValue.getInstance().getCurrentPage(), leftLiveItemBean.getRecSrc());
            }
        } else {
            leftView.setVisibility(View.GONE);
        }

        // Unlike the left half, the right half also needs a non-null uid. Without it the half
        // becomes INVISIBLE (not GONE), so the row keeps the empty slot's space. Its click
        // listener is also removed, so a recycled view cannot open the previous anchor.
        if (rightLiveItemBean != null && rightLiveItemBean.getUid() != null) {
            rightView.setVisibility(View.VISIBLE);
            TextView label2 = holder.getView(R.id.right_label_textView);
            String recTagName = rightLiveItemBean.getRecTagName();
            if (!TextUtils.isEmpty(recTagName)) {
                label2.setVisibility(View.VISIBLE);
                label2.setText(recTagName);
            } else {
                label2.setVisibility(View.GONE);
            }
            ImageView rightMic = holder.getView(R.id.right_mic);
            TextView rightCity = holder.getView(R.id.right_city);
            TextView rightTitle = holder.getView(R.id.right_title);

            String provinceName = rightLiveItemBean.getProvinceName();
            if (!TextUtils.isEmpty(provinceName)) {
                rightCity.setVisibility(View.VISIBLE);
                rightCity.setText(provinceName);
                rightMic.setVisibility(View.INVISIBLE);
            } else {
                rightCity.setVisibility(View.INVISIBLE);
                if ("1".equals(rightLiveItemBean.getIslinkmac())) {
                    rightMic.setVisibility(View.VISIBLE);
                } else {
                    rightMic.setVisibility(View.INVISIBLE);
                }
            }
            if (TextUtils.isEmpty(rightLiveItemBean.getLivetitle())) {
                rightTitle.setVisibility(View.GONE);
            } else {
                rightTitle.setVisibility(View.VISIBLE);
                rightTitle.setText(rightLiveItemBean.getLivetitle());
            }

            holder.setText(R.id.right_count_textView, SmallVideoUtils.convertNum(CharacterUtils.convertToInt(rightLiveItemBean.getCount())));
            TextView name = holder.getView(R.id.right_name_textView);
            setNameText(rightLiveItemBean, name);

            Uri uri = getImageUri(rightLiveItemBean);
            UpRoundImageView rightBorder = holder.getView(R.id.right_border);
            String postborder = rightLiveItemBean.getPostborder();
            if (!TextUtils.isEmpty(postborder)) {
                rightBorder.setImageURI(postborder);
            } else {
                rightBorder.setImageURI("");
            }
            final UpRoundImageView rightIv = holder.getView(R.id.right_imageView);
            // Same tag-cached URI check as the left cover. Here the tag is set before the load,
            // with the same effect.
            if (!uri.equals(rightIv.getTag())) {
                rightIv.setTag(uri);
                rightIv.setGifURI(uri);
            }
            rightView.setOnClickListener(new FilterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnchorRoom(rightLiveItemBean);
                }
            }));

            LinearLayout rightTag = holder.getView(R.id.right_tag_layout);
            rightTag.removeAllViews();
            addTags(rightTag, rightLiveItemBean);

            if (StatiscProxy.checkHomePageOrWonAnRec(rightLiveItemBean.getModule())) {
                StatiscProxy.collectAnchorUid("", rightLiveItemBean.getUid(), rightLiveItemBean.getRecid(), rightLiveItemBean.getModule(), StatisticValue.getInstance().getCurrentPage(), rightLiveItemBean.getRecSrc());
            }

        } else {
            rightView.setVisibility(View.INVISIBLE);
            rightView.setOnClickListener(null);
        }
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        // Type 10 marks a wrapper holding a pair of anchors.
        return item.getType() == 10;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    /**
     * With a null callback, taps do nothing.
     */
    private void openAnchorRoom(LiveItemBean liveItemBean) {
        if (null != callback) {
            callback.openAnchorRoom(liveItemBean);
        }
    }

    /**
     * Picks the cover by fallback: the GIF, then the poster, then the plain picture. If all are
     * empty it parses an empty string, so callers always get a non-null Uri for the tag
     * comparison. Example: an empty gifpic with pospic "a.jpg" gives a.jpg.
     */
    private Uri getImageUri(LiveItemBean liveItemBean) {
        String picUrl = liveItemBean.getGifpic();

        if (TextUtils.isEmpty(picUrl)) {
            picUrl = liveItemBean.getPospic();
        }
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = liveItemBean.getPic();
        }
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = "";
        }

        return Uri.parse(picUrl);
    }

    private void setNameText(LiveItemBean liveItemBean, TextView textView) {
        String nickname = liveItemBean.getUsername();
        // A null username becomes an empty string, so a recycled view never keeps the previous
        // anchor's name.
        if (nickname == null) {
            nickname = "";
        }
        textView.setText(nickname);
    }

    private void addTags(LinearLayout linearLayout, LiveItemBean itemBean) {
        // With no item or no tag ids, the whole tag strip is hidden.
        if (itemBean == null || itemBean.tagids == null || itemBean.tagids.length == 0) {
            linearLayout.setVisibility(View.GONE);
            return;
        }

        // Without a callback there is no tag catalogue, so the strip is hidden.
        if (null != callback) {
            List<HotTag> tagInfo = callback.getTagInfoWithSp();
            for (int i = 0; i < itemBean.tagids.length; i++) {
                // Only the first three id slots are looked at. Empty ids among them are skipped
                // and not replaced by later ones. For example, ids ["", "a", "b", "c"] show at
                // most a and b.
                if (i >= 3) {// 考虑边距，限制 3 个标签
                    break;
                }

                final String tagid = itemBean.tagids[i];
                if (TextUtils.isEmpty(tagid)) {
                    continue;
                }

                // Inflating with attach=false gives the view layout params from the strip without
                // adding it. addTagView decides whether the image view gets added.
                View inflateRoot = inflater.inflate(R.layout.hall_anchor_tag, linearLayout, false);
                final V6ImageView draweeView = inflateRoot.findViewById(R.id.draweeView);

                addTagView(linearLayout, tagInfo, tagid, draweeView);
            }
            // The strip is shown whenever there are tag ids and a callback, even if no id matched
            // a known tag.
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scans tagInfo linearly for HotTags whose id equals tagid. The first match that has both a
     * small image URL and a width value is added, and the method returns. Matches missing either
     * value are passed over.
     */
    private void addTagView(LinearLayout linearLayout, List<HotTag> tagInfo, String tagid, V6ImageView draweeView) {
        if (tagInfo == null) {
            return;
        }
        for (HotTag hotTag : tagInfo) {
            if (hotTag == null || !hotTag.getId().equals(tagid)) {
                continue;
            }

            PicMulti viewPicSmall = hotTag.getViewPicSmall();
            String img2x = viewPicSmall.getImg2x();
            String img2xw = viewPicSmall.getImg2xw();
            if (!TextUtils.isEmpty(img2x) && !TextUtils.isEmpty(img2xw)) {
                draweeView.setImageURI(img2x);

                //转换img2w
                float img2xwValue = Integer.parseInt(img2xw);
                img2xwValue /= 2f;
                //转换参数宽度
                int width = (int) (img2xwValue * DensityUtil.getScreenDensity() + 0.5f);
                ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
                // The params object is changed in place, and the addView call that follows applies
                // the new width.
                layoutParams.width = width;
                linearLayout.addView(draweeView);
                return;
            }
        }
    }

}
