/*
 * Renders a room's seat grid and starts or stops each seat's audio/video stream as seats change.
 * Positions 1 and 2 become rank cards and every other position becomes a mic seat. For a seat,
 * subOnBindViewHolder first lets bindMicItem set the static views, then updateMultiCallState
 * compares the seat's current call state with the MultiCallState kept as the video container's
 * tag, tears down the old stream and starts the new one. MicViewHolder turns taps into gift, rank,
 * mic-application, more-dialog and user-info actions by reading the bean at its adapter position
 * from the same list the adapter binds. Highlight colours depend on the base adapter's
 * mFirstFansUid and mFirstReceiveGiftUid.
 */
package cn.v6.multivideo.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.bean.MultiLayoutBean;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.view.MultiMicLottieView;
import cn.v6.multivideo.view.avloadingindicatorview.AVLoadingIndicatorView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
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

public class MultiMakeFriend7Adapter extends BaseVideoLoveAdapter {

    public static final String TAG = "MultiMakeFriend7Adapter";

    public MultiMakeFriend7Adapter(@NonNull MultiCallHandler multiCallHandler,
                                   @NonNull Fragment fragment, @NonNull List<MultiCallBean> multiVideoBeans) {
        // The room type passed up pairs the TypeMakeFriend7 layout with the TypeNormal function.
        // The same bean list is later handed to every MicViewHolder, so clicks read the live list
        // rather than a copy taken at bind time.
        super(multiCallHandler, fragment, multiVideoBeans, new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
    }


    /**
     * 绑定麦位的显示状态
     *
     * @param isOnMic     麦位上是否有人
     * @param isMineOnMic 麦上是否为自己
     */
    private void bindMicItem(@NonNull MultiCallBean multiCallBean, @NonNull MicViewHolder makeFriendHolder, boolean isOnMic, boolean isMineOnMic, int position) {
        // Callers only reach the on-mic branch with a non-null user bean, because
        // subOnBindViewHolder returns early when it is null. A secret user never shows the rank
        // medal, sticker, gift icon or highlight colours, and always shows a placeholder name.
        boolean isSecretType = multiCallBean.getMultiUserBean() != null && multiCallBean.getMultiUserBean().isSecretType();
        MultiCallBean.VideoLoveRankBean videoLoveRankBean = multiCallBean.getVideoLoveRankBean();
        //videoLoveRankBean不为空，且videoLoveRankBean的头像不为空的情况下才能显示音浪勋章
        if (!isSecretType && videoLoveRankBean != null && !TextUtils.isEmpty(videoLoveRankBean.getPicuser())) {
            makeFriendHolder.videoLoveRankIcon.setImageURI(Uri.parse(videoLoveRankBean.getPicuser()));
            makeFriendHolder.videoLoveRankLayout.setVisibility(View.VISIBLE);
        } else {
            makeFriendHolder.videoLoveRankLayout.setVisibility(View.GONE);
        }
        if (isOnMic) {
            //显示有麦标志，有头像等其他一些信息
            // 显示头像
            String iconUrl = multiCallBean.getMultiUserBean().getPicuser();
            // The avatar URL is set here, but its visibility is left to updateMultiCallState,
            // which shows it only when remote playback starts.
            makeFriendHolder.guestName.setVisibility(View.VISIBLE);
            makeFriendHolder.micLottieView.setIsOnMic(true);
            if (isSecretType) {
                //神秘人
                makeFriendHolder.guestName.setText("神秘人");
            } else {
                makeFriendHolder.guestName.setText(multiCallBean.getMultiUserBean().getAlias());
            }
            makeFriendHolder.icon.setImageURI(iconUrl);
            //选中的头像边框
            if (multiCallBean.isSelectedByGiftBox()) {
                int resId = R.drawable.multi_shape_mic_border_blue;
                if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    resId = R.drawable.multi_shape_mic_border_yellow;
                } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    resId = R.drawable.multi_shape_mic_border_pink;
                }
                makeFriendHolder.micBorder.setImageResource(resId);
                makeFriendHolder.micBorder.setVisibility(View.VISIBLE);
            } else {
                makeFriendHolder.micBorder.setVisibility(View.GONE);
            }
            // 设置头像贴纸
            if (!isSecretType && multiCallBean.getMultiUserBean().getExtension() != null && !TextUtils.isEmpty(multiCallBean.getMultiUserBean().getExtension().getStick())) {
                makeFriendHolder.stickImage.setImageURI(multiCallBean.getMultiUserBean().getExtension().getStick());
                if (makeFriendHolder.micLottieView.isAnimRuning()) {
                    makeFriendHolder.stickImage.setVisibility(View.GONE);
                } else {
                    makeFriendHolder.stickImage.setVisibility(View.VISIBLE);
                }
            } else {
                makeFriendHolder.stickImage.setImageURI("");
                makeFriendHolder.stickImage.setVisibility(View.GONE);
            }
            //是否显示更多按钮
            boolean isMoreVisible = isMineOnMic || mMultiVideoCallHelp.isMatchmaker();
            makeFriendHolder.viewMore.setVisibility(isMoreVisible ? View.VISIBLE : View.GONE);
            makeFriendHolder.micPositionContainer.setVisibility(View.GONE);
            // Seat labels skip the two rank cards. Position 0 is labelled as host, and every later
            // seat is numbered position - 2. For example, position 3 shows "1" and position 8
            // shows "6". The more button's left margin is 3dp next to the host label and 7dp next
            // to a number.
            if (position == 0) {
                makeFriendHolder.peoplePositionText.setText("主持");
                ((LinearLayout.LayoutParams) makeFriendHolder.viewMore.getLayoutParams()).leftMargin = DensityUtil.dip2px(3f);
                makeFriendHolder.peoplePositionContainer.setBackgroundResource(R.drawable.multi_bg_mic_anchor);
            } else {
                makeFriendHolder.peoplePositionText.setText(String.valueOf(position - 2));
                ((LinearLayout.LayoutParams) makeFriendHolder.viewMore.getLayoutParams()).leftMargin = DensityUtil.dip2px(7f);
                makeFriendHolder.peoplePositionContainer.setBackgroundResource(R.drawable.multi_bg_mic_audience);
            }
            makeFriendHolder.peoplePositionContainer.setVisibility(View.VISIBLE);
            //是否显示礼物的小图标
            makeFriendHolder.giftIcon.setVisibility(isMineOnMic || isSecretType ? View.GONE : View.VISIBLE);

            //显示声音图标
            boolean isMuted = "1".equals(multiCallBean.getMultiUserBean().getSound());
            makeFriendHolder.micIcon.setVisibility((multiCallBean.isShowVolume() && isMuted) ? View.GONE : View.VISIBLE);
            makeFriendHolder.soundWaveView.setVisibility((isMuted && multiCallBean.isShowVolume()) ? View.VISIBLE : View.GONE);
            if (isMuted) {
                makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
            } else {
                makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
            }
            makeFriendHolder.getMicText.setVisibility(View.GONE);
            makeFriendHolder.userInfoContainer.setVisibility(View.VISIBLE);

            //粉丝榜第一
            if (!isSecretType && !TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                makeFriendHolder.guestName.setTextColor(Color.parseColor("#FFEE34"));
                makeFriendHolder.soundWaveView.setIndicatorColor(Color.parseColor("#FFEE34"));
                makeFriendHolder.firstFansHead.setVisibility(View.VISIBLE);
                makeFriendHolder.firstFansHead.setImageResource(R.drawable.multi_first_fans_icon);
                if (isMuted) {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_on);
                } else {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_king_off);
                }
            } else if (!isSecretType && !TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(multiCallBean.getMultiUserBean().getUid())) {
                //收礼女王
                makeFriendHolder.guestName.setTextColor(Color.parseColor("#FFA6BD"));
                makeFriendHolder.soundWaveView.setIndicatorColor(Color.parseColor("#FFA6BD"));
                makeFriendHolder.firstFansHead.setVisibility(View.VISIBLE);
                makeFriendHolder.firstFansHead.setImageResource(R.drawable.multi_first_receive_gift_icon);
                if (isMuted) {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_on);
                } else {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_receive_gift_king_off);
                }
            } else {
                //普通用户
                makeFriendHolder.guestName.setTextColor(Color.parseColor("#ffffff"));
                makeFriendHolder.soundWaveView.setIndicatorColor(Color.parseColor("#ffffff"));
                makeFriendHolder.firstFansHead.setVisibility(View.GONE);
                if (isMuted) {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_on);
                } else {
                    makeFriendHolder.micIcon.setImageResource(R.drawable.icon_multi_mic_off);
                }
            }

        } else {
            // The empty seat branch hides every occupant view. It also stops the seat animation
            // through onLeaveMic if it is still playing, so a departing user's effect does not
            // linger on the empty seat.
            makeFriendHolder.userInfoContainer.setVisibility(View.GONE);
            //显示空麦时的视图
            // 空麦状态下，隐藏其它部分
            makeFriendHolder.guestName.setVisibility(View.GONE);
            makeFriendHolder.icon.setVisibility(View.GONE);
            makeFriendHolder.progressLayout.setVisibility(View.GONE);
            //关闭上麦动画
            makeFriendHolder.micLottieView.setIsOnMic(false);
            if (makeFriendHolder.micLottieView.isAnimRuning()) {
                makeFriendHolder.micLottieView.onLeaveMic();
            }
            makeFriendHolder.stickImage.setVisibility(View.GONE);
            makeFriendHolder.micBorder.setVisibility(View.GONE);
            makeFriendHolder.secretPic.setVisibility(View.GONE);
            //是否显示更多按钮
            makeFriendHolder.viewMore.setVisibility(View.GONE);
            makeFriendHolder.micIcon.setVisibility(View.GONE);
            makeFriendHolder.giftIcon.setVisibility(View.GONE);
            makeFriendHolder.micPositionContainer.setVisibility(View.VISIBLE);
            makeFriendHolder.firstFansHead.setVisibility(View.GONE);
            // A null LiveData value is treated as not manager or owner.
            if (mRoomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                makeFriendHolder.getMicText.setVisibility(View.VISIBLE);
                makeFriendHolder.micPositionText.setVisibility(View.GONE);
                //空闲位置 可点击上麦
                if ("0".equals(multiCallBean.getCallState())) {
                    makeFriendHolder.getMicText.setVisibility(View.VISIBLE);
                    makeFriendHolder.micPositionText.setVisibility(View.GONE);
                    makeFriendHolder.micPosTipsText.setVisibility(View.GONE);
                } else {
                    makeFriendHolder.getMicText.setVisibility(View.GONE);
                    // The host seat shows its label at 20sp without the tips text; other seats
                    // show position - 2 at 40sp with the tips text. For example, position 4 shows
                    // "2".
                    if (position == 0) {
                        makeFriendHolder.micPosTipsText.setVisibility(View.GONE);
                        makeFriendHolder.micPositionText.setTextSize(COMPLEX_UNIT_SP,20);
                        makeFriendHolder.micPositionText.setText("主持");
                    } else {
                        makeFriendHolder.micPosTipsText.setVisibility(View.VISIBLE);
                        makeFriendHolder.micPositionText.setText(String.valueOf(position-2));
                        makeFriendHolder.micPositionText.setTextSize(COMPLEX_UNIT_SP,40);
                    }
                    makeFriendHolder.micPositionText.setVisibility(View.VISIBLE);
                }
            } else {
                makeFriendHolder.getMicText.setVisibility(View.GONE);
                if (position == 0) {
                    makeFriendHolder.micPosTipsText.setVisibility(View.GONE);
                    makeFriendHolder.micPositionText.setTextSize(COMPLEX_UNIT_SP,20);
                    makeFriendHolder.micPositionText.setText("主持");
                } else {
                    makeFriendHolder.micPosTipsText.setVisibility(View.VISIBLE);
                    makeFriendHolder.micPositionText.setText(String.valueOf(position-2));
                    makeFriendHolder.micPositionText.setTextSize(COMPLEX_UNIT_SP,40);
                }
                makeFriendHolder.micPositionText.setVisibility(View.VISIBLE);
            }
            makeFriendHolder.peoplePositionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // Guards against stale positions, for example a bind that arrives after the list has
        // shrunk.
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }
        MultiCallBean multiCallBean = mMultiVideoBeans.get(position);
        //魅力榜显示逻辑
        if (rawHolder instanceof RankViewHolder) {
            RankViewHolder holder = (RankViewHolder) rawHolder;
            FansBean fansBean = multiCallBean.getFansBean();
            if (fansBean != null && !TextUtils.isEmpty(fansBean.getUname())) {
                MultiUserPicUtils.setImageUrlWithDefault(holder.avatarImage, fansBean.getPicuser());
                holder.nameText.setText(fansBean.getUname());
            } else {
                holder.avatarImage.setImageResource(R.drawable.ic_avatar_default);
                holder.nameText.setText("");
            }
            // Position 1 uses the charm rank artwork and position 2 uses the gift-received rank
            // artwork.
            if (position == 1) {
                holder.bgImage.setImageResource(R.drawable.icon_mic_rank_bg);
                holder.nameText.setBackgroundResource(R.drawable.icon_mic_rank_name_bg);
            } else {
                holder.bgImage.setImageResource(R.drawable.icon_mic_receive_gift_rank_bg);
                holder.nameText.setBackgroundResource(R.drawable.icon_mic_receive_gift_rank_name_bg);
            }
            // The listener captures this bind's fansBean, so each rebind replaces it. A tap posts
            // a user dialog event only when the fan's uid is non-empty.
            rawHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fansBean != null && !TextUtils.isEmpty(fansBean.getUid())) {
                        V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(false, fansBean.getUid()));
                    }
                }
            });
            return;
        }
        if (multiCallBean == null) {
            return;
        }
        // Every non-rank view type is created as MicViewHolder in subOnCreateViewHolder, which is
        // what lets this cast stand.
        MicViewHolder makeFriendHolder = (MicViewHolder) rawHolder;
        FrameLayout videoContainer = makeFriendHolder.container;
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        //是否在麦获麦位置，非表示某空麦位置
        String uid = multiUserBean.getUid();
        // A uid of "0" marks an empty seat. A secret user's seat is matched to the viewer through
        // isMyselfSecret instead of uid equality.
        boolean isOnMic = !"0".equals(uid);
        boolean isMineOnMic = UserInfoUtils.getLoginUID().equals(uid);
        if (multiUserBean.isSecretType()) {
            isMineOnMic = multiCallBean.isMyselfSecret();
        }
        // Order matters: bindMicItem resets the seat views first, then updateMultiCallState may
        // show the avatar, progress and secret picture again for a remote stream. When the state
        // is unchanged, the second step returns early and those views keep whatever visibility an
        // earlier bind gave them.
        bindMicItem(multiCallBean, makeFriendHolder, isOnMic, isMineOnMic, position);
        //根据不同状态刷新
        updateMultiCallState(rawHolder, videoContainer, multiCallBean, position);
    }


    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        //放在麦上面的魅力榜
        if (viewType == 2) {
            // requireActivity throws if the fragment is no longer attached to an activity.
            RankViewHolder holder = new RankViewHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.item_mic_rank, parent, false));
            return holder;
        }
        return new MicViewHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_makefriend7_mic, parent, false), mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, mFragment);
    }

    @Override
    public int subGetItemViewType(int position) {
        // 位置1和2是魅力榜，其余是麦位
        if (position != 1 && position != 2) {
            return 1;
        }
        return 2;
    }

    /**
     * Holds the three views of a rank card so binds do not repeat the view lookups.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        V6ImageView avatarImage;
        TextView nameText;
        ImageView bgImage;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_user_pic);
            nameText = itemView.findViewById(R.id.tv_user_name);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }
    }

    private void updateMultiCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout
            containerPublished, @NonNull MultiCallBean multiCallBean, int position) {
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        String channel = multiCallBean.getChannel();
        int currentState = MultiVideoCallHelp.getCurrentMultiCallState(multiCallBean);
        // With no tag yet, as on a container's first bind, the old state defaults to -1 with an
        // empty uid. Any real state then counts as a change and starts a stream.
        int oldState = -1;
        String oldUid = "";
        MultiCallState oldMultiCallState = MultiVideoCallHelp.getOldMultiCallState(containerPublished);
        boolean isSecret = false;
        if (oldMultiCallState != null) {
            oldState = oldMultiCallState.getState();
            oldUid = oldMultiCallState.getUid();
            isSecret = oldMultiCallState.isSecret();
        }
        LogUtils.e(TAG, "position : " + position + "  uid : " + uid + "  currentState : " + currentState + "   oldState : " + oldState + "  channel : " + channel + "  multiCallBean : " + multiCallBean.toString());
        //当前是麦上状态（1为推流，2为拉流），根据声音状态控制麦克风
        if (currentState == 1) {
            // This runs on every bind of a publishing seat, before the unchanged-state return. The
            // local microphone therefore follows the sound flag ("1" enables) even when the stream
            // itself is left alone.
            mMultiVideoCallHelp.enableMicByLocal("1".equals(multiCallBean.getMultiUserBean().getSound()));
        }
        // Only uid and state are compared; a change in the secret flag alone does not restart the
        // stream.
        if (uid.equals(oldUid) && currentState == oldState) {
            //uid相同并且状态一样，不用再设置
            return;
        }
        //先结束以前的状态
        if (oldState == 1) {
            LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channel);
            if (isSecret) {
                mMultiVideoCallHelp.stopSecretPublish();
                LoveViewHolder voiceChatHolder = (LoveViewHolder) holder;
                voiceChatHolder.secretPic.setVisibility(View.GONE);
            } else {
                mMultiVideoCallHelp.stopPublishByLocal();
            }
            mMultiVideoCallHelp.removeView(containerPublished);
        } else if (oldState == 2 && oldMultiCallState != null) {
            LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : " + oldMultiCallState.getUid() + "  channel : " + channel);
            mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldMultiCallState.getUid());
            mMultiVideoCallHelp.removeView(containerPublished);
            LoveViewHolder publishedHolder = (LoveViewHolder) holder;
            publishedHolder.unregisterCallback();
            publishedHolder.icon.setVisibility(View.GONE);
            publishedHolder.progressLayout.setVisibility(View.GONE);
            if (isSecret) {
                publishedHolder.secretPic.setVisibility(View.GONE);
            }
        }
        //开始新的状态
        if (currentState == 1) {
            MultiLayoutBean layoutBean = multiCallBean.getLayout();
            // Returning here skips the tag update, so the container still holds the old state and
            // the next bind tries to publish again.
            if (layoutBean == null) {
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position + " uid : " + uid + "  channel : " + channel);
                return;
            }
            LogUtils.i("MultiCallState.PUBLISH", "laliu setMSoundLevelCallback uid==" + uid);
            // The bitrate from the layout's live settings is passed as a string. A secret
            // self-publish also requires the activity to be a BaseFragmentActivity, because of the
            // cast.
            if (multiCallBean.isMyselfSecret()) {
                mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), containerPublished, uid, channel, String.valueOf(layoutBean.getLive().getBitrate()));
                LoveViewHolder voiceChatHolder = (LoveViewHolder) holder;
                voiceChatHolder.secretPic.setVisibility(View.VISIBLE);
            } else {
                mMultiVideoCallHelp.startPublishByLocal(containerPublished, uid, channel, String.valueOf(layoutBean.getLive().getBitrate()));
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + uid + "  channel : " + channel + " bitrate : " + layoutBean.getLive().getBitrate());
        } else if (currentState == 2) {
            // Playback needs both the viewer's login uid and the seat's uid. The avatar and
            // progress overlay appear only when a picture URL exists.
            mMultiVideoCallHelp.startPlayOfRemoteVideo(containerPublished, UserInfoUtils.getLoginUID(), uid, channel);
            LoveViewHolder publishedHolder = (LoveViewHolder) holder;
            publishedHolder.registerCallback();
            String PicUrl = multiCallBean.getMultiUserBean().getPicuser();
            if (!TextUtils.isEmpty(PicUrl)) {
                publishedHolder.icon.setImageURI(PicUrl);
                publishedHolder.icon.setVisibility(View.VISIBLE);
                publishedHolder.progressLayout.setVisibility(View.VISIBLE);
            }
            if (multiUserBean.isSecretType()) {
                publishedHolder.secretPic.setVisibility(View.VISIBLE);
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + uid + "  channel : " + channel);
        }
        // The tag is written last, so it always describes the stream just started. For a state
        // other than 1 or 2, nothing starts, but the tag still records it, so a later switch to 1
        // or 2 is seen as a change.
        containerPublished.setTag(new MultiCallState(currentState, uid, multiUserBean.isSecretType()));
    }

    /**
     * Adds this layout's seat views to LoveViewHolder and registers itself as the click listener
     * for the tappable parts. The room view model is kept for the manager and owner checks made on
     * click.
     */
    static class MicViewHolder extends LoveViewHolder {

        private final TextView guestName;
        private final LinearLayout viewMore;
        private final ImageView micIcon;
        private final AVLoadingIndicatorView soundWaveView;
        private final ImageView giftIcon;
        private final RelativeLayout videoLoveRankLayout;
        private final V6ImageView videoLoveRankIcon;
        private final LinearLayout micPositionContainer;
        private final TextView micPositionText;
        private final TextView peoplePositionText;
        private final TextView micPosTipsText;
        private final TextView getMicText;
        private final ConstraintLayout userInfoContainer;
        private final LinearLayout peoplePositionContainer;
        private final ImageView firstFansHead;
        private final V6ImageView stickImage;
        private final MultiMicLottieView micLottieView;
        /**
         * Source of the manager-or-owner LiveData and of the rank click handling used in onClick.
         */
        private MultiRoomDataViewModel roomDataViewModel;

        public MicViewHolder(View itemView, MultiVideoCallHelp multiVideoCallHelp, MultiRoomDataViewModel roomDataViewModel, List<MultiCallBean> multiVideoBeans, Fragment mFragment) {
            super(itemView, multiVideoCallHelp, multiVideoBeans, mFragment.requireActivity());
            LogUtils.e(TAG, "MakeFriendHolder()--");
            this.roomDataViewModel = roomDataViewModel;

            // container and icon are fields of LoveViewHolder; the adapter mounts video into
            // container and shows the avatar in icon.
            container = itemView.findViewById(R.id.fl_video_layout);
            guestName = itemView.findViewById(R.id.tv_guest_name);
            viewMore = itemView.findViewById(R.id.view_more);
            micIcon = itemView.findViewById(R.id.iv_mk_mic);
            soundWaveView = itemView.findViewById(R.id.av_sound_wave_view);
            icon = itemView.findViewById(R.id.iv_guest_title_page);
            giftIcon = itemView.findViewById(R.id.iv_multi_mic_gift);
            videoLoveRankIcon = itemView.findViewById(R.id.iv_video_love_rank);
            videoLoveRankLayout = itemView.findViewById(R.id.rl_video_love_rank);
            micPositionContainer = itemView.findViewById(R.id.mic_postion_container);
            micPositionText = itemView.findViewById(R.id.tv_mic_postion);
            peoplePositionText = itemView.findViewById(R.id.tv_mic_people_postion);
            micPosTipsText = itemView.findViewById(R.id.tv_mic_pos_tips);
            getMicText = itemView.findViewById(R.id.tv_get_mic);
            userInfoContainer = itemView.findViewById(R.id.rl_user_info_container);
            peoplePositionContainer = itemView.findViewById(R.id.people_postion_container);
            firstFansHead = itemView.findViewById(R.id.iv_first_fans_head);
            stickImage = itemView.findViewById(R.id.iv_stick);
            micLottieView = itemView.findViewById(R.id.mic_lottie_gift);
            // Tying the animation view to the fragment lets it follow the fragment's lifecycle.
            micLottieView.setLifecycleOwner(mFragment);
            peoplePositionContainer.setOnClickListener(this);
            giftIcon.setOnClickListener(this);
            videoLoveRankLayout.setOnClickListener(this);
            videoLoveRankIcon.setOnClickListener(this);
            getMicText.setOnClickListener(this);
            userInfoContainer.setOnClickListener(this);
            itemView.findViewById(R.id.root_view).setOnClickListener(this);
            // On API 21 and above the whole seat is clipped to an outline with 6dp corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6f)));
                itemView.findViewById(R.id.root_view).setClipToOutline(true);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps the utility judges too fast are dropped before any lookup.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // The bean is looked up by the holder's current adapter position in the shared list,
            // so a tap acts on the seat as it is now, not as it was when bound.
            MultiCallBean callBean = BaseVideoLoveAdapter.getMultiCallBean(beans, getAdapterPosition());
            int id = v.getId();
            // The gift icon opens the gift box addressed to the seat user's alias and uid, then
            // records a statistics event.
            if (id == R.id.iv_multi_mic_gift) {
                if (!BaseVideoLoveAdapter.isNullCallBean(callBean)) {
                    MultiUserBean multiUserBean = callBean.getMultiUserBean();
                    BaseVideoLoveAdapter.openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                }
            } else if (id == R.id.iv_video_love_rank) {
                if (BaseVideoLoveAdapter.isNullCallBean(callBean)) {
                    return;
                }
                MultiUserBean multiUserBean = callBean.getMultiUserBean();
                roomDataViewModel.onClickAdoreRank(multiUserBean.getUid());
            } else if (id == R.id.tv_get_mic) {
                if (contextRef.get() != null && UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                    if (!StreamerConfiguration.isVideoCallSupported()) {
                        new DialogUtils(contextRef.get()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                    } else {
                        if (BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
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
                    }
                }
            } else if (id == R.id.root_view) {
                if (BaseVideoLoveAdapter.isNullCallBean(callBean)) {
                    return;
                }
                MultiUserBean multiUserBean1 = callBean.getMultiUserBean();
                // A seat without an alias is treated as empty. Only non-managers act on it: call
                // state "1" and "2" only show a toast, and any other state runs the same checks as
                // above before posting a mic application event. Managers, and a null LiveData
                // value, get no action here.
                if (multiUserBean1 == null || TextUtils.isEmpty(multiUserBean1.getAlias())) {
                    if (roomDataViewModel.getIsRoomMangerOrOwner().getValue() != null && !roomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                        if ("1".equals(callBean.getCallState())) {
                            //上麦
                            ToastUtils.showToast("您已在排麦中~");
                        } else if ("2".equals(callBean.getCallState())) {
                            ToastUtils.showToast("您已在麦上~");
                        } else {
                            if (contextRef.get() == null || !UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                                return;
                            }
                            if (!StreamerConfiguration.isVideoCallSupported()) {
                                new DialogUtils(contextRef.get()).createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                            } else {
                                if (BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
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
                        }
                    }
                    return;
                }
                // Occupied seats open the gift box unless the occupant is secret, in which case a
                // toast says a mystery person cannot receive gifts.
                if (multiUserBean1.isSecretType()) {
                    ToastUtils.showToast("神秘人身份不可以收礼");
                    return;
                }
                BaseVideoLoveAdapter.openGiftBox(multiUserBean1.getAlias(), multiUserBean1.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            } else if (id == R.id.people_postion_container) {
                if (BaseVideoLoveAdapter.isNullCallBean(callBean)) {
                    return;
                }
                // The more dialog opens only on the viewer's own seat, matched by uid or the
                // secret self flag, or for a manager or owner. A null LiveData value counts as
                // neither.
                if (!UserInfoUtils.getLoginUID().equals(callBean.getMultiUserBean().getUid())
                        && !callBean.isMyselfSecret()
                        && (roomDataViewModel.getIsRoomMangerOrOwner().getValue() == null || !roomDataViewModel.getIsRoomMangerOrOwner().getValue())) {
                    return;
                }
                if (contextRef.get() != null && callHelpRef.get() != null) {
                    MultiVideoCallHelp helpRef = callHelpRef.get();
                    helpRef.showMultiCallMoreDialog(contextRef.get(), callBean, false);
                }
            } else if (id == R.id.rl_user_info_container) {
                if (BaseVideoLoveAdapter.isNullCallBean(callBean)) {
                    return;
                }
                // Secret users get no user-info event. Otherwise the seat's uid is broadcast
                // through EventManager with an empty second argument.
                if (callBean.getMultiUserBean().isSecretType()) {
                    return;
                }
                String uid = callBean.getMultiUserBean().getUid();
                EventManager.getDefault().nodifyObservers(new UserInfoEvent(uid), "");
            }

        }
    }
}
