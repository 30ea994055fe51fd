/*
 * Configures the room PK screen for the "makefriendpk" template with eight mics in a plain
 * four-column grid, spacing decoration and a MultiPKMakeFriendAdapter.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiPKMakeFriendAdapter;
import cn.v6.garnetro.adapter.decoration.MultiPKMakeFriendDecoration;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * Description :交友PK
 */
public class MultiPKMakeFriendFragment extends BaseRoomPkFragment {

    public static BaseRoomPkFragment instance(String ruid) {
        Bundle bundle = new Bundle();
        bundle.putString("ruid_key", ruid);
        MultiPKMakeFriendFragment fragment = new MultiPKMakeFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // Every cell takes one span, so eight items fill two rows of four.
        return new GridLayoutManager(getContext(), 4);
    }

    @Override
    void observeLastRoomType() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Releases the room when the previous room type is this fragment's own template.
                if ("makefriendpk".equals(s)) {
                    releaseByChangeRoomType();
                }
            }
        });
    }

    @Override
    void initSubAdapter() {
        if (mRecyclerView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            params.leftMargin = DensityUtil.dip2px(1.5F);
            params.rightMargin = DensityUtil.dip2px(1.5F);
            // Side margins of 1.5 dip plus the 3 dip decoration spacing are applied only when the
            // RecyclerView exists; the adapter is created either way.
            mRecyclerView.addItemDecoration(new MultiPKMakeFriendDecoration(DensityUtil.dip2px(3F)));
        }
        mAdapter = new MultiPKMakeFriendAdapter(mMultiCallHandler, this, mMultiCallBeans);

    }

    @Override
    int getMicCount() {
        return 8;
    }

    @Override
    public String getTemplateValue() {
        return "makefriendpk";
    }
}
