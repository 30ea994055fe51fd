/*
 * Renders one mic-queue user per row in a multi-type RecyclerView list. convert fills in the alias
 * and avatar and wires the agree button to the listener passed at construction.
 */
package cn.v6.multivideo.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * A user queueing for the mic; the host lets them up with the button.
 */
public class MultiSequenceDelegate implements ItemViewDelegate<MultiUserBean> {

    /**
     * Required: the click handler calls it without a null check, so a null listener throws on the
     * first click.
     */
    private final OnAgreeListener listener;

    public MultiSequenceDelegate(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_sequence;
    }

    @Override
    public boolean isForViewType(MultiUserBean item, int position) {
        // Returns true for every item, so this delegate accepts every user it is offered.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, MultiUserBean user, int position) {
        ViewDataUtils.setDataTextView((TextView) holder.getView(R.id.tv_guest_name), user.getAlias());
        ViewDataUtils.setDataSimpleDrawView((V6ImageView) holder.getView(R.id.iv_guest_header), user.getPicuser());
        // A new click listener is set on each bind, so a recycled row always reports the user it
        // currently shows.
        holder.getView(R.id.bt_agree).setOnClickListener(v -> listener.onAgree(user));
    }

    /**
     * Nothing is prepared when the holder is created; all view work happens in convert.
     */
    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public interface OnAgreeListener {
        void onAgree(MultiUserBean bean);
    }
}
