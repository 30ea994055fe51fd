/*
 * Shows IM user search results as list rows and colours the search key inside each name and room
 * number. getView reuses inflated rows through a holder kept as the view tag, then fills in the
 * avatar, live flag, star and wealth badges from the item. After setAll(true), items flagged as
 * first get a section header, and items flagged as third get a footer. Tapping that footer asks
 * the registered listener to load more of that section.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.IMSearchResultUserInfoBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class IMSearchListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is stored as given, not copied, and getCount and getView read it directly, so it
     * must not be null.
     */
    private List<IMSearchResultUserInfoBean> resultList;
    private SearchResultAllLoadMoreListener loadMoreListener;
    /**
     * When false, every row is plain, even for items flagged as first or third.
     */
    private boolean all;

    public void setAll(boolean isAll) {
        this.all = isAll;
    }

    public void setSearchResultAllLoadMoreListener(SearchResultAllLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public IMSearchListAdapter(Context context, List<IMSearchResultUserInfoBean> resultList) {
        super();
        this.context = context;
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return resultList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        SearchResultHolder holder;
        // Only a freshly inflated row looks up its child views. A recycled row gets them back from
        // its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new SearchResultHolder();
            convertView = View.inflate(context, R.layout.phone_im_search_listview_item_all, null);
            holder.icon = (V6ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.roomId = (TextView) convertView.findViewById(R.id.roomId);
            holder.livingFlag = (TextView) convertView.findViewById(R.id.living_flag);
            holder.wealthRank = (ImageView) convertView.findViewById(R.id.wealthRank);
            holder.coinRank = (ImageView) convertView.findViewById(R.id.coinrank);
            holder.searchLine = (ImageView) convertView.findViewById(R.id.iv_search_line);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_item_footer);
            holder.headText = (TextView) convertView.findViewById(R.id.tv_search_item_head);
            holder.headLayout = (LinearLayout) convertView.findViewById(R.id.ll_search_item_head);
            holder.footerText = (TextView) convertView.findViewById(R.id.tv_search_item_footer);
            holder.line = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        final IMSearchResultUserInfoBean item = resultList.get(position);
        LogUtils.e("searchResult", item.isLive() + "");
        // isLive is an int flag, and only the value 1 shows the live badge. Both branches set
        // visibility because a recycled row may still show the badge from a live user.
        if (1 == item.isLive()) {
            holder.livingFlag.setVisibility(View.VISIBLE);
        } else {
            holder.livingFlag.setVisibility(View.GONE);
        }
        holder.icon.setImageURI(item.getPicuser());
        // Name and room number both pass through handleTitleShow. The room number is wrapped in
        // parentheses first, so rid 12345 becomes "(12345)" before the key is matched.
        holder.name.setText(handleTitleShow(item.getAlias(), item.getKey()), TextView.BufferType.SPANNABLE);
        holder.roomId.setText(handleTitleShow("(" + item.getRid() + ")", item.getKey()), TextView.BufferType.SPANNABLE);
        int starRank = StarLevelImageUtils.getStarLevelImageResource(item.getWealthrank());
        if (starRank != 0)
            holder.wealthRank.setImageResource(starRank);
        WealthRankImageUtils.setWealthImageView(item.getCoin6rank(), holder.coinRank);
        // The header needs both conditions. Its text resource is picked by isRid, and it is hidden
        // again on rows that are recycled for other items.
        if (all && item.isFirstItem()) {
            holder.headLayout.setVisibility(View.VISIBLE);
            if (item.isRid()) {
                holder.headText.setText(context.getResources().getString(R.string.search_rid));
            } else {
                holder.headText.setText(context.getResources().getString(R.string.search_name));
            }
        } else {
            holder.headLayout.setVisibility(View.GONE);
        }
        if (all && item.isThirdItem()) {
            holder.footerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
        // The listener is set on every bind, not only at inflation, so a recycled footer reports
        // the section of its current item. It sends 2 for rid results and 1 otherwise, and does
        // nothing if no listener is registered.
        holder.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (loadMoreListener != null) {
                    if (item.isRid()) {
                        loadMoreListener.searchResultAllLoadMoreClickListener(2);
                    } else {
                        loadMoreListener.searchResultAllLoadMoreClickListener(1);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Receives footer clicks, with rs set to 2 when the clicked item is a rid result and 1
     * otherwise.
     */
    public interface SearchResultAllLoadMoreListener {
        public void searchResultAllLoadMoreClickListener(int rs);
    }

    private static class SearchResultHolder {
        V6ImageView icon;
        TextView name;
        TextView roomId;
        TextView livingFlag;
        ImageView wealthRank;
        ImageView coinRank;
        ImageView searchLine;
        LinearLayout headLayout;
        LinearLayout footerLayout;
        TextView headText;
        TextView footerText;
        View line;
    }

    /**
     * Colours only the first occurrence of searchKey. For title "(12345)" and key "234", indexOf
     * gives 2, so the span runs from 2 to 5 and covers "234". A title without the key comes back
     * unstyled. searchKey must not be null, because contains throws on null.
     */
    public SpannableString handleTitleShow(String title, String searchKey) {
        SpannableString ss = new SpannableString(title);
        if (title.contains(searchKey)) {
            ss.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.rooms_fourth_search_showresulttitle_key_textcolor)),
                    title.indexOf(searchKey), title.indexOf(searchKey) + searchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
