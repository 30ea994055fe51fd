/*
 * Shows a fixed number of mic seats in a RecyclerView, each backed by one MultiCallBean, and
 * drives the audio/video streams for those seats through a MultiCallHandler. Setup in
 * onViewCreated runs in a set order: the layout manager is attached, the seat list is filled with
 * empty beans, the handler and the subclass adapter are created, and then the activity-scoped
 * MultiRoomDataViewModel is observed. Call-list updates are applied only when their size equals
 * the seat count, and visible rows are rebound in place. A release signal stops local, secret and
 * remote streams once and destroys the handler. Subclasses supply the layout, seat count, layout
 * manager, adapter and room-type observer.
 */
package cn.v6.multivideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.BaseVideoLoveAdapter;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.event.ClickPKInfoEvent;
import cn.v6.multivideo.event.MultiStickGiftEvent;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiMicLottieView;
import cn.v6.multivideo.view.MultiRoomPKProgress;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.taldevo.listener.OnCameraListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoLoveFragment extends BaseFragment implements OnCameraListener, View.OnClickListener {


    /**
     * Seat data by position; after initData it holds getMicCount() entries, and updates refill
     * this same list object instead of replacing it.
     */
    public List<MultiCallBean> mMultiCallBeans = new ArrayList<>();

    public RecyclerView mRecyclerView;

    /**
     * PK views are package-visible for subclasses to fill in bindViews; the countdown handler
     * below writes to pkTitleText.
     */
    LinearLayout leftInfoContainer;
    LinearLayout rightInfoContainer;
    FrameLayout mvpContainer;
    ImageView pkCenterLabel;
    String ruid;

    V6ImageView pkLeftAvatar;
    V6ImageView pkRightAvatar;
    V6ImageView mvpAvatar;
    ImageView pkResultLeftIcon;
    ImageView pkResultRightIcon;

    TextView pkTitleText;
    TextView rightNameText;
    TextView leftNameText;
    TextView rightIdText;
    TextView leftIdText;
    TextView mvpNameText;
    MultiRoomPKProgress pkProgress;

    public MultiCallHandler mMultiCallHandler;
    public MultiRoomDataViewModel mRoomDataViewModel;
    public BaseVideoLoveAdapter mAdapter;
    /**
     * Default room type; subclasses may overwrite it in their constructor, which runs before
     * initData reads it.
     */
    public MultiRoomType mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    /**
     * Makes release() run its stream teardown and handler destroy at most once, even if the
     * release signal fires again.
     */
    private boolean isReleased = false;//是否释放过
    /**
     * Read only in initData and handed to the adapter there, so it must be set before
     * onViewCreated.
     */
    public boolean isInLeft = true;

    /**
     * Runs first in onViewCreated, so mRecyclerView must already exist from onCreateView or
     * bindViews.
     */
    private void initRecyclerView() {
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(createLayoutManager());
    }

    private void initViewModel(){

        if(mRoomDataViewModel == null) {
            // Scoped to the activity, so every fragment of the same activity shares one instance
            // and its LiveData.
            mRoomDataViewModel = new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class);
        }
        if(mRoomDataViewModel != null) {
            //观察CallBean变化
            mRoomDataViewModel.getCallBeanList().observe(getViewLifecycleOwner(), new Observer<List<MultiCallBean>>() {
                @Override
                public void onChanged(List<MultiCallBean> callBeans) {
                    // Partial lists are dropped: with 3 seats, a list of 2 beans changes nothing.
                    if(callBeans == null || callBeans.size() != getMicCount()){
                        return;
                    }

                    mMultiCallBeans.clear();
                    mMultiCallBeans.addAll(callBeans);
                    // The adapter gets the new list, but rows are not refreshed by notify calls;
                    // the loop below rebinds the visible holders directly.
                    mAdapter.updata(callBeans);

                    // 遍历所有可见项，更新麦上信息
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                        View childAt = layoutManager.getChildAt(i);
                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(childAt);
                        // The child index is passed as the adapter position, so child order has to
                        // match seat order.
                        mAdapter.onBindViewHolder(holder, i);
                    }
                }
            });

            //观察需要释放
            mRoomDataViewModel.getIsNeedRelease().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isNeedRelease) {
                    if(isNeedRelease){
                        release();
                    }
                }
            });
            // Subclass hook, registered after the call-list and release observers.
            observeLastRoomType();
        }
    }

    @LayoutRes
    abstract int getLayoutRes();

    /**
     * Called only when getLayoutRes() is non-zero; it must assign mRecyclerView, which
     * initRecyclerView uses next.
     */
    abstract void bindViews(View view);

    /**
     * Seat count; it sizes the placeholder list and filters call-list updates.
     */
    abstract int getMicCount();

    abstract RecyclerView.LayoutManager createLayoutManager();

    abstract void observeLastRoomType();

    /**
     * Must assign mAdapter; it runs after mMultiCallHandler is set, so the adapter can take the
     * handler.
     */
    abstract void initSubAdapter();

    private void initData() {

        // Placeholder beans give every seat position an entry before any server data arrives.
        for (int i = 0; i < getMicCount(); i++) {
            mMultiCallBeans.add(new MultiCallBean());
        }
        // The context is cast to Activity, so the fragment must be attached to an activity here.
        MultiCallHandler mMultiCallHandler = new MultiCallHandler((Activity) getContext(), mRoomType);
        this.mMultiCallHandler = mMultiCallHandler;
        mMultiCallHandler.setOnCameraListener(this);
        initSubAdapter();
        initSoundCallback();
        // Applies uids that setFirstFansUid/setFirstReceiveGiftUid may have stored before the
        // adapter existed.
        mAdapter.setFirstFansUid(firstFansUid);
        mAdapter.setFirstReceiveGiftUid(firstReceiveGiftUid);
        mAdapter.setIsInLeft(isInLeft);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        // Only the normal function type gets gift effects. Events arrive on the UI thread, and the
        // subscription is dropped at ON_DESTROY.
        if(mRoomType != null && mRoomType.getF() instanceof MultiTypeFunction.TypeNormal){
            // Events are scoped to this holder's id, so gift events for other holders are not
            // received.
            V6RxBus.INSTANCE.toObservable(getHolderId(), MultiStickGiftEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(event -> {
                        if (event != null && event.getGift()!=null) {
                            dispatchGiftToMic(event.getGift());
                        }
                    });
        }
    }


    /**
     * 初始化切换麦的录音逻辑
     */
    protected void initSoundCallback() {

    }

    /**
     * 释放推流拉流资源
     */
    private void release(){
        if(!isReleased) {//只要释放过一次
            isReleased = true;
            for (MultiCallBean bean : mMultiCallBeans) {
                MultiUserBean user = bean.getMultiUserBean();
                if (user != null) {
                    final String uid = user.getUid();
                    // A uid of "0" marks an empty seat and is skipped.
                    if ("0".equals(uid)) continue;

                    // 判断麦上用户是否拥有秘密流或是本人
                    if(bean.isMyselfSecret() || uid.equals(UserInfoUtils.getLoginUID())){
                        if(bean.isMyselfSecret()){
                            mMultiCallHandler.stopSecretPublish();
                        }else{
                            mMultiCallHandler.stopPublishByLocal();
                        }
                        // Users who are neither room manager nor owner also ask the socket to
                        // remove them from their seat.
                        Boolean isRoomManagerOrOwner = mRoomDataViewModel.getIsRoomMangerOrOwner().getValue();
                        if(!isRoomManagerOrOwner && getMultiChatSocket() != null){
                            getMultiChatSocket().cancelMultiVideoLoveUser(uid);
                        }
                    }else{
                        // Stops playback of the remote user's video.
                        mMultiCallHandler.stopPlayOfRemoteVideo(uid);
                    }
                }
            }

            // Runs after the per-seat stops, which all go through this handler.
            if(mMultiCallHandler != null){
                mMultiCallHandler.onDestroy();
            }
        }
    }


    /**
     * Cached so that values set before initData still reach the adapter when it is created.
     */
    private String firstFansUid = "";
    private String firstReceiveGiftUid = "";

    // 106: 准备倒计时, 107: 连麦倒计时, 108: 惩罚倒计时
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long mTimeCount;
            if (msg.what == 106) {
                mTimeCount = (long) msg.obj;
                pkTitleText.setText("准备: " + mTimeCount + "s");
                if(mTimeCount>0){
                    Message message=Message.obtain();
                    message.what=106;
                    message.obj=mTimeCount-1;
                    handler.sendMessageDelayed(message,1000);
                }
            } else if (msg.what == 107) {
                mTimeCount = (long) msg.obj;
                pkTitleText.setText(mTimeCount + "s");
                if(mTimeCount>0){
                    Message message=Message.obtain();
                    message.what=107;
                    message.obj=mTimeCount-1;
                    handler.sendMessageDelayed(message,1000);
                }
            }else if (msg.what == 108) {//惩罚主播时间
                mTimeCount = (long) msg.obj;
                pkTitleText.setText("惩罚: " + mTimeCount + "s");
                if(mTimeCount>0){
                    Message message=Message.obtain();
                    message.what= 108;
                    message.obj=mTimeCount-1;
                    handler.sendMessageDelayed(message,1000);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result;
        // A non-zero layout is inflated and bound by the subclass; 0 yields a RecyclerView of full
        // width and wrap-content height.
        if (getLayoutRes() != 0) {
            View view = inflater.inflate(getLayoutRes(), container, false);
            bindViews(view);
            result = view;
        } else {
            mRecyclerView = new RecyclerView(getContext());
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRecyclerView.setLayoutParams(layoutParams);
            result = mRecyclerView;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the layout manager first, then the list, handler and adapter, then the
        // observers that use them.
        initRecyclerView();
        initData();
        initViewModel();
    }

    @Override
    public void onCameraError() {
        // A camera the device can't use ends the activity after a toast.
        showErrorAndExit(R.string.live_camera_no_support);
    }

    @Override
    public void onInitBeautyError(int errorCode) {
        showErrorAndExit(R.string.failed_to_load_effect_plugin);
    }

    @Override
    public void onCameraSizeChange() {
    }

    /**
     * Switches to the UI thread, shows the toast, then finishes the activity unless it is already
     * finishing.
     */
    public void showErrorAndExit(final int resId) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                ToastUtils.showToast(resId);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }

            }
        });
    }

    @Override
    public void onRestartPreview() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.right_info_container
        || id == R.id.pk_right_user_icon
        || id == R.id.left_info_container
        || id == R.id.pk_left_user_icon){
            // These views carry a ClickPKInfoEvent as their tag; the tag is cast and posted on the
            // bus as is.
            Object tag = v.getTag();
            if(tag != null){
                V6RxBus.INSTANCE.postEvent((ClickPKInfoEvent) tag);
            }
        }
    }

    public MultiVideoSocket getMultiChatSocket() {
        // The view model keeps the socket as an untyped value, so it is cast to MultiVideoSocket
        // here.
        MultiVideoSocket mMultiHelper = (MultiVideoSocket) mRoomDataViewModel.getChatSocket().getValue();
        return mMultiHelper;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMultiCallHandler!=null){
            // Forwards the fragment's pause and resume to the stream handler.
            mMultiCallHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mMultiCallHandler!=null){
            mMultiCallHandler.onResume();
        }
    }

    /**
     * Returns 0 when parsing fails, including for null: "1.5" gives 1.5, "abc" gives 0.
     */
    public float getSafeFloat(String value) {
        float result;
        try{
            result = Float.parseFloat(value);
        }catch (Exception e){
            result = 0;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //删除handler内消息
        if (handler != null) {
            // Drops pending countdown ticks so none fire after destroy.
            handler.removeMessages(108);
            handler.removeMessages(107);
            handler.removeMessages(106);
            handler = null;
        }
        if(mRecyclerView!= null){
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if(layoutManager != null){
                for(int i = 0 ; i < layoutManager.getChildCount() ; i++ ){
                    View childAt = layoutManager.getChildAt(i);
                    // Clears each visible seat's video container so the rendered video views are
                    // detached.
                    ViewGroup videoLayout = (ViewGroup) childAt.findViewById(R.id.fl_video_layout);
                    if(videoLayout != null){
                        videoLayout.removeAllViews();
                    }
                }
            }
        }
    }

    public abstract String getTemplateValue();

    /**
     * Stops the seats' streams when the room type changes. Unlike release(), it has no once-only
     * guard, sends no socket cancel, keeps the handler alive, and can stop both the secret and the
     * local publish for one seat.
     */
    public void releaseByChangeRoomType() {

        for (MultiCallBean bean: mMultiCallBeans) {
            MultiUserBean user = bean.getMultiUserBean();
            if(user != null){
                final String uid = user.getUid();
                if("0".equals(uid)) continue;
                if(bean.isMyselfSecret()){
                    mMultiCallHandler.stopSecretPublish();
                }
                if(uid.equals(UserInfoUtils.getLoginUID())){
                    mMultiCallHandler.stopPublishByLocal();
                }else{
                    mMultiCallHandler.stopPlayOfRemoteVideo(uid);
                }
            }
        }
    }

    /**
     * Stores the uid and pushes it to the adapter if one exists; otherwise initData applies it
     * later.
     */
    public void setFirstFansUid(String firstFansUid) {
        this.firstFansUid = firstFansUid;
        if(mAdapter != null){
            mAdapter.setFirstFansUid(firstFansUid);
        }
    }

    public void setFirstReceiveGiftUid(String firstReceiveGiftUid) {
        this.firstReceiveGiftUid = firstReceiveGiftUid;
        if(mAdapter != null){
            mAdapter.setFirstReceiveGiftUid(firstReceiveGiftUid);
        }
    }

    /**
     * Linear scan of the seats; an empty uid is never on mic.
     */
    public boolean isMic(@NonNull String uid){

        if(TextUtils.isEmpty(uid)) return false;

        for (MultiCallBean bean : mMultiCallBeans) {
            MultiUserBean user = bean.getMultiUserBean();
            if(user != null && uid.equals(user.getUid())){
                return true;
            }
        }

        return false;
    }

    /**
     * Rebinds the visible rows from the current data without replacing it, using the child index
     * as the position.
     */
    public void notifyChanged(){
        if(mRecyclerView != null) {
            // 遍历所有可见项，更新麦上信息
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View childAt = layoutManager.getChildAt(i);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(childAt);
                mAdapter.onBindViewHolder(holder, i);
            }
        }
    }

    private String mSecretUid = "";

    public void setmSecretUid(String secretUid) {
        this.mSecretUid = secretUid;
    }

    public String getmSecretUid() {
        // The getter never returns null; a null value is stored back as "".
        if(mSecretUid == null) mSecretUid = "";
        return mSecretUid;
    }


    /**
     * Matches the gift's tid, as a string, against the uid of the seat at the same index as each
     * visible child. The first match gets the gift queued on its lottie view, and the search stops
     * there.
     */
    private void dispatchGiftToMic(Gift gift){
        if(mMultiCallBeans != null && mMultiCallBeans.size()> 0){
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for(int i = 0 ; i < layoutManager.getChildCount(); i ++ ){
                View childAt = layoutManager.getChildAt(i);
                if(mMultiCallBeans.get(i) != null
                        && mMultiCallBeans.get(i).getMultiUserBean() != null){
                    MultiUserBean bean = mMultiCallBeans.get(i).getMultiUserBean();
                    if(bean != null
                            && !TextUtils.isEmpty(bean.getUid())
                            && bean.getUid().equals(String.valueOf(gift.getTid()))){
                        MultiMicLottieView multiMicLottieView = childAt.findViewById(R.id.mic_lottie_gift);
                        multiMicLottieView.addGiftQuene(gift);
                        break;
                    }
                }
            }
        }
    }
}
