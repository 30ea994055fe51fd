/*
 * Sets up a make-friend video room with 4 seats in a 2-column grid, through MultiMakeFriendAdapter
 * and the shared mMultiCallBeans list. It sets the room type in the constructor and reports
 * "makefriend" as its template value. It releases its resources when the previous room type was
 * this same template.
 */
package cn.v6.multivideo.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiMakeFriendAdapter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiMakeFriendFragment extends BaseVideoLoveFragment {

    @Override
    int getLayoutRes() {
        return 0;
    }

    @Override
    void bindViews(View view) {

    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // 2 columns for getMicCount's 4 cells, giving a 2 by 2 grid.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    void observeLastRoomType() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The same template as this fragment, so the room is released before it is reused.
                if ("makefriend".equals(s)) {
                    releaseByChangeRoomType();
                }
            }
        });
    }

    @Override
    void initSubAdapter() {
        if (mRecyclerView != null) {
            // The cast assumes a FrameLayout parent. It adds 4dp of margin on each side of the
            // grid.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(4);
            layoutParams.rightMargin = DensityUtil.dip2px(4);
        }
        mAdapter = new MultiMakeFriendAdapter(mMultiCallHandler,this, mMultiCallBeans);
    }

    public MultiMakeFriendFragment() {
        super();
        // Set in the constructor, so the room type exists before any lifecycle callback runs.
        mRoomType = new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE);
    }

    @Override
    int getMicCount() {
        return 4;
    }

    @Override
    public String getTemplateValue() {
        return "makefriend";
    }

}
