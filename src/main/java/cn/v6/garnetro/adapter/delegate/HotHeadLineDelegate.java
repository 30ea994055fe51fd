/*
 * Renders the headline strip for WrapperRoom type 101 as a horizontal RecyclerView of LiveItemBean
 * cards from getHeadList. Each card picks its picture through buildImageUri, shows an optional
 * recommendation badge and the user name, and on tap passes its position and the whole head list
 * to DelegateCallBack. While the current statistics page is index, every card bind also reports
 * the anchor through StatiscProxy.
 */
package cn.v6.garnetro.adapter.delegate;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class HotHeadLineDelegate implements ItemViewDelegate<WrapperRoom> {

    /**
     * Overwritten on each bind and read by the click listeners, so taps pass the list from the
     * latest bind.
     */
    private List<LiveItemBean> headList;

    private DelegateCallBack callback;

    public HotHeadLineDelegate(DelegateCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hot_head_line;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 101;
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom entity, int position) {
        headList = entity.getHeadList();
        RecyclerView recyclerFace = holder.getView(R.id.head_line);
        recyclerFace.setLayoutManager(new LinearLayoutManager(
                recyclerFace.getContext(), LinearLayoutManager.HORIZONTAL, false));
        SimpleItemTypeAdapter<LiveItemBean>commonAdapter = new SimpleItemTypeAdapter<LiveItemBean>(recyclerFace.getContext(),
                R.layout.item_head_line, headList) {
            @Override
            protected void convert(ViewHolder wrapViewHolder, LiveItemBean entity, final int position) {
                View itemView = wrapViewHolder.getConvertView();
                V6ImageView imageView = (V6ImageView) wrapViewHolder.getView(R.id.imageView);
                Uri tagUri = buildImageUri(entity);
                // The Uri loaded last is kept as the view's tag. A recycled card with the same Uri
                // skips setGifURI, and because equals on a null tag returns false, the first bind
                // always loads the image.
                Uri tag = (Uri) imageView.getTag();
                // only reload the image when its uri changed
                if (!tagUri.equals(tag)) {
                    imageView.setGifURI(tagUri);
                    imageView.setTag(tagUri);
                }
                V6ImageView markImg = (V6ImageView) wrapViewHolder.getView(R.id.label_tag);
                // An empty or null tag URL hides the badge, so a recycled card does not show an
                // old one.
                if (!TextUtils.isEmpty(entity.getRecTagUrl())) {
                    markImg.setVisibility(View.VISIBLE);
                    markImg.setImageURI(entity.getRecTagUrl());
                    LogUtils.d("HotHeadLineDelegate", "RecTagUrl: " + entity.getRecTagUrl());
                } else {
                    markImg.setVisibility(View.GONE);
                }
                TextView tv = (TextView) wrapViewHolder.getView(R.id.name_textView);
                String username = entity.getUsername();
                if (username == null) {
                    username = "";
                }
                tv.setText(username);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // position is the card's index within headList, so it lines up with
                            // the list passed alongside it.
                            callback.clickItem(position, headList);
                        }
                    }
                });
                // Runs on every bind, so cards scrolled back into view while on the index page
                // report the same anchor again.
                if ("index".equals(StatisticValue.getInstance()
                        .getCurrentPage())) {
                    StatiscProxy.collectAnchorUid("", entity.getUid(), entity.getRecid(), entity.getModule(), StatisticValue.getInstance().getCurrentPage(), entity.getRecSrc());
                }
            }
        };
        recyclerFace.setAdapter(commonAdapter);
    }

    /**
     * Falls back field by field: gifpic, then pospic, then pic. For example, an empty gifpic and a
     * pospic of "a.jpg" yield the Uri of "a.jpg". Uri.parse is always given a non-null string, so
     * convert can call equals on the result.
     */
    private Uri buildImageUri(LiveItemBean entity) {
        String imageUrl = entity.getGifpic();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = entity.getPospic();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = entity.getPic();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        }
        return Uri.parse(imageUrl);
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
