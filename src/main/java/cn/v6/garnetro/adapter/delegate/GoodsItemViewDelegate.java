/*
 * Binds one live-room goods entry (items whose type is 2) into the item_room_goods row of a
 * multi-type RecyclerView adapter, filling in its picture, 1-based ordinal, title and a
 * "¥"-prefixed price. A tap on the detail button first passes a fast-double-click check and then
 * goes to the listener registered through setOnClickDetailListener. That listener has to be set
 * before rows are bound and tapped.
 */
package cn.v6.garnetro.adapter.delegate;

import android.net.Uri;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomGoodsBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 直播间商品
 */
public class GoodsItemViewDelegate implements ItemViewDelegate<RoomGoodsBean> {

    private OnClickDetailListener detailListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_room_goods;
    }

    public void setOnClickDetailListener(OnClickDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void convert(ViewHolder holder, final RoomGoodsBean bean, int position) {
        V6ImageView imageView = holder.getView(R.id.iv_goods);
        imageView.setImageURI(Uri.parse(bean.getPicurl()));

        // Position is zero-based, so the first row shows "1".
        holder.setText(R.id.tv_goods_num, String.valueOf(position + 1));
        holder.setText(R.id.tv_goods_title, bean.getTitle());
        holder.setText(R.id.tv_goods_price, "¥" + bean.getPrice());

        View detailView = holder.getView(R.id.btn_detail);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps inside the utility's debounce window are dropped, so one bean does
                // not reach the listener twice.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                detailListener.onClickDetail(bean);
            }
        });
    }

    @Override
    public boolean isForViewType(RoomGoodsBean item, int position) {
        // The adapter picks this delegate only for type 2 beans; other delegates claim other type
        // codes.
        return item.getType() == 2;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public interface OnClickDetailListener {
        void onClickDetail(RoomGoodsBean roomGoodsBean);
    }

}
