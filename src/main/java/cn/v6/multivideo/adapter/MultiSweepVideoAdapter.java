/*
 * Shows the seats of a multi-user video room in a RecyclerView. In TypeMakeFriend7 rooms,
 * positions 0 and 1 are rank cards (view type 2) that show a FansBean avatar and name. Every other
 * position is a mic seat (view type 1). A seat is bound in two steps. First, bindMicSlot sets the
 * seat chrome: an empty-seat placeholder or the occupant's avatar, border, score and position
 * chip. Then, updateMultiCallState compares the MultiCallState stored in the video container's tag
 * with the bean's current state to stop or start local publishing or remote playback, and writes
 * the new state back to the tag. MultiSweepMicHolder turns seat taps into user dialogs, gift
 * panels or mic requests.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.bean.MultiLayoutBean;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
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
 * <p>Title:MultiSweepVideoAdapter</p>
 * <p>Description: 数据适配器</p>
 */
public class MultiSweepVideoAdapter extends BaseVideoLoveAdapter {

    /**
     * Log tag for both the adapter and MultiSweepMicHolder.
     */
    public static final String TAG = "MultiSweepVideoAdapter";


    /**
     * The constructor always overwrites this default. If null is passed in, every instanceof check
     * below is false, so the adapter lays out seats as in a room that is not TypeMakeFriend7.
     */
    @NonNull
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep.INSTANCE);

    /**
     * The room type goes to the base class and is also kept here, because it decides the view
     * types and the seat numbering.
     */
    public MultiSweepVideoAdapter(@NonNull MultiCallHandler handler,
                                  @NonNull Fragment fragment,
                                  @NonNull List<MultiCallBean> beans,
                                  MultiRoomType roomType) {
        super(handler, fragment, beans, roomType);
        this.roomType = roomType;
    }

    /**
     * Must agree with subOnCreateViewHolder: 2 makes a MultiSweepRankHolder, any other value makes
     * a MultiSweepMicHolder.
     */
    @Override
    public int subGetItemViewType(int position) {
        if(roomType instanceof MultiRoomType.TypeMakeFriend7){
            if(position == 0 || position == 1) {
                return 2;
            }else {
                return 1;
            }
        }

        return 1;
    }


    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the bean list leave the holder exactly as it was last bound.
        if(position >=0 && position < mMultiVideoBeans.size()){
            MultiCallBean bean = mMultiVideoBeans.get(position);
            if(holder instanceof MultiSweepRankHolder){
                MultiSweepRankHolder multiSweepRankHolder = (MultiSweepRankHolder) holder;

                FansBean fansBean = bean.getFansBean();
                // With no usable name, the default avatar and an empty name are set explicitly, so
                // a recycled card never keeps the previous user.
                if(fansBean != null && !TextUtils.isEmpty(fansBean.getUname())){
                    MultiUserPicUtils.setImageUrlWithDefault(multiSweepRankHolder.avatarView, fansBean.getPicuser());
                    multiSweepRankHolder.nameText.setText(fansBean.getUname());

                }else {
                    multiSweepRankHolder.avatarView.setImageResource(R.drawable.ic_avatar_default);
                    multiSweepRankHolder.nameText.setText("");
                }

                // Position 0 gets the first rank artwork. Any other rank position (position 1 in
                // practice) gets the received-gift rank artwork.
                if(position == 0) {
                    multiSweepRankHolder.bgView.setImageResource(R.drawable.icon_mic_rank_bg);
                    multiSweepRankHolder.nameText.setBackgroundResource(R.drawable.icon_mic_rank_name_bg);
                }
                else {
                    multiSweepRankHolder.bgView.setImageResource(R.drawable.icon_mic_receive_gift_rank_bg);
                    multiSweepRankHolder.nameText.setBackgroundResource(R.drawable.icon_mic_receive_gift_rank_name_bg);
                }

                // The listener captures the FansBean from this bind and posts a user dialog event
                // only when that bean has a non-empty uid.
                multiSweepRankHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(fansBean != null && !TextUtils.isEmpty(fansBean.getUid())) {
                            V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(false,fansBean.getUid()));
                        }
                    }
                });


                // Rank cards return here so they never reach the seat and stream logic below.
                return;
            }



            if(bean == null){
                return;
            }


            // Safe only because subOnCreateViewHolder creates a MultiSweepMicHolder for every view
            // type other than 2.
            MultiSweepMicHolder micHolder = (MultiSweepMicHolder) holder;
            Object call= micHolder.container;

            FrameLayout container= (FrameLayout) call;
            MultiUserBean multiUserBean = bean.getMultiUserBean();
            if (multiUserBean == null) {
                return;
            }
            String uid = multiUserBean.getUid();
            // The uid "0" marks an empty seat.
            boolean hasUser = !"0".equals(uid);
            boolean isMine = UserInfoUtils.getLoginUID().equals(uid);
            // For a secret user, the uid is not compared with the login uid; the bean's own
            // myself-secret flag decides ownership instead.
            if (multiUserBean.isSecretType()) {
                isMine = bean.isMyselfSecret();
            }
            // Seat chrome is bound before the stream update, which then adjusts only the avatar
            // placeholder and the secret badge.
            bindMicSlot(bean, (MultiSweepMicHolder) holder, hasUser, isMine,position);

            updateMultiCallState(holder, container, bean, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // requireActivity throws IllegalStateException if the fragment is not attached. The seat
        // holder shares the adapter's call helper, view model and bean list so its clicks can find
        // the tapped bean.
        if(viewType == 2){
            viewHolder = new MultiSweepRankHolder(LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.item_sweep_mic_rank, viewGroup,false));
        }else {
            View view = LayoutInflater.from(mFragment.requireActivity()).inflate(R.layout.multi_item_sweep_mic, viewGroup, false);
            viewHolder = new MultiSweepMicHolder(view, mMultiVideoCallHelp, mRoomDataViewModel, mMultiVideoBeans, mFragment.requireActivity());
        }

        return viewHolder;
    }

    /**
     * Binds the seat chrome only. Streams are handled in updateMultiCallState.
     */
    private void bindMicSlot(@NonNull MultiCallBean bean, @NonNull MultiSweepMicHolder micHolder, boolean hasUser, boolean isMine,int position) {


        // Empty seat: all occupant views are hidden and the position placeholder is shown.
        if(!hasUser){
            ((LoveViewHolder)micHolder).icon.setVisibility(View.GONE);
            ((LoveViewHolder)micHolder).progressLayout.setVisibility(View.GONE);
            micHolder.scoreText.setVisibility(View.GONE);
            ((LoveViewHolder)micHolder).micBorder.setVisibility(View.GONE);
            ((LoveViewHolder)micHolder).secretPic.setVisibility(View.GONE);
            micHolder.viewMore.setVisibility(View.GONE);
            micHolder.micPositionContainer.setVisibility(View.VISIBLE);
            // A null LiveData value counts as "not a manager or owner".
            if(mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()!=null
                    &&mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                micHolder.getMicText.setVisibility(View.VISIBLE);
                micHolder.micPositionText.setVisibility(View.GONE);

                // For managers, call state "0" shows only the get-mic button. Any other state
                // shows the seat number instead.
                if("0".equals(bean.getCallState())) {
                    micHolder.getMicText.setVisibility(View.VISIBLE);
                    micHolder.micPositionText.setVisibility(View.GONE);
                    micHolder.micPosTips.setVisibility(View.GONE);

                }else {
                    micHolder.getMicText.setVisibility(View.GONE);
                    // The host seat is index 0 in ordinary rooms and index 2 in TypeMakeFriend7
                    // rooms, because the two rank cards come first there. It is labelled "主持" at
                    // 20sp with the tips hidden.
                    if((!(roomType instanceof MultiRoomType.TypeMakeFriend7) && position == 0) ||
                            roomType instanceof MultiRoomType.TypeMakeFriend7 && position == 2 ){
                        micHolder.micPosTips.setVisibility(View.GONE);
                        micHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                        micHolder.micPositionText.setText("主持");
                    }else {
                        micHolder.micPosTips.setVisibility(View.VISIBLE);

                        // Guest numbering skips the rank cards in TypeMakeFriend7 rooms. For
                        // example, position 5 shows "3", while in other rooms position 3 shows "3"
                        // (40sp).
                        if(roomType instanceof MultiRoomType.TypeMakeFriend7) {
                            micHolder.micPositionText.setText(String.valueOf(position - 2));
                        }else {
                            micHolder.micPositionText.setText(String.valueOf(position));
                        }
                        micHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);
                    }
                    micHolder.micPositionText.setVisibility(View.VISIBLE);
                }

            }else {

                // Viewers never see the get-mic button. They get the same host label and numbering
                // rules as managers.
                micHolder.getMicText.setVisibility(View.GONE);
                if((!(roomType instanceof MultiRoomType.TypeMakeFriend7) && position == 0) ||
                        roomType instanceof MultiRoomType.TypeMakeFriend7 && position == 2 ){
                    micHolder.micPosTips.setVisibility(View.GONE);
                    micHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                    micHolder.micPositionText.setText("主持");
                }else {
                    micHolder.micPosTips.setVisibility(View.VISIBLE);
                    if(roomType instanceof MultiRoomType.TypeMakeFriend7) {
                        micHolder.micPositionText.setText(String.valueOf(position - 2));
                    }else {
                        micHolder.micPositionText.setText(String.valueOf(position));
                    }
                    micHolder.micPositionText.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);
                }

                micHolder.micPositionText.setVisibility(View.VISIBLE);
            }

            // The occupant position chip belongs only to occupied seats.
            micHolder.peoplePositionContainer.setVisibility(View.GONE);
        }else {

            // Occupied seat: the placeholder is hidden and the occupant's avatar, score and
            // position chip are shown.
            String picuser = bean.getMultiUserBean().getPicuser();
            ((LoveViewHolder)micHolder).icon.setImageURI(picuser);
            //被礼物面板选中时显示麦位边框，默认蓝色
            if(bean.isSelectedByGiftBox()){
                int resId=R.drawable.multi_shape_mic_border_blue;

                if(!TextUtils.isEmpty(mFirstFansUid)&&mFirstFansUid.equals(bean.getMultiUserBean().getUid())){
                    resId=R.drawable.multi_shape_mic_border_yellow;
                }else if(!TextUtils.isEmpty(mFirstReceiveGiftUid)&&mFirstReceiveGiftUid.equals(bean.getMultiUserBean().getUid())){
                    resId=R.drawable.multi_shape_mic_border_pink;
                }

                ((LoveViewHolder)micHolder).micBorder.setImageResource(resId);
                ((LoveViewHolder)micHolder).micBorder.setVisibility(View.VISIBLE);

            }else {

                ((LoveViewHolder)micHolder).micBorder.setVisibility(View.GONE);
            }

            // A missing or empty integral is shown as "0".
            if(!TextUtils.isEmpty(bean.getMultiUserBean().getIntegral())){

                micHolder.scoreText.setText(bean.getMultiUserBean().getIntegral());
            }else {
                micHolder.scoreText.setText("0");
            }

            micHolder.scoreText.setVisibility(View.VISIBLE);
            // The more button is shown only on the user's own seat, or to the matchmaker.
            micHolder.viewMore.setVisibility((isMine || mMultiVideoCallHelp.isMatchmaker()) ? View.VISIBLE : View.GONE);
            micHolder.micPositionContainer.setVisibility(View.GONE);

            // The host chip uses the anchor background and a 3dp margin on the more button. Guest
            // chips use the audience background, a 7dp margin, and the same numbering as empty
            // seats.
            if((!(roomType instanceof MultiRoomType.TypeMakeFriend7) && position == 0) ||
                    roomType instanceof MultiRoomType.TypeMakeFriend7 && position == 2 ){
                micHolder.micPeoplePositionText.setText("主持");
                ((LinearLayout.LayoutParams)micHolder.viewMore.getLayoutParams()).leftMargin = DensityUtil.dip2px(3);
                micHolder.peoplePositionContainer.setBackgroundResource(R.drawable.multi_bg_mic_anchor);
            }else {

                if(roomType instanceof MultiRoomType.TypeMakeFriend7) {
                    micHolder.micPeoplePositionText.setText(String.valueOf(position - 2));
                }else {
                    micHolder.micPeoplePositionText.setText(String.valueOf(position));
                }
                ((LinearLayout.LayoutParams)micHolder.viewMore.getLayoutParams()).leftMargin = DensityUtil.dip2px(7);
                micHolder.peoplePositionContainer.setBackgroundResource(R.drawable.multi_bg_mic_audience);
            }
            micHolder.peoplePositionContainer.setVisibility(View.VISIBLE);

            micHolder.getMicText.setVisibility(View.GONE);

        }
    }

    //根据新旧连麦状态切换本地推流和远端拉流
    private void updateMultiCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout container, @NonNull MultiCallBean bean, int position) {
        // State codes as used here: 1 means this device publishes locally, 2 means the stream is
        // played from the remote side. Any other value starts and stops nothing.
        MultiUserBean multiUserBean = bean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String uid = multiUserBean.getUid();
        String channel = bean.getChannel();
        // oldState stays -1 and oldUid stays "" when the container has no tag yet, as on a freshly
        // created holder, so the first bind never returns early.
        int currentState = MultiVideoCallHelp.getCurrentMultiCallState(bean);
        int oldState = -1;
        MultiCallState oldMultiCallState = MultiVideoCallHelp.getOldMultiCallState(container);
        String oldUid;
        if (oldMultiCallState != null) {
            oldState = oldMultiCallState.getState();
            oldUid = oldMultiCallState.getUid();
        } else {
            oldUid = "";
        }
        LogUtils.e(TAG, "position : " + position + "  uid : " + uid + "  currentState : " + currentState + "   oldState : "
                + oldState + "  channel : " + channel + "  multiCallBean : " + bean.toString());
        // Runs before the early return, so a change to the sound flag re-enables or mutes the
        // local mic even when the stream itself is unchanged.
        if (currentState == 1) {
            mMultiVideoCallHelp.enableMicByLocal("1".equals(bean.getMultiUserBean().getSound()));
        }
        // Same uid and same state means the current stream is left running untouched.
        if (uid.equals(oldUid) && currentState == oldState) {
            return;
        }
        // Teardown of the old stream. State 2 stops remote playback for the old uid, removes the
        // video view, unregisters the holder callback and hides the placeholder. State 1 stops
        // local publishing. Any other old state needs no teardown.
        if (oldState != 1) {
            if (oldState == 2 && oldMultiCallState != null) {
                LogUtils.e(TAG, "updateMultiCallState() --- stopPlayOfRemoteVideo() -- position :  " + position + " uid : "
                        + oldMultiCallState.getUid() + "  channel : " + channel);
                mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldMultiCallState.getUid());
                mMultiVideoCallHelp.removeView(container);
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                loveViewHolder.unregisterCallback();
                loveViewHolder.icon.setVisibility(View.GONE);
                loveViewHolder.progressLayout.setVisibility(View.GONE);
            }
        } else {
            LogUtils.e(TAG, "updateMultiCallState --- stopPublishByLocal() -- position :  " + position + " uid : " + uid
                    + "  channel : " + channel);
            mMultiVideoCallHelp.stopPublishByLocal();
            mMultiVideoCallHelp.removeView(container);
        }
        ((LoveViewHolder) holder).secretPic.setVisibility(View.GONE);
        if (currentState != 1) {
            // Remote playback uses the login uid as the viewer and the seat uid as the source. The
            // avatar and progress views act as a placeholder only when a picture URL exists.
            if (currentState == 2) {
                mMultiVideoCallHelp.startPlayOfRemoteVideo(container, UserInfoUtils.getLoginUID(), uid, channel);
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                loveViewHolder.registerCallback();
                String picuser = bean.getMultiUserBean().getPicuser();
                if (!TextUtils.isEmpty(picuser)) {
                    loveViewHolder.icon.setImageURI(picuser);
                    loveViewHolder.icon.setVisibility(View.VISIBLE);
                    loveViewHolder.progressLayout.setVisibility(View.VISIBLE);
                }
                if (multiUserBean.isSecretType()) {
                    loveViewHolder.secretPic.setVisibility(View.VISIBLE);
                }
                LogUtils.e(TAG, "updateMultiCallState() --- startPlayOfRemoteVideo() -- position :  " + position + " uid : " + uid
                        + "  channel : " + channel);
            }
        } else {
            // Local publishing needs the layout for its bitrate. Returning here skips the tag
            // update, so the next bind still compares against the old tag.
            MultiLayoutBean layout = bean.getLayout();
            if (layout == null) {
                LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- no --layout == null -- position :  " + position
                        + " uid : " + uid + "  channel : " + channel);
                return;
            }
            // Secret publishing casts the hosting activity to BaseFragmentActivity, which throws
            // ClassCastException for any other activity type.
            if (bean.isMyselfSecret()) {
                mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), container, uid,
                        channel, String.valueOf(layout.getLive().getBitrate()));
                ((LoveViewHolder) holder).secretPic.setVisibility(View.VISIBLE);
            } else {
                mMultiVideoCallHelp.startPublishByLocal(container, uid, channel,
                        String.valueOf(layout.getLive().getBitrate()));
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() -- position :  " + position + " uid : " + uid
                    + "  channel : " + channel + " bitrate : " + layout.getLive().getBitrate());
        }
        // Records the state just applied, including states that start nothing, so the next bind of
        // this container can tell what changed.
        container.setTag(new MultiCallState(currentState, uid, multiUserBean.isSecretType()));
    }




    /**
     * Mic seat holder. Its taps open the more dialog, open the gift panel, or request a mic,
     * depending on the view tapped and on the caller's role.
     */
    static class MultiSweepMicHolder extends LoveViewHolder {


        private final LinearLayout viewMore;

        /**
         * Supplies the manager/owner flag for click decisions and receives adore-rank clicks.
         */
        private MultiRoomDataViewModel roomDataViewModel;

        private final LinearLayout micPositionContainer;
        private final TextView micPositionText;
        private final TextView micPeoplePositionText;
        private final TextView micPosTips;
        private final TextView getMicText;

        private final LinearLayout peoplePositionContainer;
        private final TextView scoreText;





        public MultiSweepMicHolder(View view,
                                   MultiVideoCallHelp callHelp,
                                   MultiRoomDataViewModel roomDataViewModel,
                                   List<MultiCallBean> beans,
                                   Context context) {
            super(view, callHelp, beans,context);
            LogUtils.e(TAG,"MakeFriendHolder()--");
            this.roomDataViewModel = roomDataViewModel;
            // Fills the container and icon fields declared by LoveViewHolder from this seat
            // layout, which the adapter's stream code relies on.
            this.container = view.findViewById(R.id.fl_video_layout);

            this.viewMore = view.findViewById(R.id.view_more);

            this.icon = (V6ImageView) view.findViewById(R.id.iv_guest_title_page);

            this.micPositionContainer = view.findViewById(R.id.mic_postion_container);
            this.micPositionText = view.findViewById(R.id.tv_mic_postion);
            this.micPeoplePositionText = view.findViewById(R.id.tv_mic_people_postion);
            this.micPosTips = view.findViewById(R.id.tv_mic_pos_tips);
            this.getMicText = view.findViewById(R.id.tv_get_mic);

            this.peoplePositionContainer = view.findViewById(R.id.people_postion_container);
            this.scoreText = view.findViewById(R.id.tv_score);

            // Every listener registered here routes to this holder's onClick.
            this.peoplePositionContainer.setOnClickListener(this);
            this.getMicText.setOnClickListener(this);
            view.findViewById(R.id.root_view).setOnClickListener(this);

            // Clips the seat to 6dp rounded corners; outline clipping exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6)));
                view.findViewById(R.id.root_view).setClipToOutline(true);
            }
        }


        @Override
        public void onClick(View view) {
            // Repeated taps within the debounce window are ignored.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            // The bean is looked up at tap time from the shared list, so it reflects the current
            // adapter position rather than the position at bind time.
            int adapterPosition = getAdapterPosition();
            MultiCallBean multiCallBean = getMultiCallBean(beans, adapterPosition);

            int viewId = view.getId();
            if (viewId == R.id.people_postion_container) {//用户详情
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                // The more dialog opens only for the user's own seat, for their own secret seat,
                // or for a manager/owner whose LiveData value is true.
                if (UserInfoUtils.getLoginUID().equals(multiCallBean.getMultiUserBean().getUid()) ||
                        multiCallBean.isMyselfSecret() ||
                        (roomDataViewModel.getIsRoomMangerOrOwner().getValue()!=null && roomDataViewModel.getIsRoomMangerOrOwner().getValue())) {
                    if (contextRef.get() != null && callHelpRef.get() != null) {
                        callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), multiCallBean, false);
                    }
                }
            } else if (viewId == R.id.iv_multi_mic_gift) {//打开礼物面板
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiBean = multiCallBean.getMultiUserBean();
                openGiftBox(multiBean.getAlias(), multiBean.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            }

            else if (viewId == R.id.iv_video_love_rank) {//愛心排行
                if (isNullCallBean(multiCallBean)) {
                    return;
                }
                MultiUserBean multiBean = multiCallBean.getMultiUserBean();
                roomDataViewModel.onClickAdoreRank(multiBean.getUid());
            }

            else if (viewId == R.id.tv_get_mic) {

                // Get-mic checks run in order: login (with a prompt), video-call support, beauty
                // model files present, then camera and record permissions. Only a grant asks the
                // helper for the mic; a denial does nothing.
                if (contextRef.get() == null || !UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                    return;
                }

                if(!StreamerConfiguration.isVideoCallSupported()){
                    DialogUtils dialogUtils = new DialogUtils(contextRef.get());
                    dialogUtils.createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                    return;
                }


                if(!BeautyEffectResPresenter.getInstance().isExistModelFiles()){
                    return;
                }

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

            }else if (viewId == R.id.root_view) {//礼物面板

                if (isNullCallBean(multiCallBean)) {
                    return;
                }

                MultiUserBean multiBean = multiCallBean.getMultiUserBean();
                // A tap on a seat with no alias is a mic request. It proceeds only when the
                // manager flag is known to be false, so managers and a null flag fall through to
                // the return below.
                if(multiBean == null || TextUtils.isEmpty(multiBean.getAlias())) {
                    if (roomDataViewModel.getIsRoomMangerOrOwner().getValue()!=null && !(roomDataViewModel.getIsRoomMangerOrOwner().getValue())) {

                        // Call state "1" means already queued and "2" means already on the mic.
                        // Each shows a toast and stops before the login and permission checks.
                        if ("1".equals(multiCallBean.getCallState())) {
                            ToastUtils.showToast("您已在排麦中~");
                            return;
                        }

                        if ("2".equals(multiCallBean.getCallState())) {
                            ToastUtils.showToast("您已在麦上~");
                            return;
                        }

                        if (contextRef.get() == null || !UserInfoUtils.isLoginWithTips((Activity) contextRef.get())) {
                            return;
                        }


                        if(!StreamerConfiguration.isVideoCallSupported()){
                            DialogUtils dialogUtils = new DialogUtils(contextRef.get());
                            dialogUtils.createDiaglog("系统版本过低，暂不支持视频连麦。").show();
                            return;
                        }

                        if(!BeautyEffectResPresenter.getInstance().isExistModelFiles()){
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
                    return;
                }

                // Secret users cannot receive gifts, so their seat shows a toast instead of
                // opening the gift panel.
                if(multiBean.isSecretType()){
                    ToastUtils.showToast("神秘人身份不可以收礼");
                    return;
                }

                // An occupied, non-secret seat opens the gift panel addressed to the occupant and
                // records the send-gift statistic.
                openGiftBox(multiBean.getAlias(), multiBean.getUid());
                StatiscProxy.setEventTrackOfFupSendgiftModule();
            }
        }
    }



    /**
     * Rank card holder that keeps the avatar, name and background views bound by
     * subOnBindViewHolder.
     */
    static class MultiSweepRankHolder extends RecyclerView.ViewHolder {
        V6ImageView avatarView;
        TextView nameText;
        ImageView bgView;


        public MultiSweepRankHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = (V6ImageView) itemView.findViewById(R.id.iv_user_pic);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.bgView = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }
}
