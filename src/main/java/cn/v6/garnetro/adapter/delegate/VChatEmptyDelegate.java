/*
 * Shows the empty-state row for type-1 items of the video-chat list. convert only makes the
 * empty_layout view visible and ignores the bound item.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapVChatBaan;

import com.recyclerview.base.ViewHolder;

/**
 * 空状态
 */

public class VChatEmptyDelegate extends VChatBaseDelegate {

    public VChatEmptyDelegate(Context context) {
        super(context);
    }

    @Override
    public void convert(ViewHolder holder, WrapVChatBaan t, int position) {
        View v = holder.getView(R.id.empty_layout);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vchat_empty;
    }

    @Override
    public boolean isForViewType(WrapVChatBaan item, int position) {
        // Among the delegates here, only this one claims type 1; the other video-chat delegates
        // match types 2 through 6.
        return item.getType() == 1;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
