/*
 * Configures the video room for the "recreation" template: three mics in a three-column grid with
 * a MultiRecreationAdapter, and a blind-data room type set with the normal function type.
 */
package cn.v6.multivideo.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiRecreationAdapter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;

public class MultiRecreationFragment extends BaseVideoLoveFragment {

    {
        // The instance initializer runs for every instance right after the BaseVideoLoveFragment
        // constructor, before any other code of this class.
        mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    void observeLastRoomType() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Releases the room when the previous room type is "recreation", the value
                // getTemplateValue returns.
                if ("recreation".equals(s)) {
                    releaseByChangeRoomType();
                }
            }
        });
    }


    @Override
    int getLayoutRes() {
        return 0;
    }

    @Override
    void bindViews(View view) {

    }

    @Override
    void initSubAdapter() {

        mAdapter = new MultiRecreationAdapter(mMultiCallHandler, this, mMultiCallBeans);

    }

    @Override
    int getMicCount() {
        // Three mics fill exactly one row of the three-column grid.
        return 3;
    }

    @Override
    public String getTemplateValue() {
        return "recreation";
    }
}
