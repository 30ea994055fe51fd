/*
 * Drives a two-column grid of mic seats: position 0 is bound with the host layout and every later
 * position with the guest layout. Both holder types look up their bean from the adapter's own list
 * at click time, so replacing the list contents in place via updata is what later clicks and binds
 * see. Each bind first sets seat visuals (name, age, location, mic icon, highlight colours,
 * border, sticker, buttons), then calls updateMultiCallState. That call compares the bean with the
 * MultiCallState stored as the container's tag, stops the old local publish or remote playback,
 * starts the new one, and writes a fresh tag for the next bind.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.bean.MultiLayoutBean;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.view.MultiFrameLayout;
import cn.v6.multivideo.view.MultiMicLottieView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

import java.util.List;

/**
 * 相亲房麦位列表适配器
 */

public class MultiBlindDataAdapter extends BaseVideoLoveAdapter {

    /**
     * Log tag shared by the adapter and both nested holders for every LogUtils call.
     */
    public final static String TAG = "MultiBlindDataAdapter";

    /**
     * Holder for the host seat at position 0; it sizes the seat, wires every clickable child to
     * this holder's onClick and keeps view references for bindMatchmakerHolder.
     */
    static class MatchmakerViewHolder extends LoveViewHolder {
        private final ImageView moreIcon;
        private final ImageView defaultSeatIcon;
        private final ImageView micIcon;
        private final TextView ageText;
        private final TextView userName, locationText;
        private final ImageView firstFansHead;
        private MultiRoomDataViewModel viewModel;
        private final View lineView;
        private final V6ImageView stickView;
        /**
         * Written with the seat's uid each time an occupied host seat is bound; binding an empty
         * seat leaves the previous value in place.
         */
        private String boundUid;
        private final MultiMicLottieView micLottie;

        protected ImageView giftIcon;
        private final V6ImageView loveRankIcon;
        private final RelativeLayout loveRankLayout;
        private final LinearLayout userInfoLayout;

        /**
         * The beans list passed in is the adapter's own list, so clicks read current data;
         * requireActivity throws if the fragment is not attached when the holder is created.
         */
        public MatchmakerViewHolder(@NonNull View itemView, MultiVideoCallHelp help, MultiRoomDataViewModel viewModel, List<MultiCallBean> beans, Fragment mFragment) {
            super(itemView, help, beans, mFragment.requireActivity());
            LogUtils.e(TAG, "MatchmakerViewHolder()--");
            this.viewModel = viewModel;
            container = itemView.findViewById(R.id.fl_video_layout);
            moreIcon = itemView.findViewById(R.id.tv_matchmaker_mic_more);
            defaultSeatIcon = itemView.findViewById(R.id.iv_mk_micro_seat_default_icon);
            micIcon = itemView.findViewById(R.id.iv_mk_mic);
            icon = itemView.findViewById(R.id.iv_mk_title_page);
            giftIcon = itemView.findViewById(R.id.iv_mk_multi_mic_gift);
            loveRankIcon = itemView.findViewById(R.id.iv_video_love_rank);
            loveRankLayout = itemView.findViewById(R.id.rl_video_love_rank);
            userName = itemView.findViewById(R.id.tv_user_name);
            ageText = itemView.findViewById(R.id.tv_guest_age);
            locationText = itemView.findViewById(R.id.tv_geust_location);
            userInfoLayout = itemView.findViewById(R.id.rl_user_info);
            firstFansHead = itemView.findViewById(R.id.iv_first_fans_head);
            lineView = itemView.findViewById(R.id.v_line);
            stickView = itemView.findViewById(R.id.iv_stick);
            micLottie = itemView.findViewById(R.id.mic_lottie_gift);
            micLottie.setLifecycleOwner(mFragment);


            moreIcon.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            loveRankLayout.setOnClickListener(this);
            loveRankIcon.setOnClickListener(this);
            userName.setOnClickListener(this);

            // The root view is both the size-controlled frame and a click target that opens the
            // gift box for the seated user.
            RelativeLayout guestLayout = itemView.findViewById(R.id.root_view);

            //宽度为屏幕宽度去掉间距后的一半,高度为宽度的两倍
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(12)) / 2;
            int height = width * 2;
            guestLayout.getLayoutParams().height = height + DensityUtil.dip2px(2);
            guestLayout.getLayoutParams().width = width;
            guestLayout.setOnClickListener(this);
            // Outline clipping only exists from API 21, so older devices keep square corners; the
            // provider rounds the seat with a 6 dp radius.
            if (Build.VERSION.SDK_INT >= 21) {
                int radiu = DensityUtil.dip2px(6);
                guestLayout.setOutlineProvider(new CustomViewOutlineProvider(radiu));
                guestLayout.setClipToOutline(true);
            }
            userInfoLayout.setOnClickListener(this);
        }

        /**
         * Clicks inside the fast double click window are dropped; the bean is fetched from the
         * shared list by the current adapter position, so a click acts on whatever the list holds
         * now rather than on the bean from the last bind.
         */
        @Override
        public void onClick(View view) {
            if (FastDoubleClickUtil.isFastDoubleClick()) return;
            MultiCallBean multiCallBean = getMultiCallBean(beans, getAdapterPosition());
            int id = view.getId();
            if (id == R.id.tv_matchmaker_mic_more) {
                // 麦位更多
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // The context and helper are read through references whose get() may return null,
                // so both are rechecked before opening the more dialog.
                if (contextRef.get() == null || callHelpRef.get() == null) {
                    return;
                }
                callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), multiCallBean, false);
            } else if (id == R.id.iv_mk_multi_mic_gift) {
                // 送礼
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // Gift icon path opens the gift box without the secret check used by the root view
                // path; the icon's visibility is set in bindMatchmakerHolder.
                MultiUserBean incomeUser = multiCallBean.getMultiUserBean();
                openGiftBox(incomeUser.getAlias(), incomeUser.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            } else if (id == R.id.iv_video_love_rank) {
                // 点击爱心排行
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                viewModel.onClickAdoreRank(multiUserBean.getUid());
            } else if (id == R.id.tv_user_name) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                String uid = multiCallBean.getMultiUserBean().getUid();
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            } else if (id == R.id.root_view) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                if (multiUserBean == null || TextUtils.isEmpty(multiUserBean.getAlias())) {
                    return;
                }

                // 直接打开礼物
                if (multiUserBean.isSecretType()) {
                    ToastUtils.showToast("神秘人身份不可以收礼");
                    return;
                }
                openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();

            } else if (id == R.id.rl_user_info) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                if (multiCallBean.getMultiUserBean().isSecretType()){
                    return;
                }
                String uid = multiCallBean.getMultiUserBean().getUid();
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }
        }
    }

    /**
     * Holder for guest seats at positions 1 and up; unlike the host holder it sets only the width,
     * has an add-friend button and turns a tap on an empty seat into a mic request.
     */
    static class GuestViewHolder extends LoveViewHolder {
        private final LinearLayout userInfoLayout;
        private final TextView guestName, guestAge, guestLocation;
        private final TextView addFriendButton;
        private final ImageView moreIcon;
        private final ImageView micIcon;
        private final V6ImageView stickView;
        private final MultiMicLottieView micLottie;

        protected ImageView giftIcon;
        private final V6ImageView loveRankIcon;
        private final RelativeLayout loveRankLayout;
        private final LinearLayout ageContainer;
        private final ImageView firstFansHead;
        private MultiRoomDataViewModel viewModel;
        private final View lineView;


        /**
         * Same wiring pattern as the host holder; the guest root is a MultiFrameLayout and its
         * height is left to the inflated layout.
         */
        public GuestViewHolder(View itemView, MultiVideoCallHelp help, MultiRoomDataViewModel viewModel, List<MultiCallBean> beans, Fragment mFragment) {
            super(itemView, help, beans, mFragment.requireActivity());
            LogUtils.e(TAG, "GuestViewHolder()--");
            this.viewModel = viewModel;
            container = itemView.findViewById(R.id.fl_video_layout);
            userInfoLayout = itemView.findViewById(R.id.rl_user_info);
            guestName = itemView.findViewById(R.id.tv_guest_name);
            guestAge = itemView.findViewById(R.id.tv_guest_age);
            guestLocation = itemView.findViewById(R.id.tv_geust_location);
            addFriendButton = itemView.findViewById(R.id.bt_add_friend);
            moreIcon = itemView.findViewById(R.id.iv_multi_mic_more);
            micIcon = itemView.findViewById(R.id.iv_guest_mic);
            icon = itemView.findViewById(R.id.iv_guest_title_page);
            giftIcon = itemView.findViewById(R.id.iv_multi_mic_gift);
            loveRankIcon = itemView.findViewById(R.id.iv_video_love_rank);
            loveRankLayout = itemView.findViewById(R.id.rl_video_love_rank);
            firstFansHead = itemView.findViewById(R.id.iv_first_fans_head);
            lineView = itemView.findViewById(R.id.v_line);
            stickView = itemView.findViewById(R.id.iv_stick);
            micLottie = itemView.findViewById(R.id.mic_lottie_gift);
            micLottie.setLifecycleOwner(mFragment);
            ageContainer = itemView.findViewById(R.id.age_container);
            moreIcon.setOnClickListener(this);
            addFriendButton.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            loveRankLayout.setOnClickListener(this);
            loveRankIcon.setOnClickListener(this);
            userInfoLayout.setOnClickListener(this);

            MultiFrameLayout guestLayout = itemView.findViewById(R.id.root_view);

            //宽度为屏幕宽度去掉间距后的一半
            int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(12)) / 2;
            guestLayout.getLayoutParams().width = width;
            guestLayout.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= 21) {
                int radiu = DensityUtil.dip2px(6);
                guestLayout.setOutlineProvider(new CustomViewOutlineProvider(radiu));
                guestLayout.setClipToOutline(true);
            }
        }

        @Override
        public void onClick(View view) {
            if (FastDoubleClickUtil.isFastDoubleClick()) return;

            // Position is resolved at click time against the shared list, as in the host holder.
            MultiCallBean multiCallBean = getMultiCallBean(beans, getAdapterPosition());

            int id = view.getId();
            if (id == R.id.iv_multi_mic_more) {
                // 麦位更多
                if (isNullCallBean(multiCallBean)) {
                    return;
                }

                // Both references can return null once cleared, so the more dialog is skipped when
                // either is gone.
                if (contextRef.get() == null || callHelpRef.get() == null) {
                    return;
                }
                callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), multiCallBean, false);

            } else if (id == R.id.bt_add_friend) {
                // 添加好友
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // The friend request goes through the helper only when it is still reachable, but
                // the add-friend statistic is recorded either way.
                String uid = multiCallBean.getMultiUserBean().getUid();
                if (callHelpRef.get() != null) {
                    callHelpRef.get().requestAddFriend(uid);
                }
                StatiscProxy.setEventTrackOfAddFriendModule();

            } else if (id == R.id.iv_multi_mic_gift) {
                // 送礼
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean incomeUser = multiCallBean.getMultiUserBean();
                openGiftBox(incomeUser.getAlias(), incomeUser.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();

            } else if (id == R.id.iv_video_love_rank) {
                // 点击爱心排行
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                viewModel.onClickAdoreRank(multiUserBean.getUid());
            } else if (id == R.id.root_view) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
                if (multiUserBean == null || TextUtils.isEmpty(multiUserBean.getAlias())){
                    // Only viewers known not to be a room manager or owner may request the mic; a
                    // null LiveData value or a manager/owner falls through to the return below and
                    // nothing happens.
                    if (viewModel.getIsRoomMangerOrOwner().getValue() != null && !viewModel.getIsRoomMangerOrOwner().getValue()){
                        // Call state "1" is reported as already queued and "2" as already on the
                        // mic; each case stops the request with a toast.
                        if ("1".equals(multiCallBean.getCallState())) {
                            ToastUtils.showToast("您已在排麦中~");
                            return;
                        }
                        if ("2".equals(multiCallBean.getCallState())) {
                            ToastUtils.showToast("您已在麦上~");
                            return;
                        }
                        //没登录去登录
                        if (contextRef.get() == null || !UserInfoUtils.isLoginWithTips((Activity) contextRef.get())){
                            return;
                        }
                        // 系统版本过低，用来标识关闭视频连麦
                        if (!StreamerConfiguration.isVideoCallSupported()) {
                            DialogUtils dialogUtils = new DialogUtils(contextRef.get());
                            dialogUtils.createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                            return;
                        }

                        // 模型文件不存在，不进行排麦
                        if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                            return;
                        }
                        //发送事件
                        PermissionManager.checkCameraAndRecordPermission((Activity) contextRef.get(), new PermissionManager.PermissionListener() {
                            @Override
                            public void onGranted() {
                                V6RxBus.INSTANCE.postEvent(new ClickApplyMicEvent());
                            }
                            @Override
                            public void onDenied() {
                            }
                        });
                    }
                    // Reached after the request flow and also for managers/owners, so an empty
                    // seat never falls through to the gift box.
                    return;
                }
                // 直接打开礼物
                if (multiUserBean.isSecretType()) {
                    ToastUtils.showToast("神秘人身份不可以收礼");
                    return;
                }
                openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            } else if (id == R.id.rl_user_info) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // Secret users' info strip is inert, matching the host holder.
                if (multiCallBean.getMultiUserBean().isSecretType()){
                    return;
                }
                String uid = multiCallBean.getMultiUserBean().getUid();
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }
        }
    }

    /**
     * Fixes the room type passed to the base adapter as TypeBlindData with the normal function
     * type.
     */
    public MultiBlindDataAdapter(@NonNull MultiCallHandler callHelp, @NonNull Fragment mFragment, @NonNull List<MultiCallBean> beans) {
        super(callHelp, mFragment, beans, new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
    }

    /**
     * Replaces the contents of the existing list instead of swapping the reference, so holders
     * created with that list keep reading current data; no notify call is made here, so refreshing
     * the RecyclerView is up to the caller.
     */
    @Override
    public void updata(List<MultiCallBean> beans) {
        mMultiVideoBeans.clear();
        mMultiVideoBeans.addAll(beans);
        LogUtils.e(TAG, "updata () -- mMultiVideoBeans -- : " + mMultiVideoBeans.toString());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mMultiVideoBeans != null ? mMultiVideoBeans.size() : 0;
    }

    /**
     * Only the first position gets the host layout; every other position, including all guests,
     * gets type 2.
     */
    @Override
    public int subGetItemViewType(int position) {
        // 1: 主持人, 2: 嘉宾
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new MatchmakerViewHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_video_head, parent, false),
                mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, mFragment)
                : new GuestViewHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_video, parent, false), mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, mFragment);
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position outside the current list, such as one left over from before updata shrank it,
        // is skipped.
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }

        MultiCallBean multiCallBean = mMultiVideoBeans.get(position);
        LogUtils.e(TAG, "onBindViewHolder () -- multiCallBean --- " + " : " + multiCallBean);

        // A null bean leaves the holder untouched, including its stream state.
        if (multiCallBean == null) {
            return;
        }

        FrameLayout container;
        int itemViewType = getItemViewType(position);
        // Type 1 is the value subGetItemViewType returns for position 0, so this cast matches the
        // holder created for it.
        if (itemViewType == 1) {
            MatchmakerViewHolder matchmakerViewHolder = (MatchmakerViewHolder) holder;
            // The host bind is not stopped by a null user bean; updateMultiCallState below returns
            // on that case itself.
            bindMatchmakerHolder(multiCallBean, matchmakerViewHolder);
            container = matchmakerViewHolder.container;
        } else {
            GuestViewHolder guestViewHolder = (GuestViewHolder) holder;
            container = guestViewHolder.container;
            MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
            // For guests a null user bean returns before updateMultiCallState, so the container
            // keeps its previous stream and tag.
            if (multiUserBean == null) {
                return;
            }
            String uid = multiUserBean.getUid();
            // Uid "0" marks an empty seat; any other uid counts as occupied.
            boolean isOnMic = !"0".equals(uid);
            boolean isMeOnMic = UserInfoUtils.getLoginUID().equals(uid);
            boolean isSecret = multiUserBean.isSecretType();
            // For a secret user the bean's own isMyselfSecret flag decides "is this me" instead of
            // the uid comparison; for example a secret seat that the local user occupies yields
            // true even if its uid differs from the login uid.
            boolean isSelfOrSecret = isSecret ? multiCallBean.isMyselfSecret() : isMeOnMic;
            // 特殊处理内容
            bindGuestHolder(multiCallBean, guestViewHolder, isOnMic, isSelfOrSecret, position);
        }

        updateMultiCallState(holder, container, multiCallBean, position);
    }

    /**
     * The rank badge is decided before the user bean is checked, so it updates even when the bean
     * has no user; the rest of the host seat is then laid out as empty (uid "0") or occupied.
     */
    private void bindMatchmakerHolder(@NonNull MultiCallBean multiCallBean, @NonNull MatchmakerViewHolder holder) {
        // 图标
        MultiCallBean.VideoLoveRankBean rankBean = multiCallBean.getVideoLoveRankBean();
        if (rankBean != null && !TextUtils.isEmpty(rankBean.getPicuser())) {
            holder.loveRankIcon.setImageURI(Uri.parse(rankBean.getPicuser()));
            holder.loveRankLayout.setVisibility(View.VISIBLE);
        } else {
            holder.loveRankLayout.setVisibility(View.GONE);
        }
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }

        String uid = multiUserBean.getUid();
        // Empty host seat: every per-user element is hidden, and a running mic animation is ended
        // through onLeaveMic.
        if ("0".equals(uid)) {
            holder.defaultSeatIcon.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
            holder.micIcon.setVisibility(View.GONE);
            holder.giftIcon.setVisibility(View.GONE);
            holder.userName.setVisibility(View.GONE);
            holder.userInfoLayout.setVisibility(View.GONE);
            holder.firstFansHead.setVisibility(View.GONE);
            holder.micLottie.setIsOnMic(false);
            if (holder.micLottie.isAnimRuning()) {
                holder.micLottie.onLeaveMic();
            }
            holder.stickView.setVisibility(View.GONE);
            holder.micBorder.setVisibility(View.GONE);
            holder.secretPic.setVisibility(View.GONE);
        } else {
            holder.boundUid = uid;
            boolean isMeOnMic = UserInfoUtils.getLoginUID().equals(uid);
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            holder.defaultSeatIcon.setVisibility(View.GONE);

            // Border colour priority when selected by the gift box: top fan uid gives yellow, else
            // top gift receiver gives pink, else blue.
            if (multiCallBean.isSelectedByGiftBox()) {
                int micBorderRes = R.drawable.multi_shape_mic_border_blue;
                if (!TextUtils.isEmpty(mFirstFansUid)
                        && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())){
                    micBorderRes = R.drawable.multi_shape_mic_border_yellow;
                }else if (!TextUtils.isEmpty(mFirstReceiveGiftUid)
                        && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())){
                    micBorderRes = R.drawable.multi_shape_mic_border_pink;
                }
                holder.micBorder.setImageResource(micBorderRes);
                holder.micBorder.setVisibility(View.VISIBLE);
            } else {
                holder.micBorder.setVisibility(View.GONE);
            }

            // The more button is only for the local user sitting in the host seat; the gift icon
            // is shown in exactly the opposite case.
            holder.moreIcon.setVisibility(isMeOnMic ? View.VISIBLE : View.GONE);
            holder.micLottie.setIsOnMic(true);

            // A sticker URL is loaded whenever present, but the sticker stays hidden while the mic
            // animation is running.
            if (multiCallBean.getMultiUserBean().getExtension() != null
                    && !TextUtils.isEmpty(multiCallBean.getMultiUserBean().getExtension().getStick())) {
                holder.stickView.setImageURI(multiCallBean.getMultiUserBean().getExtension().getStick());
                if (holder.micLottie.isAnimRuning()) {
                    holder.stickView.setVisibility(View.GONE);
                } else {
                    holder.stickView.setVisibility(View.VISIBLE);
                }
            } else {
                // Clearing the image URI keeps a recycled holder from showing the previous user's
                // sticker.
                holder.stickView.setImageURI("");
                holder.stickView.setVisibility(View.GONE);
            }

            holder.giftIcon.setVisibility(isMeOnMic ? View.GONE : View.VISIBLE);

            // 是否开麦
            boolean isUpOnMic = "1".equals(multiUserBean.getSound());
            if (isUpOnMic) {
                holder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                holder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
            }
            holder.micIcon.setVisibility(View.VISIBLE);

            // 昵称
            if (!TextUtils.isEmpty(multiUserBean.getAlias())) {
                holder.userName.setText(multiUserBean.getAlias());
                holder.userName.setVisibility(View.VISIBLE);
            } else {
                holder.userName.setVisibility(View.GONE);
            }
            // 年龄个数
            ViewDataUtils.setDataTextView(holder.ageText,
                    ViewDataUtils.getResourceFormatString(
                            R.string.multi_user_info_age, multiCallBean.getMultiUserBean().getAge()));

            // 所在地
            holder.locationText.setText(TextUtils.isEmpty(multiCallBean.getMultiUserBean().getLocation()) ? "未知" :
                    multiCallBean.getMultiUserBean().getLocation());

            // Highlight priority matches the border: top fan styling first, then top gift
            // receiver, then plain white; each branch also picks the final mic icon, replacing the
            // one set just above.
            if (!TextUtils.isEmpty(mFirstFansUid)
                    && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())){
                holder.userInfoLayout.setBackgroundResource(R.drawable.multi_room_first_fans_bg);
                holder.userName.setTextColor(Color.parseColor("#FFEE34"));
                holder.ageText.setTextColor(Color.parseColor("#FFEE34"));
                holder.locationText.setTextColor(Color.parseColor("#FFEE34"));
                holder.firstFansHead.setVisibility(View.VISIBLE);
                holder.firstFansHead.setImageResource(R.drawable.multi_first_fans_icon);
                holder.lineView.setBackgroundColor(Color.parseColor("#FFEE34"));
                if (isUpOnMic) {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_on);
                } else {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_off);
                }
            }else if (!TextUtils.isEmpty(mFirstReceiveGiftUid)
                    && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())){
                holder.userInfoLayout.setBackgroundResource(R.drawable.multi_room_first_receive_gift_bg);
                holder.userName.setTextColor(Color.parseColor("#FFA6BD"));
                holder.ageText.setTextColor(Color.parseColor("#FFA6BD"));
                holder.locationText.setTextColor(Color.parseColor("#FFA6BD"));
                holder.firstFansHead.setVisibility(View.VISIBLE);
                holder.firstFansHead.setImageResource(R.drawable.multi_first_receive_gift_icon);
                holder.lineView.setBackgroundColor(Color.parseColor("#FFA6BD"));
                if (isUpOnMic) {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_on);
                } else {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_off);
                }
            }else {
                // The default branch resets colours and background so a recycled holder does not
                // keep a previous highlight.
                holder.userInfoLayout.setBackgroundResource(R.drawable.multi_room_join_group_bg);
                holder.userName.setTextColor(Color.parseColor("#ffffff"));
                holder.ageText.setTextColor(Color.parseColor("#ffffff"));
                holder.locationText.setTextColor(Color.parseColor("#ffffff"));
                holder.firstFansHead.setVisibility(View.GONE);
                holder.lineView.setBackgroundColor(Color.parseColor("#99ffffff"));
                if (isUpOnMic) {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
                } else {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 特殊处理内容
    ///////////////////////////////////////////////////////////////////////////
    private void bindGuestHolder(@NonNull MultiCallBean multiCallBean, @NonNull GuestViewHolder holder, boolean isOnMic, boolean isSelfOrSecret, int position) {

        // The add-friend button is hidden on every bind, occupied or empty.
        holder.addFriendButton.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.userInfoLayout.getLayoutParams();
        // Checks the user bean for null before reading the secret flag, so this stays false when
        // the bean is missing.
        boolean isSecret = multiCallBean.getMultiUserBean() != null && multiCallBean.getMultiUserBean().isSecretType();

        // 图标
        MultiCallBean.VideoLoveRankBean rankBean = multiCallBean.getVideoLoveRankBean();
        // Secret users never show the rank badge.
        if (!isSecret && rankBean != null && !TextUtils.isEmpty(rankBean.getPicuser())) {
            holder.loveRankIcon.setImageURI(Uri.parse(rankBean.getPicuser()));
            holder.loveRankLayout.setVisibility(View.VISIBLE);
        }else {
            holder.loveRankLayout.setVisibility(View.GONE);
        }

        if (isOnMic) {
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            holder.micLottie.setIsOnMic(true);
            // The caller returns on a null user bean, so this branch always has one.
            MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
            String headUrl = multiUserBean.getPicuser();


            ViewDataUtils.setDataTextView(holder.guestAge,
                    ViewDataUtils.getResourceFormatString(
                            R.string.multi_user_info_age, multiCallBean.getMultiUserBean().getAge()));

            // 所在地
            holder.guestLocation.setText(TextUtils.isEmpty(multiCallBean.getMultiUserBean().getLocation()) ? "未知" :
                    multiCallBean.getMultiUserBean().getLocation());
            // Secret guests show the fixed mystery-person name and hide the age row; the location
            // is still filled in above.
            if (isSecret) {
                holder.ageContainer.setVisibility(View.GONE);
                holder.guestName.setText("神秘人");
            } else {
                holder.ageContainer.setVisibility(View.VISIBLE);
                holder.guestName.setText(multiCallBean.getMultiUserBean().getAlias());
            }

            // Only the image is set here; the head icon's visibility is controlled by the stream
            // logic in updateMultiCallState.
            holder.icon.setImageURI(headUrl);
            if (multiCallBean.isSelectedByGiftBox()) {
                int micBorderRes = R.drawable.multi_shape_mic_border_blue;
                if (!TextUtils.isEmpty(mFirstFansUid)
                        && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())){
                    micBorderRes = R.drawable.multi_shape_mic_border_yellow;
                }else if (!TextUtils.isEmpty(mFirstReceiveGiftUid)
                        && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())){
                    micBorderRes = R.drawable.multi_shape_mic_border_pink;
                }
                holder.micBorder.setImageResource(micBorderRes);
                holder.micBorder.setVisibility(View.VISIBLE);
            } else {
                holder.micBorder.setVisibility(View.GONE);
            }

            if (!isSecret &&
                    multiCallBean.getMultiUserBean().getExtension() != null
                    && !TextUtils.isEmpty(multiCallBean.getMultiUserBean().getExtension().getStick())) {
                holder.stickView.setImageURI(multiCallBean.getMultiUserBean().getExtension().getStick());
                if (holder.micLottie.isAnimRuning()){
                    holder.stickView.setVisibility(View.GONE);
                }else {
                    holder.stickView.setVisibility(View.VISIBLE);
                }
            }else {
                holder.stickView.setImageURI("");
                holder.stickView.setVisibility(View.GONE);
            }

            // A missing view model or a null LiveData value counts as not private.
            boolean isPrivateRoom = false;
            if (mRoomDataViewModel != null && mRoomDataViewModel.getIsPrivateRoom().getValue() != null){
                isPrivateRoom = mRoomDataViewModel.getIsPrivateRoom().getValue();
            }
            // In a private room a non-host viewer never gets the more button on a secret guest;
            // otherwise it appears for the local user's own seat or when the viewer is the host.
            if (!mMultiVideoCallHelp.isMatchmaker() && isSecret && isPrivateRoom){
                holder.moreIcon.setVisibility(View.GONE);
            }else {
                //自己在麦上或者是主持人,显示更多按钮
                holder.moreIcon.setVisibility((isSelfOrSecret || mMultiVideoCallHelp.isMatchmaker()) ? View.VISIBLE : View.GONE);
            }

            //自己在麦上和神秘人在麦上,不显示送礼按钮
            holder.giftIcon.setVisibility((!isSelfOrSecret && !isSecret) ? View.VISIBLE : View.GONE);

            // 是否开麦
            boolean isUpOnMic = "1".equals(multiUserBean.getSound());
            if (isUpOnMic) {
                holder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                holder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
            }
            holder.micIcon.setVisibility(View.VISIBLE);

            // Secret guests never get the top fan or top gift receiver styling, even if their uid
            // matches.
            if (!isSecret && !TextUtils.isEmpty(mFirstFansUid)
                    && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())){
                holder.userInfoLayout.setBackgroundResource(R.drawable.multi_room_first_fans_bg);
                holder.guestName.setTextColor(Color.parseColor("#FFEE34"));
                holder.guestAge.setTextColor(Color.parseColor("#FFEE34"));
                holder.guestLocation.setTextColor(Color.parseColor("#FFEE34"));
                holder.firstFansHead.setVisibility(View.VISIBLE);
                holder.firstFansHead.setImageResource(R.drawable.multi_first_fans_icon);
                holder.lineView.setBackgroundColor(Color.parseColor("#FFEE34"));
                if (isUpOnMic) {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_on);
                } else {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_off);
                }
            }else if (!isSecret && !TextUtils.isEmpty(mFirstReceiveGiftUid)
                    && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())){
                holder.userInfoLayout.setBackgroundResource(R.drawable.multi_room_first_receive_gift_bg);
                holder.guestName.setTextColor(Color.parseColor("#FFA6BD"));
                holder.guestAge.setTextColor(Color.parseColor("#FFA6BD"));
                holder.guestLocation.setTextColor(Color.parseColor("#FFA6BD"));
                holder.firstFansHead.setVisibility(View.VISIBLE);
                holder.firstFansHead.setImageResource(R.drawable.multi_first_receive_gift_icon);
                holder.lineView.setBackgroundColor(Color.parseColor("#FFA6BD"));
                if (isUpOnMic) {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_on);
                } else {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_off);
                }
            }else {
                holder.userInfoLayout.setBackgroundResource(R.drawable.multi_room_join_group_bg);
                holder.guestName.setTextColor(Color.parseColor("#ffffff"));
                holder.guestAge.setTextColor(Color.parseColor("#ffffff"));
                holder.guestLocation.setTextColor(Color.parseColor("#ffffff"));
                holder.firstFansHead.setVisibility(View.GONE);
                holder.lineView.setBackgroundColor(Color.parseColor("#99ffffff"));
                if (isUpOnMic) {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
                } else {
                    holder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
                }
            }

        } else {
            // Empty guest seat: hides user info, head icon, progress, sticker, border, secret
            // picture and all buttons, and ends any running mic animation.
            holder.userInfoLayout.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);

            holder.micLottie.setIsOnMic(false);
            if (holder.micLottie.isAnimRuning()) {
                holder.micLottie.onLeaveMic();
            }
            holder.stickView.setVisibility(View.GONE);

            holder.micBorder.setVisibility(View.GONE);
            holder.secretPic.setVisibility(View.GONE);

            holder.moreIcon.setVisibility(View.GONE);
            holder.micIcon.setVisibility(View.GONE);
            holder.giftIcon.setVisibility(View.GONE);

            holder.firstFansHead.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the container's stream with the bean; state 1 publishes local audio and video and
     * state 2 plays a remote user. Example: tag (2, "1001", false) and a bean for uid "1002" in
     * state 2 stops playback of 1001, removes the view, unregisters the holder callback, starts
     * playing 1002, registers the callback and stores the tag (2, "1002", false).
     */
    private void updateMultiCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout container, @NonNull MultiCallBean multiCallBean, int position) {
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        // Without a user bean nothing is stopped or started and the tag stays as it was.
        if (multiUserBean == null) {
            return;
        }

        String uid = multiUserBean.getUid();
        String channelNum = multiCallBean.getChannel();

        int currentState = MultiVideoCallHelp.getCurrentMultiCallState(multiCallBean);

        // The previous state is read from the container's tag written at the end of the last run
        // of this method.
        MultiCallState oldState = MultiVideoCallHelp.getOldMultiCallState(container);
        // Defaults for an untagged container: -1 matches neither stop branch, so a fresh container
        // only starts a stream.
        int oldStateValue = -1;
        String oldUid = "";
        boolean oldSecret = false;
        if (oldState != null) {
            oldStateValue = oldState.getState();
            oldUid = oldState.getUid();
            oldSecret = oldState.isSecret();
        }

        LogUtils.e(TAG, "position : " + position + "  uid : " + uid + "  currentState : " + currentState + "   oldState : " + oldStateValue + "  channel : " + channelNum + "  multiCallBean : " + multiCallBean.toString());

        // 状态 1: 本地推流, 2: 播放远端视频
        if (currentState == 1) {
            // 初始化麦克风是否关闭
            mMultiVideoCallHelp.enableMicByLocal("1".equals(multiCallBean.getMultiUserBean().getSound()));
        }

        // Same uid in the same state means the stream is already correct, so nothing is restarted
        // and the tag is not rewritten.
        if (uid.equals(oldUid) && currentState == oldStateValue) {
            return;
        }

        // 停止之前的播放
        if (oldStateValue == 1) {
            LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channelNum);
            if (oldSecret) {
                // 神秘人退出
                mMultiVideoCallHelp.stopSecretPublish();
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                loveViewHolder.secretPic.setVisibility(View.GONE);
            } else {
                mMultiVideoCallHelp.stopPublishByLocal();
            }
            mMultiVideoCallHelp.removeView(container);

        } else if (oldStateValue == 2) {
            // Remote playback is stopped by the uid stored in the tag, not the new uid, because
            // the container may now belong to a different user.
            if (oldState != null) {
                LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : " + oldState.getUid() + "  channel : " + channelNum);
                mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldState.getUid());
                mMultiVideoCallHelp.removeView(container);

                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                // The callback registered when playback started is removed, and the placeholder
                // icon and progress are hidden.
                loveViewHolder.unregisterCallback();
                loveViewHolder.icon.setVisibility(View.GONE);
                loveViewHolder.progressLayout.setVisibility(View.GONE);

                if (oldSecret) {
                    loveViewHolder.secretPic.setVisibility(View.GONE);
                }
            }
        }

        // 播放当前uid
        if (currentState == 1) {
            // 本地音视频上行
            MultiLayoutBean layout = multiCallBean.getLayout();
            if (layout == null) {
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position + " uid : " + uid + "  channel : " + channelNum);
                return;
            }
            // When the local user is secret, publishing goes through startPublishSecret with the
            // host activity cast to BaseFragmentActivity and the secret picture shown; otherwise a
            // normal local publish is used. The bitrate is passed as a string.
            if (multiCallBean.isMyselfSecret()) {
                mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), container, uid, channelNum, String.valueOf(layout.getLive().getBitrate()));
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                loveViewHolder.secretPic.setVisibility(View.VISIBLE);
            } else {
                mMultiVideoCallHelp.startPublishByLocal(container, uid, channelNum, String.valueOf(layout.getLive().getBitrate()));
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channelNum + " bitrate : " + layout.getLive().getBitrate());

        } else if (currentState == 2) {
            // 播放远端音视频
            mMultiVideoCallHelp.startPlayOfRemoteVideo(container, UserInfoUtils.getLoginUID(), uid, channelNum);
            LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
            loveViewHolder.registerCallback();
            String picUrl = multiCallBean.getMultiUserBean().getPicuser();
            if (!TextUtils.isEmpty(picUrl)) {
                loveViewHolder.icon.setImageURI(picUrl);
                loveViewHolder.icon.setVisibility(View.VISIBLE);
                loveViewHolder.progressLayout.setVisibility(View.VISIBLE);
            }
            if (multiUserBean.isSecretType()) {
                loveViewHolder.secretPic.setVisibility(View.VISIBLE);
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + uid + "  channel : " + channelNum);
        }

        // The tag is written for any state that reaches this point, so the next bind can diff
        // against it; a state other than 1 or 2 starts nothing but is still recorded.
        container.setTag(new MultiCallState(currentState, uid, multiUserBean.isSecretType()));
    }


}
