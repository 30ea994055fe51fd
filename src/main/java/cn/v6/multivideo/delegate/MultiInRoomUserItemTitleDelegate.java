/*
 * Binds the section title row at the top of the in-room user list with fixed text.
 */
package cn.v6.multivideo.delegate;

import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class MultiInRoomUserItemTitleDelegate implements ItemViewDelegate<MultiUserBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_pk_list_title;
    }

    @Override
    public boolean isForViewType(MultiUserBean item, int position) {
        // Chosen purely by position, so whatever item sits at index 0 is shown as the title.
        return position == 0;
    }

    @Override
    public void convert(ViewHolder holder, MultiUserBean item, int position) {
        TextView textView = holder.getView(R.id.item_pk_list_title);
        textView.setText("房间内用户");
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
