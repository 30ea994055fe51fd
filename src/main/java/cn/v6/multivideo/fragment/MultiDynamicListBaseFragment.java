/*
 * Shows a paged feed of dynamic posts in a RecyclerView and keeps it in step with user actions.
 * Subclasses supply the view model, the swipe layout, the list, the empty view and the loading
 * calls. onActivityCreated builds a multi-layout adapter, adds a scroll listener for paging, the
 * publish button and the love animation, and wires LiveData observers that push view-model results
 * into the adapter. Bound views carry their DynamicItemBean or SmallVideoBean as a tag, and the
 * single onClick reads that tag. Bus events from the operation dialog, the comment screen, the
 * lottery screen and the reward dialog change single entries, which reach the screen through
 * updateItems. currentPage, animatedPositions, totalDy and the lazily created audio player hold
 * state between these paths.
 */
package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.v6.api.chat.ShareDynamicToFansGroupProvider;
import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicGameMsg;
import cn.v6.dynamic.bean.DynamicImgBean;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsSuccessMsgBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicMultiPicsMsg;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.bean.DynamicNewSmallVideoMsg;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.dynamic.bean.DynamicPublishEvent;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.DynamicUploadVideoMsg;
import cn.v6.dynamic.bean.DynamicVideoMsg;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardMultipicsBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardMusicBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardTextBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardVideoBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicLivingBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicMultipicsBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicMusicBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicTextBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicVideoBinding;
import cn.v6.dynamic.event.CommentsNumRefreshEvent;
import cn.v6.dynamic.event.DynamicRewardEvent;
import cn.v6.dynamic.listener.NewAudioPlayCallback;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.richtext.RichTextView;
import cn.v6.dynamic.ui.DynamicCommentsFragment;
import cn.v6.dynamic.ui.DynamicOperatingFragment;
import cn.v6.dynamic.ui.DynamicRewardDialog;
import cn.v6.dynamic.ui.DynamicRewardPopupWindow;
import cn.v6.dynamic.ui.InitiateBenefitsFragment;
import cn.v6.dynamic.ui.WeiboVideoActivity;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.viewmodel.DynamicListBaseViewModel;
import cn.v6.dynamic.viewmodel.FollowViewModel;
import cn.v6.dynamic.widgets.NewAudioPlayer;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.activity.MultiDynamicDetailActivity;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MultiSayHelloUserBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.ScrollSocketEvent;
import cn.v6.garnetro.v6library.event.ScrollTopEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.LoveAnimView;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.extension.CalculateDiffListener;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for feed screens. Clicks from every bound row come back here through
 * View.OnClickListener, and BackTop is implemented for a host that returns to the top.
 */
public abstract class MultiDynamicListBaseFragment extends BaseFragment implements View.OnClickListener, BackTop {

    /**
     * Used as the fragment tag when the reward dialog and the benefits fragment are shown.
     */
    public static final String TAG = "MultiDynamicListBaseFragment";
    /**
     * The subclass assigns this in initBaseViewModel, which onActivityCreated calls before reading
     * any of its LiveData, so it must be non-null by then. Its list is the source that the like,
     * reward, delete and comment-count paths index by position.
     */
    protected DynamicListBaseViewModel mViewModel;
    /**
     * Created in onActivityCreated. Its liveData reports follow results together with the adapter
     * position that made the request.
     */
    protected FollowViewModel mFollowViewModel;
    /**
     * multi type binding adapter
     */
    protected RecyclerViewBindingAdapter<DynamicItemBean> mBindingAdapter;
    /**
     * next page to load
     */
    protected int currentPage = 1;
    /**
     * Taken from getEmptyView in onActivityCreated. hideEmptyView and showEmptyView dereference it
     * without a null check, so the subclass must return a real view.
     */
    private View emptyView;

    /**
     * whether the llm can scroll top
     */
    protected boolean mCanScrollTop;
    /**
     * Adapter positions where the love animation must not start: rows opened, liked or commented
     * on, the user's own posts and posts already liked. It is cleared when page 1 loads, and the
     * scroll listener checks it.
     */
    private List<Integer> animatedPositions = new ArrayList<>();

    /**
     * accumulated vertical scroll offset of the recycler view
     */
    protected int totalDy = 0;
    /**
     * Mirrors the last setUserVisibleHint value. onScrolled posts its scroll events only while
     * this is true.
     */
    private boolean isUserVisible;
    /**
     * The single LoveAnimView now running. It is stopped and hidden before another one starts and
     * when a fling begins, so at most one row animates at a time.
     */
    private LoveAnimView loveAnimView;
    /**
     * Created by the first playMusic call and reused after that through changePlayAid. onInVisible
     * pauses it and onDestroyView destroys it.
     */
    private NewAudioPlayer audioPlayer;
    /**
     * Sends say-hello requests. Its result carries the adapter position, which the observer uses
     * to flip that row's isHello.
     */
    private MultiNearbyViewModel nearbyViewModel;

    /**
     * Builds a fresh animation for each call: one full turn around the view's centre every 10
     * seconds, restarting forever at constant speed. Callers therefore own the instance they get.
     */
    protected RotateAnimation getRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
        // At 10000 ms per turn, the view turns 36 degrees each second.
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // 线性转动
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    /**
     * Must assign mViewModel. onActivityCreated calls it first, before the adapter is built and
     * before any observer is registered.
     */
    public abstract void initBaseViewModel();

    /**
     * If this or getRecyclerView returns null, onActivityCreated stops after building the adapter
     * and reading the empty view. No scroll listener, observer or bus subscription is then set up.
     */
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * Receives a LinearLayoutManager and mBindingAdapter in onActivityCreated. The scroll listener
     * casts its layout manager back to LinearLayoutManager.
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * Cached in emptyView. The feed observer shows it when page 1 comes back empty and hides it
     * when items arrive.
     */
    public abstract View getEmptyView();

    /**
     * Called when a DynamicOnRefreshEvent reaches this fragment on the bus.
     */
    public abstract void getFirstData();

    /**
     * Called on pull-to-refresh right after currentPage is reset to 1, and each time scrolling
     * stops with the last item visible. This class advances currentPage only after a normal result
     * arrives.
     */
    public abstract void getMultiDynamicList();

    /**
     * Acts only when the view is VISIBLE. An INVISIBLE empty view keeps its state.
     */
    protected void hideEmptyView() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * init binding adapter for multi items type
     * you can handle item holder here
     */
    protected void initBindingAdapter() {
        // A new adapter is created each time onActivityCreated runs. onDestroyView clears it and
        // sets the field to null.
        mBindingAdapter = new RecyclerViewBindingAdapter<>(requireActivity());

        // Picks the layout from the post's type string. For type "18", the lookup repeats on the
        // nested forward item's type. The bind listener below casts holder.getBinding() to the
        // binding class of the layout chosen here, so both switches must group the types the same
        // way. For example, "18" with a forwarded "3" gives multi_item_dynamic_forward_music, and
        // the bind code then treats it as MultiItemDynamicForwardMusicBinding.
        mBindingAdapter.setLayoutFactory(position -> {
            DynamicItemBean itemBean = mBindingAdapter.getItem(position);
            // getType must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (itemBean.getType()) {
                case "5":
                    return R.layout.multi_item_dynamic_living;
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
                    return R.layout.multi_item_dynamic_text;
                case "21":
                case "2":
                    return R.layout.multi_item_dynamic_multipics;
                case "20":
                case "22":
                case "4":
                    return R.layout.multi_item_dynamic_video;
                case "3":
                    return R.layout.multi_item_dynamic_music;
                case "18":
                    // Type "18" needs a non-null forward item, because its type is read at once.
                    DynamicItemBean forwardItemBean = itemBean.getForward();
                    switch (forwardItemBean.getType()) {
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
                            return R.layout.multi_item_dynamic_forward_text;
                        case "3":
                            return R.layout.multi_item_dynamic_forward_music;
                        case "20":
                        case "22":
                        case "4":
                            return R.layout.multi_item_dynamic_forward_video;
                        case "21":
                        case "2":
                            return R.layout.multi_item_dynamic_forward_multipics;
                        default:
                            return R.layout.dynamic_empty_item;
                    }
                // Types not listed here get the empty item layout. The bind listener has no branch
                // for them, so these rows receive no data.
                default:
                    return R.layout.dynamic_empty_item;
            }
        }).setOnClickListener((holder, position) -> {
            // Without a login, the click only shows the login prompt and opens nothing.
            if(!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            DynamicItemBean itemBean = mBindingAdapter.getItem(position);
            Intent intent = new Intent(requireActivity(), MultiDynamicDetailActivity.class);
            // The whole bean travels as an extra. onActivityResult reads it back under the same
            // key when the detail screen returns RESULT_OK.
            intent.putExtra("DYNAMIC_ITEM", itemBean);
            // 1111 is the request code that onActivityResult matches.
            startActivityForResult(intent, 1111);
            // A row the user opened no longer qualifies for the love animation.
            addAnimatedPosition(position);
        }).setCaculateDiffListener(new CalculateDiffListener<DynamicItemBean>() {
            // Two beans count as having the same content exactly when their toString texts are
            // equal. A change that does not alter that text is not rebound by the diff.
            @Override
            public boolean areContentsTheSame(DynamicItemBean oldItem, DynamicItemBean newItem) {
                // 对比内容
                return oldItem.toString().equals(newItem.toString());
            }

            // Identity rests on getId, so the old item's id must be non-null.
            @Override
            public boolean areItemsTheSame(DynamicItemBean oldItem, DynamicItemBean newItem) {
                // bean 的唯一性
                return oldItem.getId().equals(newItem.getId());
            }
        }).setHolderBindListener((holder, position, payloads) -> {
            // Stores the current layout position in the bean. Later clicks and callbacks address
            // rows through it: likeDynamic, the follow and say-hello results, setMusicPlayStatus
            // and onActivityResult. It is refreshed on every bind because positions move as the
            // list changes.
            DynamicItemBean itemBean = mBindingAdapter.getItem(position);
            itemBean.setPosition(holder.getLayoutPosition());
            switch (itemBean.getType()) {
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
                    MultiItemDynamicTextBinding dynamicTextBinding = holder.getBinding();
                    bindCommonItem(dynamicTextBinding, itemBean);
                    // For types "10", "15", "9", "17", "11" and "12", the display text is built
                    // once. When desc is null, a DynamicAnalysisUtils helper returns content that
                    // has desc, and that content is stored back into the bean. Later binds then
                    // skip the work. The other text types show desc as delivered.
                    if ("10".equals(itemBean.getType())) {
                        if (itemBean.getContent().getDesc() == null)
                            itemBean.setContent(DynamicAnalysisUtils.dealAnchorLevelMsg(requireActivity(), itemBean.getContent()));
                    } else if ("15".equals(itemBean.getType())) {
                        if (itemBean.getContent().getDesc() == null)
                            itemBean.setContent(DynamicAnalysisUtils.dealAttentionMsg(requireActivity(), (DynamicAttentionMsg) itemBean.getContent()));
                    } else if ("9".equals(itemBean.getType())) {
                        if (itemBean.getContent().getDesc() == null)
                            itemBean.setContent(DynamicAnalysisUtils.dealWealthMsg(requireActivity(), itemBean.getContent()));
                    }  else if ("17".equals(itemBean.getType())) {
                        if (itemBean.getContent().getDesc() == null)
                            itemBean.setContent(DynamicAnalysisUtils.dealGameMsg((DynamicGameMsg) itemBean.getContent()));
                    } else if ("12".equals(itemBean.getType())
                            || "11".equals(itemBean.getType())) {
                        if (itemBean.getContent().getDesc() == null)
                            itemBean.setContent(DynamicAnalysisUtils.dealRankMsg(itemBean.getContent()));
                    }
                    // If no helper ran and desc was null, the TextView shows nothing.
                    dynamicTextBinding.descrTv.setText(itemBean.getContent().getDesc());
                    break;
                case "5":
                    MultiItemDynamicLivingBinding dynamicLivingBinding = holder.getBinding();
                    bindCommonItem(dynamicLivingBinding, itemBean);
                    DynamicBaseMsg textMsg = itemBean.getContent();
                    // The alias is placed between the two # marks of the fixed live-now sentence.
                    dynamicLivingBinding.descrTv.setText(String.format("#%s#正在直播,快来围观", textMsg.getUalias()));
                    // The tag lets the livingTv branch of onClick build a room bean from this
                    // item's uid and rid.
                    dynamicLivingBinding.livingTv.setOnClickListener(this);
                    dynamicLivingBinding.livingTv.setTag(itemBean);
                    break;
                case "22":
                case "20":
                case "4":
                    MultiItemDynamicVideoBinding dynamicMediaVideoBinding = holder.getBinding();
                    bindCommonItem(dynamicMediaVideoBinding, itemBean);
                    // The play icon is shown again and routed to onClick's palyerIv branch. That
                    // branch reads the SmallVideoBean tag set below for each type.
                    dynamicMediaVideoBinding.videoLl.palyerIv.setVisibility(View.VISIBLE);
                    dynamicMediaVideoBinding.videoLl.palyerIv.setOnClickListener(this);
                    V6ImageLoader.getInstance().displayFromRes(dynamicMediaVideoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);

                    ExpandableTextView expandTextView = dynamicMediaVideoBinding.videoLl.expandableForwardLayout.expandTextView;
                    expandTextView.setNeedForceEventToParent(true);
                    // Keeps the cover URL of whichever type applies, for the reward video view
                    // further down.
                    String url = "";
                    // 显示视频封面
                    dynamicMediaVideoBinding.videoLl.imageView.setVisibility(View.VISIBLE);
                    // For type "22", the caption is rich text built from msg, and msg also becomes
                    // the video title. The cover URL fills both the thumbnail and picurl.
                    if ("22".equals(itemBean.getType())) {
                        DynamicNewSmallVideoMsg smallVideoBean = (DynamicNewSmallVideoMsg) itemBean.getContent();
                        SmallVideoBean video = new SmallVideoBean();
                        video.setPicurl(smallVideoBean.getUrl());
                        video.setPlayurl(smallVideoBean.getPlayurl());
                        video.setVid(smallVideoBean.getVid());
                        video.setTitle(smallVideoBean.getMsg());
                        dynamicMediaVideoBinding.videoLl.palyerIv.setTag(video);
                        if (TextUtils.isEmpty(smallVideoBean.getMsg())) {
                            if (expandTextView.getVisibility() == View.VISIBLE)
                                expandTextView.setVisibility(View.GONE);
                        } else {
                            if (expandTextView.getVisibility() == View.GONE)
                                expandTextView.setVisibility(View.VISIBLE);
                            DynamicDataUtilKt.setRichTextForExpandTextView(requireActivity(),
                                    expandTextView, itemBean, smallVideoBean.getMsg());
                        }
                        url = smallVideoBean.getUrl();
                        setVideoThumb(dynamicMediaVideoBinding.videoLl.imageView, smallVideoBean.getUrl());

                    } else if ("20".equals(itemBean.getType())) {

                        // For type "20", the title is set as plain text and hidden when it is
                        // empty. The vid is copied, so a click on this row depends on whether that
                        // vid is empty.
                        DynamicUploadVideoMsg uploadVideoBean = (DynamicUploadVideoMsg) itemBean.getContent();
                        setVideoThumb(dynamicMediaVideoBinding.videoLl.imageView, uploadVideoBean.getUrl());
                        url = uploadVideoBean.getUrl();
                        if (TextUtils.isEmpty(uploadVideoBean.getTitle())) {
                            if (expandTextView.getVisibility() == View.VISIBLE)
                                expandTextView.setVisibility(View.GONE);
                        } else {
                            if (expandTextView.getVisibility() == View.GONE)
                                expandTextView.setVisibility(View.VISIBLE);
                            expandTextView.setText(uploadVideoBean.getTitle());
                        }
                        // This SmallVideoBean is the tag that onClick reads.
                        SmallVideoBean video = new SmallVideoBean();
                        video.setPicurl(uploadVideoBean.getUrl());
                        video.setPlayurl(uploadVideoBean.getPlayurl());
                        video.setVid(uploadVideoBean.getVid());
                        video.setTitle(uploadVideoBean.getTitle());
                        dynamicMediaVideoBinding.videoLl.palyerIv.setTag(video);
                    } else if ("4".equals(itemBean.getType())) {

                        // For type "4", the play URL comes from getLink and no vid is set. onClick
                        // chooses between its two video paths by checking the vid on this new
                        // bean.
                        DynamicVideoMsg videoBean = (DynamicVideoMsg) itemBean.getContent();
                        setVideoThumb(dynamicMediaVideoBinding.videoLl.imageView, videoBean.getUrl());
                        url = videoBean.getUrl();
                        if (TextUtils.isEmpty(videoBean.getTitle())) {
                            if (expandTextView.getVisibility() == View.VISIBLE)
                                expandTextView.setVisibility(View.GONE);
                        } else {
                            if (expandTextView.getVisibility() == View.GONE)
                                expandTextView.setVisibility(View.VISIBLE);
                            expandTextView.setText(videoBean.getTitle());
                        }
                        SmallVideoBean video = new SmallVideoBean();
                        video.setPicurl(videoBean.getUrl());
                        video.setPlayurl(videoBean.getLink());
                        video.setTitle(videoBean.getTitle());
                        dynamicMediaVideoBinding.videoLl.palyerIv.setTag(video);
                    }

                    // A paid-like post shows the reward view instead of the player only while
                    // isRewardMsg and isNeedReward are both "1" and the end time is still ahead.
                    // The break skips the reset below, so the reward state persists.
                    DynamicRewardInfoBean rewardInfoBean = itemBean.getRewardInfo();
                    if (rewardInfoBean != null && "1".equals(rewardInfoBean.isRewardMsg()) && "1".equals(rewardInfoBean.isNeedReward())) {
                        String rewardMsgEndTm = rewardInfoBean.getRewardMsgEndTm();
                        //付费点赞
                        if (!TextUtils.isEmpty(rewardMsgEndTm)) {
                            // The end time is read as seconds and multiplied by 1000 to compare
                            // with currentTimeMillis. An end value of "100" gives 100000 ms, which
                            // lies before any current clock, so the result is negative and the
                            // normal player shows. The value must be a numeric string, or
                            // parseLong throws NumberFormatException.
                            long rewardMsg = Long.parseLong(rewardMsgEndTm);
                            long sysTime = rewardMsg * 1000 - System.currentTimeMillis();
                            if (sysTime > 0) { //还在点赞有效期内
                                // The player frame is hidden and the reward view gets the item,
                                // this click listener and the cover URL.
                                dynamicMediaVideoBinding.videoLl.videoFl.setVisibility(View.GONE);
                                dynamicMediaVideoBinding.videoLl.rewardVideoView.setVisibility(View.VISIBLE);

                                dynamicMediaVideoBinding.videoLl.rewardVideoView.setIsLove(true);
                                dynamicMediaVideoBinding.videoLl.rewardVideoView.setRewardInfo(requireActivity(), itemBean, this, url);
                                break;
                            }
                        }
                    }
                    // Reached when no paid-like period is active. This restores the player and
                    // hides the reward view, which a recycled holder may still show from an
                    // earlier item.
                    dynamicMediaVideoBinding.videoLl.videoFl.setVisibility(View.VISIBLE);
                    dynamicMediaVideoBinding.videoLl.rewardVideoView.setVisibility(View.GONE);
                    break;
                case "21":
                case "2":
                    MultiItemDynamicMultipicsBinding picsBinding = holder.getBinding();
                    bindCommonItem(picsBinding, itemBean);
                    // For types "21" and "2", the caption is rich text from msg and is hidden when
                    // msg is empty.
                    DynamicMultiPicsMsg contentMultiPicsBean = (DynamicMultiPicsMsg) itemBean.getContent();
                    ExpandableTextView multipicTextView = picsBinding.expandableLayout.expandTextView;
                    if (TextUtils.isEmpty(contentMultiPicsBean.getMsg())) {
                        if (multipicTextView.getVisibility() == View.VISIBLE)
                            multipicTextView.setVisibility(View.GONE);
                    } else {
                        if (multipicTextView.getVisibility() == View.GONE)
                            multipicTextView.setVisibility(View.VISIBLE);
                        DynamicDataUtilKt.setRichTextForExpandTextView(requireActivity(),
                                multipicTextView, itemBean, contentMultiPicsBean.getMsg());
                    }
                    // Applies the same paid-like test as the video branch. While the period is
                    // active, the image grid gives way to the reward view and the break skips the
                    // grid setup.
                    DynamicRewardInfoBean rewardInfoBean1 = itemBean.getRewardInfo();
                    if (rewardInfoBean1 != null && "1".equals(rewardInfoBean1.isRewardMsg()) && "1".equals(rewardInfoBean1.isNeedReward())) {
                        String rewardMsgEndTm = rewardInfoBean1.getRewardMsgEndTm();
                        //付费点赞
                        if (!TextUtils.isEmpty(rewardMsgEndTm)) {
                            long rewardMsg = Long.parseLong(rewardMsgEndTm);
                            long sysTime = rewardMsg * 1000 - System.currentTimeMillis();
                            if (sysTime > 0) { //还在点赞有效期内
                                picsBinding.dynamicImagesLayout.setVisibility(View.GONE);
                                picsBinding.rewardView.setVisibility(View.VISIBLE);
                                // Let g = (screen width − 46dp) / 3 in integer pixels. The reward
                                // view is 2g + 3dp wide and g high. For example, a 1080 px screen
                                // at density 3 gives 46dp = 138 px, so g = 942 / 3 = 314 px, which
                                // makes the view 637 × 314 px.
                                LinearLayout.LayoutParams layoutParams = DensityUtil.paramsLinear((DensityUtil.getScreenWidth() - DensityUtil.dip2px(46)) / 3 * 2 + DensityUtil.dip2px(3), (DensityUtil.getScreenWidth() - DensityUtil.dip2px(46)) / 3);
                                layoutParams.leftMargin = DensityUtil.dip2px(20);
                                layoutParams.rightMargin = DensityUtil.dip2px(20);
                                layoutParams.topMargin = DensityUtil.dip2px(13);
                                picsBinding.rewardView.setLayoutParams(layoutParams);
                                picsBinding.rewardView.setIsLove(true);
                                // The host activity must be a LoveHallActivity; otherwise the cast
                                // throws ClassCastException.
                                picsBinding.rewardView.setRewardInfo((LoveHallActivity) requireActivity(), itemBean, this);
                                break;
                            }
                        }
                    }
                    // Each picture URL becomes one V6ImageInfo. A null or empty picture list gives
                    // an empty adapter, not a hidden grid.
                    List<V6ImageInfo> imageInfos = new ArrayList<>();
                    if (contentMultiPicsBean.getPicList() != null && contentMultiPicsBean.getPicList().size() > 0) {
                        for (DynamicImgBean imgBean : contentMultiPicsBean.getPicList()) {
                            V6ImageInfo imageInfo = new V6ImageInfo();
                            imageInfo.uri = Uri.parse(imgBean.getUrl());
                            imageInfos.add(imageInfo);
                        }
                    }
                    picsBinding.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    picsBinding.rewardView.setVisibility(View.GONE);
                    // A new preview adapter is built on every bind, so a recycled grid always
                    // shows this item's pictures.
                    ImagePreviewAdapter myPreviewAdapter = new ImagePreviewAdapter(this, imageInfos);
                    picsBinding.dynamicImagesLayout.setAdapter(myPreviewAdapter);
                    break;

                case "3":
                    MultiItemDynamicMusicBinding dynamicMusicBinding = holder.getBinding();
                    bindCommonItem(dynamicMusicBinding, itemBean);
                    // For type "3", the description TextView shows msg and is hidden when msg is
                    // empty. The cover uses the poster's avatar.
                    DynamicMusicMsg dynamicMusicMsg = (DynamicMusicMsg) itemBean.getContent();
                    if (TextUtils.isEmpty(dynamicMusicMsg.getMsg())) {
                        if (dynamicMusicBinding.descrTv.getVisibility() == View.VISIBLE)
                            dynamicMusicBinding.descrTv.setVisibility(View.GONE);
                    } else {
                        if (dynamicMusicBinding.descrTv.getVisibility() == View.GONE)
                            dynamicMusicBinding.descrTv.setVisibility(View.VISIBLE);
                        dynamicMusicBinding.descrTv.setText(dynamicMusicMsg.getMsg());
                    }
                    dynamicMusicBinding.musicLayout.titleTv.setText(dynamicMusicMsg.getAudname());
                    dynamicMusicBinding.musicLayout.musicPalyerIv.setOnClickListener(this);
                    dynamicMusicBinding.musicLayout.musicPalyerIv.setTag(itemBean);
                    V6ImageLoader.getInstance().disPlayFromUrl(dynamicMusicBinding.musicLayout.imageView, itemBean.getUserpic());

                    // Play status codes match setMusicPlayStatus: 5 playing, 6 paused, 11 resumed.
                    // Every other value, including the 8 sent on stop, completion, change and
                    // error, resets the icon and cancels any running animation.
                    //设置imageview of attachStateListener
                    if (holder.itemView.getTag(R.id.dynamic_attach_state_change_listener) != null) {
                        // Removes the listener kept under this tag id by an earlier bind. Without
                        // this, recycled rows would gather listeners from items they no longer
                        // show.
                        holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
                    }
                    // A new attach listener is added and remembered under the tag id only while
                    // the status is 5. The next bind of this view can then remove it.
                    if (5 == dynamicMusicMsg.getPlayStatus()) {//playing
                        dynamicMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                        MusicAttachListener musicAttachListener = new MusicAttachListener(this, dynamicMusicBinding);
                        holder.itemView.addOnAttachStateChangeListener(musicAttachListener);
                        holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, musicAttachListener);
                    } else if (6 == dynamicMusicMsg.getPlayStatus()) {//pause
                        dynamicMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                    } else if (11 == dynamicMusicMsg.getPlayStatus()) {//resume
                        dynamicMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                    } else {
                        // A running animation is cancelled only in this fallback. The pause and
                        // resume branches change the icon alone.
                        Animation animation = dynamicMusicBinding.musicLayout.musicPalyerIv.getAnimation();
                        if (animation != null) {
                            animation.cancel();
                        }
                        dynamicMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                    }
                    break;
                case "18":
                    // The forward item holds the original post, including its type and content.
                    // The item's own content is a DynamicForwardMsg with the reposter's message.
                    DynamicItemBean forwardItemBean = itemBean.getForward();
                    // The outer type "18" is required to make this cast valid.
                    DynamicForwardMsg forwardMsg = (DynamicForwardMsg) itemBean.getContent();

                    switch (forwardItemBean.getType()) {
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
                            MultiItemDynamicForwardTextBinding dynamicForwardTextBinding = holder.getBinding();
                            bindCommonItem(dynamicForwardTextBinding, itemBean);
                            // For forwarded types "10", "15" and "9", desc is built once with the
                            // original author's alias, as in the non-forward case, and forwardText
                            // stays null. For the other text types, an existing desc is wrapped by
                            // dealForwardMsg with that alias.
                            CharSequence forwardText = null;
                            if ("10".equals(forwardItemBean.getType())) {
                                if (forwardItemBean.getContent().getDesc() == null)
                                    forwardItemBean.setContent(DynamicAnalysisUtils.dealForwardAnchorLevelMsg(requireActivity(),
                                            forwardItemBean.getAlias(), forwardItemBean.getContent()));
                            } else if ("15".equals(forwardItemBean.getType())) {
                                if (forwardItemBean.getContent().getDesc() == null)
                                    forwardItemBean.setContent(DynamicAnalysisUtils.dealForwardAttentionMsg(requireActivity(),
                                            forwardItemBean.getAlias(), (DynamicAttentionMsg) forwardItemBean.getContent()));
                            } else if ("9".equals(forwardItemBean.getType())) {
                                if (forwardItemBean.getContent().getDesc() == null)
                                    forwardItemBean.setContent(DynamicAnalysisUtils.dealForwardWealthMsg(requireActivity(),
                                            forwardItemBean.getAlias(), forwardItemBean.getContent()));
                            } else {
                                // If desc is null here, forwardText stays null and the fallback
                                // below shows nothing.
                                if (forwardItemBean.getContent().getDesc() != null) {
                                    forwardText = DynamicAnalysisUtils.dealForwardMsg(requireActivity(),
                                            forwardItemBean.getAlias(), forwardItemBean.getContent().getDesc());
                                }
                            }
                            // Shows the wrapped text when one was built, and the raw desc
                            // otherwise.
                            dynamicForwardTextBinding.forwardTv.setText(forwardText != null ? forwardText : forwardItemBean.getContent().getDesc());
                            dynamicForwardTextBinding.descrTv.setNeedForceEventToParent(true);
                            dynamicForwardTextBinding.descrTv.setRichText(forwardMsg.getMsg());
                            break;
                        case "3":

                            MultiItemDynamicForwardMusicBinding dynamicForwardMusicBinding = holder.getBinding();
                            bindCommonItem(dynamicForwardMusicBinding, itemBean);
                            // forwardTv carries the original post's msg behind the original
                            // author's alias and is hidden when msg is empty. descrTv carries the
                            // reposter's message.
                            DynamicMusicMsg musicMsg = (DynamicMusicMsg) forwardItemBean.getContent();
                            if (TextUtils.isEmpty(musicMsg.getMsg())) {
                                if (dynamicForwardMusicBinding.forwardTv.getVisibility() == View.VISIBLE)
                                    dynamicForwardMusicBinding.forwardTv.setVisibility(View.GONE);
                            } else {
                                if (dynamicForwardMusicBinding.forwardTv.getVisibility() == View.GONE)
                                    dynamicForwardMusicBinding.forwardTv.setVisibility(View.VISIBLE);
                                dynamicForwardMusicBinding.forwardTv.setNeedForceEventToParent(true);
                                // The result of dealForwardMsg is turned into a plain String
                                // before setRichText renders it again.
                                String musicStr = DynamicAnalysisUtils.dealForwardMsg(requireActivity(),
                                        forwardItemBean.getAlias(), musicMsg.getMsg()).toString();
                                dynamicForwardMusicBinding.forwardTv.setRichText(musicStr);
                            }
                            dynamicForwardMusicBinding.musicLayout.titleTv.setText(musicMsg.getAudname());
                            dynamicForwardMusicBinding.musicLayout.musicPalyerIv.setOnClickListener(this);
                            dynamicForwardMusicBinding.musicLayout.musicPalyerIv.setTag(itemBean);
                            // The cover image is the original author's avatar, not the reposter's.
                            V6ImageLoader.getInstance().disPlayFromUrl(dynamicForwardMusicBinding.musicLayout.imageView, forwardItemBean.getUserpic());
                            dynamicForwardMusicBinding.descrTv.setNeedForceEventToParent(true);
                            dynamicForwardMusicBinding.descrTv.setRichText(forwardMsg.getMsg());

                            // playing
                            //设置imageview of attachStateListener
                            if (holder.itemView.getTag(R.id.dynamic_attach_state_change_listener) != null) {
                                // Uses the same listener removal and status handling as the plain
                                // music branch, driven by the forwarded post's play status.
                                holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
                            }
                            // setMusicPlayStatus writes the status into the forward item's content
                            // for type "18" rows, which is the value read here.
                            if (5 == musicMsg.getPlayStatus()) {
                                dynamicForwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                                ForwardMusicAttachListener musicAttachListener = new ForwardMusicAttachListener(this, dynamicForwardMusicBinding);
                                holder.itemView.addOnAttachStateChangeListener(musicAttachListener);
                                holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, musicAttachListener);
                            } else if (6 == musicMsg.getPlayStatus()) {//pause
                                dynamicForwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                            } else if (11 == musicMsg.getPlayStatus()) {//resume
                                dynamicForwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                            } else {
                                Animation animation = dynamicForwardMusicBinding.musicLayout.musicPalyerIv.getAnimation();
                                if (animation != null) {
                                    animation.cancel();
                                }
                                dynamicForwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                            }
                            break;
                        case "20":
                        case "22":
                        case "4":
                            MultiItemDynamicForwardVideoBinding dynamicForwardVideoBinding = holder.getBinding();
                            bindCommonItem(dynamicForwardVideoBinding, itemBean);

                            // The caption first gets the reposter's message. Each type branch
                            // below then replaces it with the forwarded post's own text, prefixed
                            // by the original author's alias.
                            ExpandableTextView expandLayout = dynamicForwardVideoBinding.expandableLayout.expandTextView;
                            expandLayout.setNeedForceEventToParent(true);
                            DynamicDataUtilKt.setRichTextForExpandTextView(requireActivity(),
                                    expandLayout, itemBean, forwardMsg.getMsg());
                            dynamicForwardVideoBinding.videoLl.palyerIv.setOnClickListener(this);
                            V6ImageLoader.getInstance().displayFromRes(dynamicForwardVideoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);

                            // For a forwarded "22", the alias is joined to msg as a string, and a
                            // span callback applies the alias treatment to the rendered text. The
                            // rich text is keyed to the forward item, not to the outer one.
                            if ("22".equals(forwardItemBean.getType())) {
                                DynamicNewSmallVideoMsg newSmallVideoMsg = (DynamicNewSmallVideoMsg) forwardItemBean.getContent();

                                SmallVideoBean video = new SmallVideoBean();
                                video.setPicurl(newSmallVideoMsg.getUrl());
                                video.setPlayurl(newSmallVideoMsg.getPlayurl());
                                video.setVid(newSmallVideoMsg.getVid());
                                video.setTitle(newSmallVideoMsg.getMsg());
                                dynamicForwardVideoBinding.videoLl.palyerIv.setTag(video);
                                String forwardContent = DynamicAnalysisUtils.dealForwardMsgOfStr(forwardItemBean.getAlias(),
                                        newSmallVideoMsg.getMsg());
                                DynamicDataUtilKt.setRichTextForExpandTextView(requireActivity(),
                                        expandLayout, itemBean.getForward(), forwardContent, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(forwardItemBean.getAlias(), spannable));
                                setVideoThumb(dynamicForwardVideoBinding.videoLl.imageView, newSmallVideoMsg.getUrl());
                            } else if ("20".equals(forwardItemBean.getType())) {
                                // A forwarded "20" keeps its vid in the tag, like the non-forward
                                // case. A forwarded "4" sets no vid.
                                DynamicUploadVideoMsg uploadVideoBean = (DynamicUploadVideoMsg) forwardItemBean.getContent();
                                setVideoThumb(dynamicForwardVideoBinding.videoLl.imageView, uploadVideoBean.getUrl());
                                CharSequence forwardStr = DynamicAnalysisUtils.dealForwardMsg(requireActivity(),
                                        forwardItemBean.getAlias(), uploadVideoBean.getTitle());
                                expandLayout.setText(forwardStr);
                                SmallVideoBean video = new SmallVideoBean();
                                video.setPicurl(uploadVideoBean.getUrl());
                                video.setPlayurl(uploadVideoBean.getPlayurl());
                                video.setVid(uploadVideoBean.getVid());
                                video.setTitle(uploadVideoBean.getTitle());
                                dynamicForwardVideoBinding.videoLl.palyerIv.setTag(video);
                            } else if ("4".equals(forwardItemBean.getType())) {
                                // The play URL comes from getLink, as in the non-forward type "4".
                                DynamicVideoMsg videoBean = (DynamicVideoMsg) forwardItemBean.getContent();
                                setVideoThumb(dynamicForwardVideoBinding.videoLl.imageView, videoBean.getUrl());
                                expandLayout.setText(DynamicAnalysisUtils.dealForwardMsg(requireActivity(),
                                        forwardItemBean.getAlias(), videoBean.getTitle()));

                                SmallVideoBean video = new SmallVideoBean();
                                video.setPicurl(videoBean.getUrl());
                                video.setPlayurl(videoBean.getLink());
                                video.setTitle(videoBean.getTitle());
                                dynamicForwardVideoBinding.videoLl.palyerIv.setTag(video);
                            }
                            break;
                        case "21":
                        case "2":
                            // The top caption shows the reposter's message. The nine-grid shows
                            // the original pictures, and the lower caption shows the original msg
                            // behind the alias.
                            MultiItemDynamicForwardMultipicsBinding multiPicBinding = holder.getBinding();
                            bindCommonItem(multiPicBinding, itemBean);

                            ExpandableTextView forwardTextView = multiPicBinding.expandableLayout.expandTextView;
                            DynamicDataUtilKt.setRichTextForExpandTextView(requireActivity(),
                                    forwardTextView, itemBean, forwardMsg.getMsg());

                            // A null or empty picture list gives the grid an empty adapter.
                            DynamicMultiPicsMsg contentMultiPics = (DynamicMultiPicsMsg) forwardItemBean.getContent();
                            List<V6ImageInfo> imageForwardInfos = new ArrayList<>();
                            if (contentMultiPics.getPicList() != null && contentMultiPics.getPicList().size() > 0) {
                                for (DynamicImgBean imgBean : contentMultiPics.getPicList()) {
                                    V6ImageInfo imageInfo = new V6ImageInfo();
                                    imageInfo.uri = Uri.parse(imgBean.getUrl());
                                    imageForwardInfos.add(imageInfo);
                                }
                            }
                            // Forwarded pictures use NineGridImagePreviewAdapter. Non-forward
                            // posts use ImagePreviewAdapter.
                            multiPicBinding.dynamicImagesLayout.setAdapter(new NineGridImagePreviewAdapter(this, imageForwardInfos));

                            // Forward Msg 显示逻辑
                            ExpandableTextView expandableTextView = multiPicBinding.expandableForwardLayout.expandTextView;
                            // The lower caption is hidden when the original post has no msg.
                            if (TextUtils.isEmpty(contentMultiPics.getMsg())) {
                                if (expandableTextView.getVisibility() == View.VISIBLE)
                                    expandableTextView.setVisibility(View.GONE);
                            } else {
                                if (expandableTextView.getVisibility() == View.GONE)
                                    expandableTextView.setVisibility(View.VISIBLE);
                                String forwardContent = DynamicAnalysisUtils.dealForwardMsgOfStr(forwardItemBean.getAlias(),
                                        contentMultiPics.getMsg());
                                DynamicDataUtilKt.setRichTextForExpandTextView(requireActivity(),
                                        expandableTextView, itemBean.getForward(), forwardContent, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(forwardItemBean.getAlias(), spannable));
                            }
                            break;
                    }
                    break;
            }
        });
    }

    /**
     * Skips positions already present, so each position is stored at most once.
     */
    private void addAnimatedPosition(int position) {
        if (animatedPositions != null && !animatedPositions.contains(position)) {
            animatedPositions.add(position);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // True only when the runtime class's simple name is exactly "DynamicDetailFragment". The
        // value is passed to the reward dialog, the reward popup and mViewModel.reward.
        isDynamicDetail = "DynamicDetailFragment".equals(this.getClass().getSimpleName());
        // Order matters here: the view model must exist before the adapter and the observers below
        // use it.
        initBaseViewModel();
        initBindingAdapter();

        // Read before the null check below, so the empty view is cached even when the list views
        // are missing.
        emptyView = getEmptyView();

        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        RecyclerView recyclerView = getRecyclerView();
        // With either view missing, the method stops here. No listeners, observers or bus
        // subscriptions are then created.
        if (swipeRefreshLayout == null || recyclerView == null)
            return;

        // A pull resets paging. The feed observer sees currentPage 1, clears animatedPositions and
        // scrolls to the top.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            getMultiDynamicList();
        });

        // The scroll listener casts to LinearLayoutManager, so this manager type must stay.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        recyclerView.setAdapter(mBindingAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Recorded on every state change: true while the list can still scroll upward.
                mCanScrollTop = recyclerView.canScrollVertically(-1);

                // On idle, a bus event shows the publish button again and the list may load the
                // next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DynamicPublishEvent publishEvent = new DynamicPublishEvent();
                    publishEvent.showPublish = true;
                    V6RxBus.INSTANCE.postEvent(publishEvent);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (recyclerView.getAdapter() != null && layoutManager != null) {
                        int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int itemCount = recyclerView.getAdapter().getItemCount();
                        int childCount = recyclerView.getChildCount();

                        // Loads the next page when the last visible adapter position is the final
                        // item. For example, 20 items with position 19 visible triggers
                        // getMultiDynamicList. The childCount check keeps an empty list from
                        // loading.
                        if (findLastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                            getMultiDynamicList();
                        }

                        // Picks at most one visible row for the love animation. mLoveAnimPosition
                        // is an index among the layout manager's children, while animatedPositions
                        // holds adapter positions.
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // index of the visible child that shows loveIconAnim
                        int mLoveAnimPosition = -1;

                        // At the very top, with child 0's top at 0, the first row animates unless
                        // adapter position 0 is recorded.
                        if (firstVisibleItem == 0) { // 在第一个或第二个显示loveIconAnim
                            if (layoutManager.getChildAt(0).getTop() == 0) { // 只显示第一个
                                if (animatedPositions == null || animatedPositions.contains(0))
                                    mLoveAnimPosition = -1;
                                else
                                    mLoveAnimPosition = 0;

                            } else { // 只显示第二个或不显示
                                // With the first row partly scrolled off and at least three rows
                                // visible, child 1 animates unless adapter position 1 is recorded.
                                // With fewer rows visible, nothing animates.
                                if (lastVisibleItem - firstVisibleItem > 1) { // 第二个出现在视图
                                    if (animatedPositions == null || animatedPositions.contains(1))
                                        mLoveAnimPosition = -1;
                                    else
                                        mLoveAnimPosition = 1;
                                }
                            }
                        } else { // 在第二个显示loveIconAnim
                            // Away from the top, with at least three rows visible, child 1
                            // animates unless adapter position firstVisibleItem + 1 is recorded.
                            // For example, first 5 and last 8 checks adapter position 6.
                            if (lastVisibleItem - firstVisibleItem > 1) { // 第二个出现在视图
                                if (animatedPositions == null || animatedPositions.contains(firstVisibleItem + 1))
                                    mLoveAnimPosition = -1;
                                else
                                    mLoveAnimPosition = 1;
                            } else {
                                // With only one or two rows visible, child 1 animates only if the
                                // last visible row is the final item and two rows show. The check
                                // then uses lastVisibleItem, which is adapter position
                                // firstVisibleItem + 1.
                                if (lastVisibleItem == mBindingAdapter.getItemCount() - 1) {
                                    if (lastVisibleItem - firstVisibleItem > 0) {
                                        if (animatedPositions == null || animatedPositions.contains(lastVisibleItem))
                                            mLoveAnimPosition = -1;
                                        else
                                            mLoveAnimPosition = 1;
                                    } else {
                                        mLoveAnimPosition = -1;
                                    }
                                } else {
                                    mLoveAnimPosition = -1;
                                }
                            }
                        }

                        // Stops and hides the previous animation before starting the one found in
                        // the chosen child. A child layout without loveanimview leaves no
                        // animation running.
                        if (mLoveAnimPosition > -1) {
                            View childAt = layoutManager.getChildAt(mLoveAnimPosition);
                            if (childAt != null) {
                                if (loveAnimView != null) {
                                    loveAnimView.stopAnim();
                                    loveAnimView.setVisibility(View.GONE);
                                    loveAnimView = null;
                                }
                                loveAnimView = childAt.findViewById(R.id.loveanimview);
                                if (loveAnimView != null) {
                                    loveAnimView.setVisibility(View.VISIBLE);
                                    loveAnimView.startAnim();
                                }
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // When a fling starts settling, the publish button is hidden and any love
                    // animation is stopped and dropped.
                    DynamicPublishEvent publishEvent = new DynamicPublishEvent();
                    publishEvent.showPublish = false;
                    V6RxBus.INSTANCE.postEvent(publishEvent);

                    if (loveAnimView != null) {
                        loveAnimView.stopAnim();
                        loveAnimView.setVisibility(View.GONE);
                        loveAnimView = null;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves up, so totalDy grows more negative the further
                // the list is scrolled down.
                totalDy -= dy;
                // Only the visible page reports. When the user switches pages, setUserVisibleHint
                // sends the same event from the stored offset.
                if (isUserVisible) {
                    // About 300 dp or more below the top posts ScrollSocketEvent(2); less posts
                    // ScrollTopEvent(2). For example, 900 px scrolled at density 3 is −300 dp and
                    // selects the socket event.
                    if(DensityUtil.px2dip(totalDy) <= -300){
                        V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(2));
                    }else{
                        V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(2));
                    }
                }
            }
        });

        // The router may return null. The share branch in subscribeRxEvents checks for that.
        dynamicToFansGroupProvider = (ShareDynamicToFansGroupProvider) V6Router.getInstance().navigation(ShareDynamicToFansGroupProvider.class);//分享动态给铁粉群提供者

        // Scoped to this fragment, so say-hello results reach only this list.
        nearbyViewModel = new ViewModelProvider(this).get(MultiNearbyViewModel.class);
        nearbyViewModel.getSayHelloContent().observe(getViewLifecycleOwner(), new Observer<SayHelloContentBean>() {
            @Override
            public void onChanged(SayHelloContentBean sayHelloContentBean) {
                if (sayHelloContentBean != null) {
                    // The returned position addresses the adapter row. Marking isHello "1" makes
                    // bindCommonItem show the message label and route the next tap to a
                    // conversation.
                    DynamicItemBean dynamicItemBean = mBindingAdapter.getItem(sayHelloContentBean.getPosition());
                    dynamicItemBean.setIsHello("1");
                    mBindingAdapter.notifyItemChanged(sayHelloContentBean.getPosition());
                    ToastUtils.showToast(sayHelloContentBean.getMsg());
                }
            }
        });

        // Server-side failures of the say-hello request go to the shared error handler with their
        // flag and message.
        nearbyViewModel.getErrorResult().observe(getViewLifecycleOwner(), new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean errorBean) {
                if (errorBean != null) {
                    HandleErrorUtils.handleErrorResult(errorBean.getFlag(), errorBean.getMsg(), getActivity());
                }
            }
        });

        // Network failures are passed to HandleErrorUtils.getSystemErrorMsgByRetrofit.
        nearbyViewModel.getThrowableResult().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                if (throwable != null) {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                }
            }
        });

        //获取首页列表
        mViewModel.liveData.observe(getViewLifecycleOwner(), it -> {
            // A zero viewStatus is skipped, here and in every observer below.
            if (it == null || it.viewStatus == 0)
                return;

            // Stops the refresh spinner for any non-zero result, including errors.
            swipeRefreshLayout.setRefreshing(false);
            if (it.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
                hideEmptyView();
                // Replaces the adapter contents with the delivered list. The diff listener decides
                // which rows rebind.
                mBindingAdapter.updateItems(it.dynamicItemBeans);
                // Page 1 starts a fresh set before the loop below seeds it again from the
                // delivered list.
                if (currentPage == 1 && animatedPositions != null) {
                    animatedPositions.clear();
                }
                // Index i in the delivered list is treated as an adapter position. For example, if
                // item 3's uid equals the login uid, or its isLike is "1", position 3 gets no love
                // animation.
                for (int i = 0; i < it.dynamicItemBeans.size(); i++) {
                    DynamicItemBean dynamicItemBean = it.dynamicItemBeans.get(i);
                    if (dynamicItemBean != null) {
                        if (!TextUtils.isEmpty(dynamicItemBean.getUid()) && dynamicItemBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                            addAnimatedPosition(i);
                        } else if ("1".equals(dynamicItemBean.getIsLike())) {
                            addAnimatedPosition(i);
                        }
                    }
                }
                // Only page 1 jumps to the top. Later pages append without moving the scroll
                // position.
                if (currentPage == 1) {//第一页才允许自动滚动
                    scrollToTop(recyclerView);
                }
                // Advances only after a normal result, so a failed request leaves the next call on
                // the same page.
                currentPage++;
            } else if (it.viewStatus == mViewModel.getVIEW_STATUS_EMPTY()) {
                // An empty first page shows the empty view. An empty later page leaves the list
                // and currentPage as they are.
                if (currentPage == 1)
                    showEmptyView();
                // Clears the rows still showing from an earlier load, using the list returned by
                // removeAllDatas.
                if (currentPage == 1 && mBindingAdapter.getItemCount() > 0)
                    mBindingAdapter.updateItems(mViewModel.removeAllDatas());
            } else {
                // Any other status shows its message as a toast, unless the message is empty.
                if (!TextUtils.isEmpty(it.msg)) {
                    ToastUtils.showToast(it.msg);
                }
            }
        });

        // 关注结果
        mFollowViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        // A successful follow marks that row's isfollow "1" and redraws it.
        mFollowViewModel.liveData.observe(getViewLifecycleOwner(), listWrapper -> {
            if (listWrapper == null || listWrapper.viewStatus == 0) {
                return;
            }

            if (listWrapper.viewStatus == mFollowViewModel.getVIEW_STATUS_NOMAL()) {
                // The position is the one the follow request was started with in bindCommonItem.
                DynamicItemBean item = mBindingAdapter.getItem(listWrapper.position);
                item.setIsfollow("1");
                mBindingAdapter.notifyItemChanged(listWrapper.position);
                // Then every post by the same uid is refreshed from the view model, so the
                // author's other rows change their buttons too.
                mBindingAdapter.updateItems(mViewModel.refreshDynamicDatasAttentionStatus(item.getUid()));
            }
            else {
                HandleErrorUtils.handleErrorResult(listWrapper.flag, listWrapper.msg, requireActivity());
            }
        });

        // A successful report toasts errorMsg when it is not empty; other statuses go to the
        // shared error handler.
        mViewModel.reportLiveData.observe(getViewLifecycleOwner(), it -> {
            if (it == null || it.viewStatus == 0) {
                return;
            }

            if (it.viewStatus == mFollowViewModel.getVIEW_STATUS_NOMAL()) {
                if (!TextUtils.isEmpty(it.errorMsg))
                    ToastUtils.showToast(it.errorMsg);
            }
            else {
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, requireActivity());
            }
        });

        // Results of a delete request.
        mViewModel.delLiveData.observe(getViewLifecycleOwner(), dynamicItemBeanWrapper -> {
            if (dynamicItemBeanWrapper == null || dynamicItemBeanWrapper.viewStatus == 0)
                return;

            // A successful delete replaces the list with the view model's list and toasts any
            // message.
            if (dynamicItemBeanWrapper.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
                mBindingAdapter.updateItems(dynamicItemBeanWrapper.dynamicItemBeans);
                if (!TextUtils.isEmpty(dynamicItemBeanWrapper.errorMsg))
                    ToastUtils.showToast(dynamicItemBeanWrapper.errorMsg);
            } else {
                HandleErrorUtils.handleErrorResult(dynamicItemBeanWrapper.flag, dynamicItemBeanWrapper.errorMsg, requireActivity());
            }
        });

        mViewModel.likeLiveData.observe(getViewLifecycleOwner(), it -> {
            if (it == null || it.viewStatus == 0) {
                return;
            }

            // Copies the like count and like flag from the view model's entry at the same position
            // into the adapter's bean, then redraws that row. Both lists must line up by position.
            if (it.viewStatus == mViewModel.getVIEW_STATUS_NOMAL()) {
                DynamicItemBean item = mBindingAdapter.getItem(it.position);
                // The position comes from the request that likeDynamic started in onClick.
                DynamicItemBean contentBean = it.dynamicItemBeans.get(it.position);
                item.setLikeNum(contentBean.getLikeNum());
                item.setIsLike(contentBean.getIsLike());
                mBindingAdapter.notifyItemChanged(it.position);
            } else {
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, requireActivity());
            }
        });

        mViewModel.rewardLiveData.observe(getViewLifecycleOwner(), it -> {
            if (it == null || it.viewStatus == 0) {
                return;
            }

            // Copies the reward info and comment count at the position, pushes the view model's
            // list through updateItems, then forces that row to redraw.
            if (mViewModel.getVIEW_STATUS_NOMAL() == it.viewStatus) {
                DynamicItemBean item = mBindingAdapter.getItem(it.position);
                DynamicItemBean contentBean = it.dynamicItemBeans.get(it.position);
                item.setRewardInfo(contentBean.getRewardInfo());
                item.setCommnum(contentBean.getCommnum());
                // The explicit notifyItemChanged after the diff makes this row rebind even when
                // the diff sees no change.
                mBindingAdapter.updateItems(it.dynamicItemBeans);
                mBindingAdapter.notifyItemChanged(it.position);
                if (!TextUtils.isEmpty(it.errorMsg)) {
                    ToastUtils.showToast(it.errorMsg);
                }

            } else {
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, requireActivity());
            }
        });
        // The subscriptions last until ON_DESTROY, as bound by bindLifecycle, while
        // onActivityCreated can run again for a new view. The flag keeps one set of subscriptions
        // for each fragment instance.
        if (!rxEventsSubscribed) {
            rxEventsSubscribed = true;
            subscribeRxEvents();
        }
    }

    /**
     * Brings back changes made on the detail screen opened with request code 1111. The returned
     * bean is read from the result extras, and its position addresses the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, changes nothing.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            DynamicItemBean reDynamicItem = (DynamicItemBean) data.getSerializableExtra("DYNAMIC_ITEM");
            // The view model's entry is updated first. The fields are then copied one by one into
            // the adapter's bean at the same position.
            mViewModel.updateItem(reDynamicItem);
            DynamicItemBean item = mBindingAdapter.getItem(reDynamicItem.getPosition());
            item.setIsLike(reDynamicItem.getIsLike());
            item.setLikeNum(reDynamicItem.getLikeNum());
            item.setCommnum(reDynamicItem.getCommnum());
            item.setIsfollow(reDynamicItem.getIsfollow());
            item.setIsHello(reDynamicItem.getIsHello());
            item.setRewardInfo(reDynamicItem.getRewardInfo());
            item.setContent(reDynamicItem.getContent());
            item.setDelete(reDynamicItem.isDelete());
            // At most one follow-up runs, in this order. A hello change refreshes all rows of that
            // uid, then an attention change does the same, then a delete removes the row;
            // otherwise only the row is redrawn.
            if (reDynamicItem.isHelloStatusChanged()) {
                mBindingAdapter.updateItems(mViewModel.refreshIsHelloStatus(reDynamicItem.getUid()));
            } else if (reDynamicItem.isAttentionStatusChanged()) {
                mBindingAdapter.updateItems(mViewModel.refreshDynamicDatasAttentionStatus(reDynamicItem.getUid()));
            } else if (reDynamicItem.isDelete()) {
                // A delete removes the entry from the view model's list at the bean's position and
                // pushes the shortened list. With an empty or null list, nothing is removed.
                List<DynamicItemBean> list = mViewModel.getDynamicList();
                if (list != null && list.size() > 0) {
                    // getPosition returns an int, so List.remove(int) removes by index, not by
                    // value.
                    list.remove(reDynamicItem.getPosition());
                    mBindingAdapter.updateItems(list);
                }
            } else {
                // Used when no list-wide status changed; the copied fields show after a redraw of
                // this row.
                mBindingAdapter.notifyItemChanged(reDynamicItem.getPosition());
            }
        }
    }

    /**
     * Every click on a bound row arrives here. After the login check, the view id picks the
     * action, and the data comes from the tag set during binding.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        // The operations sheet receives this class's simple name as its flag. Its choice returns
        // as a DynamicOperatingBean, which subscribeRxEvents handles only when the flag matches
        // that name.
        if (id == R.id.moreIv) {//more
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            DynamicOperatingFragment.newInstance(getClass().getSimpleName(),
                    itemBean.getPosition(), itemBean.getUid()).show(getChildFragmentManager(), getClass().getSimpleName());

        } else if (id == R.id.portrait || id == R.id.nickName) {//头像
            DynamicItemBean tag = (DynamicItemBean) v.getTag();
            if (tag == null)
                return;

            // When the poster is in a love or radio room, the tap opens that room from the onLine
            // data; otherwise it opens the user centre.
            if (DynamicDataUtilKt.isInLoveOrRadioRoom(tag)) {
                IntentUtils.startVideoLoveActivity(tag.getOnLine().getRid(), tag.getOnLine().getUid(), false, false);
            } else {
                IntentUtils.gotoMultiUserCenterActivity(requireActivity(), tag.getUid(), 201);
            }

        } else if (id == R.id.rewardIv) {//reward
            // The rewardIv tag is null when the item has no reward info, so this click returns
            // early.
            DynamicItemBean tag = (DynamicItemBean) v.getTag();
            if (tag == null || tag.getRewardInfo() == null)
                return;
            DynamicRewardInfoBean rewardInfoBean = tag.getRewardInfo();
            // isNeedReward "1" opens the reward dialog; any other value toggles the reward popup.
            if ("1".equals(rewardInfoBean.isNeedReward())) {
                DynamicRewardDialog.newInstance(rewardInfoBean, isDynamicDetail,
                        this.getClass().getSimpleName(), true).show(getChildFragmentManager(), TAG);
            } else {
                showRewardPopup(v, rewardInfoBean);
            }
        } else if (id == R.id.likeIv) {//like
            DynamicItemBean item = (DynamicItemBean) v.getTag();
            if (item == null)
                return;
            // The current like state and position go to the view model. The result returns through
            // likeLiveData.
            mViewModel.likeDynamic(item.getId(), item.getIsLike(), item.getPosition());
            // A liked row no longer qualifies for the love animation.
            addAnimatedPosition(item.getPosition());
        } else if (id == R.id.commentIv) {
            DynamicItemBean item = (DynamicItemBean) v.getTag();
            if (item == null)
                return;
            // Opens the comment sheet for this post with empty comment arguments, and stops the
            // love animation for the row.
            DynamicCommentsFragment.Companion.newInstance(
                    item.getId(),
                    "",
                    null,
                    "", true).show(getChildFragmentManager(), this.getClass().getSimpleName());
            addAnimatedPosition(item.getPosition());
        } else if (id == R.id.livingTv) {
            // A live card opens its room only when isInLoveOrRadioRoom holds; otherwise the tap
            // does nothing.
            DynamicItemBean item = (DynamicItemBean) v.getTag();
            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
            simpleRoomBean.setUid(item.getUid());
            simpleRoomBean.setRid(item.getRid());
            if (DynamicDataUtilKt.isInLoveOrRadioRoom(item)) {
                IntentUtils.gotoRoomForOutsideRoom(requireActivity(), simpleRoomBean);
            }

        } else if (id == R.id.palyerIv) {
            // The tag is the SmallVideoBean built during binding. An empty vid opens the activity
            // that plays a single URL.
            SmallVideoBean smallVideoBean = (SmallVideoBean) v.getTag();
            if (TextUtils.isEmpty(smallVideoBean.getVid())) {
                WeiboVideoBean weiboVideoBean = new WeiboVideoBean();
                weiboVideoBean.setUrl(smallVideoBean.getPicurl());
                weiboVideoBean.setPlayurl(smallVideoBean.getPlayurl());
                weiboVideoBean.setUalias(smallVideoBean.getAlias());
                weiboVideoBean.setUid(smallVideoBean.getUid());
                Intent intent = new Intent(requireActivity(), WeiboVideoActivity.class);
                intent.putExtra("video", weiboVideoBean);
                startActivity(intent);
            } else {
                // A video with a vid needs the "small_video_plugin" plugin. If it is missing, the
                // plugin load starts, a toast shows, and the user has to tap again.
                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                    return;
                }

                ArrayList<SmallVideoBean> mSmallVideoBeans = new ArrayList<>();
                // An empty play URL ends with a toast and no navigation.
                if (TextUtils.isEmpty(smallVideoBean.getPlayurl())) {
                    ToastUtils.showToast("视频资源不存在或已经被删除");
                    return;
                }
                mSmallVideoBeans.add(smallVideoBean);
                // Opens the small-video list with this one video as its only entry.
                V6Router.getInstance().build("/smallvideo/video_list_activity")
                        .withString("vid", smallVideoBean.getVid())
                        .withString("uid", smallVideoBean.getUid())
                        .withSerializable("type", SmallVideoType.RECOMMEND)
                        .withString("cover", smallVideoBean.getPicurl())
                        .withSerializable("small_video_list", mSmallVideoBeans)
                        .navigation();
            }
        } else if (id == R.id.musicPalyerIv) {
            // For a repost (type "18"), the music comes from the forwarded post. The outer item
            // still goes to the player, so callbacks report the outer row's position.
            DynamicItemBean item = (DynamicItemBean) v.getTag();
            DynamicMusicMsg dynamicMusicMsg;
            if ("18".equals(item.getType())) {
                DynamicItemBean itemBean = item.getForward();
                dynamicMusicMsg = (DynamicMusicMsg) itemBean.getContent();
            } else {
                dynamicMusicMsg = (DynamicMusicMsg) item.getContent();
            }
            playMusic(dynamicMusicMsg.getAid(), item);
        }

        else if(v.getId() == R.id.dynamic_blur_view) {
            // The blur view always opens the reward dialog, whatever isNeedReward says.
            DynamicItemBean tag = (DynamicItemBean) v.getTag();
            if (tag == null || tag.getRewardInfo() == null)
                return;
            DynamicRewardDialog.newInstance(tag.getRewardInfo(), isDynamicDetail,
                    this.getClass().getSimpleName(), true).show(getChildFragmentManager(), TAG);
        }
    }

    /**
     * Releases the player and the adapter together with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (audioPlayer != null)
            audioPlayer.destroy();

        // Bus subscribers stay active until ON_DESTROY. Between this call and then they meet a
        // null mBindingAdapter, and the operating and comment-count handlers check for it.
        if (mBindingAdapter != null) {
            mBindingAdapter.clear();
            mBindingAdapter = null;
        }
    }

    /**
     * Pauses audio while the fragment is hidden. The player itself is kept for later use.
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        if (null != audioPlayer && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Jumps without animation. Subclasses may override this to scroll differently.
     */
    protected void scrollToTop(@NonNull RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Records visibility and, on becoming visible, posts the same scroll event that onScrolled
     * would post for the stored totalDy. The host then matches this page's scroll offset.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // This is the same 300 dp threshold that onScrolled uses.
            if(DensityUtil.px2dip(totalDy) <= -300){
                V6RxBus.INSTANCE.postEvent(new ScrollSocketEvent(2));
            }else{
                V6RxBus.INSTANCE.postEvent(new ScrollTopEvent(2));
            }
        }
    }

    /**
     * Requests a thumbnail sized 177 × 313 dp. An empty URL makes no request, so the view keeps
     * whatever it showed before.
     */
    protected void setVideoThumb(V6ImageView v6ImageView, String url) {
        if (!TextUtils.isEmpty(url))
            V6ImageLoader.getInstance().showThumb(v6ImageView, Uri.parse(url), DensityUtil.dip2px(177), DensityUtil.dip2px(313));
    }

    /**
     * Acts only when the view is GONE. An INVISIBLE empty view is not changed.
     */
    protected void showEmptyView() {
        if (emptyView.getVisibility() == View.GONE)
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetched through the router in onActivityCreated; it may be null.
     */
    protected ShareDynamicToFansGroupProvider dynamicToFansGroupProvider;
    /**
     * Set in onActivityCreated from the runtime class name.
     */
    private boolean isDynamicDetail;
    /**
     * Created on first use and reused afterwards, with its reward info replaced on each later
     * call.
     */
    private DynamicRewardPopupWindow rewardPopup;
    /**
     * Holds the complete-info dialog last shown by handleGreet.
     */
    private DialogFragment completeInfoDialog;
    /**
     * Ensures subscribeRxEvents runs once per fragment instance.
     */
    private boolean rxEventsSubscribed;
    /**
     * 订阅事件
     */
    private void subscribeRxEvents() {
        // One DialogUtils instance serves every delete confirmation raised by the subscription
        // below.
        DialogUtils dialogUtils = new DialogUtils(requireActivity());
        // Each subscription listens on this fragment's holder id and ends at ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicOperatingBean.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(dynamicOperatingBean -> {
                    String fromType = dynamicOperatingBean.getFlag();
                    // Operation results meant for another fragment class are ignored. getFlag must
                    // be non-null.
                    if (!fromType.equals(getClass().getSimpleName()))
                        return;
                    if (mBindingAdapter == null)
                        return;
                    // Type 0 reports, type 1 asks for delete confirmation, type 3 shares to the
                    // fans group, and type 4 opens the benefits screen. Every other value,
                    // including 2, does nothing here.
                    switch (dynamicOperatingBean.getType()) {
                        case 0: {//report 举报
                            mViewModel.reportDynamic(dynamicOperatingBean.getPosition());
                            break;
                        }
                        case 1: {//delete
                            // The confirm dialog hands the operation bean to
                            // DynamicDeleteListener. The delete result then arrives through
                            // delLiveData.
                            dialogUtils.createConfirmDialog(22, "提示", "删除此条动态?", "取消", "确定",
                                    new DynamicDeleteListener(this, dynamicOperatingBean))
                                    .show();
                            break;
                        }
                        // Sharing needs the provider. When the router returned none, the choice is
                        // dropped silently.
                        case 3:
                            if (dynamicToFansGroupProvider != null)
                                dynamicToFansGroupProvider.shareDynamicToIm(requireActivity(), mBindingAdapter.getItem(dynamicOperatingBean.getPosition()).getId());
                            break;
                        // The post id is read from the adapter row at the operation's position.
                        case 4:
                            InitiateBenefitsFragment.newInstance(mBindingAdapter.getItem(dynamicOperatingBean.getPosition()).getId()).show(getChildFragmentManager(), MultiDynamicListBaseFragment.TAG);
                            break;
                        default:
                    }
                });
        //刷新动态列表事件
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicOnRefreshEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(dynamicOnRefreshEvent -> getFirstData());
        //评论数刷新的事件处理
        V6RxBus.INSTANCE.toObservable(getHolderId(), CommentsNumRefreshEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(commentsRefreshEvent -> {
                    //这里真实需要更新的数据
                    String dynacmicId = commentsRefreshEvent.dynamicId;
                    // Looks up the post by id in the view model's list. The first match is cloned
                    // with the new comment count and stored at the clone's saved position, not at
                    // the loop index. The list is then pushed to the adapter. An empty id or list
                    // does nothing.
                    List<DynamicItemBean> items = mViewModel.getDynamicList();
                    if (!TextUtils.isEmpty(dynacmicId)) {
                        if (items != null && items.size() > 0) {
                            for (DynamicItemBean item : items) {
                                if (dynacmicId.equals(item.getId())) {
                                    // The original bean is not modified; only the clone carries
                                    // the new count.
                                    DynamicItemBean newItem = (DynamicItemBean) item.clone();
                                    newItem.setCommnum(commentsRefreshEvent.commentsNum);
                                    // Uses getPosition, so the stored position must match the
                                    // entry's index in the view model's list.
                                    items.set(newItem.getPosition(), newItem);
                                    if (mBindingAdapter != null)
                                        mBindingAdapter.updateItems(items);
                                    break;
                                }
                            }
                        }
                    }
                });

        //抽奖发起成功事件的处理
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicInitiateBenefitsSuccessMsgBean.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(dynamicInitiateBenefitsSuccessMsgBean -> {
                    //这里真实需要更新的数据
                    List<DynamicItemBean> items = mViewModel.getDynamicList();
                    // Uses the same lookup-clone-replace pattern as the comment count, here
                    // carrying the new lottery data for the matching post.
                    if (!TextUtils.isEmpty(dynamicInitiateBenefitsSuccessMsgBean.dynamicId)) {
                        if (items != null && items.size() > 0) {
                            for (DynamicItemBean item : items) {
                                if (dynamicInitiateBenefitsSuccessMsgBean.dynamicId.equals(item.getId())) {
                                    // The list changes only for the first entry whose id matches.
                                    DynamicItemBean newItem = (DynamicItemBean) item.clone();
                                    newItem.setLottery(dynamicInitiateBenefitsSuccessMsgBean.dynamicLotteries);
                                    items.set(newItem.getPosition(), newItem);
                                    if (mBindingAdapter != null)
                                        mBindingAdapter.updateItems(items);
                                    break;
                                }
                            }
                        }
                    }
                });

        // Reward confirmations from the dialog or the popup. Unlike the subscriptions above, this
        // one sets no subscribeOn.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicRewardEvent.class)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(it -> {
                    DynamicRewardInfoBean rewardInfoBean = it.getRewardInfoBean();
                    if (rewardInfoBean != null) {
                        // Only events tagged with this class's simple name trigger a reward
                        // request.
                        if (getClass().getSimpleName().equals(it.getTagName())) {
                            // isNeedReward "0" sends extraNum as a string; any other value sends
                            // beckoningNum. The result returns through rewardLiveData.
                            if ("0".equals(rewardInfoBean.isNeedReward()))
                                mViewModel.reward(String.valueOf(rewardInfoBean.getExtraNum()), rewardInfoBean.getDynamicId(), isDynamicDetail);
                            else
                                mViewModel.reward(rewardInfoBean.getBeckoningNum(), rewardInfoBean.getDynamicId(), isDynamicDetail);
                        }
                    }
                });
    }

    /***
     * item公共部分数据绑定
     */
    private void bindCommonItem(ViewBinding binding, DynamicItemBean item) {
        // Looks up the shared header and footer views by id in whichever item layout is bound.
        // Each layout must contain them, because the results are used without null checks.
        View itemRoot = binding.getRoot();
        V6ImageView portraitIv = itemRoot.findViewById(R.id.portrait);
        TextView nickNameTv = itemRoot.findViewById(R.id.nickName);
        TextView locationTv = itemRoot.findViewById(R.id.locationTv);
        TextView timeTv = itemRoot.findViewById(R.id.timeTv);
        TextView likeTv = itemRoot.findViewById(R.id.likeIv);
        ImageView moreIv = itemRoot.findViewById(R.id.moreIv);
        TextView commentTv = itemRoot.findViewById(R.id.commentIv);
        TextView livingTv = itemRoot.findViewById(R.id.livingIv);
        TextView tv_user_age = itemRoot.findViewById(R.id.tv_user_age);
        TextView tv_greet = itemRoot.findViewById(R.id.tv_greet);
        TextView rewardTv = itemRoot.findViewById(R.id.rewardIv);
        FrameLayout layout_tv_greet = itemRoot.findViewById(R.id.layout_tv_greet);
        // When AppInfoUtils' package check holds, the avatar loads through MultiUserPicUtils,
        // which takes a default image; otherwise the URL is set directly.
        if (AppInfoUtils.isYiBanPackageName()) {
            MultiUserPicUtils.setImageUrlWithDefault(portraitIv, item.getUserpic());
        } else {
            portraitIv.setImageURI(Uri.parse(item.getUserpic()));
        }
        // A live label is chosen from the template only when the onLine rid is set and is not "0".
        // Templates "0", "1"/"3" and "10"/"11"/"12" each map to their own label, and any other
        // template clears the text.
        if (item.getOnLine() != null && !TextUtils.isEmpty(item.getOnLine().getRid())
                && !TextUtils.equals("0", item.getOnLine().getRid())) {
            // The template is compared with TextUtils.equals, so a null template falls through to
            // the empty label.
            String on = item.getOnLine().getTemplate();
            if (TextUtils.equals("0", on)) {
                livingTv.setText("相亲中...");
            } else if (TextUtils.equals("1", on) || TextUtils.equals("3", on)) {
                livingTv.setText("交友中...");
            } else if (TextUtils.equals("10", on) || TextUtils.equals("11", on) || TextUtils.equals("12", on)) {
                livingTv.setText("在麦上...");
            } else {
                livingTv.setText("");
            }
        } else {
            livingTv.setText("");
        }
        Drawable drawable;
        // Sex "1" gets one icon and background colour; any other value, including null, gets the
        // other.
        if ("1".equals(item.getSex())) {
            drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_love_boy);
            tv_user_age.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp));
        } else {
            drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_love_girl);
            tv_user_age.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp));
        }
        // setCompoundDrawables draws by the drawable's bounds, so without setBounds no icon would
        // appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_user_age.setCompoundDrawables(drawable, null, null, null);
        tv_user_age.setText(item.getAge());
        nickNameTv.setText(item.getAlias());

        // The location line is hidden when there is no location.
        if (TextUtils.isEmpty(item.getLocation())) {
            if (locationTv.getVisibility() == View.VISIBLE)
                locationTv.setVisibility(View.GONE);
        } else {
            if (locationTv.getVisibility() == View.GONE)
                locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(item.getLocation());
        }
        // The like icon follows isLike "1"; any other value shows the normal icon.
        int likeTvDrawableRes;
        if ("1".equals(item.getIsLike()))
            likeTvDrawableRes = R.drawable.icon_dynamic_like_pressed;
        else
            likeTvDrawableRes = R.drawable.icon_dynamic_like_normal;
        // ResourcesCompat may return null, in which case the like icon is left as it was.
        Drawable drawable1 = ResourcesCompat.getDrawable(ContextHolder.getContext().getResources(), likeTvDrawableRes, null);
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            likeTv.setCompoundDrawables(drawable1, null, null, null);
        }
        // The like and comment counts go through formatCount. For example, a like count of "12345"
        // shows as "1.2万".
        likeTv.setText(TextUtils.isEmpty(formatCount(item.getLikeNum())) ? "0" : formatCount(item.getLikeNum()));
        // The post time is shown in the form DynamicDateUtils.dateToStr produces from getTm.
        timeTv.setText(DynamicDateUtils.dateToStr(item.getTm()));
        likeTv.setTag(item);
        commentTv.setText(TextUtils.isEmpty(formatCount(item.getCommnum())) ? "0" : formatCount(item.getCommnum()));
        commentTv.setTag(item);
        moreIv.setTag(item);
        // The reward count shows getRewardNum when reward info exists. Otherwise the count is "0"
        // and the tag is cleared, which makes onClick's reward branch return at once.
        if (item.getRewardInfo() != null) {
            rewardTv.setText(item.getRewardInfo().getRewardNum());
            rewardTv.setTag(item);
        } else {
            rewardTv.setText("0");
            // Clearing the tag also removes the item from a recycled view.
            rewardTv.setTag(null);
        }

        //点击事件
        commentTv.setOnClickListener(this);
        // All shared controls send clicks to onClick, which reads the item from their tags.
        likeTv.setOnClickListener(this);
        portraitIv.setOnClickListener(this);
        rewardTv.setOnClickListener(this);
        nickNameTv.setOnClickListener(this);
        moreIv.setOnClickListener(this);

        portraitIv.setTag(item);
        nickNameTv.setTag(item);

        // The comment preview is filled here for every item type.
        bindCommentList(requireActivity(), binding, item);

        // getLoginUID must be non-null, because equals is called on it. Own posts hide the greet
        // button.
        if (UserInfoUtils.getLoginUID().equals(item.getUid())) {
            layout_tv_greet.setVisibility(View.GONE);
        } else {
            layout_tv_greet.setVisibility(View.VISIBLE);
            // isfollow values other than "1" and "2" count as not followed and show the follow
            // button.
            if (!"1".equals(item.getIsfollow()) && !"2".equals(item.getIsfollow())) {
                tv_greet.setText("+ 关注");
                tv_greet.setCompoundDrawables(null, null, null, null);
                tv_greet.setCompoundDrawablePadding(DensityUtil.dip2px(0));
                // The lambda keeps this item. The follow result comes back with item.getPosition()
                // through mFollowViewModel.liveData.
                tv_greet.setOnClickListener(v -> {
                    if (UserInfoUtils.isLoginWithTips())
                        mFollowViewModel.addFollow(item.getUid(), item.getPosition());
                });
            } else {
                // For a followed author, isHello "0" shows the say-hello label with its icon; any
                // other value shows the message label without an icon.
                if ("0".equals(item.getIsHello())) {
                    Drawable tv_greet_drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.garnetro.R.drawable.nearby_sayhi_icon);
                    tv_greet.setText("打招呼");
                    tv_greet_drawable.setBounds(0, 0, tv_greet_drawable.getMinimumWidth(), tv_greet_drawable.getMinimumHeight());
                    tv_greet.setCompoundDrawables(tv_greet_drawable, null, null, null);
                    tv_greet.setCompoundDrawablePadding(DensityUtil.dip2px(2));
                } else {
                    tv_greet.setText("发消息");
                    tv_greet.setCompoundDrawables(null, null, null, null);
                    tv_greet.setCompoundDrawablePadding(DensityUtil.dip2px(0));
                }

                // The follow state has already been checked, so the tap goes to handleGreet, which
                // picks hello or message from isHello.
                tv_greet.setOnClickListener(v -> handleGreet(item, tv_greet));
            }
        }
    }

    /**
     * Fills the optional comment block from the post's exposed comments. Layouts without commentLl
     * are skipped.
     */
    private void bindCommentList(@NonNull Context context, @NonNull ViewBinding binding, @NonNull DynamicItemBean itemBean) {
        View itemRoot = binding.getRoot();
        LinearLayout commentLl = itemRoot.findViewById(R.id.commentLl);
        // Only layouts that contain commentLl get comment previews.
        if (commentLl == null)
            return;
        List<GroupCommentsBean> groupCommentsBeans = itemBean.getExposeComment();
        // A null or empty comment list hides the block.
        if (groupCommentsBeans != null && groupCommentsBeans.size() > 0) {
            if (commentLl.getVisibility() == View.GONE)
                commentLl.setVisibility(View.VISIBLE);
            // Recycled rows keep the children of earlier binds, so they are removed before new
            // ones are added.
            commentLl.removeAllViews();
            for (GroupCommentsBean commentBean : groupCommentsBeans) {
                RichTextView richTextView = new RichTextView(context);
                richTextView.setLineSpacing(DensityUtil.dip2px(4), 1);

                // The text reads "alias: msg". For alias "Ann" and msg "hi", it is "Ann: hi".
                // getAlias must be non-null, because its length sets the span.
                SpannableString commentSpanStr = new SpannableString(String.format("%s: %s", commentBean.getAlias(), commentBean.getMsg()));
                richTextView.setTextColor(Color.parseColor("#666666"));
                // The span runs from 0 to alias length + 1, covering the alias and its colon. In
                // "Ann: hi" that is indexes 0–3, which gets the darker colour.
                commentSpanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                        commentBean.getAlias().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                richTextView.setEmojiText(commentSpanStr);
                LinearLayout.LayoutParams layoutParams = DensityUtil.paramsLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dip2px(5);
                layoutParams.leftMargin = DensityUtil.dip2px(13);
                layoutParams.rightMargin = DensityUtil.dip2px(13);
                // Each comment is cut to two lines with an ellipsis at the end.
                richTextView.setMaxLines(2);
                richTextView.setEllipsize(TextUtils.TruncateAt.END);
                commentLl.addView(richTextView, layoutParams);
                // A tap opens the comment sheet at that comment's stm. The context must be a
                // FragmentActivity, and the callers pass requireActivity().
                richTextView.setOnClickListener(v -> DynamicCommentsFragment.Companion.newInstance(
                        itemBean.getId(),
                        commentBean.getStm(),
                        null,
                        "", true).show(((FragmentActivity) context).getSupportFragmentManager(), "DynamicItemVideoProduct"));
            }

        } else {
            // The block is hidden only if it is VISIBLE; an INVISIBLE block stays as it is.
            if (commentLl.getVisibility() == View.VISIBLE)
                commentLl.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a count string for display. Empty or null gives "0", and negatives give "0". Values
     * from 10000 upward are divided by 10000, floored to one decimal place and suffixed with "万".
     * Smaller values are returned unchanged.
     */
    private String formatCount(String count) {
        String num = "0";
        if (!TextUtils.isEmpty(count)) {
            // count must be an integer string, or Integer.parseInt throws NumberFormatException.
            int countInt = Integer.parseInt(count);
            // Worked values: "10000" gives "1万", "99999" floors 9.9999 to "9.9万", and "12345678"
            // gives "1234.5万". A grouping size of 0 means no thousands separator.
            if (countInt >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat();
                //保留一位小数
                decimalFormat.setMaximumFractionDigits(1);
                //不使用分组分隔
                decimalFormat.setGroupingSize(0);
                //设置舍入模式
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                // FLOOR rounding means the shown number never overstates the count.
                num = decimalFormat.format(countInt / 10000.0) + "万";
            } else if (countInt < 0) {
                num = "0";
            } else {
                // Below 10000, the original string is returned as is, leading zeros included.
                num = count;
            }
        }
        return num;
    }

    /***
     * 打招呼或者发消息
     */
    private void handleGreet(@NonNull DynamicItemBean itemBean, @NonNull TextView tv_greet) {
        // Users who must complete their profile get the complete-info dialog through the router,
        // and no greeting is sent. The router result is cast to DialogFragment and shown only when
        // it is non-null.
        if (UserInfoUtils.isNeedShowCompleteInfoDialog()) {
            completeInfoDialog = (DialogFragment) V6Router.getInstance().build("/multi/complete_info_dialog").navigation();
            if (completeInfoDialog != null) {
                completeInfoDialog.show(this.getChildFragmentManager(), "MultiCompleteUserInfoDialog");
            }
        } else {
            // isHello "0" sends a say-hello request through nearbyViewModel. The result comes back
            // with the position, and the observer in onActivityCreated marks the row.
            if ("0".equals(itemBean.getIsHello())) {
                if(!UserInfoUtils.isLoginWithTips()) {
                    return;
                }
                // The request carries the target's avatar, alias, sex and age, built by
                // toSayHelloUser.
                nearbyViewModel.sayHello(itemBean.getUid(), requireActivity(), toSayHelloUser(itemBean), itemBean.getPosition());

            } else {
                if(!UserInfoUtils.isLoginWithTips()) {
                    return;
                }
                // Otherwise it opens an IM conversation with the poster's uid and alias.
                IM6IntentUtils.startIM6Conversation(this.getActivity(), true, itemBean.getUid(), itemBean.getAlias(), null);
            }

        }
    }

    /**
     * Copies the four profile fields the say-hello request needs from the feed item.
     */
    private MultiSayHelloUserBean toSayHelloUser(@NonNull DynamicItemBean item) {
        MultiSayHelloUserBean sayHelloUser = new MultiSayHelloUserBean();
        sayHelloUser.setPicuser(item.getUserpic());
        sayHelloUser.setAlias(item.getAlias());
        sayHelloUser.setSex(item.getSex());
        sayHelloUser.setAge(item.getAge());
        return sayHelloUser;
    }

    /**
     * Plays the audio id for a music row. The row's display is updated through setMusicPlayStatus
     * callbacks.
     */
    private void playMusic(String aid, DynamicItemBean dynamicItemBean) {
        // An empty aid leaves the player untouched.
        if (TextUtils.isEmpty(aid))
            return;
        //init audioPlayer
        if (audioPlayer == null) {
            // The first call creates the player. Each callback receives the item whose audio is
            // affected, and the callbacks map player events to the status codes the bind code
            // reads.
            audioPlayer = new NewAudioPlayer(aid, new NewAudioPlayCallback() {

                @Override
                public void handleErrorInfo(String flag, String msg, DynamicItemBean itemBean) {
                    HandleErrorUtils.handleErrorResult(flag, msg, requireActivity());
                }

                @Override
                public void loading(DynamicItemBean itemBean) {

                }

                // Codes: 5 for playing, 6 for paused, 11 for resumed, and 8 for stopped, changed,
                // completed or failed.
                @Override
                public void playing(DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 5);
                }

                @Override
                public void pause(DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 6);
                }

                @Override
                public void resume(DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 11);
                }

                @Override
                public void stopped(DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 8);
                }

                // Buffering, duration and current-time reports are ignored; the list shows only
                // the play icon state.
                @Override
                public void onBufferingUpdate(int progress) {

                }

                @Override
                public void changeMusic(DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 8);
                }

                @Override
                public void onPlayComplete(DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 8);
                }

                @Override
                public void reportDuration(int allDuration) {

                }

                @Override
                public void reportCurrentTime(int currentTime) {

                }

                // An error resets the row like a stop, and no message is shown.
                @Override
                public void error(int what, DynamicItemBean itemBean) {
                    setMusicPlayStatus(itemBean, 8);
                }
            }, dynamicItemBean);

        } else {
            // Later calls reuse the player and switch it to the new aid and item.
            audioPlayer.changePlayAid(aid, dynamicItemBean);
        }
    }

    /**
     * 设置播放状态
     */
    private void setMusicPlayStatus(DynamicItemBean itemBean, int status) {
        // Finds the adapter bean at the stored position of the item the callback reported.
        // mBindingAdapter must still be non-null.
        DynamicItemBean item = mBindingAdapter.getItem(itemBean.getPosition());
        DynamicMusicMsg musicBean;
        // The type check uses the reported bean, while the content comes from the adapter's bean
        // at the same position. For a repost, the status goes into the forward item's music
        // content.
        if ("18".equals(itemBean.getType())) {
            DynamicItemBean temp = item.getForward();
            musicBean = (DynamicMusicMsg) temp.getContent();
        } else {
            musicBean = (DynamicMusicMsg) item.getContent();
        }
        // This field is the play status that the music bind branches read to choose the icon and
        // the attach listener.
        musicBean.setPlayStatus(status);
        // Redrawing the row makes the bind code apply the new status.
        mBindingAdapter.notifyItemChanged(itemBean.getPosition());
    }

    /**
     * Opens the reward popup, or closes it when it is already showing.
     */
    private void showRewardPopup(View v, DynamicRewardInfoBean rewardInfoBean) {
        // Only the first call constructs the popup; later calls pass the new reward info into the
        // same instance.
        if (rewardPopup == null)
            rewardPopup = new DynamicRewardPopupWindow(requireActivity(), true, isDynamicDetail,
                    this.getClass().getSimpleName(), rewardInfoBean);
        else
            rewardPopup.updateRewardInfo(rewardInfoBean, true);
        // A second tap while the popup is showing dismisses it; otherwise the popup opens anchored
        // to the tapped view.
        if (rewardPopup.isShowing()) {
            rewardPopup.dismiss();
        } else {
            rewardPopup.showUp(v);
        }
    }
}
