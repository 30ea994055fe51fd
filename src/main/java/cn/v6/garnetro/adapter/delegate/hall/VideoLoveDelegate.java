/*
 * Binds a single-anchor row for wrapped items of type 1. It shows the owner's avatar, switched to
 * a larger image URL, together with the owner's alias. When the item's module passes the home-page
 * check, it reports the anchor to the statistics proxy. On a tap it hands the whole wrapped item
 * to the HallItemCallback.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.OwnerBean;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class VideoLoveDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    private HallItemCallback callback;

    public VideoLoveDelegate(HallItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_videolove;
    }

    private String toLargeImageUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.endsWith(".jpg")) {
            // String.replace swaps every ".jpg" in the URL, not only the suffix; for example
            // "a.jpg" becomes "a_b.jpg". Empty, null and non-.jpg URLs are returned unchanged.
            return url.replace(".jpg", "_b.jpg");
        }
        return url;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(final com.recyclerview.base.ViewHolder holder, final WrapMultiVideoItem item, int position) {
        V6ImageView imageView = holder.getView(R.id.roundV6ImageView);
        TextView textView = holder.getView(R.id.alias);

        if (item != null) {

            MultiVideoItem multiVideoItem = item.getMultiVideoItem();

            if (multiVideoItem != null && multiVideoItem.getOwner() != null) {
                OwnerBean owner = multiVideoItem.getOwner();
                // The avatar and the alias are set only when non-empty, so an empty value leaves
                // whatever the recycled view last showed.
                if (!TextUtils.isEmpty(owner.getPicuser())) {
                    imageView.setImageURI(toLargeImageUrl(owner.getPicuser()));
                }
                if (!TextUtils.isEmpty(owner.getAlias())) {
                    textView.setText(owner.getAlias());
                }
            }

            if (multiVideoItem != null) {
                // Statistics are reported on every bind, so a row that is rebound reports again.
                if (StatiscProxy.checkHomePage(multiVideoItem.getModule())) {
                    StatiscProxy.collectAnchorUid("", multiVideoItem.getUid(), multiVideoItem.getRecid(),
                            multiVideoItem.getModule(), StatisticValue.getInstance().getCurrentPage(), multiVideoItem.getRecSrc());
                }
            }
        }

        // The listener is attached even when item is null, and in that case the callback receives
        // null.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });

    }

    @Override
    public void onViewHolderCreate(com.recyclerview.base.ViewHolder holder, View itemView) {

    }
}
