/*
 * Renders each seat of a multi-user video room's friend-making layout and keeps every seat's
 * audio/video stream in step with the data bound to it. Binding runs in two steps: bindMicState
 * sets the seat's visible decorations from the MultiCallBean, then updateMultiCallState compares
 * the seat's current call state with the MultiCallState recorded on its video container and stops
 * or starts local publishing or remote playback only when the user or state changed.
 * MakeFriendHolder finds the item views once and sends taps to gift, rank, mic-request, user-info
 * or more-options actions through the call helper, the room view model or posted events.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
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
 * 交友类型适配器
 */
public class MultiMakeFriendAdapter extends BaseVideoLoveAdapter {

    /**
     * Log tag shared by the adapter and its holder.
     */
    public static final String TAG = "MultiMakeFriendAdapter";

    /**
     * Passes the beans list and helpers to the base adapter along with the room type that selects
     * friend-making behaviour.
     */
    public MultiMakeFriendAdapter(@NonNull MultiCallHandler callHandler, @NonNull Fragment fragment, @NonNull List<MultiCallBean> multiVideoBeans) {
        super(callHandler, fragment, multiVideoBeans, new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));

    }

    /**
     * Binds one seat; returns early without touching the views for an out-of-range position, a
     * null bean or a bean without user data.
     */
    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }
        MultiCallBean bean = mMultiVideoBeans.get(position);
        if (bean == null) {
            return;
        }

        // Safe cast because subOnCreateViewHolder only ever creates MakeFriendHolder instances.
        MakeFriendHolder makeFriendHolder = (MakeFriendHolder) holder;
        FrameLayout container = makeFriendHolder.container;
        MultiUserBean multiUserBean = bean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        // A uid of "0" marks an empty seat; any other value is treated as an occupied seat.
        boolean hasUser = !"0".equals(uid);
        boolean isMyself = UserInfoUtils.getLoginUID().equals(uid);
        boolean isSecret = multiUserBean.isSecretType();
        // For a secret user the login uid comparison is replaced by the bean's own flag, so "is
        // this me" is decided by isMyselfSecret alone.
        if (isSecret) {
            //如果是自己是神秘人，则改变isMyself标记
            isMyself = bean.isMyselfSecret();
        }

        // Decorations are bound before the stream logic, which then only manages the container,
        // icon, progress layout and secret picture.
        bindMicState(bean, makeFriendHolder, hasUser, isMyself, position);

        // 处理音视频状态的correct
        updateMultiCallState(holder, container, bean, position);
    }

    /**
     * Inflates the seat layout with the fragment's activity inflater and hands the holder the call
     * helper, view model, shared bean list and fragment it needs for clicks.
     */
    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MakeFriendHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_makefriend_mic, parent, false),
                mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, this.mFragment);
    }

    /**
     * Every item uses the same layout, so a single constant view type is returned.
     */
    @Override
    public int subGetItemViewType(int position) {
        return 1;
    }

    /**
     * Sets every seat decoration from the bean; the occupied and empty branches each set the
     * visibility of the views they touch, so a recycled holder does not keep state from its
     * previous seat.
     */
    private void bindMicState(@NonNull MultiCallBean bean, @NonNull MakeFriendHolder makeFriendHolder, boolean hasUser, boolean isMyself, int position) {
        boolean isSecret = bean.getMultiUserBean() != null && bean.getMultiUserBean().isSecretType();
        MultiCallBean.VideoLoveRankBean videoLoveRankBean = bean.getVideoLoveRankBean();
        // The rank badge is shown only for non-secret users that have a rank picture; otherwise
        // its container is hidden.
        if (!isSecret && videoLoveRankBean != null && !TextUtils.isEmpty(videoLoveRankBean.getPicuser())) {
            makeFriendHolder.rankImage.setImageURI(Uri.parse(videoLoveRankBean.getPicuser()));
            makeFriendHolder.rankContainer.setVisibility(View.VISIBLE);
        } else {
            makeFriendHolder.rankContainer.setVisibility(View.GONE);
        }

        // Occupied seat: name, avatar, mic state, border, badges and position label are all filled
        // in this branch.
        if (hasUser) {
            String picUser = bean.getMultiUserBean().getPicuser();
            // Secret users hide their age block and show a fixed placeholder name instead of their
            // alias.
            if (isSecret) {
                makeFriendHolder.ageContainer.setVisibility(View.GONE);
                makeFriendHolder.nameText.setText("神秘人");
            } else {
                makeFriendHolder.ageContainer.setVisibility(View.VISIBLE);
                makeFriendHolder.nameText.setText(bean.getMultiUserBean().getAlias());
            }
            makeFriendHolder.nameText.setVisibility(View.VISIBLE);
            // Tells the lottie view the seat is occupied; the empty-seat branch sets it back to
            // false and stops a running animation.
            makeFriendHolder.micLottieView.setIsOnMic(true);
            makeFriendHolder.icon.setImageURI((picUser));
            // Border is drawn only for a seat selected in the gift box; colour priority is
            // first-fans uid, then first-receive-gift uid, then the default blue.
            if (bean.isSelectedByGiftBox()) {
                int resId = R.drawable.multi_shape_mic_border_blue;
                // Example: if one uid is both first fan and first gift receiver, the first check
                // wins and the border is yellow.
                if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(bean.getMultiUserBean().getUid())) {
                    resId = R.drawable.multi_shape_mic_border_yellow;
                } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(bean.getMultiUserBean().getUid())) {
                    resId = R.drawable.multi_shape_mic_border_pink;
                }
                makeFriendHolder.micBorder.setImageResource(resId);
                makeFriendHolder.micBorder.setVisibility(View.VISIBLE);
            } else {
                makeFriendHolder.micBorder.setVisibility(View.GONE);
            }

            // The stick picture is loaded only for non-secret users with a stick value; it stays
            // hidden while the mic lottie animation is running so the two do not overlap.
            if (!isSecret && bean.getMultiUserBean().getExtension() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getExtension().getStick())) {
                makeFriendHolder.stickImage.setImageURI(bean.getMultiUserBean().getExtension().getStick());
                if (makeFriendHolder.micLottieView.isAnimRuning()) {
                    makeFriendHolder.stickImage.setVisibility(View.GONE);
                } else {
                    makeFriendHolder.stickImage.setVisibility(View.VISIBLE);
                }
            } else {
                makeFriendHolder.stickImage.setImageURI("");
                makeFriendHolder.stickImage.setVisibility(View.GONE);
            }

            // The more-options entry is offered on your own seat or to a matchmaker; everyone else
            // sees it hidden.
            if (!isMyself && !mMultiVideoCallHelp.isMatchmaker()) {
                makeFriendHolder.moreContainer.setVisibility(View.GONE);
            } else {
                makeFriendHolder.moreContainer.setVisibility(View.VISIBLE);
            }
            // The empty-seat position box is hidden while a user occupies the seat.
            makeFriendHolder.micPositionContainer.setVisibility(View.GONE);

            // Position 0 is the host seat and gets the host label, a 3dp margin and the anchor
            // background; other seats show their index with a 7dp margin and the audience
            // background.
            if (position == 0) {
                makeFriendHolder.micPeopleText.setText("主持");
                // Edits the existing layout params in place; the change is applied with the next
                // layout pass of the holder's views.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) makeFriendHolder.moreContainer.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dip2px(3f);
                makeFriendHolder.peoplePositionContainer.setBackgroundResource(R.drawable.multi_bg_mic_anchor);
            } else {
                makeFriendHolder.micPeopleText.setText(String.valueOf(position));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) makeFriendHolder.moreContainer.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dip2px(7f);
                makeFriendHolder.peoplePositionContainer.setBackgroundResource(R.drawable.multi_bg_mic_audience);
            }

            makeFriendHolder.peoplePositionContainer.setVisibility(View.VISIBLE);

            // The gift shortcut is shown only on other users' seats and never on a secret user's
            // seat.
            makeFriendHolder.giftIcon.setVisibility(!isMyself && !isSecret ? View.VISIBLE : View.GONE);

            String intentSound = bean.getMultiUserBean().getSound();
            // A sound value of exactly "1" counts as mic on; any other value, including null,
            // shows the mic-off icon.
            boolean openSound = "1".equals(intentSound);
            if (openSound) {
                makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
            }
            makeFriendHolder.micIcon.setVisibility(View.VISIBLE);

            // Age text is formatted from a string resource before being set.
            ViewDataUtils.setDataTextView(makeFriendHolder.ageText, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, bean.getMultiUserBean().getAge()));

            // Falls back to a fixed placeholder text when the location is empty or null.
            makeFriendHolder.locationText.setText(TextUtils.isEmpty(bean.getMultiUserBean().getLocation()) ? "未知" : bean.getMultiUserBean().getLocation());
            makeFriendHolder.getMicText.setVisibility(View.GONE);
            makeFriendHolder.userInfoContainer.setVisibility(View.VISIBLE);
            // Styling priority for the info card: first fan, then first gift receiver, then the
            // default look; secret users always get the default look.
            if (!isSecret && !TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(bean.getMultiUserBean().getUid())) {
                makeFriendHolder.userInfoContainer.setBackgroundResource(R.drawable.multi_room_first_fans_bg);
                makeFriendHolder.nameText.setTextColor(Color.parseColor("#FFEE34"));
                makeFriendHolder.ageText.setTextColor(Color.parseColor("#FFEE34"));
                makeFriendHolder.locationText.setTextColor(Color.parseColor("#FFEE34"));

                makeFriendHolder.firstFansIcon.setVisibility(View.VISIBLE);
                makeFriendHolder.firstFansIcon.setImageResource(R.drawable.multi_first_fans_icon);
                makeFriendHolder.lineView.setBackgroundColor(Color.parseColor("#FFEE34"));
                if (openSound) {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_on);
                } else {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_off);
                }
            } else if (!isSecret && !TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(bean.getMultiUserBean().getUid())) {
                makeFriendHolder.userInfoContainer.setBackgroundResource(R.drawable.multi_room_first_receive_gift_bg);
                makeFriendHolder.nameText.setTextColor(Color.parseColor("#FFA6BD"));
                makeFriendHolder.ageText.setTextColor(Color.parseColor("#FFA6BD"));
                makeFriendHolder.locationText.setTextColor(Color.parseColor("#FFA6BD"));

                makeFriendHolder.firstFansIcon.setVisibility(View.VISIBLE);
                makeFriendHolder.firstFansIcon.setImageResource(R.drawable.multi_first_receive_gift_icon);
                makeFriendHolder.lineView.setBackgroundColor(Color.parseColor("#FFA6BD"));
                if (openSound) {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_on);
                } else {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_off);
                }
            } else {
                // Default look: white text, translucent white divider, no crown icon and the plain
                // mic icons, which also undoes styling left by a previously bound highlighted
                // user.
                makeFriendHolder.userInfoContainer.setBackgroundResource(R.drawable.multi_room_join_group_bg);
                makeFriendHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                makeFriendHolder.ageText.setTextColor(Color.parseColor("#ffffff"));
                makeFriendHolder.locationText.setTextColor(Color.parseColor("#ffffff"));
                makeFriendHolder.firstFansIcon.setVisibility(View.GONE);
                makeFriendHolder.lineView.setBackgroundColor(Color.parseColor("#99ffffff"));
                if (openSound) {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
                } else {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
                }
            }
        } else {
            // Empty seat: hide every user-specific view and stop any running lottie animation so
            // nothing from the previous occupant remains.
            makeFriendHolder.userInfoContainer.setVisibility(View.GONE);
            makeFriendHolder.nameText.setVisibility(View.GONE);
            makeFriendHolder.icon.setVisibility(View.GONE);
            makeFriendHolder.progressLayout.setVisibility(View.GONE);
            // Resets the lottie view's on-mic flag; a running animation is stopped through
            // onLeaveMic only when one is active.
            makeFriendHolder.micLottieView.setIsOnMic(false);
            if (makeFriendHolder.micLottieView.isAnimRuning()) {
                makeFriendHolder.micLottieView.onLeaveMic();
            }
            makeFriendHolder.stickImage.setVisibility(View.GONE);
            makeFriendHolder.micBorder.setVisibility(View.GONE);
            makeFriendHolder.secretPic.setVisibility(View.GONE);
            makeFriendHolder.moreContainer.setVisibility(View.GONE);
            makeFriendHolder.micIcon.setVisibility(View.GONE);
            makeFriendHolder.giftIcon.setVisibility(View.GONE);
            makeFriendHolder.micPositionContainer.setVisibility(View.VISIBLE);
            makeFriendHolder.firstFansIcon.setVisibility(View.GONE);
            // Room managers or owners get a take-mic entry on empty seats; a null LiveData value
            // is treated like a non-manager.
            if (mRoomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                makeFriendHolder.getMicText.setVisibility(View.VISIBLE);
                makeFriendHolder.micPositionText.setVisibility(View.GONE);
                // A call state of "0" shows the take-mic text; any other state shows the seat
                // position label instead.
                if ("0".equals(bean.getCallState())) {
                    makeFriendHolder.getMicText.setVisibility(View.VISIBLE);
                    makeFriendHolder.micPositionText.setVisibility(View.GONE);
                    makeFriendHolder.micPosTips.setVisibility(View.GONE);
                } else {
                    makeFriendHolder.getMicText.setVisibility(View.GONE);
                    // Same labelling as for non-managers: host seat uses the host text at 20sp
                    // without tips, other seats show their index at 40sp with the tips line.
                    if (position == 0) {
                        makeFriendHolder.micPosTips.setVisibility(View.GONE);
                        makeFriendHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                        makeFriendHolder.micPositionText.setText("主持");
                    } else {
                        makeFriendHolder.micPosTips.setVisibility(View.VISIBLE);
                        makeFriendHolder.micPositionText.setText(String.valueOf(position));
                        makeFriendHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f);
                    }
                    makeFriendHolder.micPositionText.setVisibility(View.VISIBLE);
                }

            } else {
                // Non-managers never see the take-mic text, only the seat position label.
                makeFriendHolder.getMicText.setVisibility(View.GONE);
                if (position == 0) {
                    makeFriendHolder.micPosTips.setVisibility(View.GONE);
                    makeFriendHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    makeFriendHolder.micPositionText.setText("主持");
                } else {
                    makeFriendHolder.micPosTips.setVisibility(View.VISIBLE);
                    makeFriendHolder.micPositionText.setText(String.valueOf(position));
                    makeFriendHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f);
                }
                makeFriendHolder.micPositionText.setVisibility(View.VISIBLE);
            }
            // The occupied-seat position badge is hidden on empty seats.
            makeFriendHolder.peoplePositionContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 处理音视频开关
     *
     * @param multiCallBean 音视频状态
     */
    private void updateMultiCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout container, @NonNull MultiCallBean multiCallBean, int position) {
        // Updates stream playback for one seat; without user data there is nothing to compare, so
        // the container is left as is.
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        String channel = multiCallBean.getChannel();
        // State 1 means this device publishes into the container, state 2 means a remote user's
        // stream is played into it; other values start nothing.
        int curState = MultiVideoCallHelp.getCurrentMultiCallState(multiCallBean);
        // -1 and an empty uid stand for "nothing recorded yet", so a freshly created container
        // always counts as changed.
        int oldState = -1;
        // Reads the state recorded at the end of the previous run of this method for the same
        // container, so comparisons survive holder recycling.
        MultiCallState multiCallState = MultiVideoCallHelp.getOldMultiCallState(container);
        String oldUid = "";
        boolean isSecret = false;
        if (multiCallState != null) {
            oldState = multiCallState.getState();
            oldUid = multiCallState.getUid();
            isSecret = multiCallState.isSecret();
        }
        LogUtils.e(TAG, "position : " + position + "  uid : " + uid + "  currentState : " + curState + "   oldState : " + oldState + "  channel : " + channel + "  multiCallBean : " + multiCallBean.toString());
        // 1: 本地推流, 2: 播放远端视频
        if (curState == 1) {
            // Local mic enable follows the sound flag on every bind, before the unchanged check,
            // so a mute toggle takes effect even when the stream itself is not restarted.
            mMultiVideoCallHelp.enableMicByLocal("1".equals(multiCallBean.getMultiUserBean().getSound()));
        }
        // Same uid and same state means the stream is already correct; returning here avoids
        // tearing down and restarting it on every rebind.
        if (uid.equals(oldUid) && curState == oldState) { // 未改变
            return;
        }
        // The old stream is stopped and its view removed before the new one starts, so a container
        // never holds two stream views.
        switch (oldState) {
            case 1:
                LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channel);
                // A secret local publish is stopped through its own call and its secret picture
                // hidden; otherwise the normal local publish is stopped.
                if (isSecret) {
                    mMultiVideoCallHelp.stopSecretPublish();
                    ((LoveViewHolder) holder).secretPic.setVisibility(View.GONE);
                } else {
                    mMultiVideoCallHelp.stopPublishByLocal();
                }
                // Removes the stream view from the container after stopping local publishing.
                mMultiVideoCallHelp.removeView(container);
                break;
            case 2:
                // Remote playback is stopped by the uid recorded with the old state, not the new
                // uid, because the seat may now hold a different user.
                if (multiCallState != null) {
                    LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : " + multiCallState.getUid() + "  channel : " + channel);
                    mMultiVideoCallHelp.stopPlayOfRemoteVideo(multiCallState.getUid());
                    mMultiVideoCallHelp.removeView(container);

                    // Unregisters the holder's callback and hides the avatar and progress shown
                    // while the remote stream was loading.
                    LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                    loveViewHolder.unregisterCallback();
                    loveViewHolder.icon.setVisibility(View.GONE);
                    loveViewHolder.progressLayout.setVisibility(View.GONE);
                    if (isSecret) {
                        loveViewHolder.secretPic.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // Starts whatever the new state requires; a state other than 1 or 2 leaves the container
        // empty.
        switch (curState) {
            case 1:
                // Publishing needs the layout's bitrate; without a layout the method returns
                // early, so the new state is not recorded on the container.
                MultiLayoutBean layout = multiCallBean.getLayout();
                if (layout != null) {
                    // When the local user is secret, the secret publish path is used and the
                    // secret picture is shown over the container.
                    if (multiCallBean.isMyselfSecret()) {
                        mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), container, uid, channel, String.valueOf(layout.getLive().getBitrate()));
                        ((LoveViewHolder) holder).secretPic.setVisibility(View.VISIBLE);
                    } else {
                        mMultiVideoCallHelp.startPublishByLocal(container, uid, channel, String.valueOf(layout.getLive().getBitrate()));
                    }
                    LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channel + " bitrate : " + layout.getLive().getBitrate());
                } else {
                    LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position + " uid : " + uid + "  channel : " + channel);
                    // Returning here skips recording the new state, so the container keeps its
                    // previously recorded state.
                    return;
                }
                break;
            case 2:
                // Remote playback is keyed by the login uid of the viewer and the uid of the
                // seat's user on the seat's channel.
                mMultiVideoCallHelp.startPlayOfRemoteVideo(container, UserInfoUtils.getLoginUID(), uid, channel);
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                // Registers the holder's callback, which the old-state branch unregisters when
                // playback of this seat stops.
                loveViewHolder.registerCallback();
                String picUrl = multiCallBean.getMultiUserBean().getPicuser();
                // The avatar and progress layout are shown only when an avatar URL exists.
                if (!TextUtils.isEmpty(picUrl)) {
                    loveViewHolder.icon.setImageURI(picUrl);
                    loveViewHolder.icon.setVisibility(View.VISIBLE);
                    loveViewHolder.progressLayout.setVisibility(View.VISIBLE);
                }
                // A secret remote user is covered by the secret picture.
                if (multiUserBean.isSecretType()) {
                    loveViewHolder.secretPic.setVisibility(View.VISIBLE);
                }
                LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + uid + "  channel : " + channel);
                break;
            default:
                break;
        }
        // Records state, uid and secret flag on the container; the next call reads them back to
        // decide what to stop and whether anything changed.
        container.setTag(new MultiCallState(curState, uid, multiUserBean.isSecretType()));
    }

    /**
     * Holds the seat's views and handles taps; the base holder supplies the container, icon,
     * progress layout, secret picture, bean list and the context and call-helper references.
     */
    static class MakeFriendHolder extends LoveViewHolder {
        private final TextView nameText;
        private final LinearLayout moreContainer;
        private final ImageView micIcon;
        private final ImageView giftIcon;
        private final V6ImageView rankImage;
        private final RelativeLayout rankContainer;
        /**
         * Used for the manager/owner check on empty seats and for rank taps.
         */
        private MultiRoomDataViewModel roomDataViewModel;
        private final LinearLayout micPositionContainer;
        private final TextView micPositionText;
        private final TextView micPeopleText;
        private final TextView micPosTips;
        private final TextView getMicText;
        private final LinearLayout userInfoContainer;
        private final TextView ageText;
        private final TextView locationText;
        private final LinearLayout peoplePositionContainer;
        private final ImageView firstFansIcon;
        private final View lineView;
        private final V6ImageView stickImage;
        private final MultiMicLottieView micLottieView;
        private final LinearLayout ageContainer;

        /**
         * Looks up every view once and wires the click listeners; container and icon are inherited
         * fields filled in here.
         */
        public MakeFriendHolder(View v, MultiVideoCallHelp help, MultiRoomDataViewModel roomDataViewModel,
                                List<MultiCallBean> beans, Fragment fragment) {
            // The base holder receives the fragment's activity, which it keeps as the context
            // reference used by onClick.
            super(v, help, beans, fragment.requireActivity());
            LogUtils.e(MultiMakeFriendAdapter.TAG, "MakeFriendHolder()--");
            this.roomDataViewModel = roomDataViewModel;
            // This frame is the container the stream methods add and remove video views in.
            this.container = v.findViewById(R.id.fl_video_layout);
            this.nameText = v.findViewById(R.id.tv_guest_name);
            this.moreContainer = v.findViewById(R.id.view_more);
            this.micIcon = v.findViewById(R.id.iv_mk_mic);
            this.icon = v.findViewById(R.id.iv_guest_title_page);
            this.giftIcon = v.findViewById(R.id.iv_multi_mic_gift);
            this.rankImage = v.findViewById(R.id.iv_video_love_rank);
            this.rankContainer = v.findViewById(R.id.rl_video_love_rank);
            this.micPositionContainer = v.findViewById(R.id.mic_postion_container);
            this.micPositionText = v.findViewById(R.id.tv_mic_postion);
            this.micPeopleText = v.findViewById(R.id.tv_mic_people_postion);
            this.micPosTips = v.findViewById(R.id.tv_mic_pos_tips);
            this.getMicText = v.findViewById(R.id.tv_get_mic);
            this.userInfoContainer = v.findViewById(R.id.rl_user_info_container);
            this.ageText = v.findViewById(R.id.tv_user_age);
            this.locationText = v.findViewById(R.id.tv_user_location);
            this.peoplePositionContainer = v.findViewById(R.id.people_postion_container);
            this.firstFansIcon = v.findViewById(R.id.iv_first_fans_head);
            this.lineView = v.findViewById(R.id.v_line);
            this.stickImage = v.findViewById(R.id.iv_stick);
            this.micLottieView = v.findViewById(R.id.mic_lottie_gift);
            // Binds the lottie view to the fragment's lifecycle.
            micLottieView.setLifecycleOwner(fragment);
            this.ageContainer = v.findViewById(R.id.age_container);
            // All tappable views route to this holder's onClick, which tells them apart by view
            // id.
            peoplePositionContainer.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            rankContainer.setOnClickListener(this);
            rankImage.setOnClickListener(this);
            getMicText.setOnClickListener(this);
            userInfoContainer.setOnClickListener(this);
            v.findViewById(R.id.root_view).setOnClickListener(this);
            // Rounds the root view's corners to 6dp through an outline provider, which needs
            // Lollipop or later; older versions keep square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6f)));
                v.findViewById(R.id.root_view).setClipToOutline(true);
            }
        }

        /**
         * Dispatches a tap on one of the seat's views; repeated taps in quick succession are
         * ignored.
         */
        @Override
        public void onClick(View v) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // The bean is looked up by the current adapter position so the tap acts on the data
            // now shown in this holder.
            int adapterPosition = getAdapterPosition();
            MultiCallBean bean = getMultiCallBean(beans, adapterPosition);
            int i = v.getId();
            // Position badge: opens the more-options dialog for the seat, only when the bean is
            // usable and both references still resolve.
            if (i == R.id.people_postion_container) {
                if (isNullCallBean(bean)) {
                    return;
                }
                // Both held references can be empty, so each is checked before the dialog is
                // shown.
                if (contextRef.get() != null && callHelpRef.get() != null) {
                    callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), bean, false);
                }
            } else if (i == R.id.iv_multi_mic_gift) {
                if (isNullCallBean(bean)) {
                    return;
                }
                // Gift shortcut: opens the gift box addressed to this seat's user and records a
                // send-gift statistic.
                MultiUserBean multiUserBean = bean.getMultiUserBean();
                openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();

            } else if (i == R.id.iv_video_love_rank) {
                if (isNullCallBean(bean)) {
                    return;
                }
                MultiUserBean multiUserBean = bean.getMultiUserBean();
                // Rank badge: passes the seat user's uid to the view model.
                roomDataViewModel.onClickAdoreRank(multiUserBean.getUid());

            } else if (i == R.id.tv_get_mic) {
                // Take-mic for managers runs through a chain of gates: logged in, video calls
                // supported, beauty model files present, then camera and microphone permission;
                // any failed gate stops the request.
                if (contextRef.get() != null && UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                    // Devices without video call support get an explanatory dialog instead of the
                    // mic request.
                    if (!StreamerConfiguration.isVideoCallSupported()) {
                        new DialogUtils(contextRef.get()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                        return;
                    }
                    //判断美颜资源是否下载下来了
                    if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                        // Returns silently when the beauty model files are not present.
                        return;
                    }
                    // The mic is taken only after the permission callback reports success; a
                    // denial does nothing.
                    PermissionManager.checkCameraAndRecordPermission((Activity) contextRef.get(), new PermissionManager.PermissionListener() {
                        @Override
                        public void onGranted() {
                            if (callHelpRef.get() != null) {
                                callHelpRef.get().getMicByManager();
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            } else if (i == R.id.root_view) {
                // Tapping the seat itself either applies for the mic on an empty seat or opens the
                // gift box for an occupied one.
                if (isNullCallBean(bean)) {
                    return;
                }
                MultiUserBean multiUserBean = bean.getMultiUserBean();
                // A missing user or an empty alias is treated as an empty seat.
                if (multiUserBean == null || TextUtils.isEmpty(multiUserBean.getAlias())) {
                    // Only users known not to be manager or owner may apply from here; managers,
                    // and a null LiveData value, fall through with no action.
                    if (roomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && !roomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                        // Call state "1" means already queued and "2" already on mic; either shows
                        // a toast and stops the apply.
                        if ("1".equals(bean.getCallState())) {
                            ToastUtils.showToast("您已在排麦中~");
                            return;
                        } else if ("2".equals(bean.getCallState())) {
                            ToastUtils.showToast("您已在麦上~");
                            return;
                        }
                        // Same gates as the take-mic path; on success the apply request is posted
                        // on the bus as a ClickApplyMicEvent.
                        if (contextRef.get() != null && UserInfoUtils.isLoginWithTips(((Activity) contextRef.get()))) {
                            if (!StreamerConfiguration.isVideoCallSupported()) {
                                new DialogUtils(contextRef.get()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                                return;
                            }
                            //判断美颜资源是否下载下来了
                            if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                                return;
                            }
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
                    }
                } else {
                    // Secret users cannot receive gifts, so a toast is shown instead of the gift
                    // box.
                    if (multiUserBean.isSecretType()) {
                        ToastUtils.showToast("神秘人身份不可以收礼");
                        return;
                    }
                    openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                }
            } else if (i == R.id.rl_user_info_container) {
                // Info card: posts a user-info event for the seat's uid; secret users are skipped
                // so their identity is not opened.
                if (isNullCallBean(bean)) {
                    return;
                }
                if (bean.getMultiUserBean().isSecretType()) {
                    return;
                }
                String uid = bean.getMultiUserBean().getUid();
                // The event is sent through the shared event manager with an empty string as the
                // second argument.
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }
        }
    }
}
