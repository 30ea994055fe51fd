/*
 * Base RecyclerView adapter for a multi-person video room. It holds the seat list, a call helper
 * that publishes and plays streams, and the activity-scoped room view model, and it leaves holder
 * creation, binding and view types to subclasses through the sub* hooks. LoveViewHolder keeps weak
 * references to the helper and the context, and carries a first-video callback that hides a seat's
 * cover and progress views once remote video for that seat's uid arrives. stopOldCall tears down a
 * seat's previous stream before the seat is reused, and for remote seats it also unregisters that
 * callback. Static helpers look up seats without throwing on short lists and raise the gift box
 * event.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import com.common.base.image.V6ImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 多人视频 交友房间adapter
 */

public  abstract class BaseVideoLoveAdapter extends RecyclerView.Adapter {

    /**
     * Shared seat list; updata rewrites this same instance in place, so any other holder of this
     * reference sees the new contents.
     */
    public  List<MultiCallBean> mMultiVideoBeans;
    /**
     * Left/right flag that is only stored and read back here; nothing in this class branches on
     * it.
     */
    public boolean mIsInLeft = true;
    public final Fragment mFragment;
    public MultiRoomDataViewModel mRoomDataViewModel;
    protected String mFirstFansUid="";  //一号麦粉丝uid
    protected String mFirstReceiveGiftUid ="";  //一号麦礼物排行uid

    public MultiVideoCallHelp mMultiVideoCallHelp;

    /**
     * Must run while the fragment is attached, since requireActivity throws IllegalStateException
     * otherwise; the call helper is built against the activity rather than the fragment.
     */
    public BaseVideoLoveAdapter(@NonNull  MultiCallHandler callHandler, @NonNull Fragment fragment, @NonNull List<MultiCallBean> multiCallBeanList, MultiRoomType type) {
        mFragment = fragment;
        mMultiVideoBeans = multiCallBeanList;
        mMultiVideoCallHelp = new MultiVideoCallHelp(mFragment.requireActivity(), callHandler,type);
        // Scoped to the activity, so every fragment of that activity that asks for
        // MultiRoomDataViewModel gets this same instance.
        mRoomDataViewModel = new ViewModelProvider(mFragment.requireActivity()).get(MultiRoomDataViewModel.class);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
         return subOnCreateViewHolder(viewGroup, i);
    }

    public abstract  RecyclerView.ViewHolder subOnCreateViewHolder(@NonNull ViewGroup viewGroup, int i);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        subOnBindViewHolder(viewHolder,i);
    }

    public abstract void subOnBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i);



    @Override
    public int getItemCount() {
        return mMultiVideoBeans == null ? 0 : mMultiVideoBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A positive subclass type wins, and zero or negative falls back to the default, which is
        // 0 for RecyclerView.Adapter. For example, a subclass returning 3 yields 3, while -1
        // yields 0. The hook is called twice, so it should be cheap and give the same answer both
        // times.
        if (subGetItemViewType(position) >0) {
            return subGetItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    public abstract int subGetItemViewType(int position);

    @Nullable
    public static MultiCallBean getMultiCallBean(List<MultiCallBean> multiCallBeanList,int position) {
        // Only the upper bound is checked: for a list of 4 seats, position 4 or more gives null,
        // as does a null list.
        if (multiCallBeanList != null && multiCallBeanList.size() > position) {
            return multiCallBeanList.get(position);
        }
        return null;
    }

    public static boolean isNullCallBean(@Nullable MultiCallBean multiCallBean) {
        // A seat counts as empty when either the bean or its user is missing.
        return multiCallBean == null || multiCallBean.getMultiUserBean() == null;
    }

    /**
     * Copies list into the existing seat list rather than replacing the reference, and notifies
     * nothing, so the caller has to refresh the adapter itself; list must not be null.
     */
    public void updata(List<MultiCallBean> list) {
        mMultiVideoBeans.clear();
        mMultiVideoBeans.addAll(list);
    }



    public void setIsInLeft(boolean isInLeft){
        mIsInLeft = isInLeft;
    }

    public boolean getIsInLeft(){
        return mIsInLeft;
    }


    /**
     * Seat holder. container and icon are not assigned in this constructor, so a subclass must set
     * them before the first-video callback fires or stopOldCall hides icon.
     */
    static class LoveViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Weak references keep the holder from holding the helper or context alive; register and
         * unregister skip their work once the helper has been cleared.
         */
        protected WeakReference<Context> contextRef;
        protected WeakReference<MultiVideoCallHelp> callHelpRef;
        protected FrameLayout container;
        protected List<MultiCallBean> beans;
        protected V6ImageView icon; //直播/匹配罩子
        protected LinearLayout progressLayout; //匹配进度条
        protected ImageView micBorder;//麦位动画
        /**
         * Kept in a field so that the very instance registered is the one later removed; each
         * event is moved to the UI thread before it touches views.
         */
        private  MultiCallHandler.MVideoCallback videoCallback = new MultiCallHandler.MVideoCallback() {
            @Override
            public void onRecvFirstVideo(String uid) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        // An empty uid cannot match any seat, so it is ignored.
                        if(TextUtils.isEmpty(uid)){
                            return;
                        }

                        // Reads the state last recorded on this container by MultiVideoCallHelp;
                        // with no state, nothing is hidden.
                        MultiCallState multiCallState = MultiVideoCallHelp.getOldMultiCallState(container)  ;
                        if(  multiCallState != null){
                            int state =  multiCallState.getState();
                            String userUid =   multiCallState.getUid();
                            // 状态 2: 已出视频
                            if(state == 2
                                    && uid.equals(userUid)
                                    && container.getChildCount() >= 2) {
                                if (icon.isShown()) {
                                    icon.setVisibility(View.GONE);
                                }
                                if (progressLayout.isShown()) {
                                    progressLayout.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                });

            }
        };

        protected ImageView secretPic;

        public LoveViewHolder(View itemView, MultiVideoCallHelp multiVideoCallHelp, List<MultiCallBean> beans,Context context) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            micBorder = itemView.findViewById(R.id.view_mic_border);
            secretPic=itemView.findViewById(R.id.iv_secret_pic);
            callHelpRef = new WeakReference<>(multiVideoCallHelp);
            this.contextRef=new WeakReference<>(context);
            this.beans =beans;
        }



        /**
         * Does nothing once the helper has been collected.
         */
        public void unregisterCallback(){
            if(callHelpRef.get() != null){
                callHelpRef.get().removeMVideoCallback(videoCallback);
            }
        }


        public void registerCallback(){
            if(callHelpRef.get() != null){
                callHelpRef.get().setMVideoCallback(videoCallback);
            }
        }


        @Override
        public void onClick(View view) {

        }
    }

    public void setFirstFansUid(String firstFansUid) {
        mFirstFansUid = firstFansUid;
    }
    public  void setFirstReceiveGiftUid(String firstReceiveGiftUid) {
        mFirstReceiveGiftUid = firstReceiveGiftUid;
    }




    /**
     * Counts occupied seats, meaning any seat whose user uid is not "0". For uids 12, 0 and 34 the
     * result is 2. Every bean must have a non-null user here.
     */
    protected int getMicUserNum(){
        int num=0;
        if (null==mMultiVideoBeans||mMultiVideoBeans.size()==0){
            return num;
        }
        for (MultiCallBean multiCallBean:mMultiVideoBeans) {
            if (!"0".equals(multiCallBean.getMultiUserBean().getUid())){
                num++;
            }
        }
        return num;
    }



    /**
     * Wraps the name and uid in a UserInfoBean inside a GiftBoxEvent, then broadcasts it through
     * EventManager under the "0" key to its registered observers.
     */
    protected static  void openGiftBox(@NonNull String userName,@NonNull String userId){
        GiftBoxEvent giftBoxEvent = new GiftBoxEvent();
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUname(userName);
        userInfoBean.setUid(userId);
        giftBoxEvent.setUserInfoBean(userInfoBean);
        EventManager.getDefault().nodifyObservers(giftBoxEvent,"0");
    }


    // Stops the stream that the container held in its old state and hides its views.
    protected void stopOldCall(RecyclerView.ViewHolder holder, @NonNull FrameLayout container, int oldState, boolean oldIsSecret, String oldUID) {
        //oldState 可能是无状态
        if (oldState == 1) {
            //本地推流 停止推流
            if (oldIsSecret) {
                // Secret publishing has its own stop call and its own placeholder image, and that
                // image is hidden here.
                mMultiVideoCallHelp.stopSecretPublish();
                ((LoveViewHolder) holder).secretPic.setVisibility(View.GONE);
            } else {
                mMultiVideoCallHelp.stopPublishByLocal();
            }
            // The local branch and the remote branch both detach the video view from the
            // container.
            mMultiVideoCallHelp.removeView(container);
        } else if (oldState == 2) {
            //远端播放 停止播放
            mMultiVideoCallHelp.stopPlayOfRemoteVideo(oldUID);
            mMultiVideoCallHelp.removeView(container);
            // The cast requires holder to be a LoveViewHolder. Any other oldState, including no
            // state, leaves the container untouched.
            LoveViewHolder loveViewHolder = (LoveViewHolder) holder;
            // Removing the callback keeps a late first-video event for the old uid from hiding the
            // views of the reused seat.
            loveViewHolder.unregisterCallback();
            loveViewHolder.icon.setVisibility(View.GONE);
            loveViewHolder.progressLayout.setVisibility(View.GONE);
            if (oldIsSecret) {
                loveViewHolder.secretPic.setVisibility(View.GONE);
            }
        }
    }

    public MultiVideoCallHelp getMultiVideoCallHelp(){
        return mMultiVideoCallHelp;
    }


}
