/*
 * Three-seat blind-data layout built on BaseVideoLoveFragment, using a bare RecyclerView because
 * getLayoutRes() returns 0. The grid is horizontal with two spans: seat 0 fills the whole first
 * column, and seats 1 and 2 stack in the second. The room type set in the constructor uses the
 * normal function type, which turns on gift effects in the base class. When the view model reports
 * "blinddata" as the last room type, the seats' streams are stopped.
 */
package cn.v6.multivideo.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiBlindDataAdapter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiBlindDataFragment extends BaseVideoLoveFragment {



    public MultiBlindDataFragment() {
        // Set in the constructor so initData sees it before building the handler.
        mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    }

    @Override
    int getLayoutRes() {
        return 0;
    }

    @Override
    void bindViews(View view) {

    }

    @Override
    int getMicCount() {
        return 3;
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // In a horizontal grid the two spans are rows, so span size 2 for position 0 fills a whole
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        // mRecyclerView already exists because onCreateView creates it before initRecyclerView
        // calls this.
        if(mRecyclerView != null){
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if(position == 0){
                        // Offsets leave 5 dp at the outer edges, 2 dp between the columns and 1 dp
                        // + 1 dp between seats 1 and 2.
                        outRect.left = DensityUtil.dip2px(5.0F);
                        outRect.top = 0;
                        outRect.right = DensityUtil.dip2px(2.0F);
                        outRect.bottom = 0;
                    }else if(position == 1){
                        outRect.left = 0;
                        outRect.top = 0;
                        outRect.right = DensityUtil.dip2px(5.0F);
                        outRect.bottom = DensityUtil.dip2px(1.0F);
                    }else if(position == 2){
                        outRect.left = 0;
                        outRect.top = DensityUtil.dip2px(1.0F);
                        outRect.right = DensityUtil.dip2px(5.0F);
                        outRect.bottom = 0;
                    }
                }
            });
        }
        return gridLayoutManager;
    }

    @Override
    void observeLastRoomType() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String type) {
                if("blinddata".equals(type)){
                    releaseByChangeRoomType();
                }
            }
        });
    }

    @Override
    public String getTemplateValue() {
        return "blinddata";
    }

    @Override
    public void initSubAdapter() {
        // Runs in initData after the handler is created; the adapter gets the handler, this
        // fragment and the shared seat list.
        mAdapter = new MultiBlindDataAdapter(mMultiCallHandler, this, mMultiCallBeans);

    }

}
