/*
 * Renders the end-of-list row for WrapperBean type 5, whose go-back text works as a button. A tap
 * that is not filtered as a fast double click asks the HallRecommendAnchorCallback to load the
 * default label. The delegate is itself the click listener, so one instance serves every bound
 * row.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallEndDelegate implements ItemViewDelegate<WrapperBean>, View.OnClickListener {

    private HallRecommendAnchorCallback callback;

    public HallEndDelegate(HallRecommendAnchorCallback callback) {
        this.callback = callback;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_end;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean mTypeBean, int position) {
        View textView = holder.getView(R.id.textView_goback);
        // Set again on each bind; the same delegate instance handles every row.
        textView.setOnClickListener(this);
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 5;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void onClick(View v) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        // With a null callback the tap does nothing.
        if (null != callback) {
            callback.loadDefaultLabel();
        }
    }

    public interface HallRecommendAnchorCallback {
        void loadDefaultLabel();
    }
}
