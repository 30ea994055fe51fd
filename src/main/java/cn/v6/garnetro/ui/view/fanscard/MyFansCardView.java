/*
 * Shows a list of fan cards in a ListView, with a separate view shown when the list is empty. One
 * list instance, fansCards, is handed to the adapter once. Every update method changes that list
 * in place and then tells the adapter to redraw. Callers can replace the contents, mark the card
 * for one uid as checked, or remove cards by uid. Item clicks from the adapter are forwarded to
 * the Callback.
 */
package cn.v6.garnetro.ui.view.fanscard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.adapter.FansCardAdapter;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.v6library.listener.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class MyFansCardView extends FrameLayout {
    /**
     * The adapter holds this same instance, so it must only be changed in place and never
     * reassigned.
     */
    private List<FansCard> fansCards = new ArrayList<>();
    private FansCardAdapter adapter;
    private View emptyView;
    private ListView listView;
    private final Context context;
    private Callback callback;

    public MyFansCardView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Runs from the constructor once listView exists. Calling it again builds a new adapter over
     * the same list. An item click is dropped when no callback is set.
     */
    public void initData() {
        adapter = new FansCardAdapter(context, fansCards);
        adapter.setItemClickClickCallBack(new ItemClickCallback<FansCard>() {
            @Override
            public void onItemClick(FansCard item, int position, int flag) {
                // The callback is read at click time, so setmCallback may be called after
                // construction.
                if (callback != null)
                    callback.onItemClick(item, position, flag);
            }
        });

        listView.setAdapter(adapter);
    }

    public MyFansCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        listView = findViewById(R.id.lv_fans_list);
        emptyView = findViewById(R.id.tv_empty);
        // The ListView shows tv_empty by itself whenever the adapter reports no items.
        listView.setEmptyView(emptyView);
    }

    public MyFansCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_my_fans_card, this, true);
        // The views are bound before initData because initData needs listView.
        initViews();
        initData();
    }

    /**
     * Replaces the contents, then marks the card matching uid. For example, cards with uids a, b
     * and c plus uid "b" leave only b checked.
     */
    public void notifyDataSetChanged(List<FansCard> fansCardList, String uid) {
        fansCards.clear();
        fansCards.addAll(fansCardList);
        notifyDataSetChanged(uid);
    }

    /**
     * Replaces the contents without touching any checked flags.
     */
    public void notifyDataSetChanged(List<FansCard> fansCardList) {
        fansCards.clear();
        fansCards.addAll(fansCardList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged(String uid) {
        // Every card is unchecked first, so a uid that matches nothing leaves all cards unchecked.
        for (FansCard item : fansCards) {
            item.setChecked(false);
            if (item.getUid().equals(uid)) {
                item.setChecked(true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新列表时
     */
    public void removeFansCard(String uid) {
        // Walks the list by index and calls remove(i) on entries whose uid equals the given one,
        // then redraws.
        for (int i = 0; i < fansCards.size(); i++) {
            if (fansCards.get(i).getUid().equals(uid)) {
                fansCards.remove(i);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setmCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(FansCard item, int position, int flag);
    }
}
