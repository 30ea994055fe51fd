/*
 * Shows a dropdown grid of column types for the user to pick, and when isVivo is set it can also
 * show tags from HallHotTagHelp. The constructor turns the given type strings into items of view
 * type 100, placed after an optional header of type 120. updateLabel later appends a second header
 * and tag items of type 110 to that same list. initView must run before initAdapter, because it
 * looks up the RecyclerView the adapter is attached to. Picking a type reports it to the listener,
 * and picking a tag posts a hot-page change event and closes the window.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HallTitleTagDelegate;
import cn.v6.garnetro.adapter.delegate.HallTitleTextDelegate;
import cn.v6.garnetro.adapter.delegate.HallTitleTypeDelegate;
import cn.v6.garnetro.event.HallHotUpdateEvent;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.WrapperHallTitleMoreBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.widgets.HallHotTagHelp;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColumnTypeFloating extends PopupWindow implements View.OnClickListener {
    private View conentView;
    /**
     * Read once per instance. It selects the layout, whether the headers and the tag section
     * exist, the window height, and whether the grid has 4 or 3 columns.
     */
    private boolean isVivo = ChannelUtil.isVivo();
    private ColumnTypeFloatingClickListener listener;
    private Context context;
    private RecyclerView recyclerView;
    private List<WrapperHallTitleMoreBean> beans;
    private MultiItemTypeAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Kept as a single instance so updateLabel can check whether this header is already in the
     * list and add it only once.
     */
    private final WrapperHallTitleMoreBean hotTitleBean;

    public ColumnTypeFloating(Context context, List<String> typesList, ColumnTypeFloatingClickListener colListener) {
        conentView = LayoutInflater.from(context).inflate(
                isVivo ? R.layout.dialog_hall_column_type_vivo : R.layout.dialog_hall_column_type, null);
        beans = new ArrayList<>();
        if (isVivo) {
            // A header of view type 120; the span lookup gives it a whole row.
            beans.add(new WrapperHallTitleMoreBean("表演类型", 120));
        }
        hotTitleBean = new WrapperHallTitleMoreBean("主播标签", 120);
        // typesList must be non-null. Each entry becomes one type-100 cell, in the given order.
        for (String item : typesList) {
            WrapperHallTitleMoreBean wrapperHallTitleMoreBean = new WrapperHallTitleMoreBean(100);
            wrapperHallTitleMoreBean.setVideoType(item);
            beans.add(wrapperHallTitleMoreBean);
        }
        setContentView(conentView);
        this.context = context;
        this.listener = colListener;
        initView();
        initAdapter();
    }

    private void removeHotTags() {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // Iterator.remove is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        for (Iterator<WrapperHallTitleMoreBean> it = beans.iterator(); it.hasNext(); ) {
            WrapperHallTitleMoreBean temp = it.next();
            // Only tag items (type 110) are removed; both headers and the type items stay.
            if (temp.getCurrentType() == 110) {
                it.remove();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the root content view that no child consumes closes the window.
        dismiss();
    }

    public void updateLabel() {
        if (!isVivo) {
            return;
        }
        List<HotTag> tags = HallHotTagHelp.getInstance().getLabelInfo();
        if (null == tags || tags.isEmpty()) {
            return;
        }
        // The header is appended after the type items on the first successful update; later calls
        // skip this, so headers do not pile up.
        if (!beans.contains(hotTitleBean)) {
            beans.add(hotTitleBean);
        }
        // Old tags are cleared before the new ones are appended, so each call replaces the tags.
        // For example, an update with 2 tags followed by one with 3 leaves 3 tag cells after the
        // header. An empty or null tag list returns earlier and leaves the old tags in place.
        removeHotTags();
        for (HotTag hotTag : tags) {
            WrapperHallTitleMoreBean item = new WrapperHallTitleMoreBean(110);
            item.setHotTag(hotTag);
            beans.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new MultiItemTypeAdapter<WrapperHallTitleMoreBean>(context, beans);
        adapter.addItemViewDelegate(120, new HallTitleTextDelegate());
        adapter.addItemViewDelegate(110, new HallTitleTagDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag delegate is expected to store the HotTag as the clicked view's tag. When
                // the tag is null nothing happens and the window stays open.
                HotTag hotTag = (HotTag) v.getTag();
                if (null != hotTag) {
                    EventManager.getDefault().nodifyObservers(new HallHotUpdateEvent(hotTag), "change_hot_page");
                    ColumnTypeFloating.this.dismiss();
                }
            }
        }));
        adapter.addItemViewDelegate(100, new HallTitleTypeDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WrapperHallTitleMoreBean bean = (WrapperHallTitleMoreBean) v.getTag();
                // Unlike a tag click, a type click does not dismiss the window here.
                if (bean != null && listener != null) {
                    listener.onColumnTypeItemClick(bean.getVideoType());
                }
            }
        }));
        recyclerView.setAdapter(adapter);
        if (isVivo) {
            gridLayoutManager = new GridLayoutManager(context, 4);
            // Headers span all 4 columns and every other cell takes one, so each row holds up to 4
            // tags or types.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (beans.get(position).getCurrentType() == 120) {
                        return 4;
                    }
                    return 1;
                }
            });
        } else {
            // Headers span all 3 columns and every other cell takes one.
            gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (beans.get(position).getCurrentType() == 120) {
                        return 3;
                    }
                    return 1;
                }
            });
        }
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initView() {
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        if (isVivo) {
            // With isVivo set the window wraps its content height; otherwise it matches the
            // parent's height.
            this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setAnimationStyle(0);
        this.setBackgroundDrawable(new BitmapDrawable());
        conentView.setOnClickListener(this);
        // Looked up here because initAdapter, which runs next, attaches the adapter to this view.
        recyclerView = conentView.findViewById(R.id.recycler_view);
    }

    public interface ColumnTypeFloatingClickListener {
        void onColumnTypeItemClick(String type);
    }

}
