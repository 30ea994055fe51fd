/*
 * Renders each seat of a make-friend multi-video room and keeps its audio/video stream in step
 * with the seat's data. On each bind, the adapter first fills the seat's labels from the user
 * bean. It then compares the stream state stored as a tag on the seat's video container with the
 * bean's current state. If they differ, it tears down the old publish or playback and starts the
 * new one. MakeFriendHolder owns the seat's views and sends taps either to the shared call helper
 * and room view model or out as a user-info event.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.net.Uri;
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
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * Every seat uses the same holder type, and the base class gets the make-friend room type with
 * normal function behaviour.
 */
public class MultiRecreationAdapter extends BaseVideoLoveAdapter {
    public static final String TAG = "MultiRecreationAdapter";

    public MultiRecreationAdapter(@NonNull MultiCallHandler handler, @NonNull Fragment fragment,
                                  @NonNull List<MultiCallBean> multiCallBeans) {
        super(handler, fragment, multiCallBeans, new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
    }

    /**
     * Always returns 1, because every seat shares the single MakeFriendHolder layout.
     */
    @Override
    public int subGetItemViewType(int position) {
        return 1;
    }

    /**
     * Binding runs in a fixed order: labels first, then the stream switch, which may override the
     * avatar visibility that bindUserInfo left alone.
     */
    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position, a null bean or a null user bean leaves the holder as it was,
        // without clearing views or streams.
        if (position < 0 ||
                position >= mMultiVideoBeans.size()) {
            return;
        }
        MultiCallBean bean = mMultiVideoBeans.get(position);
        if (bean == null) {
            return;
        }
        MakeFriendHolder mMakeFriendHolder = (MakeFriendHolder) holder;
        FrameLayout fl_video_Layout = mMakeFriendHolder.container;
        MultiUserBean userBean = bean.getMultiUserBean();
        if (userBean == null) {
            return;
        }
        String uid = userBean.getUid();
        // A uid of "0" marks an empty seat. Any other value, including the local user's own uid,
        // counts as an occupied seat.
        boolean isGuest = !"0".equals(uid);
        // True only when the seat belongs to the logged-in user, which is what makes the more
        // button show for them.
        boolean isRandomUser = UserInfoUtils.getLoginUID().equals(uid);
        bindUserInfo(bean, mMakeFriendHolder, isGuest, isRandomUser, position);
        updateMultiCallState(holder, fl_video_Layout, bean, position);

    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MakeFriendHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_recreation_mic, parent, false),
                mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, mFragment.requireActivity());
    }

    /**
     * Sets the visibility of every view that one seat branch shows and the other hides. Recycled
     * holders rely on this, because a view left untouched would keep the previous seat's state.
     */
    private void bindUserInfo(@NonNull MultiCallBean bean, @NonNull MakeFriendHolder holder,
                              boolean isGuest, boolean isRandomUser, int position) {
        MultiCallBean.VideoLoveRankBean videoLoveRankBean = bean.getVideoLoveRankBean();

        // The rank badge needs both a rank bean and a non-empty picture; otherwise the whole badge
        // layout is hidden.
        if (videoLoveRankBean != null && !TextUtils.isEmpty(videoLoveRankBean.getPicuser())) {
            holder.videoLoveRankImage.setImageURI(Uri.parse(videoLoveRankBean.getPicuser()));
            holder.videoLoveRankLayout.setVisibility(View.VISIBLE);
        } else {
            holder.videoLoveRankLayout.setVisibility(View.GONE);
        }

        if (isGuest) {
            String guestH = bean.getMultiUserBean().getPicuser();
            holder.guestNameText.setText(bean.getMultiUserBean().getAlias());
            holder.guestNameText.setVisibility(View.VISIBLE);
            holder.icon.setImageURI(guestH);
            // The more menu is offered to the seat's own user and to the matchmaker, and hidden
            // for everyone else.
            holder.micMoreImage.setVisibility(isRandomUser || mMultiVideoCallHelp.isMatchmaker() ? View.VISIBLE : View.GONE);
            holder.micPositionContainer.setVisibility(View.GONE);
            // Only the exact string "1" counts as unmuted; null or any other value shows the
            // mic-off icon.
            if ("1".equals(bean.getMultiUserBean().getSound())) {
                holder.micStateImage.setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                holder.micStateImage.setImageResource(R.drawable.icon_multi_mic_off);
            }
            holder.micStateImage.setVisibility(View.VISIBLE);
            // 年龄
            ViewDataUtils.setDataTextView(holder.userAgeText, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, bean.getMultiUserBean().getAge()));
            // An empty location falls back to the literal "未知" rather than leaving the label
            // blank.
            holder.userLocationText.setText(TextUtils.isEmpty(bean.getMultiUserBean().getLocation()) ? "未知" : bean.getMultiUserBean().getLocation());
            holder.userInfoContainer.setVisibility(View.VISIBLE);
        } else {
            holder.userInfoContainer.setVisibility(View.GONE);
            holder.guestNameText.setVisibility(View.GONE);
            // The avatar is hidden here; on occupied seats it only becomes visible in the pull
            // branch of updateMultiCallState.
            holder.icon.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.micMoreImage.setVisibility(View.GONE);
            holder.micStateImage.setVisibility(View.GONE);
            holder.micPositionContainer.setVisibility(View.VISIBLE);
            // Empty seats show the raw adapter position, so the first seat reads "0" and the third
            // reads "2".
            holder.micPositionText.setText(String.valueOf(position));
        }

    }

    /**
     * 根据旧状态和当前状态 state = 1(推流),2(拉流) 先断开旧的连接,再加入新的连接
     */
    private void updateMultiCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout fl_video_Layout,
                                       @NonNull MultiCallBean bean, int position) {
        // The previous stream state comes from the container's tag and not from the adapter, so it
        // follows the recycled view rather than the data position.
        MultiUserBean multiUserBean = bean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        String channelId = bean.getChannel();
        int currentState = MultiVideoCallHelp.getCurrentMultiCallState(bean);
        // When the container has no tag, -1 and an empty uid ensure no disconnect branch runs and
        // the start branch always proceeds.
        int oldState = -1;

        String uidOld = "";
        MultiCallState oldMultiCall = MultiVideoCallHelp.getOldMultiCallState(fl_video_Layout);
        if (oldMultiCall != null) {
            oldState = oldMultiCall.getState();
            uidOld = oldMultiCall.getUid();
        }

        LogUtils.e(TAG, "position : " + position + "  uid : " + uid + "  currentState : " + currentState
                + "   oldState : " + oldState + "  channel : " + channelId + "  multiCallBean : " + bean.toString());

        // 本地推流时,按麦克风状态开关麦
        if (currentState == 1) {
            // This runs before the unchanged-state return, so a mute toggle on the local publisher
            // takes effect even when the stream itself is not restarted.
            mMultiVideoCallHelp.enableMicByLocal("1".equals(bean.getMultiUserBean().getSound()));
        }

        // If the uid and state both match, the container already carries the right stream.
        // Returning here avoids restarting it on every rebind.
        if (uid.equals(uidOld) && currentState == oldState) {
            return;
        }
        // The old stream is stopped before the new one starts. For example, a tag of (2, "123")
        // and a bean of (2, "456") stop playback of "123", clear the container and then play
        // "456".
        switch (oldState) {
            case 1://断开 推流
                LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channelId);
                mMultiVideoCallHelp.stopPublishByLocal();
                mMultiVideoCallHelp.removeView(fl_video_Layout);
                break;
            case 2://断开拉流
                // Playback is stopped by the old tag's uid, because the bean may already describe
                // a different user.
                if (oldMultiCall != null) {
                    LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : " + oldMultiCall.getUid() + "  channel : " + channelId);
                    mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldMultiCall.getUid());
                    mMultiVideoCallHelp.removeView(fl_video_Layout);
                    // The holder's callback is unregistered here so the previous user's stream
                    // events no longer reach this seat.
                    LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                    loveViewHolder.unregisterCallback();
                    loveViewHolder.icon.setVisibility(View.GONE);
                    loveViewHolder.progressLayout.setVisibility(View.GONE);
                }
                break;
        }

        // Only states 1 and 2 start anything. Any other state simply records itself in the tag
        // after the old stream has been stopped.
        switch (currentState) {
            case 1://加入推流
                // Publishing needs the layout's live bitrate; without a layout the method returns
                // before writing the new tag.
                MultiLayoutBean layoutBean = bean.getLayout();
                if (layoutBean == null) {
                    LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position + " uid : " + uid + "  channel : " + channelId);
                    return;
                }
                mMultiVideoCallHelp.startPublishByLocal(fl_video_Layout, uid, channelId, String.valueOf(layoutBean.getLive().getBitrate()));
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channelId + " bitrate : " + layoutBean.getLive().getBitrate());
                break;
            case 2://加入拉流
                // Remote playback is joined as the logged-in user, pulling the seat user's stream
                // on the seat's channel.
                mMultiVideoCallHelp.startPlayOfRemoteVideo(fl_video_Layout, UserInfoUtils.getLoginUID(), uid, channelId);
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                loveViewHolder.registerCallback();
                String guestH = bean.getMultiUserBean().getPicuser();
                // The avatar and progress layout cover the container while remote video loads, but
                // only when the user has a picture.
                if (!TextUtils.isEmpty(guestH)) {
                    loveViewHolder.icon.setImageURI(guestH);
                    loveViewHolder.icon.setVisibility(View.VISIBLE);
                    loveViewHolder.progressLayout.setVisibility(View.VISIBLE);
                }
                LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + uid + "  channel : " + channelId);
                break;
        }

        // 将最新的状态保留到 fl_video_layout
        fl_video_Layout.setTag(new MultiCallState(currentState, uid, bean.isMyselfSecret()));
    }

    /**
     * Holds one seat's views, fills the inherited container and icon fields, and handles every tap
     * on the seat itself.
     */
    static class MakeFriendHolder extends LoveViewHolder {

        /**
         * Every view reference is looked up once in the constructor and reused on each rebind.
         */
        private final TextView guestNameText;
        private final ImageView micMoreImage;
        private final ImageView micStateImage;
        private final V6ImageView videoLoveRankImage;
        private final RelativeLayout videoLoveRankLayout;

        private final LinearLayout micPositionContainer;
        private final TextView micPositionText;

        /**
         * Tapping the age and location block opens the user-info flow unless the user is
         * anonymous.
         */
        private final LinearLayout userInfoContainer;
        private final TextView userAgeText;
        private final TextView userLocationText;

        /**
         * Receives love-rank clicks so the room view model can act on the tapped seat's uid.
         */
        private MultiRoomDataViewModel roomDataViewModel;

        public MakeFriendHolder(View itemView, MultiVideoCallHelp help, MultiRoomDataViewModel roomDataViewModel,
                                List<MultiCallBean> beans, Context context) {
            super(itemView, help, beans, context);
            LogUtils.e(TAG, "MakeFriendHolder()--");
            this.roomDataViewModel = roomDataViewModel;

            // The base holder's container and icon fields are assigned here, and
            // updateMultiCallState later reaches them through the LoveViewHolder cast.
            container = itemView.findViewById(R.id.fl_video_layout);
            guestNameText = itemView.findViewById(R.id.tv_guest_name);
            micMoreImage = itemView.findViewById(R.id.iv_multi_mic_more);
            micStateImage = itemView.findViewById(R.id.iv_mk_mic);
            icon = itemView.findViewById(R.id.iv_guest_title_page);
            videoLoveRankImage = itemView.findViewById(R.id.iv_video_love_rank);
            videoLoveRankLayout = itemView.findViewById(R.id.rl_video_love_rank);

            micPositionContainer = itemView.findViewById(R.id.mic_postion_container);
            micPositionText = itemView.findViewById(R.id.tv_mic_postion);

            userInfoContainer = itemView.findViewById(R.id.rl_user_info_container);
            userAgeText = itemView.findViewById(R.id.tv_user_age);
            userLocationText = itemView.findViewById(R.id.tv_user_location);

            // The holder registers itself as listener for several views, and onClick tells them
            // apart by view id.
            micMoreImage.setOnClickListener(this);
            videoLoveRankLayout.setOnClickListener(this);
            videoLoveRankImage.setOnClickListener(this);
            userInfoContainer.setOnClickListener(this);
            itemView.findViewById(R.id.root_view).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped before any lookup so a double tap cannot open two
            // dialogs or gift boxes.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            // The bean is read from the shared list at the holder's current adapter position, so a
            // tap acts on the data shown now and not on the data from bind time.
            MultiCallBean multiCallBean = getMultiCallBean(beans, getAdapterPosition());
            int id = view.getId();

            if (id == R.id.iv_multi_mic_more) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }

                // Both held references are checked before showing the dialog, and the tap is
                // ignored if either is gone.
                if (contextRef.get() != null && callHelpRef.get() != null) {
                    callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), multiCallBean, false);
                }

            } else if (id == R.id.iv_video_love_rank) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // The user bean is dereferenced without its own null check, so this branch depends
                // on isNullCallBean having ruled that case out.
                MultiUserBean userBean = multiCallBean.getMultiUserBean();
                roomDataViewModel.onClickAdoreRank(userBean.getUid());
            } else if (id == R.id.root_view) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean userBean = multiCallBean.getMultiUserBean();
                // Tapping the seat opens the gift box only for a user with a non-empty alias, and
                // records the gift-module tracking event only in that case.
                if (userBean != null
                        && !TextUtils.isEmpty(userBean.getAlias())) {
                    openGiftBox(userBean.getAlias(), userBean.getUid());
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                }
            } else if (id == R.id.rl_user_info_container) {
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // 匿名不弹出userInfo框
                if (multiCallBean.getMultiUserBean().isSecretType()) {
                    return;
                }
                // The uid is posted as a UserInfoEvent through the global event manager, so
                // whoever observes that event decides how to show the user info.
                String uid = multiCallBean.getMultiUserBean().getUid();
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }
        }
    }
}
