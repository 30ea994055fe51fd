/*
 * A MultiItemTypeAdapter that passes its context and list to the base class and assigns them again
 * to mContext and mDatas. setmDataList keeps a private copy of WrapMultiVideoItem entries apart
 * from that list.
 */
package cn.v6.multivideo.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.WrapMultiVideoItem;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiAdapter<T> extends MultiItemTypeAdapter {

    /**
     * Owned copy, filled only by setmDataList and held apart from the list given to the
     * constructor.
     */
    private List<WrapMultiVideoItem> dataList = new ArrayList<>();

    public MultiAdapter(Context context, List datas) {
        super(context, datas);
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }



    public void setmDataList(List<WrapMultiVideoItem> data) {
        // A null argument keeps the current contents, while an empty list clears them.
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
        }
    }
}
