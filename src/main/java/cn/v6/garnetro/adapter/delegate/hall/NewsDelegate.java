/*
 * Shows the news items of a WrapperRoom in a vertical marquee and reports taps through a
 * DelegateCallBack. Only one NewsAdapter exists per delegate, and it is shared by every holder the
 * delegate binds. convert creates it on the first bind and afterwards swaps in a list only when it
 * differs. Each marquee view is wired to the adapter once, with the adapter itself as its tag, so
 * rebinding a holder does not reset the marquee or stack click listeners.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.ui.view.VerticalMarqueeView;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 信息流跑马灯
 */
public class NewsDelegate implements ItemViewDelegate<WrapperRoom> {

    private DelegateCallBack<NewsBean> callBack;
    /**
     * Created lazily in convert and never replaced, so every marquee this delegate binds shares
     * it.
     */
    private NewsAdapter adapter;

    public NewsDelegate(DelegateCallBack<NewsBean> callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_news;
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom wrapperRoom, int position) {
        List<NewsBean> newsList = wrapperRoom.getNewsBeanList();
        View itemView = holder.getConvertView();
        VerticalMarqueeView marqueeView = holder.getView(R.id.marquee_hot);
        // The first bind creates the adapter. Later binds only push a list that is not equals() to
        // the current one, so an unchanged list does not refresh the marquee.
        if (adapter == null) {
            adapter = new NewsAdapter(itemView.getContext(), newsList);
        } else if (!newsList.equals(adapter.currentData())) {
            LogUtils.i("NewsDelegate", "数据更新");
            adapter.setData(newsList);
            adapter.notifyDataSetChanged();
        }
        // The first bind of each holder gives its marquee the adapter and the click listener.
        if (marqueeView.getTag() != adapter) {
            marqueeView.setTag(adapter);
            marqueeView.setAdapter(adapter);
            marqueeView.setOnItemClickListener(new VerticalMarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    if (callBack != null) {
                        // the adapter holds the latest list after data updates
                        callBack.clickItem(position, adapter.currentData());
                    }
                }
            });
        }
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 400;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }


    /**
     * Adapter for the marquee rows, each row showing one news title from item_news.
     */
    private static class NewsAdapter extends SimpleBaseAdapter<NewsBean> {

        public NewsAdapter(Context context, List<NewsBean> newsList) {
            super(context, newsList);
        }

        /**
         * Lets the delegate compare incoming data against what is displayed and pass it on to
         * click callbacks.
         */
        public List<NewsBean> currentData() {
            return mData;
        }

        @Override
        protected View getItemView(int position, View convertView, cn.v6.garnetro.v6library.base.ViewHolder viewHolder) {
            NewsBean newsBean = getItem(position);
            // A null item or holder leaves the row's view unchanged instead of throwing.
            if (newsBean != null && viewHolder != null) {
                TextView tv = (TextView) viewHolder.getView(R.id.tv_news);
                tv.setText(newsBean.getTitle());
            }
            return convertView;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.item_news;
        }
    }
}
