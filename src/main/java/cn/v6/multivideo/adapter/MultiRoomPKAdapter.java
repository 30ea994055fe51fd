/*
 * Builds and binds the seat cells of a PK call screen, one cell per MultiCallBean in the shared
 * list. Positions 0 and 1 use a larger header layout and every later position uses the regular
 * seat layout. Binding sets each cell's margins and size from its position and shows either an
 * empty seat or the user's name, more icon and gift border. It then calls updateMultiCallState,
 * which compares the bean with the MultiCallState kept as the video container's tag, stops the old
 * stream and starts local publishing or remote playback. Tapping a cell opens the gift box or
 * posts a user-dialog event, depending on which side the cell is on.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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

import com.common.bus.V6RxBus;

import java.util.List;

/**
 * PK 通话界面
 */
public class MultiRoomPKAdapter extends BaseVideoLoveAdapter {

    public static final String TAG = "MultiRoomPKAdapter";

    /**
     * Hands the base adapter a room-type descriptor built from MultiTypeFunction.TypePk, along
     * with the call handler, fragment and bean list it shares with the view holders.
     */
    public MultiRoomPKAdapter(@NonNull MultiCallHandler multiVideoCallHelp,
                              @NonNull Fragment fragment,
                              @NonNull List<MultiCallBean> callBeans) {
        super(multiVideoCallHelp,
                fragment,
                callBeans,
                new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
    }

    /**
     * Positions outside the list and null beans return early, so the holder keeps whatever it
     * showed from its previous bind.
     */
    @Override
    public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= mMultiVideoBeans.size()) {
            return;
        }

        MultiPkViewHolder mViewHolder = (MultiPkViewHolder) holder;
        MultiCallBean callBean = mMultiVideoBeans.get(position);
        if (callBean == null) {
            return;
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mViewHolder.itemView.getLayoutParams();

        // Every cell gets a 2dp bottom margin, but left and right margins and sizes are set only
        // for positions 0, 1, 3 and 4.
        layoutParams.bottomMargin = DensityUtil.dip2px(2);

        //设置左右外间距
        if (position == 3) {
            layoutParams.rightMargin = DensityUtil.dip2px(2);
            // The height is a quarter of the screen width less 36dp, plus 3dp. For example, a
            // 1080px screen at density 3 gives (1080 - 108) / 4 + 9 = 252px.
            mViewHolder.contentContainer.getLayoutParams().height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(36)) / 4 + DensityUtil.dip2px(3);
        } else if (position == 4) {
            layoutParams.leftMargin = DensityUtil.dip2px(2);
            mViewHolder.contentContainer.getLayoutParams().height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(36)) / 4 + DensityUtil.dip2px(3);
        } else if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(1);
            layoutParams.rightMargin = DensityUtil.dip2px(2);
            // Copies the item's layout width into its height so the two header cells come out
            // square.
            layoutParams.height = layoutParams.width;
        } else if (position == 1) {
            layoutParams.leftMargin = DensityUtil.dip2px(2);
            layoutParams.rightMargin = DensityUtil.dip2px(1);
            layoutParams.height = layoutParams.width;
        }

        // A uid of "0" marks an empty seat. Any stream left in the container is torn down and the
        // click listener is cleared before returning.
        if ("0".equals(callBean.getUid())) {
            mViewHolder.defaultSeatIcon.setVisibility(View.VISIBLE);
            mViewHolder.userNameText.setVisibility(View.GONE);
            MultiCallState oldCallState = MultiVideoCallHelp.getOldMultiCallState(mViewHolder.container);
            if (oldCallState != null) {
                stopOldCall(holder, mViewHolder.container, oldCallState.getState(), oldCallState.isSecret(), oldCallState.getUid());
                mViewHolder.container.setTag(null);
            }
            mViewHolder.itemView.setOnClickListener(null);
            return;
        } else {
            mViewHolder.defaultSeatIcon.setVisibility(View.GONE);

            // A seat whose uid is not "0" but has no user or no alias is drawn like an empty seat,
            // with no border or secret badge. Unlike an empty seat, it still goes through stream
            // reconciliation and gets a click listener.
            if (callBean.getMultiUserBean() == null || TextUtils.isEmpty(callBean.getMultiUserBean().getAlias())) {
                mViewHolder.userNameText.setVisibility(View.GONE);
                mViewHolder.defaultSeatIcon.setVisibility(View.VISIBLE);
                mViewHolder.micBorder.setVisibility(View.GONE);
                mViewHolder.secretPic.setVisibility(View.GONE);
            } else {
                mViewHolder.userNameText.setText(callBean.getMultiUserBean().getAlias());
                mViewHolder.userNameText.setVisibility(View.VISIBLE);
                // Only a matchmaker sees the more icon. Which cells hide it depends on mIsInLeft
                // and uses the same position sets the click handler treats as curLeft, so the icon
                // appears only on the other side. For example, with mIsInLeft true, position 2
                // shows it and position 4 hides it.
                if (mMultiVideoCallHelp.isMatchmaker()) {
                    if (mIsInLeft) {
                        if (position == 1 || position == 4 || position == 5) {
                            mViewHolder.moreIcon.setVisibility(View.GONE);
                        } else {
                            mViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (position == 0 || position == 2 || position == 3) {
                            mViewHolder.moreIcon.setVisibility(View.GONE);
                        } else {
                            mViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mViewHolder.moreIcon.setVisibility(View.GONE);
                }

                // The border shows only on gift-box-selected seats. Yellow (first fans uid) takes
                // precedence over pink (first gift receiver uid), and blue is the fallback.
                if (callBean.isSelectedByGiftBox()) {
                    int res = R.drawable.multi_shape_mic_border_blue;
                    if (!TextUtils.isEmpty(mFirstFansUid) && mFirstFansUid.equals(callBean.getMultiUserBean().getUid())) {
                        res = R.drawable.multi_shape_mic_border_yellow;
                    } else if (!TextUtils.isEmpty(mFirstReceiveGiftUid) && mFirstReceiveGiftUid.equals(callBean.getMultiUserBean().getUid())) {
                        res = R.drawable.multi_shape_mic_border_pink;
                    }

                    mViewHolder.micBorder.setImageResource(res);
                    mViewHolder.micBorder.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.micBorder.setVisibility(View.GONE);
                }
            }
        }

        // Reached only for seats with a real uid, so empty seats are torn down above and never
        // start a stream.
        updateMultiCallState(holder, mViewHolder.container, callBean);

        // The listener captures the bind-time position and bean, so it acts on the data as it was
        // when the cell was last bound.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Side test for the tapped cell. Cells not on curLeft open the gift box, or show a
                // toast for secret users. curLeft cells post a ShowUserDialogEvent on the bus, and
                // secret users there are ignored silently.
                boolean curLeft;
                if (mIsInLeft) {
                    curLeft = (position == 1 || position == 4 || position == 5);
                } else {
                    curLeft = (position == 0 || position == 2 || position == 3);
                }

                // Rapid repeat taps are dropped before any user data is read.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                MultiUserBean multiUserBean = callBean.getMultiUserBean();
                if (multiUserBean == null || TextUtils.isEmpty(multiUserBean.getAlias())) {
                    return;
                }

                if (!curLeft) {
                    if (multiUserBean.isSecretType()) {
                        ToastUtils.showToast("神秘人身份不可以收礼");
                        return;
                    }

                    openGiftBox(multiUserBean.getAlias(), multiUserBean.getUid());
                    StatiscProxy.setEventTrackOfFupSendgiftModule();
                } else {
                    if (multiUserBean.isSecretType()) {
                        return;
                    }
                    V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(true, multiUserBean.getUid()));
                }
            }
        });
    }

    /**
     * View type 1 inflates the header layout and passes isHeader true, which makes the holder size
     * its root to half the screen width.
     */
    @Override
    public RecyclerView.ViewHolder subOnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MultiPkViewHolder(
                    LayoutInflater.from(mFragment.requireActivity())
                            .inflate(R.layout.multi_item_pk_mic_header,
                                    parent,
                                    false),
                    mMultiVideoCallHelp,
                    mMultiVideoBeans,
                    mFragment.requireActivity(),
                    true);
        }
        return new MultiPkViewHolder(
                LayoutInflater.from(mFragment.requireActivity())
                        .inflate(R.layout.multi_item_pk_mic, parent, false),
                mMultiVideoCallHelp,
                mMultiVideoBeans,
                mFragment.requireActivity(),
                false);
    }

    /**
     * Positions 0 and 1 are the two header cells (type 1) and every other position uses the
     * regular seat layout (type 2).
     */
    @Override
    public int subGetItemViewType(int position) {
        if (position == 0 || position == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Reconciles the stream in a cell's container with the bean's current call state. It returns
     * without change when the bean has no user. The previous state, uid and secret flag come from
     * the container's MultiCallState tag and default to -1, "" and false when no tag is set.
     */
    private void updateMultiCallState(RecyclerView.ViewHolder holder,
                                       @NonNull FrameLayout container,
                                       @NonNull MultiCallBean multiCallBean) {
        MultiUserBean multiUserBean = multiCallBean.getMultiUserBean();
        if (multiUserBean == null) {
            return;
        }
        String newUid = multiUserBean.getUid();
        String newChannel = multiCallBean.getChannel();
        int newCallState = MultiVideoCallHelp.getCurrentMultiCallState(multiCallBean);

        int oldSateState = -1;
        String oldUid = "";
        boolean oldSecret = false;
        MultiCallState multiCallState = MultiVideoCallHelp.getOldMultiCallState(container);
        if (multiCallState != null) {
            oldSateState = multiCallState.getState();
            oldUid = multiCallState.getUid();
            oldSecret = multiCallState.isSecret();
        }

        // For local state 1, the local microphone is set from the user's sound flag ("1" enables
        // it) on every bind, even when the stream itself is left alone.
        if (newCallState == 1) {
            mMultiVideoCallHelp.enableMicByLocal("1".equals(multiCallBean.getMultiUserBean().getSound()));
        }

        //判断oldUid和newUid是否相同，已经newCallState和oldSateState是否相同--------->如果相同就没必要更改任何关系了
        if (newUid.equals(oldUid) && newCallState == oldSateState) {
            return;
        }

        // Stops whatever the previous tag describes before anything new starts. For example, tag
        // (1, "123") with a bean now at (2, "456") stops the local publish of "123" first.
        stopOldCall(holder, container, oldSateState, oldSecret, oldUid);

        // State 1 publishes the local stream at the layout's live bitrate. With no layout bean it
        // returns before the tag is rewritten.
        if (newCallState == 1) {
            MultiLayoutBean layoutBean = multiCallBean.getLayout();
            if (layoutBean == null) {
                return;
            }
            // Publishing as a secret user goes through a separate call that needs the hosting
            // activity, and the secret badge is shown on the cell.
            if (multiCallBean.isMyselfSecret()) {
                mMultiVideoCallHelp.startPublishSecret((BaseFragmentActivity) mFragment.requireActivity(), container, newUid, newChannel, String.valueOf(layoutBean.getLive().getBitrate()));
                LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
                loveViewHolder.secretPic.setVisibility(View.VISIBLE);
            } else {
                mMultiVideoCallHelp.startPublishByLocal(container, newUid, newChannel, String.valueOf(layoutBean.getLive().getBitrate()));
            }
            LogUtils.e(TAG, "updateMultiCallState() --- startPublishByLocal() uid : " + newUid + "  channel : " + newChannel + " bitrate : " + layoutBean.getLive().getBitrate());
        } else if (newCallState == 2) {
            // remote
            mMultiVideoCallHelp.startPlayOfRemoteVideo(container, UserInfoUtils.getLoginUID(), newUid, newChannel);
            // For remote playback the holder registers its callback. The avatar and progress
            // layout are shown while the user's picture URL is non-empty.
            LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
            loveViewHolder.registerCallback();

            String picuser = multiCallBean.getMultiUserBean().getPicuser();
            if (!TextUtils.isEmpty(picuser)) {
                loveViewHolder.icon.setImageURI(picuser);
                loveViewHolder.icon.setVisibility(View.VISIBLE);
                loveViewHolder.progressLayout.setVisibility(View.VISIBLE);
            }

            if (multiUserBean.isSecretType()) {
                loveViewHolder.secretPic.setVisibility(View.VISIBLE);
            }
        }
        // Records the new state, uid and secret flag on the container so the next bind can tell
        // whether anything changed. Any state other than 1 or 2 is recorded too, after the old
        // stream has been stopped.
        container.setTag(new MultiCallState(newCallState, newUid, multiUserBean.isSecretType()));
    }

    /**
     * Holder for one PK seat. It fills the base holder's container, icon and progressLayout fields
     * that updateMultiCallState uses. Header cells get a square root of half the screen width less
     * 6dp, for example 540 - 18 = 522px on a 1080px, density-3 screen. On Lollipop and later, the
     * view found by root_view is clipped to 6dp rounded corners. The more icon looks up the bean
     * by the holder's adapter position at tap time, ignores empty seats, and does nothing if the
     * context or call-helper reference returns null.
     */
    static class MultiPkViewHolder extends LoveViewHolder {

        TextView userNameText;
        ImageView defaultSeatIcon;
        ImageView moreIcon;
        RelativeLayout contentContainer;

        public MultiPkViewHolder(@NonNull View itemView,
                                 MultiVideoCallHelp multiVideoCallHelp,
                                 List<MultiCallBean> multiCallBeans,
                                 Context context,
                                 boolean isHeader) {
            super(itemView, multiVideoCallHelp, multiCallBeans, context);

            container = itemView.findViewById(R.id.fl_video_layout);
            icon = itemView.findViewById(R.id.iv_mk_title_page);
            progressLayout = itemView.findViewById(R.id.progress_layout);

            defaultSeatIcon = itemView.findViewById(R.id.iv_mk_micro_seat_default_icon);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            moreIcon = itemView.findViewById(R.id.iv_mic_more);
            contentContainer = itemView.findViewById(R.id.content_container);
            LinearLayout rootView = itemView.findViewById(R.id.rootView);

            if (isHeader) {
                int size = DensityUtil.getScreenWidth() / 2 - DensityUtil.dip2px(6);
                rootView.getLayoutParams().width = size;
                rootView.getLayoutParams().height = size;
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                itemView.findViewById(R.id.root_view).setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(6)));
                itemView.findViewById(R.id.root_view).setClipToOutline(true);
            }

            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    MultiCallBean callBean = getMultiCallBean(beans, position);
                    if (isNullCallBean(callBean)) {
                        return;
                    }

                    if (contextRef.get() == null || callHelpRef.get() == null) {
                        return;
                    }

                    callHelpRef.get().showMultiCallMoreDialog(contextRef.get(), callBean, true);
                }
            });
        }
    }
}
