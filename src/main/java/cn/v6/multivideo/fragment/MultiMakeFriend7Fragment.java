/*
 * Runs a make-friend video room laid out as a grid of 9 cells in 3 columns. It maps room seat
 * numbers onto grid positions and redraws a cell's volume indicator when that seat's state
 * changes. A sound-level callback is registered on the adapter's MultiVideoCallHelp through a weak
 * reference and removed in onDestroy. For the logged-in user or getmSecretUid, that callback
 * reports positive levels to a MultiSendVolumeListener at most once every 2000 ms. updateVolume
 * reads the shared mMultiCallBeans list, using the positions from seatIndexMap.
 */
package cn.v6.multivideo.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiMakeFriend7Adapter;
import cn.v6.multivideo.adapter.MultiVideoCallHelp;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiVideoVolumeBean;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMakeFriend7Fragment extends BaseVideoLoveFragment {


    /**
     * Time of the last reported volume, in milliseconds. It starts at 0, so the first positive
     * level is always sent.
     */
    private long lastVolumeTime;
    private MultiSendVolumeListener sendVolumeListener;
    private Map<String, Integer> seatIndexMap = new HashMap<>();

    @Override
    protected void initSoundCallback() {
        // initSoundCallback must run before setMSoundLevelCallback, which dereferences this
        // reference without a null check.
        callHelpWeakReference = new WeakReference<>(mAdapter.getMultiVideoCallHelp());
        setMSoundLevelCallback();
    }

    @Override
    int getLayoutRes() {
        return 0;
    }

    @Override
    void bindViews(View view) {

    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // 3 columns for getMicCount's 9 cells, giving three rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    void observeLastRoomType() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Releases this room's resources when the previous room type was this same
                // template.
                if ("makefriend7".equals(s)) {
                    releaseByChangeRoomType();
                }
            }
        });
    }

    @Override
    void initSubAdapter() {
        if (mRecyclerView != null) {
            // The cast assumes the RecyclerView sits in a FrameLayout. It adds 4dp of margin on
            // each side.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(4);
            layoutParams.rightMargin = DensityUtil.dip2px(4);
        }
        mAdapter = new MultiMakeFriend7Adapter(mMultiCallHandler, this, mMultiCallBeans);
    }

    public MultiMakeFriend7Fragment() {
        super();
        mRoomType = new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE);
        // This only fills seatIndexMap. It runs in the constructor, so the map is ready before any
        // volume update.
        initRecyclerView();
    }

    // 麦位号到列表位置的映射
    private void initRecyclerView() {
        // Seat 1 goes to position 0, and seats 2 to 7 go to positions 3 to 8. No seat maps to
        // positions 1 or 2.
        seatIndexMap.put("1", 0);
        seatIndexMap.put("2", 3);
        seatIndexMap.put("3", 4);
        seatIndexMap.put("4", 5);
        seatIndexMap.put("5", 6);
        seatIndexMap.put("6", 7);
        seatIndexMap.put("7", 8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback after the superclass teardown, if the call helper still exists.
        removeSoundLevelCallback();
    }

    @Override
    int getMicCount() {
        return 9;
    }

    @Override
    public String getTemplateValue() {
        return "makefriend7";
    }

    protected WeakReference<MultiVideoCallHelp> callHelpWeakReference;

    public void removeSoundLevelCallback() {
        if (callHelpWeakReference != null && callHelpWeakReference.get() != null) {
            callHelpWeakReference.get().removeSoundLevelCallback(soundLevelCallback);
        }
    }

    public void setMSoundLevelCallback() {
        if (callHelpWeakReference.get() != null) {
            callHelpWeakReference.get().setSoundLevelCallback(soundLevelCallback);
        }
    }


    private MultiCallHandler.MVideoSoundLevelCallback soundLevelCallback = new MultiCallHandler.MVideoSoundLevelCallback() {
        @Override
        public void onReceiveSoundLevel(String uid, float level) {
            // Only the logged-in user's own level or that of getmSecretUid is reported; levels of
            // 0 or below are ignored.
            if (UserInfoUtils.getLoginUID().equals(uid) || getmSecretUid().equals(uid)) {
                if (level > 0) {
                    // This throttles reports: if one is sent at time T, a level at T+1500 is
                    // dropped and one at T+2000 is sent. The listener gets the level as text, for
                    // example "0.5".
                    if ((System.currentTimeMillis() - lastVolumeTime) >= 2000) {
                        lastVolumeTime = System.currentTimeMillis();
                        if (sendVolumeListener != null) {
                            sendVolumeListener.sendVolume("" + level);
                        }
                    }
                }
            }

        }
    };

    public void setSendVolumeListener(MultiSendVolumeListener sendVolumeListener) {
        this.sendVolumeListener = sendVolumeListener;
    }

    public void updateVolume(List<MultiVideoVolumeBean.MultiVideoVolumeContentBean> volumeBeans) {
        // Does nothing when there is no list or the update list is empty.
        if (mRecyclerView == null || volumeBeans == null || volumeBeans.size() <= 0)
            return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        for (int i = 0; i < volumeBeans.size(); i++) {
            String seat = volumeBeans.get(i).getSeat();
            // For example, seat "3" gives position 4, the index into both mMultiCallBeans and the
            // layout's children.
            int position = seatIndexMap.get(seat);
            MultiCallBean multiCallBean = mMultiCallBeans.get(position);

            //多人连麦发音变动
            boolean isCurrentShowVolume = "1".equals(volumeBeans.get(i).getVolume());
            // A seat asking to show volume while its user's sound flag is not "1" ends the whole
            // method, so entries after it in this batch are not applied.
            if (!"1".equals(multiCallBean.getMultiUserBean().getSound()) && isCurrentShowVolume) {
                return;
            }

            // Rebinds only when the flag actually changes. It uses the layout child at the same
            // index as the cell and calls the adapter directly instead of notifying it.
            if (isCurrentShowVolume != multiCallBean.isShowVolume()) {
                multiCallBean.setShowVolume(isCurrentShowVolume);
                View view = layoutManager.getChildAt(position);
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);
                mAdapter.onBindViewHolder(childViewHolder, position);
            }
        }
    }

}
