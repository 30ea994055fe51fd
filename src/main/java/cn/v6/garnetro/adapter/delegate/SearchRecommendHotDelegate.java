/*
 * Binds type-2 search-recommend rows showing a rank number, a title and a label icon picked from
 * the bean's label code. A row without a hot bean hides its title and icon. On tap, type "1" opens
 * a room built from the bean's url and rid, type "2" opens an event page with the url, and any
 * other type does nothing.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SearchRecommendBean;
import cn.v6.garnetro.bean.SearchRecommendHotBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 搜索推荐-热门
 */
public class SearchRecommendHotDelegate implements ItemViewDelegate<SearchRecommendBean> {

    private Activity activity;

    public SearchRecommendHotDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_recommend_hot;
    }

    @Override
    public boolean isForViewType(SearchRecommendBean item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(ViewHolder holder, SearchRecommendBean data, final int position) {
        // The adapter position is shown unchanged, so the number counts any rows above this one;
        // for example, the item at position 3 shows "3".
        holder.setText(R.id.tv_position, position + "");
        SearchRecommendHotBean bean = data.getHotBean();
        if (bean == null) {
            holder.setVisible(R.id.tv_word, false);
            holder.setVisible(R.id.iv_label, false);
            return;
        }
        holder.setVisible(R.id.tv_word, true);
        holder.setVisible(R.id.iv_label, true);
        String label = bean.getLabel();
        String type = bean.getType();
        final String url = bean.getUrl();
        final String rid = bean.getRid();
        holder.setText(R.id.tv_word, bean.getTitle());

        // A null label is mapped to "" because a switch on a null String throws
        // NullPointerException. "" falls to default, which clears the icon with resource 0.
        switch (label == null ? "" : label) {
            case "3":
                holder.setImageResource(R.id.iv_label, R.drawable.ic_search_recommend_activity);
                break;
            case "2":
                holder.setImageResource(R.id.iv_label, R.drawable.ic_search_recommend_new);
                break;
            case "1":
                holder.setImageResource(R.id.iv_label, R.drawable.ic_search_recommend_hot);
                break;
            default:
                holder.setImageResource(R.id.iv_label, 0);
                break;
        }

        // type, url and rid are captured when the row is bound, so the listener acts on this bean
        // even after the row is scrolled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    // The same PhoneApplication.isOpeningRoom guard as the anchor cards blocks repeated
                    // room entry.
                    if (PhoneApplication.isOpeningRoom) {
                        return;
                    }
                    PhoneApplication.isOpeningRoom = true;
                    // For type "1" the bean's url value is passed both as the first constructor
                    // argument and as the room's uid.
                    SimpleRoomBean roomBean = new SimpleRoomBean(url, rid);
                    roomBean.setUid(url);
                    StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "search_hot", "", "");
                    IntentUtils.gotoRoomForOutsideRoom(activity, roomBean);
                } else if ("2".equals(type)) {
                    // Type "2" passes url to the event page and does not use the isOpeningRoom
                    // guard.
                    IntentUtils.gotoEvent(activity, url, "");

                }
            }
        });
    }

}
