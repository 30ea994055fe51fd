/*
 * Configures the room PK screen for the "blinddatapk" template with six mics, a four-span grid
 * whose first two cells are double width, and a MultiRoomPKAdapter.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiRoomPKAdapter;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * Description :相亲PK
 */
public class MultiPKBlindDataFragment extends BaseRoomPkFragment {

    /**
     * The ruid is stored in the arguments under "ruid_key".
     */
    public static BaseRoomPkFragment instance(String ruid) {
        Bundle bundle = new Bundle();
        bundle.putString("ruid_key", ruid);
        MultiPKBlindDataFragment fragment = new MultiPKBlindDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 take two of four spans each, so they fill the first row; later
                // cells take one span, e.g. six items give two wide cells and then four narrow
                // ones.
                if (position == 0 || position == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return layoutManager;
    }

    @Override
    void observeLastRoomType() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Releases the room when the previous room type is this fragment's own template.
                if ("blinddatapk".equals(s)) {
                    releaseByChangeRoomType();
                }
            }
        });
    }

    @Override
    void initSubAdapter() {
        if (mRecyclerView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            // Margins of 3 dip on the left and right are set on the RecyclerView's RelativeLayout
            // params.
            params.leftMargin = DensityUtil.dip2px(3F);
            params.rightMargin = DensityUtil.dip2px(3F);

        }
        mAdapter = new MultiRoomPKAdapter(mMultiCallHandler, this, mMultiCallBeans);

    }

    @Override
    int getMicCount() {
        return 6;
    }

    @Override
    public String getTemplateValue() {
        return "blinddatapk";
    }
}
