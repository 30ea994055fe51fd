/*
 * Renders the two section-header rows of the PK room list inside a multi-type adapter.
 * isForViewType claims only items whose type is the battle title or the wait title, and convert
 * picks the label from that same type. The delegate keeps no state between rows.
 */
package cn.v6.multivideo.delegate;

import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiPkItemType;
import cn.v6.multivideo.bean.MultiPkListInfo;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * The section titles of the PK list: rooms now in battle, then rooms waiting.
 */
public class MultiLovePkItemTitleDelegate implements ItemViewDelegate<MultiPkListInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_pk_list_title;
    }

    @Override
    public boolean isForViewType(MultiPkListInfo item, int position) {
        // Returning false for every other type leaves those rows to the other delegates.
        return MultiPkItemType.ITEM_BATTLE_TITLE == item.getType() ||
                MultiPkItemType.ITEM_WAIT_TITLE == item.getType();
    }

    @Override
    public void convert(ViewHolder holder, MultiPkListInfo item, int position) {
        TextView textView = holder.getView(R.id.item_pk_list_title);
        // Only the two title types reach here, so any item that is not the battle title gets the
        // waiting label.
        textView.setText(MultiPkItemType.ITEM_BATTLE_TITLE == item.getType() ? "PK中" : "等待PK");
    }

    /**
     * Nothing is set up per holder because the title row has no click handling.
     */
    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
