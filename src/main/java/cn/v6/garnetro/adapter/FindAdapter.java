/*
 * Turns a FindBean into a list of section rows, each with a header (icon, title, "more" arrow) and
 * a body whose layout depends on the section. setFindBean stores the bean, and reloadItems reads
 * its visible FindSubBean fields by reflection, tags each one with its field name and sorts them
 * by their sort value. That name drives the rest: typeMap turns it into a view type,
 * onCreateViewHolder picks a layout for that type, and onBindViewHolder picks the header click
 * callback and a horizontal, vertical, grid or two-image binder. Each holder creates its nested
 * adapter once and reuses it when the holder is recycled.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.FindSubBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.utils.FindLayoutUtils;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DrawableResourceUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.FindHorizontalItemDecoration;
import cn.v6.garnetro.widgets.FindItemVerticalDecoration;

import com.common.base.image.V6ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * data adapter for find layout
 *
 * @see FindLayoutUtils
 */
public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = FindAdapter.class.getCanonicalName();
    FindHorizontalItemDecoration hotHappyDecoration;
    FindHorizontalItemDecoration newMsgDecoration;
    FindHorizontalItemDecoration miniVideoDecoration;
    /**
     * Maps a section name to a view type: 1 is a horizontal list, 2 a vertical list, 3 two
     * hot-event images, 4 a grid. Four names share type 1, so one horizontal holder can be
     * recycled between those sections.
     */
    HashMap<String, Integer> typeMap = new HashMap<>();
    FindLayoutUtils layoutUtils;
    /**
     * Source object that reloadItems reads by reflection. It stays null until setFindBean is
     * called.
     */
    private FindBean findBean;
    /**
     * Visible sections in display order. reloadItems rebuilds this list in place and never
     * replaces it.
     */
    private List<FindSubBean> subBeans;//所有的子功能
    private Context context;
    private OnFindItemClickListener itemClickListener;

    public FindAdapter(Context context) {
        float maxWidth = context.getResources().getDimension(R.dimen.msg_img_max_width);
        this.context = context;
        subBeans = new ArrayList<>();
        // findBean is still null at this point, so reloadItems returns at once and the adapter
        // shows nothing until setFindBean.
        reloadItems();
        typeMap.put("miniVideo", 1);
        typeMap.put("hotHappy", 4);
        typeMap.put("newMsg", 1);
        typeMap.put("coin6Rank", 1);
        typeMap.put("wealthRank", 1);
        typeMap.put("hotNews", 2);
        typeMap.put("hotEvent", 3);
        // layoutUtils is created before the decorations because each decoration takes it in its
        // constructor. These decoration instances are shared by every row that adds them.
        layoutUtils = new FindLayoutUtils(context);
        hotHappyDecoration = new FindHorizontalItemDecoration(2, "hotHappy", layoutUtils);
        miniVideoDecoration = new FindHorizontalItemDecoration(1, "miniVideo", layoutUtils);
        newMsgDecoration = new FindHorizontalItemDecoration(3, "newMsg", layoutUtils);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return subBeans == null ? 0 : subBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Looks up the name that reloadItems wrote onto the bean in typeMap. For example,
        // "hotNews" gives 2, so onCreateViewHolder builds a VerticalHolder.
        return typeMap.get(subBeans.get(position).getName());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemViewHolder, int position) {
        // Every holder type extends BaseHolder, so the header is bound here for all rows before
        // the type-specific part below.
        BaseHolder holder = (BaseHolder) itemViewHolder;
        final FindSubBean bean = subBeans.get(position);
        holder.headIcon.setImageResource(bean.getIconId());
        holder.titleView.setText(bean.getTitle());
        // A new listener is set on each bind, so a recycled header fires for the bean now at this
        // position. itemClickListener is read at click time, so a listener set after binding still
        // applies to headers.
        holder.headRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener == null) {
                    return;
                }
                switch (bean.getName()) {
                    case "wealthRank":
                        itemClickListener.onClickStarRank();
                        break;
                    case "coin6Rank":
                        itemClickListener.onClickRichRank();
                        break;
                    case "miniVideo":
                        itemClickListener.onClickMoreVideo();
                        break;
                    case "newMsg":
                        itemClickListener.onClickMoreMsg();
                        break;
                    case "hotHappy":
                        itemClickListener.onClicksMoreHotHappy();
                        break;
                    case "hotNews":
                        itemClickListener.onClickMoreHotNews();
                        break;
                    case "hotEvent":
                        itemClickListener.onClickMoreHotEvent();
                        break;
                    default:
                        break;
                }
            }
        });
        // Only hotHappy hides the "more" arrow. Every other section shows it.
        if ("hotHappy".equals(bean.getName())) {
            holder.moreIcon.setVisibility(View.GONE);
        } else {
            holder.moreIcon.setVisibility(View.VISIBLE);

        }


        // Routes to the body binder using the same type that chose the holder class, so each cast
        // in the binders matches the holder.
        switch (getItemViewType(position)) {
            case 1:
                bindHorizontalHolder(itemViewHolder, position, bean);
                break;
            case 2:
                bindVerticalHolder(itemViewHolder, bean);
                break;
            case 3:
                final HotEventHolder holder1 = (HotEventHolder) itemViewHolder;
                // 最热活动
                if (bean.getData() == null || bean.getData().isEmpty()) {
                    // The whole hot-event block is hidden when there is no data. Items are cast to
                    // FindSubHotBean, so this section's data must hold that type.
                    holder1.eventRoot.setVisibility(View.GONE);
                } else {
                    holder1.eventRoot.setVisibility(View.VISIBLE);
                    holder1.hotEventImage1.setVisibility(View.VISIBLE);
                    // The first item always fills the first image once data is non-empty. Any
                    // items after the second are not shown.
                    final FindBean.FindSubHotBean firstBean = (FindBean.FindSubHotBean) bean.getData().get(0);
                    holder1.hotEventImage1.setImageURI(firstBean.getImage());
                    holder1.hotEventImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onClickItemHotEvent(firstBean);
                            }
                        }
                    });
                    // With a single item, the second image is made INVISIBLE rather than GONE, so
                    // it still takes up its space in the row.
                    if (bean.getData().size() >= 2) {
                        holder1.hotEventImage2.setVisibility(View.VISIBLE);
                        final FindBean.FindSubHotBean secondBean = (FindBean.FindSubHotBean) bean.getData().get(1);
                        holder1.hotEventImage2.setImageURI(secondBean.getImage());
                        holder1.hotEventImage2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onClickItemHotEvent(secondBean);
                                }
                            }
                        });
                    } else {
                        holder1.hotEventImage2.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 4:
                // Type 4 is only hotHappy, which is bound as a grid.
                bindGridHolder(itemViewHolder, position, bean);
            default:
                break;
        }
    }

    // 绑定横向列表
    private void bindHorizontalHolder(RecyclerView.ViewHolder viewHolder, int position, FindSubBean bean) {
        // This holder is shared by miniVideo, newMsg, wealthRank and coin6Rank. The steps below
        // reset padding, background image and decoration, which an earlier section could have left
        // on a recycled holder.
        HorizontalHolder holder = (HorizontalHolder) viewHolder;
        // Hidden first so that only the two rank branches turn it back on. Otherwise a holder
        // recycled from a rank row would show its picture under another section.
        holder.bgImage.setVisibility(View.GONE);
        // The layout manager is attached only once per holder.
        if (holder.recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
        }
        FindSubHorizontalAdapter adapter;
        // A recycled holder keeps the adapter built for the section that first used it. The
        // current name is passed through setDatas below. The listener is handed over only when the
        // adapter is created, so setItemClickListener must be called before rows are first bound
        // for inner items to report clicks.
        if (holder.recyclerView.getAdapter() != null) {
            LogUtils.e(TAG, "getAdapter!=null");
            adapter = (FindSubHorizontalAdapter) holder.recyclerView.getAdapter();
        } else {
            adapter = new FindSubHorizontalAdapter<>(layoutUtils, bean.getName());
            adapter.setItemClickListener(itemClickListener);
            adapter.setHasStableIds(true);
            holder.recyclerView.setAdapter(adapter);
        }
        //清除itemDecoration
        int itemDecorationCount = holder.recyclerView.getItemDecorationCount();
        for (int i = 0; i <= itemDecorationCount - 1; i++) {
            holder.recyclerView.removeItemDecorationAt(i);
        }

        // miniVideo gets side padding equal to its decoration's headPadding. Every other section
        // resets the padding to zero.
        if ("miniVideo".equals(bean.getName())) {
            holder.recyclerView.setPadding(miniVideoDecoration.headPadding, 0, miniVideoDecoration.headPadding, 0);
        } else {
            holder.recyclerView.setPadding(0, 0, 0, 0);
        }

        switch (bean.getName()) {
            case "miniVideo":
                // 精彩短视频
                holder.recyclerView.setBackground(null);
                adapter.setDatas(bean.getData(), bean.getName());
                // After the decoration is added, invalidateItemDecorations makes the offsets be
                // recomputed before the data refresh.
                holder.recyclerView.addItemDecoration(miniVideoDecoration);
                holder.recyclerView.invalidateItemDecorations();
                adapter.notifyDataSetChanged();
                break;
            case "newMsg":
                // 最新消息
                holder.recyclerView.setBackground(null);
                adapter.setDatas(bean.getData(), bean.getName());
                holder.recyclerView.addItemDecoration(newMsgDecoration);
                holder.recyclerView.invalidateItemDecorations();
                adapter.notifyDataSetChanged();
                break;
            // Both rank rows use hotHappyDecoration. They show a section-specific background only
            // when their list is non-null and non-empty.
            case "wealthRank":
                List<FindBean.FindSubRankBean> dataList = bean.getData();
                adapter.setDatas(dataList, bean.getName());
                holder.recyclerView.addItemDecoration(hotHappyDecoration);
                holder.recyclerView.invalidateItemDecorations();
                adapter.notifyDataSetChanged();
                if (dataList != null && !dataList.isEmpty()) {
                    holder.bgImage.setImageResource(cn.v6.garnetro.R.drawable.find_star_bg);
                    holder.bgImage.setVisibility(View.VISIBLE);
                } else {
                    holder.bgImage.setVisibility(View.GONE);
                }
                break;
            case "coin6Rank":
                List<FindBean.FindSubRankBean> dataList1 = bean.getData();
                adapter.setDatas(dataList1, bean.getName());
                holder.recyclerView.addItemDecoration(hotHappyDecoration);
                holder.recyclerView.invalidateItemDecorations();
                adapter.notifyDataSetChanged();
                if (dataList1 != null && !dataList1.isEmpty()) {
                    holder.bgImage.setImageResource(cn.v6.garnetro.R.drawable.find_rich_bg);
                    holder.bgImage.setVisibility(View.VISIBLE);
                } else {
                    holder.bgImage.setVisibility(View.GONE);
                }
                break;
            // All four type-1 names in typeMap have a case above, so the current map never reaches
            // this branch.
            default:
                break;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Picks the layout by view type. Any other type falls back to BaseHolder on the vertical
        // layout, which has only its header bound. Views are inflated with no parent.
        if (i == 1) {
            View view = View.inflate(viewGroup.getContext(), cn.v6.garnetro.R.layout.find_item_horizontal, null);
            return new HorizontalHolder(view);
        } else if (i == 3) {
            View view = View.inflate(viewGroup.getContext(), cn.v6.garnetro.R.layout.find_item_hot_activity, null);
            return new HotEventHolder(view);
        } else if (i == 2) {
            View view = View.inflate(viewGroup.getContext(), cn.v6.garnetro.R.layout.find_item_vertical, null);
            return new VerticalHolder(view);
        } else if (i == 4) {
            View view = View.inflate(viewGroup.getContext(), cn.v6.garnetro.R.layout.find_item_grid, null);
            return new GridHolder(view);
        }
        View view = View.inflate(viewGroup.getContext(), cn.v6.garnetro.R.layout.find_item_vertical, null);
        return new BaseHolder(view);
    }

    /**
     * Replaces the source and rebuilds the section list. It does not call notifyDataSetChanged, so
     * the caller must refresh the RecyclerView afterwards.
     */
    public void setFindBean(FindBean findBean) {
        this.findBean = findBean;
        reloadItems();
    }

    public void setItemClickListener(OnFindItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 重新加载layoutItem
     */
    private void reloadItems() {
        if (findBean == null) {
            return;
        }
        // Cleared in place, so the list instance the adapter reads stays the same.
        subBeans.clear();
        Class<? extends FindBean> beanClass = findBean.getClass();
        // getDeclaredFields returns only the fields declared on the runtime class, not inherited
        // ones, in no guaranteed order. The sort below sets the final order.
        Field[] declaredField = beanClass.getDeclaredFields();
        FindSubBean bean;
        for (Field field : declaredField) {
            // Allows private fields to be read through field.get.
            field.setAccessible(true);
            LogUtils.e(TAG, field.getName());
            try {//不是FindSubBean类型或者已隐藏的就不添加
                // A field holding null fails instanceof, so unset sections are skipped here as
                // well as fields of other types.
                if (!(field.get(findBean) instanceof FindSubBean)) {
                    continue;
                }
                bean = (FindSubBean) field.get(findBean);
                if (bean == null || bean.getIsHidden()) {
                    continue;
                }
                // hotHappy 没有数据时不显示
                if ("hotHappy".equals(field.getName()) && (bean.getData() == null || bean.getData().isEmpty())) {
                    continue;
                }
                // The field name becomes both the row name and the icon key. For example, a field
                // hotNews becomes a row named "hotNews" with view type 2. Every added name must be
                // a key in typeMap for getItemViewType to return a type.
                subBeans.add(bean);
                bean.setName(field.getName());
                bean.setIconId(DrawableResourceUtils.getFindResource(field.getName()));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped, and the loop continues.
                e.printStackTrace();
            }
        }
        // 按sort升序排列
        Collections.sort(subBeans, new Comparator<FindSubBean>() {
            @Override
            public int compare(FindSubBean o1, FindSubBean o2) {
                // Compares numeric sort values in ascending order. For example, sorts "3", "1" and
                // "2" give the order 1, 2, 3. Collections.sort is stable, so rows with equal
                // values keep the reflection order.
                int sort1 = CharacterUtils.convertToInt(o1.getSort());
                int sort2 = CharacterUtils.convertToInt(o2.getSort());
                if (sort1 < sort2) {
                    return -1;
                } else if (sort1 > sort2) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * 为宫格数据绑定数据
     *
     * @param viewHolder holder
     * @param i          index
     * @param bean       item bean
     */
    @SuppressWarnings("unchecked")
    private void bindGridHolder(RecyclerView.ViewHolder viewHolder, int i, FindSubBean bean) {
        GridHolder holder = (GridHolder) viewHolder;

        if (holder.recyclerView.getLayoutManager() == null) {
            // Five columns. The layout manager is attached only on the first bind of a holder.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            holder.recyclerView.setLayoutManager(layoutManager);
        }

        holder.recyclerView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);


        FindSubGridAdapter adapter;
        // Reuses the adapter of a recycled holder. As in the horizontal case, the click listener
        // is passed only when the adapter is created.
        if (holder.recyclerView.getAdapter() != null) {
            LogUtils.e(TAG, "getAdapter!=null");
            adapter = (FindSubGridAdapter) holder.recyclerView.getAdapter();
        } else {
            adapter = new FindSubGridAdapter<>(layoutUtils, bean.getName());
            adapter.setItemClickListener(itemClickListener);
            adapter.setHasStableIds(true);
            holder.recyclerView.setAdapter(adapter);
        }

        holder.recyclerView.setPadding(0, 0, 0, 0);
        holder.recyclerView.setBackground(null);
        // No decoration is added to the grid. Its data is replaced and refreshed on every bind.
        adapter.setDatas(bean.getData(), bean.getName());
        adapter.notifyDataSetChanged();
    }

    /***
     * 绑定竖向的数据
     * @param viewHolder
     * @param subBean bean
     */
    @SuppressWarnings("unchecked")
    private void bindVerticalHolder(RecyclerView.ViewHolder viewHolder, FindSubBean subBean) {
        VerticalHolder holder = (VerticalHolder) viewHolder;

        if (holder.verticalRecycler.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.verticalRecycler.setLayoutManager(layoutManager);
        }


        FindSubVerticallAdapter adapter;
        if (holder.verticalRecycler.getAdapter() != null) {
            adapter = (FindSubVerticallAdapter) holder.verticalRecycler.getAdapter();
        } else {
            // Unlike the other nested adapters, this one is built from the context and is not
            // given a section name.
            adapter = new FindSubVerticallAdapter<>(context);
            adapter.setItemClickListener(itemClickListener);
            adapter.setHasStableIds(true);
            holder.verticalRecycler.setAdapter(adapter);
        }

        //清除itemDecoration
        int itemDecorationCount = holder.verticalRecycler.getItemDecorationCount();
        for (int i = 0; i <= itemDecorationCount - 1; i++) {
            holder.verticalRecycler.removeItemDecorationAt(i);
        }
        // A new FindItemVerticalDecoration is created on each bind, after the previous one has
        // been removed above.
        holder.verticalRecycler.addItemDecoration(new FindItemVerticalDecoration());
        holder.verticalRecycler.invalidateItemDecorations();
        List<FindBean.FindSubNewsBean> data = subBean.getData();
        // An empty or null list hides the inner RecyclerView and leaves its adapter holding the
        // previous data.
        if (data != null && !data.isEmpty()) {
            holder.verticalRecycler.setVisibility(View.VISIBLE);
            adapter.setDatas(data);
            adapter.notifyDataSetChanged();
        } else {
            holder.verticalRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * viewHoler Data
     */
    static class BaseHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView titleView;
        public LinearLayout headRoot;
        public ImageView moreIcon;

        /**
         * Looks up the header views by id. Every item layout inflated in onCreateViewHolder must
         * contain these ids, because all holders extend this one.
         */
        public BaseHolder(View view) {
            super(view);
            headIcon = view.findViewById(cn.v6.garnetro.R.id.iv_find_head_icon);
            titleView = view.findViewById(cn.v6.garnetro.R.id.tv_find_title);
            headRoot = view.findViewById(cn.v6.garnetro.R.id.ll_head_root);
            moreIcon = view.findViewById(cn.v6.garnetro.R.id.iv_more_find);

        }

    }

    /**
     * 横向viewHoler Data
     */
    static class HorizontalHolder extends BaseHolder {
        public RecyclerView recyclerView;
        public ImageView bgImage;


        /**
         * Reuses the body views from the horizontal layout. The background image is shown only for
         * the rank sections.
         */
        public HorizontalHolder(View view) {
            super(view);
            recyclerView = view.findViewById(cn.v6.garnetro.R.id.rl_horizal);
            bgImage = view.findViewById(cn.v6.garnetro.R.id.find_item_bg);
        }

    }

    /**
     * 竖向viewHoler Data
     */
    static class VerticalHolder extends BaseHolder {
        RecyclerView verticalRecycler;

        public VerticalHolder(View view) {
            // The inner list is found by the id vertical_root.
            super(view);
            verticalRecycler = view.findViewById(cn.v6.garnetro.R.id.vertical_root);
        }
    }


    /**
     * 热点活动viewHoler Data
     */
    static class HotEventHolder extends BaseHolder {
        V6ImageView hotEventImage1;
        V6ImageView hotEventImage2;
        View eventRoot;

        public HotEventHolder(View view) {
            super(view);
            hotEventImage1 = view.findViewById(cn.v6.garnetro.R.id.iv_find_hotevent1);
            hotEventImage2 = view.findViewById(cn.v6.garnetro.R.id.iv_find_hotevent2);
            eventRoot = view.findViewById(cn.v6.garnetro.R.id.find_event_root);
            // Two images share the screen width minus a 45dp total margin. For example, a 1080px
            // screen at density 3 gives (1080 - 135) / 2, about 472px wide, and 472 × 0.58181816 ≈
            // 274px high.
            float itemWith = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(45)) / 2;

            float ration = 0.58181816f;
            float imgHeight = itemWith * ration;
            if (hotEventImage1.getLayoutParams() != null) {
                // The height is applied only when layout params exist. The cast requires the
                // images' parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotEventImage1.getLayoutParams();
                params.height = (int) imgHeight;
                hotEventImage1.setLayoutParams(params);
            }

            if (hotEventImage2.getLayoutParams() != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotEventImage2.getLayoutParams();
                params.height = (int) imgHeight;
                hotEventImage2.setLayoutParams(params);
            }
        }

    }

    static class GridHolder extends BaseHolder {

        public RecyclerView recyclerView;

        public GridHolder(View view) {
            super(view);
            // Looks up the same rl_horizal id as HorizontalHolder, from the grid layout.
            recyclerView = view.findViewById(cn.v6.garnetro.R.id.rl_horizal);
        }
    }
}
