/*
 * Chooses the layout for each row of a personal dynamic feed list and fills that row with data.
 * Both steps switch on the item's type string; for type "18" they use the type of the item
 * returned by getForward() instead. Video types "4", "20" and "22", plain or forwarded, are bound
 * inline in this class. Other types go to process engines kept in two maps that the constructor
 * fills. A non-empty payload list skips the full bind and refreshes only time, counters, the more
 * button and lottery views. The inherited play position and player proxy decide whether a video
 * row shows its thumbnail or its playing state.
 */
package cn.v6.dynamic.factory;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicNewSmallVideoMsg;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.DynamicUploadVideoMsg;
import cn.v6.dynamic.bean.DynamicVideoMsg;
import cn.v6.dynamic.databinding.ItemDynamicForwardVideoPersonalBinding;
import cn.v6.dynamic.databinding.ItemDynamicVideoPersonalBinding;
import cn.v6.dynamic.databinding.LayoutItemDynamicVideoBinding;
import cn.v6.dynamic.process.DynamicItemBaseProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalForwardMultiPicsProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalForwardMusicProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalForwardTextProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalLivingProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalMultiPicsProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalMusicProcessEngine;
import cn.v6.dynamic.process.DynamicPersonalTextProcessEngine;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.holder.RecyclerViewBindingHolder;
import com.lib.adapter.interfaces.LayoutFactory;
import com.lib.adapter.interfaces.ViewHolderBindListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The layout factory and the bind listener must agree on type codes: the bind listener casts the
 * holder's binding to a specific generated binding class for the video types. If a type is routed
 * to a different layout, that cast throws ClassCastException.
 */
public class PersonalDynamicItemProduct extends DynamicItemProduct {

    /**
     * Engines for top-level items, keyed by getType(); filled once in the constructor and only
     * read afterwards.
     */
    private final Map<String, DynamicItemBaseProcessEngine> itemProcessEngines = new HashMap<>();
    /**
     * Engines for forwarded items, keyed by the type of getForward(); used only when the outer
     * item is type "18".
     */
    private final Map<String, DynamicItemBaseProcessEngine> forwardItemProcessEngines = new HashMap<>();
    /**
     * The video codes "4", "20" and "22" and the forward code "18" are never registered, so those
     * rows never reach an engine through the default branch. Types with no entry and no inline
     * case get no binding at all.
     */
    public PersonalDynamicItemProduct() {
        itemProcessEngines.put("5", new DynamicPersonalLivingProcessEngine());

        // One text engine instance serves all twelve text codes, so any state it holds is shared
        // by every row of those types.
        DynamicPersonalTextProcessEngine dynamicPersonalTextProcessEngine = new DynamicPersonalTextProcessEngine();
        itemProcessEngines.put("13", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("14", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("16", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("8", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("11", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("12", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("9", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("10", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("17", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("15", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("7", dynamicPersonalTextProcessEngine);
        itemProcessEngines.put("6", dynamicPersonalTextProcessEngine);

        // Codes "21" and "2" share one multi-picture engine and, in the layout factory, one
        // layout.
        DynamicPersonalMultiPicsProcessEngine dynamicPersonalMultiPicsProcessEngine = new DynamicPersonalMultiPicsProcessEngine();
        itemProcessEngines.put("21", dynamicPersonalMultiPicsProcessEngine);
        itemProcessEngines.put("2", dynamicPersonalMultiPicsProcessEngine);

        itemProcessEngines.put("3", new DynamicPersonalMusicProcessEngine());

        // Mirrors the top-level text registrations for forwarded content. Code "5" has no forward
        // engine, which matches the layout factory sending a forwarded "5" to the empty layout.
        DynamicPersonalForwardTextProcessEngine dynamicPersonalForwardTextProcessEngine = new DynamicPersonalForwardTextProcessEngine();
        forwardItemProcessEngines.put("13", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("14", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("16", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("8", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("11", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("12", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("9", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("10", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("17", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("15", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("7", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("6", dynamicPersonalForwardTextProcessEngine);
        forwardItemProcessEngines.put("3", new DynamicPersonalForwardMusicProcessEngine());

        DynamicPersonalForwardMultiPicsProcessEngine dynamicPersonalForwardMultiPicsProcessEngine = new DynamicPersonalForwardMultiPicsProcessEngine();
        forwardItemProcessEngines.put("21", dynamicPersonalForwardMultiPicsProcessEngine);
        forwardItemProcessEngines.put("2", dynamicPersonalForwardMultiPicsProcessEngine);
    }

    /**
     * Returns a function from adapter position to a layout resource id. Every unknown or missing
     * type falls through to dynamic_empty_item rather than failing.
     */
    @NonNull
    @Override
    public LayoutFactory getLayoutFactory(@NonNull RecyclerViewBindingAdapter<DynamicItemBean> adapter) {
        return position -> {
            DynamicItemBean itemBean = adapter.getItem(position);
            // A null item or an empty type string maps straight to the empty layout, before any
            // switch on the type.
            if (itemBean != null && !TextUtils.isEmpty(itemBean.getType())) {
                String type = itemBean.getType();
                switch (type) {
                    // 文本类动态
                    case "13":
                    case "14":
                    case "16":
                    case "8":
                    case "11":
                    case "12":
                    case "9":
                    case "10":
                    case "17":
                    case "15":
                    case "7":
                    case "6":
                        return R.layout.item_dynamic_text_personal;
                    case "3":
                        return R.layout.item_dynamic_music_personal;
                    case "5":
                        return R.layout.item_dynamic_living_personal;
                    case "21":
                    case "2":
                        return R.layout.item_dynamic_multipics_personal;

                    // Video codes use one shared layout; the bind listener handles them inline
                    // instead of through an engine.
                    case "4":
                    case "20":
                    case "22":
                        return R.layout.item_dynamic_video_personal;
                    // 转发
                    case "18": {
                        // For forwards the layout depends on the inner item's type. For example,
                        // an "18" wrapping a "3" gets item_dynamic_forward_music_personal.
                        String itemForwardType = itemBean.getForward().getType();
                        switch (itemForwardType) {
                            case "13":
                            case "14":
                            case "16":
                            case "8":
                            case "11":
                            case "12":
                            case "9":
                            case "10":
                            case "17":
                            case "15":
                            case "7":
                            case "6":
                                return R.layout.item_dynamic_forward_text_personal;
                            case "4":
                            case "20":
                            case "22":
                                return R.layout.item_dynamic_forward_video_personal;
                            case "2":
                            case "21":
                                return R.layout.item_dynamic_forward_multipics_personal;
                            case "3":
                                return R.layout.item_dynamic_forward_music_personal;
                            // Inner types with no forward layout, such as "5" or a nested "18",
                            // end up on the empty row.
                            default:
                                return R.layout.dynamic_empty_item;
                        }
                    }
                    default:
                        return R.layout.dynamic_empty_item;
                }
            }
            return R.layout.dynamic_empty_item;
        };
    }

    /**
     * Returns the bind callback for each holder, which takes one of three paths: a partial refresh
     * from a payload Bundle, inline video binding, or delegation to a process engine. The adapter,
     * listeners and context are captured and reused on every bind.
     */
    @NonNull
    @Override
    public ViewHolderBindListener<RecyclerViewBindingHolder<? extends ViewDataBinding>> getViewHolderListener(@NonNull Context context,
                                                                                                              @NonNull RecyclerViewBindingAdapter<DynamicItemBean> adapter,
                                                                                                              @NonNull View.OnClickListener onClickListener,
                                                                                                              @Nullable View.OnLongClickListener onLongClickListener) {
        return (holder, position, payloads) -> {
            DynamicItemBean dynamicItemBean = adapter.getItem(position);
            //统一处理 局部刷新的逻辑：   点赞、评论、时间更新等
            if (payloads != null&&payloads.size()>0) {//有局部刷新
                // Only the first payload is read; later ones in the same list are ignored. It must
                // be a Bundle or the cast throws.
                final Bundle payload = (Bundle) payloads.get(0);
                if(payload == null){
                    return;
                }
                // The time string from the payload is written as is, unlike the counters below,
                // which re-read the item bean.
                String time = payload.getString("PAYLOADS_TIME");
                if (!TextUtils.isEmpty(time)) {
                    setTime(holder.getBinding(), time);
                }
                // The comment-count value in the payload acts only as a flag. setCommNum takes the
                // number from dynamicItemBean, so the adapter's item must already hold the new
                // count.
                String commnum = payload.getString("PAYLOADS_COMMNUM");
                if (!TextUtils.isEmpty(commnum)) {
                    //赋值评论数
                    setCommNum(holder.getBinding(), dynamicItemBean, onClickListener);
                }

                String likenum = payload.getString("PAYLOADS_LIKENUM");
                String isLike = payload.getString("PAYLOADS_ISLIKE");
                // A change to either the like count or the liked state triggers one setLikeNum
                // call, which again reads the bean, not the payload strings.
                if (!TextUtils.isEmpty(likenum) || !TextUtils.isEmpty(isLike)) {
                    setLikeNum(holder.getBinding(), dynamicItemBean, onClickListener);
                }

                // These two run on every partial refresh, whatever keys the Bundle holds.
                updateMoreIv(holder.getBinding(), dynamicItemBean, onClickListener);
                dealLottery(context, holder.getBinding(), dynamicItemBean, onClickListener);
                // Returning here keeps the full type switch from running for a payload bind.
                return;
            }
            String type = dynamicItemBean.getType();
            switch (type) {
                case "4":
                case "20":
                case "22": {
                    // The cast is valid only because the layout factory gives "4", "20" and "22"
                    // the item_dynamic_video_personal layout.
                    ItemDynamicVideoPersonalBinding binding = (ItemDynamicVideoPersonalBinding) holder.getBinding();
                    setCommonBindingData(context, binding, dynamicItemBean, onClickListener);
                    // setCommonBindingData runs before this, so the shared date, counter and
                    // top-marker views are current even if the reward branch returns early.
                    ExpandableTextView expandableTextView = binding.videoLl.expandableForwardLayout.expandTextView;
                    expandableTextView.setNeedForceEventToParent(true);
                    // setOutlineProvider and setClipToOutline exist only from API 21. On older
                    // devices the video frame is drawn without the outline clip built from 5dp
                    // converted to pixels.
                    if (Build.VERSION.SDK_INT >= 21) {
                        binding.videoLl.videoFl.setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(5.0F)));
                        binding.videoLl.videoFl.setClipToOutline(true);
                    }
                    // Taps on the video frame go to the shared listener. The SmallVideoBean tag
                    // set below is what ties that view to its video data.
                    binding.videoLl.videoFl.setOnClickListener(onClickListener);
                    V6ImageLoader.getInstance().displayFromRes(binding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);
                    // Holds the cover URL for the reward view further down. It stays empty only if
                    // none of the three branches runs.
                    String imageUrl = "";
                    // Each video code has its own content class, so the cast must match getType().
                    // The three branches differ in fields: "22" and "20" copy vid, "4" copies
                    // link.
                    if ("22".equals(dynamicItemBean.getType())) {
                        DynamicNewSmallVideoMsg msg = (DynamicNewSmallVideoMsg) dynamicItemBean.getContent();
                        SmallVideoBean smallVideoBean = new SmallVideoBean();
                        smallVideoBean.setPicurl(msg.getUrl());
                        smallVideoBean.setPlayurl(msg.getPlayurl());
                        smallVideoBean.setVid(msg.getVid());
                        smallVideoBean.setTitle(msg.getMsg());
                        // Stored as the frame's tag so the data travels with the view that the
                        // click listener receives.
                        binding.videoLl.videoFl.setTag(smallVideoBean);
                        // The caption is hidden when there is no text and shown otherwise.
                        // Visibility is changed only from VISIBLE to GONE or back, so a recycled
                        // view's state is corrected in both directions.
                        if (TextUtils.isEmpty(msg.getMsg())) {
                            if (expandableTextView.getVisibility() == View.VISIBLE) {
                                expandableTextView.setVisibility(View.GONE);
                            }
                        } else {
                            if (expandableTextView.getVisibility() == View.GONE) {
                                expandableTextView.setVisibility(View.VISIBLE);
                            }
                            // Type "22" text goes through the rich-text helper, while "20" and "4"
                            // below use plain setText on their title.
                            DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableTextView, dynamicItemBean, msg.getMsg(), null, false);
                        }

                        // The cover URL doubles as the thumbnail and as the reward view's image.
                        imageUrl = msg.getUrl();
                        setVideoThumb(binding.videoLl.imageView, msg.getUrl());
                    } else if ("20".equals(dynamicItemBean.getType())) {
                        DynamicUploadVideoMsg msg = (DynamicUploadVideoMsg) dynamicItemBean.getContent();
                        imageUrl = msg.getUrl();
                        setVideoThumb(binding.videoLl.imageView, msg.getUrl());
                        if (TextUtils.isEmpty(msg.getTitle())) {
                            if (expandableTextView.getVisibility() == View.VISIBLE) {
                                expandableTextView.setVisibility(View.GONE);
                            }
                        } else {
                            if (expandableTextView.getVisibility() == View.GONE) {
                                expandableTextView.setVisibility(View.VISIBLE);
                            }
                            expandableTextView.setText(msg.getTitle());
                        }
                        SmallVideoBean smallVideoBean = new SmallVideoBean();
                        smallVideoBean.setPicurl(msg.getUrl());
                        smallVideoBean.setPlayurl(msg.getPlayurl());
                        smallVideoBean.setVid(msg.getVid());
                        smallVideoBean.setTitle(msg.getTitle());
                        binding.videoLl.videoFl.setTag(smallVideoBean);
                    } else if ("4".equals(dynamicItemBean.getType())) {
                        DynamicVideoMsg msg = (DynamicVideoMsg) dynamicItemBean.getContent();
                        imageUrl = msg.getUrl();
                        setVideoThumb(binding.videoLl.imageView, msg.getUrl());
                        if (TextUtils.isEmpty(msg.getTitle())) {
                            if (expandableTextView.getVisibility() == View.VISIBLE) {
                                expandableTextView.setVisibility(View.GONE);
                            }
                        } else {
                            if (expandableTextView.getVisibility() == View.GONE) {
                                expandableTextView.setVisibility(View.VISIBLE);
                            }
                            expandableTextView.setText(msg.getTitle());
                        }
                        SmallVideoBean smallVideoBean = new SmallVideoBean();
                        smallVideoBean.setPicurl(msg.getUrl());
                        smallVideoBean.setPlayurl(msg.getPlayurl());
                        smallVideoBean.setLink(msg.getLink());
                        smallVideoBean.setTitle(msg.getTitle());
                        binding.videoLl.videoFl.setTag(smallVideoBean);
                    }
                    //处理打赏视频
                    DynamicRewardInfoBean rewardInfo = dynamicItemBean.getRewardInfo();
                    // The reward view is used only when reward info exists, both flags equal "1",
                    // and the end time has not passed.
                    if (rewardInfo != null && "1".equals(rewardInfo.isRewardMsg())
                            && "1".equals(rewardInfo.isNeedReward())) {
                        String rewardMsgEndTm = rewardInfo.getRewardMsgEndTm();
                        if (!TextUtils.isEmpty(rewardMsgEndTm)) {
                            // The end time is read as seconds and scaled to milliseconds. For
                            // example, "100" gives 100000 ms; at a current time of 40000 ms the
                            // interval is 60000, which is positive, so the reward view is shown. A
                            // non-numeric string makes parseLong throw NumberFormatException out
                            // of this bind.
                            long endMillisecond = Long.parseLong(rewardMsgEndTm) * 1000;
                            long currentMillisecond = System.currentTimeMillis();
                            long resultEndMsTimeInterval = endMillisecond - currentMillisecond;
                            // An interval of zero or less, such as an end time already passed,
                            // falls through to the normal video frame.
                            if (resultEndMsTimeInterval > 0) {
                                //打赏视频
                                binding.videoLl.videoFl.setVisibility(View.GONE);
                                binding.videoLl.rewardVideoView.setVisibility(View.VISIBLE);
                                binding.videoLl.rewardVideoView.setIsLove(DynamicDataUtilKt.isLove(context, dynamicItemBean));
                                binding.videoLl.rewardVideoView.setRewardInfo(context, dynamicItemBean, onClickListener, imageUrl);
                                // This early return skips the play-state and surface setup below,
                                // so a reward row never gets a surface texture listener.
                                return;
                            }
                        }
                    }
                    // Both views are reset here because a recycled holder may still show the
                    // reward view from an earlier item.
                    binding.videoLl.videoFl.setVisibility(View.VISIBLE);
                    binding.videoLl.rewardVideoView.setVisibility(View.GONE);

                    // Only the row at the inherited play position, and only while the proxy
                    // reports playing, shows the mute icon and hides thumbnail and play icon.
                    // Every other row is reset to the idle look, which recycled holders need.
                    if (getMPlayVideoPosition() == position && getMDynamicVideoPlayerProxy().isPlaying()) {
                        binding.videoLl.ivMute.setVisibility(View.VISIBLE);
                        binding.videoLl.imageView.setVisibility(View.GONE);
                        binding.videoLl.palyerIv.setVisibility(View.GONE);

                    } else {
                        binding.videoLl.ivMute.setVisibility(View.GONE);
                        binding.videoLl.imageView.setVisibility(View.VISIBLE);
                        binding.videoLl.palyerIv.setVisibility(View.VISIBLE);
                    }
                    // Logs at error level on every full video bind, under a tag naming a different
                    // class.
                    LogUtils.e("DynamicItemVideoProduct", "getMPlayVideoPosition : " + getMPlayVideoPosition() + "  position: " + position);
                    // The surface listener gets the adapter position so the player can tie the
                    // texture to this row.
                    setSurfaceTextureListener(binding.videoLl.tvSmallvideo, position);
                    break;
                }

                case "18":
                    // content is the forwarder's own message, and forward is the embedded original
                    // item whose type picks the branch.
                    DynamicItemBean forward = dynamicItemBean.getForward();
                    DynamicForwardMsg content = (DynamicForwardMsg) dynamicItemBean.getContent();
                    String forwardItemType = forward.getType();
                    switch (forwardItemType) {
                        case "4":
                        case "20":
                        case "22": {
                            // Valid only because the layout factory maps an "18" wrapping "4",
                            // "20" or "22" to item_dynamic_forward_video_personal.
                            ItemDynamicForwardVideoPersonalBinding binding = (ItemDynamicForwardVideoPersonalBinding) holder.getBinding();
                            ExpandableTextView expandTextView = binding.expandableLayout.expandTextView;
                            expandTextView.setNeedForceEventToParent(true);
                            setCommonBindingData(context, binding, dynamicItemBean, onClickListener);
                            // The outer caption shows the forwarder's text, while the caption
                            // inside videoLl shows the original item's text.
                            DynamicDataUtilKt.setRichTextForExpandTextView(context, expandTextView, dynamicItemBean, content.getMsg(), null, false);
                            LayoutItemDynamicVideoBinding videoBinding = binding.videoLl;
                            ExpandableTextView forwardExpandTextView = videoBinding.expandableForwardLayout.expandTextView;
                            // Unlike the direct video case, no outline clip and no reward handling
                            // is applied to forwarded videos.
                            videoBinding.videoFl.setOnClickListener(onClickListener);
                            V6ImageLoader.getInstance().displayFromRes(binding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);
                            // The branches mirror the direct video ones but read from
                            // forward.getContent(), with the same per-type content classes.
                            if ("22".equals(forward.getType())) {
                                DynamicNewSmallVideoMsg msg = (DynamicNewSmallVideoMsg) forward.getContent();
                                SmallVideoBean smallVideoBean = new SmallVideoBean();
                                smallVideoBean.setPicurl(msg.getUrl());
                                smallVideoBean.setPlayurl(msg.getPlayurl());
                                smallVideoBean.setVid(msg.getVid());
                                smallVideoBean.setTitle(msg.getMsg());
                                binding.videoLl.videoFl.setTag(smallVideoBean);

                                String alias = forward.getAlias();
                                // An empty original caption is replaced by a fixed Chinese
                                // placeholder so the forward line is never blank.
                                String rawText = TextUtils.isEmpty(msg.getMsg()) ? "上传了一个视频" : msg.getMsg();
                                // The alias is merged into the string first. The lambda then
                                // post-processes the resulting spannable with the same alias, so
                                // both steps must get the same value.
                                String forwardContent = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, rawText);
                                // The rich-text helper gets the forwarded item, not the outer one,
                                // so any mentions or tags come from the original post.
                                DynamicDataUtilKt.setRichTextForExpandTextView(context, forwardExpandTextView, dynamicItemBean.getForward(), forwardContent, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, spannable), false);
                                setVideoThumb(binding.videoLl.imageView, msg.getUrl());
                            } else if ("20".equals(forward.getType())) {
                                DynamicUploadVideoMsg msg = (DynamicUploadVideoMsg) forward.getContent();
                                setVideoThumb(binding.videoLl.imageView, msg.getUrl());

                                String alias = forward.getAlias();
                                String rawText = TextUtils.isEmpty(msg.getTitle()) ? "上传了一个视频" : msg.getTitle();
                                String forwardContent = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, rawText);
                                DynamicDataUtilKt.setRichTextForExpandTextView(context, forwardExpandTextView, dynamicItemBean.getForward(), forwardContent, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, spannable), false);

                                SmallVideoBean smallVideoBean = new SmallVideoBean();
                                smallVideoBean.setPicurl(msg.getUrl());
                                smallVideoBean.setPlayurl(msg.getPlayurl());
                                smallVideoBean.setVid(msg.getVid());
                                smallVideoBean.setTitle(msg.getTitle());
                                binding.videoLl.videoFl.setTag(smallVideoBean);

                            } else if ("4".equals(forward.getType())) {
                                DynamicVideoMsg msg = (DynamicVideoMsg) forward.getContent();
                                setVideoThumb(binding.videoLl.imageView, msg.getUrl());

                                String alias = forward.getAlias();
                                String rawText = TextUtils.isEmpty(msg.getTitle()) ? "上传了一个视频" : msg.getTitle();
                                String forwardContent = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, rawText);
                                DynamicDataUtilKt.setRichTextForExpandTextView(context, forwardExpandTextView, dynamicItemBean.getForward(), forwardContent, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, spannable), false);

                                SmallVideoBean smallVideoBean = new SmallVideoBean();
                                smallVideoBean.setPicurl(msg.getUrl());
                                smallVideoBean.setPlayurl(msg.getPlayurl());
                                smallVideoBean.setLink(msg.getLink());
                                smallVideoBean.setTitle(msg.getTitle());
                                binding.videoLl.videoFl.setTag(smallVideoBean);
                            }
                            // Same play-state rule as the direct video row: only the playing row
                            // at the stored position hides its cover.
                            if (getMPlayVideoPosition() == position && getMDynamicVideoPlayerProxy().isPlaying()) {
                                binding.videoLl.ivMute.setVisibility(View.VISIBLE);
                                binding.videoLl.imageView.setVisibility(View.GONE);
                                binding.videoLl.palyerIv.setVisibility(View.GONE);
                            } else {
                                binding.videoLl.ivMute.setVisibility(View.GONE);
                                binding.videoLl.imageView.setVisibility(View.VISIBLE);
                                binding.videoLl.palyerIv.setVisibility(View.VISIBLE);
                            }
                            LogUtils.e("DynamicItemVideoProduct", "getMPlayVideoPosition : " + getMPlayVideoPosition() + "  position: " + position);
                            setSurfaceTextureListener(binding.videoLl.tvSmallvideo, position);
                            break;
                        }
                        case "13":
                        case "14":
                        case "16":
                        case "8":
                        case "11":
                        case "12":
                        case "9":
                        case "10":
                        case "17":
                        case "15":
                        case "7":
                        case "6":
                            // Every code in this case has a forward engine from the constructor,
                            // so this check passes for all of them. The engine gets the outer item
                            // and must read getForward() itself.
                            if (forwardItemProcessEngines.get(forward.getType()) != null) {
                                DynamicItemProcessBean processBean = new DynamicItemProcessBean();
                                processBean.adapter = adapter;
                                processBean.context = context;
                                processBean.onClickListener = onClickListener;
                                processBean.onLongClickListener = onLongClickListener;
                                processBean.holder = holder;
                                processBean.position = position;
                                processBean.dynamicItemBean = dynamicItemBean;
                                // The engine does all view binding for these rows, including the
                                // cast of holder.getBinding() to its own layout's binding.
                                forwardItemProcessEngines.get(forward.getType()).processDynamicItem(processBean);
                            }
                            break;
                        // Forwarded music has its own engine and layout; the same process bean
                        // fields are passed.
                        case "3":
                            if (forwardItemProcessEngines.get(forward.getType()) != null) {
                                DynamicItemProcessBean processBean = new DynamicItemProcessBean();
                                processBean.adapter = adapter;
                                processBean.context = context;
                                processBean.onClickListener = onClickListener;
                                processBean.onLongClickListener = onLongClickListener;
                                processBean.holder = holder;
                                processBean.position = position;
                                processBean.dynamicItemBean = dynamicItemBean;
                                forwardItemProcessEngines.get(forward.getType()).processDynamicItem(processBean);
                            }
                            break;
                        // Both multi-picture codes reach the one shared forward engine.
                        case "2":
                        case "21":
                            if (forwardItemProcessEngines.get(forward.getType()) != null) {
                                DynamicItemProcessBean processBean = new DynamicItemProcessBean();
                                processBean.adapter = adapter;
                                processBean.context = context;
                                processBean.onClickListener = onClickListener;
                                processBean.onLongClickListener = onLongClickListener;
                                processBean.holder = holder;
                                processBean.position = position;
                                processBean.dynamicItemBean = dynamicItemBean;
                                forwardItemProcessEngines.get(forward.getType()).processDynamicItem(processBean);
                            }
                            break;
                        // Inner types with no inline or engine handling, such as "5", leave the
                        // row as the empty layout with nothing bound.
                        default:
                            break;
                    }
                    break;
                default:
                    // Non-video, non-forward types are looked up in itemProcessEngines. Codes with
                    // no entry, such as those mapped to the empty layout, are skipped.
                    if (itemProcessEngines.get(dynamicItemBean.getType()) != null) {
                        DynamicItemProcessBean processBean = new DynamicItemProcessBean();
                        processBean.adapter = adapter;
                        processBean.context = context;
                        processBean.onClickListener = onClickListener;
                        processBean.onLongClickListener = onLongClickListener;
                        processBean.holder = holder;
                        processBean.position = position;
                        processBean.dynamicItemBean = dynamicItemBean;
                        itemProcessEngines.get(dynamicItemBean.getType()).processDynamicItem(processBean);
                    }
                    break;

            }
        };
    }

    /**
     * Fills the parts shared by several row layouts: date header, location, time, counters, tags,
     * more button, lottery and the top marker. Views are found by id under the binding root, so
     * every layout passed here must contain topIv, yearTv, monthTv and dayTv; if one is missing,
     * findViewById returns null and the calls below throw.
     */
    @Override
    protected void setCommonBindingData(@NonNull Context context, ViewBinding binding, DynamicItemBean itemBean, @NonNull View.OnClickListener onClickListener) {
        View view = binding.getRoot();
        ImageView topIv = view.findViewById(R.id.topIv);
        TextView yearTv = view.findViewById(R.id.yearTv);
        TextView monthTv = view.findViewById(R.id.monthTv);
        TextView dayTv = view.findViewById(R.id.dayTv);

        // The year line appears only for items flagged to show it, and is hidden otherwise, which
        // resets recycled rows.
        if (itemBean.isShowYear()) {
            if (yearTv.getVisibility() == View.GONE) {
                yearTv.setVisibility(View.VISIBLE);
            }
            yearTv.setText(itemBean.getYear());
        } else {
            if (yearTv.getVisibility() == View.VISIBLE) {
                yearTv.setVisibility(View.GONE);
            }
        }
        // The month gets a Chinese month suffix; for example, getMonth() returning "3" shows "3月".
        monthTv.setText(String.format("%s月", itemBean.getMonth()));
        // The day is followed by one space; "15" shows as "15 ".
        dayTv.setText(String.format("%s ", itemBean.getDay()));

        // Time comes from the item's getTm() here, while a partial refresh passes the payload's
        // time string to the same setTime.
        setLocation(binding, itemBean);
        setTime(binding, itemBean.getTm());

        // Like, comment and reward counts are all taken from the bean, so a later partial refresh
        // of likes or comments gives the same result.
        setLikeNum(binding, itemBean, onClickListener);
        setCommNum(binding, itemBean, onClickListener);
        //绑定打赏数
        setRewardNum(binding, itemBean, onClickListener);
        dealHotTags(context, binding, itemBean);
        updateMoreIv(binding, itemBean, onClickListener);
        // 处理开奖信息
        dealLottery(context, binding, itemBean, onClickListener);

        // 置顶标识
        if (itemBean.getContent() != null && "1".equals(itemBean.getContent().getTop())) {
            // The marker shows only when content exists and getTop() equals "1". Any other value,
            // or null content, hides it, so recycled rows lose a stale marker.
            if (topIv.getVisibility() == View.GONE) {
                topIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (topIv.getVisibility() == View.VISIBLE) {
                topIv.setVisibility(View.GONE);
            }
        }
    }
}
