/*
 * Binds the mic seats of a make-friend PK room into a RecyclerView, on top of a base video
 * adapter. For each seat, subOnBindViewHolder sets the name, the gift-box border, the anchor tag
 * and the more button, then calls updateMultiCallState. That method compares the stream state
 * saved as a tag on the seat's video container with the bean's current state. Only when the uid or
 * the state has changed does it stop the old stream and start local publishing or remote playback.
 * The container tag is the state shared between binds, and it lets rebinds skip restarting
 * streams. A tap on a seat opens the gift box or posts a user-dialog event, chosen by the seat
 * position and mIsInLeft.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.bean.MultiLayoutBean;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;

import java.util.List;

public class MultiPKMakeFriendAdapter extends BaseVideoLoveAdapter {

    public static final String TAG = "MultiPKMakeFriendAdapter";

    public MultiPKMakeFriendAdapter(@NonNull MultiCallHandler multiCallHandler,
                                    @NonNull Fragment context,
                                    @NonNull List<MultiCallBean> list) {
        // Fixes the room type handed to the base adapter as make-friend with the PK function.
        super(multiCallHandler, context, list,
                new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk.INSTANCE));
    }

    //更新mic状态
    private void updateMultiCallState(RecyclerView.ViewHolder holder, @NonNull FrameLayout container, @NonNull MultiCallBean bean) {
        // A seat without user info is left exactly as it is: no stream is stopped or started and
        // its container tag is not touched.
        MultiUserBean loveDetailInfo = bean.getMultiUserBean();
        if (loveDetailInfo == null) {
            return;
        }
        String uid = loveDetailInfo.getUid();
        String channel = bean.getChannel();
        // These defaults stand for "no earlier stream" when the container carries no saved state.
        int oldState = -1;
        boolean oldIsSecret = false;
        String oldUID = "";
        MultiCallState multiCallState = MultiVideoCallHelp.getOldMultiCallState(container);
        if (multiCallState != null) {
            oldState = multiCallState.getState();
            oldIsSecret = multiCallState.isSecret();
            oldUID = multiCallState.getUid();
        }

        // State 1 means the local user sits in this seat and state 2 means a remote user does; any
        // other value starts no stream. The mic is set again on every bind, before the early
        // return below, so a change in the sound flag takes effect even when the stream stays the
        // same.
        int currentState = MultiVideoCallHelp.getCurrentMultiCallState(bean);
        if (currentState == 1) {
            //本人在座位
            if ("1".equals(bean.getMultiUserBean().getSound())) {
                mMultiVideoCallHelp.enableMicByLocal(true);
            } else {
                mMultiVideoCallHelp.enableMicByLocal(false);
            }
        }

        //说明uid 没变并且之前以及现在的状态都一样
        if (uid.equals(oldUID) && currentState == oldState) {
            return;
        }

        // The old stream is stopped before any new one starts, so a container never carries two
        // streams at once.
        stopOldCall(holder, container, oldState, oldIsSecret, oldUID);

        if (currentState == 1) {
            //本地推流
            MultiLayoutBean layout = bean.getLayout();
            // Publishing needs the bitrate from the layout's live config; without a layout nothing
            // is published and the tag is left as it was.
            if (layout == null) {
                return;
            }
            // Secret publishing needs the hosting activity as a BaseFragmentActivity, and the seat
            // shows the secret picture.
            if (bean.isMyselfSecret()) {
                mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), container, uid, channel, String.valueOf(layout.getLive().getBitrate()));
                ((LoveViewHolder) holder).secretPic.setVisibility(View.VISIBLE);
            } else {
                mMultiVideoCallHelp.startPublishByLocal(container, uid, channel, String.valueOf(layout.getLive().getBitrate()));
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() uid : " + uid + "  channel : " + channel + " bitrate : " + layout.getLive().getBitrate() + "  no start...");
        } else if (currentState == 2) {
            //远端播放
            mMultiVideoCallHelp.startPlayOfRemoteVideo(container, UserInfoUtils.getLoginUID(), uid, channel);
            LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
            loveViewHolder.registerCallback();
            // The avatar and progress view act as a placeholder while the remote video loads.
            final String picUser = bean.getMultiUserBean().getPicuser();
            if (!TextUtils.isEmpty(picUser)) {
                loveViewHolder.icon.setImageURI(picUser);
                //显示等待的图片，销毁view的时候需要隐藏progress
                loveViewHolder.icon.setVisibility(View.VISIBLE);
                loveViewHolder.progressLayout.setVisibility(View.VISIBLE);
            }
            if (loveDetailInfo.isSecretType()) {
                loveViewHolder.secretPic.setVisibility(View.VISIBLE);
            }
        }

        // Records the state, uid and secret flag so the next bind can compare against them and the
        // empty-seat path can stop this stream.
        container.setTag(new MultiCallState(currentState, uid, loveDetailInfo.isSecretType()));
    }

    @Override
    public int subGetItemViewType(int position) {
        // The adapter uses a single view type for every seat.
        return 0;
    }

    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against positions that fall outside the current bean list.
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }
        PkMicViewHolder pkMicViewHolder = (PkMicViewHolder) holder;
        final MultiCallBean bean = mMultiVideoBeans.get(position);
        if (bean == null) {
            return;
        }

        // Uid "0" is treated as an empty seat. Any stream left in the container is torn down and
        // the click listener is cleared before returning.
        if ("0".equals(bean.getUid())) {
            pkMicViewHolder.seatDefaultIcon.setVisibility(View.VISIBLE);
            pkMicViewHolder.userName.setVisibility(View.GONE);
            MultiCallState oldCallState = MultiVideoCallHelp.getOldMultiCallState(pkMicViewHolder.container);
            if (oldCallState != null) {
                stopOldCall(holder, pkMicViewHolder.container, oldCallState.getState(), oldCallState.isSecret(), oldCallState.getUid());
                pkMicViewHolder.container.setTag(null);
            }
            pkMicViewHolder.itemView.setOnClickListener(null);
            return;
        } else {
            pkMicViewHolder.seatDefaultIcon.setVisibility(View.GONE);
            if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getAlias())) {
                pkMicViewHolder.userName.setText(bean.getMultiUserBean().getAlias());
                pkMicViewHolder.userName.setVisibility(View.VISIBLE);
                // Only a matchmaker sees the more button, and only on one side. Example: with
                // mIsInLeft true, position 6 hides it and position 4 shows it; with mIsInLeft
                // false, the reverse holds.
                if (mMultiVideoCallHelp.isMatchmaker()) {
                    boolean isShow = true;
                    if (mIsInLeft) {
                        if (position == 2 || position == 3 || position == 6 || position == 7) {
                            isShow = false;
                        }
                    } else {
                        if (position == 0 || position == 1 || position == 4 || position == 5) {
                            isShow = false;
                        }
                    }

                    pkMicViewHolder.moreButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
                } else {
                    pkMicViewHolder.moreButton.setVisibility(View.GONE);
                }

                // Border priority is yellow when the uid matches mFirstFansUid, then pink when it
                // matches mFirstReceiveGiftUid, and blue otherwise. Example: a uid equal to both
                // values gets yellow.
                if (bean.isSelectedByGiftBox()) {
                    int borderResId = R.drawable.multi_shape_mic_border_blue;
                    //选中了说明有这个mic才能选中
                    if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(bean.getMultiUserBean().getUid())) {
                        borderResId = R.drawable.multi_shape_mic_border_yellow;
                    } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(bean.getMultiUserBean().getUid())) {
                        borderResId = R.drawable.multi_shape_mic_border_pink;
                    }
                    pkMicViewHolder.micBorder.setImageResource(borderResId);
                    pkMicViewHolder.micBorder.setVisibility(View.VISIBLE);
                } else {
                    pkMicViewHolder.micBorder.setVisibility(View.GONE);
                }
            } else {
                // A seat with a uid but no alias is drawn like an empty seat, yet
                // updateMultiCallState still runs for it below.
                pkMicViewHolder.userName.setVisibility(View.GONE);
                pkMicViewHolder.seatDefaultIcon.setVisibility(View.VISIBLE);
                pkMicViewHolder.micBorder.setVisibility(View.GONE); // 默认隐藏
                pkMicViewHolder.secretPic.setVisibility(View.GONE); // 默认隐藏
            }

            // Positions 0 and 2 carry the anchor tag, with a blue variant on position 2.
            if (position == 0 || position == 2) {
                pkMicViewHolder.anchorTagIcon.setVisibility(View.VISIBLE);
                if (position == 0) {
                    pkMicViewHolder.anchorTagIcon.setImageResource(R.drawable.multi_icon_anchor_mic_tag);
                } else {
                    pkMicViewHolder.anchorTagIcon.setImageResource(R.drawable.multi_icon_anchor_mic_tag_blue);
                }
            } else {
                pkMicViewHolder.anchorTagIcon.setVisibility(View.GONE);
            }
        }
        updateMultiCallState(holder, pkMicViewHolder.container, bean);

        // The listener captures this bind's position and bean and is replaced on every bind.
        pkMicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift seats match the seats where a matchmaker sees the more button. Example:
                // with mIsInLeft true, positions 0, 1, 4 and 5 give gifts, while 2, 3, 6 and 7
                // open the user dialog.
                boolean giveGift = false;
                if (mIsInLeft) {
                    if (position != 2 && position != 3 && position != 6 && position != 7) {
                        giveGift = true;
                    }
                } else {
                    if (position != 0 && position != 1 && position != 4 && position != 5) {
                        giveGift = true;
                    }
                }
                // A fast repeated tap is dropped, after the branch has been chosen but before any
                // action runs.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                final MultiUserBean multiUserBean = bean.getMultiUserBean();
                // Taps on seats without a named user do nothing.
                if (multiUserBean == null || TextUtils.isEmpty(multiUserBean.getAlias())) {
                    return;
                }
                if (giveGift) {
                    // A secret user cannot receive gifts: the gift branch shows a toast, while the
                    // profile branch below returns silently.
                    if (multiUserBean.isSecretType()) {
                        ToastUtils.showToast("神秘人身份不可以收礼");
                        return;
                    }
                    openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                    //FUP送礼
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                } else {
                    if (multiUserBean.isSecretType()) {
                        return;
                    }
                    // The user dialog is opened indirectly, by posting an event on the Rx bus with
                    // the seat's uid.
                    V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(true, multiUserBean.getUid()));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        // requireActivity throws if the fragment is not attached; the activity serves as both the
        // inflater context and the holder's context.
        FragmentActivity activity = mFragment.requireActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.multi_item_makefriend_pk_mic, parent, false);
        return new PkMicViewHolder(view, mMultiVideoCallHelp, mMultiVideoBeans, activity);
    }

    /**
     * Adds the anchor tag, the default seat icon, the name and the more button to the fields of
     * the base holder.
     */
    static class PkMicViewHolder extends LoveViewHolder {

        ImageView anchorTagIcon;
        ImageView seatDefaultIcon;
        TextView userName;
        ImageView moreButton;

        public PkMicViewHolder(@NonNull View itemView, MultiVideoCallHelp callHelp, List<MultiCallBean> beans, Context context) {
            super(itemView, callHelp, beans, context);
            // Fills the base holder's container, icon and progress fields from this layout, which
            // updateMultiCallState depends on.
            container = (FrameLayout) itemView.findViewById(R.id.fl_video_layout);
            icon = (V6ImageView) itemView.findViewById(R.id.iv_mk_title_page);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.progress_layout);
            anchorTagIcon = (ImageView) itemView.findViewById(R.id.iv_anchor_tag);
            seatDefaultIcon = (ImageView) itemView.findViewById(R.id.iv_mk_micro_seat_default_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_mic_more);
            // Clips the seat to rounded 6dp corners through an outline; devices below Lollipop
            // show square corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6f)));
                itemView.findViewById(R.id.root_view).setClipToOutline(true);
            }

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is looked up by the adapter position at click time rather than at
                    // bind time, so it follows later list changes.
                    MultiCallBean callBean = getMultiCallBean(beans, getAdapterPosition());
                    if (isNullCallBean(callBean)) {
                        return;
                    }

                    boolean contextIsOk;
                    //判断context是否存在
                    if (contextRef.get() == null || callHelpRef.get() == null) {
                        contextIsOk = false;
                    } else {
                        contextIsOk = true;
                    }

                    if (contextIsOk) {
                        callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), callBean,true);
                    }
                }
            });
        }
    }
}
