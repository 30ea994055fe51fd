/*
 * Turns feed items into RecyclerView rows, using their string type codes such as "4", "18" or
 * "1111". The constructor fills four lookup tables once: layout ids and process engines for plain
 * items, and layout ids and process engines keyed by the wrapped item's type for type "18" items.
 * getLayoutFactory uses the layout tables to choose each row's layout. The listener from
 * getViewHolderListener then binds that row. It handles partial-refresh payloads, plain video
 * types and wrapped video types inline, and hands every other type to the matching engine. The
 * protected setCommentData hook lets subclasses add fields to the process bean just before a plain
 * item's engine runs.
 */
package cn.v6.dynamic.factory;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.ChildCommentsBean;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicNewSmallVideoMsg;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.DynamicUploadVideoMsg;
import cn.v6.dynamic.bean.DynamicVideoMsg;
import cn.v6.dynamic.databinding.ItemDynamicForwardVideoBinding;
import cn.v6.dynamic.databinding.ItemDynamicVideoBinding;
import cn.v6.dynamic.process.DynamicCommentProcessEngine;
import cn.v6.dynamic.process.DynamicForwardMultiPicsProcessEngine;
import cn.v6.dynamic.process.DynamicForwardMusicProcessEngine;
import cn.v6.dynamic.process.DynamicForwardTextProcessEngine;
import cn.v6.dynamic.process.DynamicItemBaseProcessEngine;
import cn.v6.dynamic.process.DynamicLivingProcessEngine;
import cn.v6.dynamic.process.DynamicMultiPicsProcessEngine;
import cn.v6.dynamic.process.DynamicMusicProcessEngine;
import cn.v6.dynamic.process.DynamicTextProcessEngine;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.holder.RecyclerViewBindingHolder;
import com.lib.adapter.interfaces.LayoutFactory;
import com.lib.adapter.interfaces.ViewHolderBindListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Depends on inherited helpers such as setCommonBindingData, setVideoThumb,
 * setSurfaceTextureListener, getMPlayVideoPosition and getMDynamicVideoPlayerProxy, which are not
 * declared in this class.
 */
public class CommonDynamicItemProduct extends DynamicItemProduct{
    /**
     * Maps a plain item's type code to its layout id. The "1113" key is never reached through an
     * item's own type: getLayoutFactory picks it for "1111" items that are ChildCommentsBean
     * instances.
     */
    protected HashMap<String, Integer> layoutMap = new HashMap<>();
    /**
     * Consulted only for type "18" items and keyed by the type of the item returned by
     * getForward(). It has no living or comment codes, so wrapped items of those types fall back
     * to the empty layout.
     */
    protected HashMap<String, Integer> forwardLayoutMap = new HashMap<>();
    /**
     * Used only in the default bind branch. The video codes "20", "22" and "4" have no entry
     * because they are bound inline. A code with no entry leaves the row's views as the layout
     * inflated them.
     */
    protected Map<String, DynamicItemBaseProcessEngine> processEngines = new HashMap<>();
    /**
     * Keyed by the wrapped item's type. Wrapped video codes are bound inline instead, so they have
     * no entry here. Any other missing code, such as "5", leaves the forwarded row unbound.
     */
    protected Map<String, DynamicItemBaseProcessEngine> forwardProcessEngines = new HashMap<>();

    /**
     * Runs once per product, and no method in this class changes the tables afterwards. Subclasses
     * can add or replace entries because the maps are protected, but each key used in
     * getLayoutFactory must keep a matching layout.
     */
    public CommonDynamicItemProduct(){
        // 直播
        layoutMap.put("5", R.layout.item_dynamic_living);

        // 文本类
        layoutMap.put("13", R.layout.item_dynamic_text);
        // All twelve text codes share one layout, so a new text code needs an entry both here and
        // in processEngines and forwardLayoutMap to render fully.
        layoutMap.put("14", R.layout.item_dynamic_text);
        layoutMap.put("16", R.layout.item_dynamic_text);
        layoutMap.put("8", R.layout.item_dynamic_text);
        layoutMap.put("11", R.layout.item_dynamic_text);
        layoutMap.put("12", R.layout.item_dynamic_text);
        layoutMap.put("9", R.layout.item_dynamic_text);
        layoutMap.put("10", R.layout.item_dynamic_text);
        layoutMap.put("17", R.layout.item_dynamic_text);
        layoutMap.put("15", R.layout.item_dynamic_text);
        layoutMap.put("7", R.layout.item_dynamic_text);
        layoutMap.put("6", R.layout.item_dynamic_text);

        // 图片
        layoutMap.put("21", R.layout.item_dynamic_multipics);
        layoutMap.put("2", R.layout.item_dynamic_multipics);

        // 音乐
        layoutMap.put("3", R.layout.item_dynamic_music);

        // 评论
        layoutMap.put("1111", R.layout.item_dynamic_comments);
        // The reply layout has no process-engine entry of its own. A child comment of type "1111"
        // is still bound by the "1111" comment engine and only looks different through this
        // layout.
        layoutMap.put("1113", R.layout.item_dynamic_comments_reply);

        // 视频
        layoutMap.put("20", R.layout.item_dynamic_video);
        // The three video codes get layouts but no engine. onBindViewHolder's typeNum 4 branch
        // casts the holder to ItemDynamicVideoBinding, so these layouts must stay the ones that
        // generate that binding.
        layoutMap.put("22", R.layout.item_dynamic_video);
        layoutMap.put("4", R.layout.item_dynamic_video);

        // 转发
        // 文本类
        forwardLayoutMap.put("13", R.layout.item_dynamic_forward_text);
        // Wrapped text items reuse one forward layout, matched by the same twelve codes as plain
        // text.
        forwardLayoutMap.put("14", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("16", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("8", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("11", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("12", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("9", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("10", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("17", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("15", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("7", R.layout.item_dynamic_forward_text);
        forwardLayoutMap.put("6", R.layout.item_dynamic_forward_text);

        // 音乐
        forwardLayoutMap.put("3", R.layout.item_dynamic_forward_music);

        // 图片
        forwardLayoutMap.put("21", R.layout.item_dynamic_forward_multipics);
        forwardLayoutMap.put("2", R.layout.item_dynamic_forward_multipics);

        // 视频
        forwardLayoutMap.put("20", R.layout.item_dynamic_forward_video);
        // The wrapped video layouts are cast to ItemDynamicForwardVideoBinding in the bind
        // listener's case 5, so they must keep generating that binding class.
        forwardLayoutMap.put("22", R.layout.item_dynamic_forward_video);
        forwardLayoutMap.put("4", R.layout.item_dynamic_forward_video);

        // 直播
        processEngines.put("5", new DynamicLivingProcessEngine());

        // 文本类
        DynamicTextProcessEngine textEngine = new DynamicTextProcessEngine();
        // A single engine instance serves every text code, so any state it keeps is shared by all
        // rows of these types.
        processEngines.put("13", textEngine);
        processEngines.put("14", textEngine);
        processEngines.put("16", textEngine);
        processEngines.put("8", textEngine);
        processEngines.put("11", textEngine);
        processEngines.put("12", textEngine);
        processEngines.put("9", textEngine);
        processEngines.put("10", textEngine);
        processEngines.put("17", textEngine);
        processEngines.put("15", textEngine);
        processEngines.put("7", textEngine);
        processEngines.put("6", textEngine);

        // 图片
        DynamicMultiPicsProcessEngine multiPicsEngine = new DynamicMultiPicsProcessEngine();
        // Codes "21" and "2" share one picture engine instance, as they share one layout.
        processEngines.put("21", multiPicsEngine);
        processEngines.put("2", multiPicsEngine);

        // 音乐
        processEngines.put("3", new DynamicMusicProcessEngine());

        // 评论
        processEngines.put("1111", new DynamicCommentProcessEngine());

        // 转发
        // 文本类
        DynamicForwardTextProcessEngine forwardTextEngine= new DynamicForwardTextProcessEngine();
        // Wrapped text codes share one forward engine, mirroring the plain text mapping above.
        forwardProcessEngines.put("13", forwardTextEngine);
        forwardProcessEngines.put("14", forwardTextEngine);
        forwardProcessEngines.put("16", forwardTextEngine);
        forwardProcessEngines.put("8", forwardTextEngine);
        forwardProcessEngines.put("11", forwardTextEngine);
        forwardProcessEngines.put("12", forwardTextEngine);
        forwardProcessEngines.put("9", forwardTextEngine);
        forwardProcessEngines.put("10", forwardTextEngine);
        forwardProcessEngines.put("17", forwardTextEngine);
        forwardProcessEngines.put("15", forwardTextEngine);
        forwardProcessEngines.put("7", forwardTextEngine);
        forwardProcessEngines.put("6", forwardTextEngine);
        // 音乐
        forwardProcessEngines.put("3", new DynamicForwardMusicProcessEngine());

        // 图片
        DynamicForwardMultiPicsProcessEngine forwardMultiPicsEngine = new DynamicForwardMultiPicsProcessEngine();
        // Wrapped picture codes share one forward engine. Wrapped music is registered separately
        // just above.
        forwardProcessEngines.put("21", forwardMultiPicsEngine);
        forwardProcessEngines.put("2", forwardMultiPicsEngine);
    }

    @NonNull
    @Override
    public LayoutFactory getLayoutFactory(@NonNull RecyclerViewBindingAdapter<DynamicItemBean> adapter) {
        // Layout choice depends only on the item at the position. The bind listener later assumes
        // the binding class that matches the chosen layout.
        return new LayoutFactory() {
            @Override
            public int getLayoutId(int position) {
                DynamicItemBean dynamicItemBean = adapter.getItem(position);
                // The empty layout is the default. A missing item or a null type returns it at
                // once.
                int resLayout = R.layout.dynamic_empty_item;
                if(dynamicItemBean == null || dynamicItemBean.getType() == null){
                    return resLayout;
                }

                // A type "18" row gets its layout from the wrapped item's type. For example,
                // wrapped type "4" gives item_dynamic_forward_video, and wrapped type "5" finds no
                // entry and gives the empty layout.
                if("18".equals(dynamicItemBean.getType()) ) {
                    DynamicItemBean forwardItemBean = dynamicItemBean.getForward();
                    Integer forwardLayout = forwardLayoutMap.get(forwardItemBean.getType());
                    // The Integer is checked for null before unboxing. A lookup miss becomes 0 and
                    // then the empty layout, instead of throwing on the unboxing.
                    resLayout = forwardLayout == null ? 0 : forwardLayout;
                    if(resLayout == 0){
                        resLayout = R.layout.dynamic_empty_item;
                    }
                }else if("1111".equals(dynamicItemBean.getType())){
                    // The class of the item, not its type code, separates replies from top-level
                    // comments. Both are type "1111".
                    if(dynamicItemBean instanceof ChildCommentsBean){
                        // This unboxes straight away, so it relies on the constructor having put
                        // both "1111" and "1113" into layoutMap.
                        resLayout = layoutMap.get("1113");
                    }else{
                        resLayout = layoutMap.get("1111");
                    }
                }else{
                    // Every other type is looked up directly. For example, "13" gives
                    // item_dynamic_text, and an unknown code such as "99" gives the empty layout
                    // through the same 0 check.
                    Integer layout = layoutMap.get(dynamicItemBean.getType());
                    resLayout = layout == null ? 0 : layout;
                    if(resLayout == 0){
                        resLayout = R.layout.dynamic_empty_item;
                    }
                }
                return resLayout;
            }

        };
    }

    @NotNull
    @Override
    public ViewHolderBindListener<RecyclerViewBindingHolder<? extends ViewDataBinding>> getViewHolderListener(
            @NonNull Context context,
            @NonNull RecyclerViewBindingAdapter<DynamicItemBean> adapter,
            @NonNull View.OnClickListener listener,
            @Nullable View.OnLongClickListener onLongClickListener) {
        // Each bind runs either the payload path or the full path, never both.
        return new ViewHolderBindListener<RecyclerViewBindingHolder<? extends ViewDataBinding>>() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerViewBindingHolder<? extends ViewDataBinding> holder,
                               int position, @Nullable List<Object> payloads) {

                DynamicItemBean item = adapter.getItem(position);

                // A non-empty payload list means a partial refresh. Only the first payload is
                // read, and only the parts it flags are redrawn, which avoids a full rebind.
                if(payloads != null && !payloads.isEmpty()){
                    // Anyone who posts payloads must put a Bundle first, because any other object
                    // fails this cast.
                    Bundle bundle= (Bundle) payloads.get(0);
                    if (bundle == null) {
                        return;
                    }
                    //局部刷新中，这些ui必须刷新
                    String time = bundle.getString("PAYLOADS_TIME");
                    if (!TextUtils.isEmpty(time)) {
                        setTime(holder.getBinding(), time);
                    }

                    String isFollow = bundle.getString("PAYLOADS_ISFOLLOW");
                    if (!TextUtils.isEmpty(isFollow)) {
                        // The follow state is redrawn from the item itself. The bundle value only
                        // has to be non-empty to trigger it.
                        setAttentionStatus(holder.getBinding(), item, listener);
                    }

                    String commNum = bundle.getString("PAYLOADS_COMMNUM");
                    if (!TextUtils.isEmpty(commNum)) {
                        setCommNum(holder.getBinding(), item, listener);
                    }
                    String likeNum = bundle.getString("PAYLOADS_LIKENUM");
                    String isLike = bundle.getString("PAYLOADS_ISLIKE");
                    // A change to the like count or to the like state alone is enough to redraw
                    // the whole like area from the item.
                    if (!TextUtils.isEmpty(likeNum) || !TextUtils.isEmpty(isLike)) {
                        setLikeNum(holder.getBinding(), item, listener);
                    }

                    // The more icon and the lottery section are redrawn on every payload,
                    // whichever keys the bundle holds.
                    updateMoreIv(holder.getBinding(), item, listener);

                    dealLottery(context, holder.getBinding(), item, listener);
                } else {
                    // This groups type codes into a branch: the three video codes map to 4, "18"
                    // maps to 5, and everything else stays -1 and goes to the engines. For
                    // example, "22" gives 4 and inline video binding, while "13" gives -1 and the
                    // text engine.
                    int typeNum = -1;
                    // A null type is switched on as "", because a string switch on null would
                    // throw. It then reaches the default branch, where processEngines has no null
                    // key, so nothing is bound.
                    switch (item.getType() == null ? "" : item.getType()) {
                        case "20":
                        case "22":
                        case "4":
                            typeNum = 4;
                            break;
                        case "18":
                            typeNum = 5;
                            break;
                    }
                    switch (typeNum) {
                        case 4:
                            // This cast is valid only because getLayoutFactory chose
                            // item_dynamic_video for these same three codes.
                            ItemDynamicVideoBinding commonVideoBinding = (ItemDynamicVideoBinding) holder.getBinding();
                            setCommonBindingData(context, commonVideoBinding, item, listener);

                            // The frame gets the shared listener. The SmallVideoBean set as its
                            // tag further down rides along with the clicked view.
                            commonVideoBinding.videoLl.videoFl.setOnClickListener(listener);

                            setCommonBindingData(context, commonVideoBinding, item, listener);

                            V6ImageLoader.getInstance().displayFromRes(commonVideoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);

                            ExpandableTextView expandableTextView = commonVideoBinding.videoLl.expandableForwardLayout.expandTextView;
                            expandableTextView.setNeedForceEventToParent(true);
                            // Outline clipping needs API 21 or higher. It rounds the video frame's
                            // corners to 5dp converted to pixels, and older devices keep square
                            // corners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                commonVideoBinding.videoLl.videoFl.setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(5f)));
                                commonVideoBinding.videoLl.videoFl.setClipToOutline(true);
                            }

                            // This ends up holding the same url used as the thumbnail and as the
                            // bean's picurl, and it is passed to the reward view if that view is
                            // shown.
                            String videoUrl = "";

                            // Small videos keep their caption in getMsg and draw it as rich text.
                            // The other two video types use a title and plain setText.
                            if ("22".equals(item.getType())) {
                                //小视频
                                DynamicNewSmallVideoMsg smallVideoMsg = (DynamicNewSmallVideoMsg) item.getContent();
                                SmallVideoBean smallVideoBean = new SmallVideoBean();
                                smallVideoBean.setPicurl(smallVideoMsg.getUrl());
                                smallVideoBean.setPlayurl(smallVideoMsg.getPlayurl());
                                smallVideoBean.setVid(smallVideoMsg.getVid());
                                smallVideoBean.setTitle(smallVideoMsg.getMsg());
                                commonVideoBinding.videoLl.videoFl.setTag(smallVideoBean);
                                // Visibility is changed only when it differs, but it is set in
                                // both directions because recycled holders may keep an earlier
                                // row's state. An empty caption hides the text view.
                                if (TextUtils.isEmpty(smallVideoMsg.getMsg())) {
                                    if (expandableTextView.getVisibility() == View.VISIBLE) {
                                        expandableTextView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (expandableTextView.getVisibility() == View.GONE) {
                                        expandableTextView.setVisibility(View.VISIBLE);
                                    }
                                    DynamicDataUtilKt.setRichTextForExpandTextView(
                                            context,
                                            expandableTextView,
                                            item,
                                            smallVideoMsg.getMsg());
                                }
                                videoUrl = smallVideoMsg.getUrl();
                                setVideoThumb(commonVideoBinding.videoLl.imageView, smallVideoMsg.getUrl());
                            } else if ("20".equals(item.getType())) {
                                //投稿
                                DynamicUploadVideoMsg uploadVideoMsg = (DynamicUploadVideoMsg) item.getContent();
                                setVideoThumb(commonVideoBinding.videoLl.imageView, uploadVideoMsg.getUrl());
                                videoUrl = uploadVideoMsg.getUrl();
                                if (TextUtils.isEmpty(uploadVideoMsg.getTitle())) {
                                    if (expandableTextView.getVisibility() == View.VISIBLE) {
                                        expandableTextView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (expandableTextView.getVisibility() == View.GONE) {
                                        expandableTextView.setVisibility(View.VISIBLE);
                                    }
                                    expandableTextView.setText(uploadVideoMsg.getTitle());
                                }
                                SmallVideoBean smallVideoBean = new SmallVideoBean();
                                smallVideoBean.setPicurl(uploadVideoMsg.getUrl());
                                smallVideoBean.setPlayurl(uploadVideoMsg.getPlayurl());
                                smallVideoBean.setVid(uploadVideoMsg.getVid());
                                smallVideoBean.setTitle(uploadVideoMsg.getTitle());
                                commonVideoBinding.videoLl.videoFl.setTag(smallVideoBean);
                            } else if ("4".equals(item.getType())) {
                                // 视频
                                DynamicVideoMsg videoMsg = (DynamicVideoMsg) item.getContent();
                                setVideoThumb(commonVideoBinding.videoLl.imageView, videoMsg.getUrl());
                                videoUrl = videoMsg.getUrl();
                                if (TextUtils.isEmpty(videoMsg.getTitle())) {
                                    if (expandableTextView.getVisibility() == View.VISIBLE) {
                                        expandableTextView.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (expandableTextView.getVisibility() == View.GONE) {
                                        expandableTextView.setVisibility(View.VISIBLE);
                                    }
                                    expandableTextView.setText(videoMsg.getTitle());
                                }
                                SmallVideoBean smallVideoBean = new SmallVideoBean();
                                smallVideoBean.setPicurl(videoMsg.getUrl());
                                smallVideoBean.setPlayurl(videoMsg.getPlayurl());
                                smallVideoBean.setLink(videoMsg.getLink());
                                smallVideoBean.setTitle(videoMsg.getTitle());
                                commonVideoBinding.videoLl.videoFl.setTag(smallVideoBean);
                            }

                            DynamicRewardInfoBean rewardInfo = item.getRewardInfo();

                            // The reward view is considered only when both isRewardMsg and
                            // isNeedReward are the string "1". Any other value falls through to
                            // the normal video view.
                            if (rewardInfo != null && "1".equals(rewardInfo.isRewardMsg()) && "1".equals(rewardInfo.isNeedReward())) {
                                String rewardMsgEndTm = rewardInfo.getRewardMsgEndTm();
                                if (!TextUtils.isEmpty(rewardMsgEndTm)) {
                                    // The end time is read as seconds and turned into milliseconds
                                    // left. For example, an end 100 s from now gives 100000 > 0,
                                    // so the reward view shows. A past end gives a negative number
                                    // and the normal view. A non-numeric string throws
                                    // NumberFormatException out of the bind.
                                    long rewardMsgEndTime = Long.parseLong(rewardMsgEndTm) * 1000L - System.currentTimeMillis();
                                    if (rewardMsgEndTime > 0) {
                                        commonVideoBinding.videoLl.videoFl.setVisibility(View.GONE);
                                        commonVideoBinding.videoLl.rewardVideoView.setVisibility(View.VISIBLE);
                                        commonVideoBinding.videoLl.rewardVideoView.setIsLove(DynamicDataUtilKt.isLove(context, item));
                                        commonVideoBinding.videoLl.rewardVideoView.setRewardInfo(context, item, listener, videoUrl);
                                        // Returning here hides the video frame and skips the
                                        // play-state icons and the surface listener, so an active
                                        // reward row never gets a video surface.
                                        return;
                                    }
                                }
                            }

                            // Both views are reset because a recycled holder may still show the
                            // reward view from an earlier row.
                            commonVideoBinding.videoLl.videoFl.setVisibility(View.VISIBLE);
                            commonVideoBinding.videoLl.rewardVideoView.setVisibility(View.GONE);

                            // Only the row at the inherited play position whose player is
                            // currently playing shows the mute icon and hides the cover and play
                            // icon. Every other row shows its cover, which also resets recycled
                            // holders.
                            if (getMPlayVideoPosition() == position && getMDynamicVideoPlayerProxy().isPlaying()) {
                                commonVideoBinding.videoLl.ivMute.setVisibility(View.VISIBLE);
                                commonVideoBinding.videoLl.imageView.setVisibility(View.GONE);
                                commonVideoBinding.videoLl.palyerIv.setVisibility(View.GONE);
                            } else {
                                commonVideoBinding.videoLl.ivMute.setVisibility(View.GONE);
                                commonVideoBinding.videoLl.imageView.setVisibility(View.VISIBLE);
                                commonVideoBinding.videoLl.palyerIv.setVisibility(View.VISIBLE);
                            }

                            // The surface listener is tied to the adapter position. That is the
                            // same position compared with getMPlayVideoPosition above.
                            setSurfaceTextureListener(commonVideoBinding.videoLl.tvSmallvideo, position);
                            break;
                        case 5:
                            // For type "18", the outer item's content is the forwarder's own
                            // message and getForward() returns the wrapped original. Both are
                            // drawn on the same row.
                            DynamicItemBean forwardItemBean = item.getForward();
                            DynamicForwardMsg dynamicForwardMsg = (DynamicForwardMsg) item.getContent();
                            int typeNum2 = -1;

                            // Only wrapped video codes are bound inline. Every other wrapped type
                            // falls to the forward engines in the default branch.
                            switch (forwardItemBean.getType()) {
                                case "20":
                                case "22":
                                case "4":
                                    typeNum2 = 4;
                                    break;
                            }

                            switch (typeNum2) {
                                case 4:
                                    // This matches item_dynamic_forward_video, the layout
                                    // getLayoutFactory picks for these wrapped codes.
                                    ItemDynamicForwardVideoBinding itemDynamicVideoBinding = (ItemDynamicForwardVideoBinding) holder.getBinding();
                                    setCommonBindingData(context, itemDynamicVideoBinding, item, listener);
                                    ExpandableTextView expandableForwardTextView = itemDynamicVideoBinding.expandableLayout.expandTextView;
                                    expandableForwardTextView.setNeedForceEventToParent(true);

                                    itemDynamicVideoBinding.videoLl.videoFl.setOnClickListener(listener);

                                    // The top text view shows the forwarder's message, rendered
                                    // against the outer item.
                                    DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableForwardTextView, item, dynamicForwardMsg.getMsg());

                                    V6ImageLoader.getInstance().displayFromRes(itemDynamicVideoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);

                                    // The text view inside the video block shows the wrapped
                                    // item's text instead. Each branch below fills it in.
                                    ExpandableTextView expandableForwardLayout = itemDynamicVideoBinding.videoLl.expandableForwardLayout.expandTextView;
                                    // This fixed text is used when the wrapped video has no
                                    // caption or title, so the inner text view is never left
                                    // blank.
                                    String forwardStr = "上传了一个视频";
                                    if ("22".equals(forwardItemBean.getType())) {
                                        //小视频
                                        DynamicNewSmallVideoMsg smallVideoMsg = (DynamicNewSmallVideoMsg) forwardItemBean.getContent();
                                        SmallVideoBean smallVideoBean = new SmallVideoBean();
                                        smallVideoBean.setPicurl(smallVideoMsg.getUrl());
                                        smallVideoBean.setPlayurl(smallVideoMsg.getPlayurl());
                                        smallVideoBean.setVid(smallVideoMsg.getVid());
                                        smallVideoBean.setTitle(smallVideoMsg.getMsg());
                                        itemDynamicVideoBinding.videoLl.videoFl.setTag(smallVideoBean);
                                        String alias = forwardItemBean.getAlias();
                                        // 转发处理规则
                                        if (!TextUtils.isEmpty(smallVideoMsg.getMsg())) {
                                            forwardStr = smallVideoMsg.getMsg();
                                        }
                                        // The chosen text and the wrapped item's alias go through
                                        // dealForwardMsgOfStr. The span hook gets the same alias,
                                        // so the string and its spans are processed with that
                                        // alias.
                                        forwardStr = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, forwardStr);
                                        DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableForwardLayout, forwardItemBean, forwardStr, span -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, span), false);
                                        setVideoThumb(itemDynamicVideoBinding.videoLl.imageView, smallVideoMsg.getUrl());
                                    } else if ("20".equals(forwardItemBean.getType())) {
                                        //投稿
                                        DynamicUploadVideoMsg uploadVideoMsg = (DynamicUploadVideoMsg) forwardItemBean.getContent();
                                        setVideoThumb(itemDynamicVideoBinding.videoLl.imageView, uploadVideoMsg.getUrl());
                                        String alias = forwardItemBean.getAlias();
                                        // 转发处理规则
                                        if (!TextUtils.isEmpty(uploadVideoMsg.getTitle())) {
                                            forwardStr = uploadVideoMsg.getTitle();
                                        }
                                        forwardStr = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, forwardStr);
                                        // Uploads follow the same alias rule, with the title in
                                        // place of the small-video caption.
                                        DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableForwardLayout, forwardItemBean, forwardStr, span -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, span), false);

                                        SmallVideoBean contributeVideoBean = new SmallVideoBean();
                                        contributeVideoBean.setPicurl(uploadVideoMsg.getUrl());
                                        contributeVideoBean.setPlayurl(uploadVideoMsg.getPlayurl());
                                        contributeVideoBean.setVid(uploadVideoMsg.getVid());
                                        contributeVideoBean.setTitle(uploadVideoMsg.getTitle());
                                        itemDynamicVideoBinding.videoLl.videoFl.setTag(contributeVideoBean);
                                    } else if ("4".equals(forwardItemBean.getType())) {
                                        // 视频
                                        DynamicVideoMsg videoMsg = (DynamicVideoMsg) forwardItemBean.getContent();
                                        setVideoThumb(itemDynamicVideoBinding.videoLl.imageView, videoMsg.getUrl());
                                        String alias = forwardItemBean.getAlias();
                                        // 转发处理规则
                                        if (!TextUtils.isEmpty(videoMsg.getTitle())) {
                                            forwardStr = videoMsg.getTitle();
                                        }
                                        forwardStr = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, forwardStr);
                                        // Plain videos also use the title. The bean below carries
                                        // a link rather than a vid, as in the unwrapped case.
                                        DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableForwardLayout, forwardItemBean, forwardStr, span -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, span), false);

                                        SmallVideoBean videoMsgBean = new SmallVideoBean();
                                        videoMsgBean.setPicurl(videoMsg.getUrl());
                                        videoMsgBean.setPlayurl(videoMsg.getPlayurl());
                                        videoMsgBean.setLink(videoMsg.getLink());
                                        videoMsgBean.setTitle(videoMsg.getTitle());
                                        itemDynamicVideoBinding.videoLl.videoFl.setTag(videoMsgBean);
                                    }

                                    // This is the same play-state rule as for plain video rows,
                                    // applied to the wrapped video's views.
                                    if (getMPlayVideoPosition() == position && getMDynamicVideoPlayerProxy().isPlaying()) {
                                        itemDynamicVideoBinding.videoLl.ivMute.setVisibility(View.VISIBLE);
                                        itemDynamicVideoBinding.videoLl.imageView.setVisibility(View.GONE);
                                        itemDynamicVideoBinding.videoLl.palyerIv.setVisibility(View.GONE);
                                    } else {
                                        itemDynamicVideoBinding.videoLl.ivMute.setVisibility(View.GONE);
                                        itemDynamicVideoBinding.videoLl.imageView.setVisibility(View.VISIBLE);
                                        itemDynamicVideoBinding.videoLl.palyerIv.setVisibility(View.VISIBLE);
                                    }

                                    setSurfaceTextureListener(itemDynamicVideoBinding.videoLl.tvSmallvideo, position);
                                    break;
                                default:
                                    // Wrapped non-video items are bound by a forward engine.
                                    // Unlike the plain path, setCommentData is not called here.
                                    DynamicItemProcessBean forwardProcessBean = new DynamicItemProcessBean();
                                    forwardProcessBean.adapter = adapter;
                                    forwardProcessBean.context = context;
                                    forwardProcessBean.onClickListener = listener;
                                    forwardProcessBean.onLongClickListener = onLongClickListener;
                                    forwardProcessBean.holder = holder;
                                    // The bean takes the position stored on the item rather than
                                    // the adapter position passed to this bind.
                                    forwardProcessBean.position = item.getPosition();
                                    forwardProcessBean.dynamicItemBean = item;
                                    // If the wrapped type has no forward engine, the row stays as
                                    // inflated. An example is wrapped type "5", which has no
                                    // forward entry.
                                    if (forwardProcessEngines.get(forwardItemBean.getType()) != null) {
                                        forwardProcessEngines.get(forwardItemBean.getType()).processDynamicItem(forwardProcessBean);
                                    }
                                    break;
                            }
                            break;
                        default:
                            // Plain types other than video and "18" are bound only when an engine
                            // is registered. Unregistered codes get no binding.
                            if (processEngines.get(item.getType()) != null) {
                                DynamicItemProcessBean processBean = new DynamicItemProcessBean();
                                processBean.adapter = adapter;
                                processBean.context = context;
                                processBean.onClickListener = listener;
                                processBean.onLongClickListener = onLongClickListener;
                                processBean.holder = holder;
                                processBean.position = item.getPosition();
                                processBean.dynamicItemBean = item;
                                // The hook runs before the engine, so any dynamicId or
                                // sendDynamicUid a subclass sets is already present when
                                // processDynamicItem reads the bean.
                                setCommentData(processBean);
                                processEngines.get(item.getType()).processDynamicItem(processBean);
                            }
                            break;
                    }
                }
            }
        };
    }

    /**
     * This does nothing here. It is called only on the plain-item engine path, after the bean is
     * filled and right before the engine runs.
     */
    protected void setCommentData(@NonNull DynamicItemProcessBean processBean) {

    }
}
