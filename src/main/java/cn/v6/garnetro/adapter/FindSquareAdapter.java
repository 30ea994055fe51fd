/*
 * Builds the rows of a discovery square as a RecyclerView list. collectSubBeans reads a FindBean's
 * declared fields by reflection, keeps each visible FindSubBean, tags it with its field name and
 * an icon, and orders the rows by their sort value. Each row's name picks a holder type through
 * viewTypes. onBindViewHolder fills the shared header, then hands the row to a binder that sets up
 * a nested horizontal, vertical or five-column grid RecyclerView, or two event images. Nested
 * adapters live on recycled holders and are reused, so each bind resets decorations, padding and
 * visibility.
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

public class FindSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 最新拍视频
     */
    public static final String SMALLVIDEO = "miniVideo";
    /**
     * 主播榜
     */
    public static final String STARRANK = "wealthRank";
    /**
     * 猫币榜
     */
    public static final String RICHRANK = "coin6Rank";
    /**
     * 最新消息
     */
    public static final String NEWMSG = "newMsg";
    /**
     * 热门游戏
     */
    public static final String HOTGAME = "hotHappy";

    /**
     * Row names for the hot-news and hot-event sections; like the constants above, each must match
     * a FindBean field name, since collectSubBeans names every row after its field.
     */
    public static final String HOTNEWS = "hotNews";
    public static final String HOTEVENT = "hotEvent";

    /**
     * Visible rows in display order, rebuilt in place by collectSubBeans; the adapter position
     * indexes straight into this list.
     */
    private List<FindSubBean> subBeans;
    private FindBean findBean;
    /**
     * Used by header taps and by every nested adapter. A nested adapter only receives it when that
     * adapter is first created, so set it before rows are bound.
     */
    private OnFindItemClickListener clickListener;

    private Context context;
    FindLayoutUtils layoutUtils;

    /**
     * Single decoration instances shared by every holder that shows these rows; the binders remove
     * and re-add them on each bind.
     */
    FindHorizontalItemDecoration miniVideoDecoration;
    FindHorizontalItemDecoration rankDecoration;
    FindHorizontalItemDecoration newMsgDecoration;

    /**
     * Maps a row name to its holder type: 1 is a horizontal list, 2 a vertical list, 3 the two
     * event images and 4 the game grid. getItemViewType unboxes this lookup, so every name
     * collectSubBeans keeps needs an entry here.
     */
    HashMap<String, Integer> viewTypes = new HashMap<>();
    private static final String TAG = FindSquareAdapter.class.getName();

    public FindSquareAdapter(Context context) {
        float maxWidth = context.getResources().getDimension(R.dimen.msg_img_max_width);
        this.context = context;
        subBeans = new ArrayList<>();
        // findBean is still null at this point, so this returns at once and the list stays empty
        // until setFindBean is called.
        collectSubBeans();

        //设置基本样式
        viewTypes.put(SMALLVIDEO, 1);
        viewTypes.put(HOTGAME, 4);
        viewTypes.put(NEWMSG, 1);
        viewTypes.put(RICHRANK, 1);
        viewTypes.put(STARRANK, 1);
        viewTypes.put(HOTNEWS, 2);
        viewTypes.put(HOTEVENT, 3);

        // One FindLayoutUtils serves the decorations and every nested grid and horizontal adapter,
        // which read their per-row padding and size from it.
        layoutUtils = new FindLayoutUtils(context);
        rankDecoration = new FindHorizontalItemDecoration(2, HOTGAME, layoutUtils);
        miniVideoDecoration = new FindHorizontalItemDecoration(1, SMALLVIDEO, layoutUtils);
        newMsgDecoration = new FindHorizontalItemDecoration(3, NEWMSG, layoutUtils);
    }

    static class VerticalHolder extends BaseHolder {
        RecyclerView recyclerView;

        public VerticalHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(cn.v6.garnetro.R.id.vertical_root);
        }
    }

    /**
     * Binds the hot-news row. It reuses the nested list's layout manager and
     * FindSubVerticallAdapter when the recycled holder already has them, swaps in a fresh
     * FindItemVerticalDecoration, and hides the list when the row has no data.
     */
    private void bindVerticalItem(RecyclerView.ViewHolder holder, FindSubBean subBean) {
        VerticalHolder verticalHolder = (VerticalHolder) holder;

        if (verticalHolder.recyclerView.getLayoutManager() == null) {
            verticalHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

        FindSubVerticallAdapter verticallAdapter;
        if (verticalHolder.recyclerView.getAdapter() != null) {
            verticallAdapter = (FindSubVerticallAdapter) verticalHolder.recyclerView.getAdapter();
        } else {
            verticallAdapter = new FindSubVerticallAdapter(context);
            verticallAdapter.setItemClickListener(clickListener);
            verticallAdapter.setHasStableIds(true);
            verticalHolder.recyclerView.setAdapter(verticallAdapter);
        }

        // Old decorations are cleared before one is added, so a recycled holder does not stack
        // spacing from earlier binds.
        int removeCount = verticalHolder.recyclerView.getItemDecorationCount();
        for (int i = 0; i <= removeCount - 1; i++) {
            verticalHolder.recyclerView.removeItemDecorationAt(i);
        }
        verticalHolder.recyclerView.addItemDecoration(new FindItemVerticalDecoration());
        verticalHolder.recyclerView.invalidateItemDecorations();
        List values = subBean.getData();

        // With null or empty data only the list is hidden; the nested adapter keeps whatever data
        // it held before.
        if (values == null || values.isEmpty()) {
            verticalHolder.recyclerView.setVisibility(View.GONE);
        } else {
            verticalHolder.recyclerView.setVisibility(View.VISIBLE);
            verticallAdapter.setDatas(values);
            verticallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the hot-event row: two images in one row, with their height computed once when
     * the holder is created.
     */
    static class HotEventHolder extends BaseHolder {
        V6ImageView hotEventImage1;
        V6ImageView hotEventImage2;
        View hotEventRoot;

        public HotEventHolder(View itemView) {
            super(itemView);
            hotEventImage1 = itemView.findViewById(cn.v6.garnetro.R.id.iv_find_hotevent1);
            hotEventImage2 = itemView.findViewById(cn.v6.garnetro.R.id.iv_find_hotevent2);
            hotEventRoot = itemView.findViewById(cn.v6.garnetro.R.id.find_event_root);
            float scale = 0.58181816f;
            // Each image gets half of the screen width left after 45dp is taken off, and its
            // height is that width times the fixed ratio above, so both images keep one aspect
            // ratio on any screen.
            float imageWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(45f)) / 2;  //热门赛事宽度
            float imageHeight = imageWidth * scale;
            // The height is applied only when params already exist, and the cast requires the
            // images to sit in a LinearLayout.
            if (hotEventImage1.getLayoutParams() != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hotEventImage1.getLayoutParams();
                lp.height = (int) imageHeight;
                hotEventImage1.setLayoutParams(lp);

            }
            if (hotEventImage2.getLayoutParams() != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hotEventImage2.getLayoutParams();
                lp.height = (int) imageHeight;
                hotEventImage2.setLayoutParams(lp);
            }
        }
    }


    static class GridHolder extends BaseHolder {
        public RecyclerView recyclerView;

        public GridHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(cn.v6.garnetro.R.id.rl_horizal);
        }
    }

    /**
     * Binds the game row as a five-column grid. The FindSubGridAdapter is built once per holder,
     * and on every bind it gets the row's data and name; from these it sets its item width inputs
     * and its game view type.
     */
    private void bindGridItem(RecyclerView.ViewHolder holder, int pos, FindSubBean subBean) {
        GridHolder gridHolder = (GridHolder) holder;

        if (gridHolder.recyclerView.getLayoutManager() == null) {
            gridHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        }
        gridHolder.recyclerView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);

        FindSubGridAdapter findSubGridAdapter;
        if (gridHolder.recyclerView.getAdapter() != null) {
            LogUtils.e(TAG, "getAdapter!=null");
            findSubGridAdapter = (FindSubGridAdapter) gridHolder.recyclerView.getAdapter();
        } else {
            findSubGridAdapter = new FindSubGridAdapter(layoutUtils, subBean.getName());
            findSubGridAdapter.setItemClickListener(clickListener);
            findSubGridAdapter.setHasStableIds(true);
            gridHolder.recyclerView.setAdapter(findSubGridAdapter);
        }

        gridHolder.recyclerView.setPadding(0, 0, 0, 0);
        gridHolder.recyclerView.setBackground(null);
        // setDatas also clears the nested adapter's cached item width, so cells created after this
        // use the padding and column count for this row's name.
        findSubGridAdapter.setDatas(subBean.getData(),subBean.getName());
        findSubGridAdapter.notifyDataSetChanged();
    }


    static class HorizontalHolder extends BaseHolder {
        public RecyclerView recyclerView;
        public ImageView background;

        public HorizontalHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(cn.v6.garnetro.R.id.rl_horizal);
            background = (ImageView) itemView.findViewById(cn.v6.garnetro.R.id.find_item_bg);
        }
    }

    /**
     * Binds the four rows that share holder type 1: mini video, new messages and the two ranks. A
     * recycled holder can move between them, so the background is hidden first, and decorations
     * and padding are reset before the setup for each name.
     */
    private void bindHorizontalItem(RecyclerView.ViewHolder holder, int pos, FindSubBean subBean) {
        HorizontalHolder horizontalHolder = (HorizontalHolder) holder;
        horizontalHolder.background.setVisibility(View.GONE);

        if (horizontalHolder.recyclerView.getLayoutManager() == null) {
            horizontalHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
        FindSubHorizontalAdapter findSubHorizontalAdapter;
        if (horizontalHolder.recyclerView.getAdapter() != null) {
            LogUtils.e(TAG, "getAdapter!=null");
            findSubHorizontalAdapter = (FindSubHorizontalAdapter) horizontalHolder.recyclerView.getAdapter();
        } else {
            findSubHorizontalAdapter = new FindSubHorizontalAdapter(layoutUtils, subBean.getName());
            findSubHorizontalAdapter.setItemClickListener(clickListener);
            findSubHorizontalAdapter.setHasStableIds(true);
            horizontalHolder.recyclerView.setAdapter(findSubHorizontalAdapter);
        }

        int removeCount = horizontalHolder.recyclerView.getItemDecorationCount();
        for (int i = 0; i <= removeCount - 1; i++) {
            horizontalHolder.recyclerView.removeItemDecorationAt(i);
        }

        // Mini-video rows are inset at both ends by the decoration's head padding; the other rows
        // get zero padding so a recycled holder does not keep that inset.
        if (SMALLVIDEO.equals(subBean.getName())) {
            horizontalHolder.recyclerView.setPadding(miniVideoDecoration.headPadding, 0, miniVideoDecoration.headPadding, 0);
        } else {
            horizontalHolder.recyclerView.setPadding(0, 0, 0, 0);
        }
        List subsHoller;
        // Each case passes the row name along with the data, because the reused nested adapter may
        // have been created for a different row.
        switch (subBean.getName()) {
            case STARRANK:
                subsHoller = subBean.getData();
                findSubHorizontalAdapter.setDatas(subsHoller, subBean.getName());
                horizontalHolder.recyclerView.addItemDecoration(rankDecoration);
                horizontalHolder.recyclerView.invalidateItemDecorations();
                findSubHorizontalAdapter.notifyDataSetChanged();
                // The rank background image shows only when the rank has entries.
                if (subsHoller != null && !subsHoller.isEmpty()) {
                    horizontalHolder.background.setImageResource(cn.v6.garnetro.R.drawable.find_star_bg);
                    horizontalHolder.background.setVisibility(View.VISIBLE);
                } else {
                    horizontalHolder.background.setVisibility(View.GONE);
                }
                break;
            case SMALLVIDEO:
                horizontalHolder.recyclerView.setBackground(null);
                findSubHorizontalAdapter.setDatas(subBean.getData(), subBean.getName());
                horizontalHolder.recyclerView.addItemDecoration(miniVideoDecoration);
                horizontalHolder.recyclerView.invalidateItemDecorations();
                findSubHorizontalAdapter.notifyDataSetChanged();
                break;
            case NEWMSG:
                horizontalHolder.recyclerView.setBackground(null);
                findSubHorizontalAdapter.setDatas(subBean.getData(), subBean.getName());
                horizontalHolder.recyclerView.addItemDecoration(newMsgDecoration);
                horizontalHolder.recyclerView.invalidateItemDecorations();
                findSubHorizontalAdapter.notifyDataSetChanged();
                break;
            case RICHRANK:
                subsHoller = subBean.getData();
                findSubHorizontalAdapter.setDatas(subsHoller, subBean.getName());
                horizontalHolder.recyclerView.addItemDecoration(rankDecoration);
                horizontalHolder.recyclerView.invalidateItemDecorations();
                findSubHorizontalAdapter.notifyDataSetChanged();
                if (subsHoller != null && !subsHoller.isEmpty()) {
                    horizontalHolder.background.setImageResource(cn.v6.garnetro.R.drawable.find_rich_bg);
                    horizontalHolder.background.setVisibility(View.VISIBLE);
                } else {
                    horizontalHolder.background.setVisibility(View.GONE);
                }
                break;
            // Rows with any other name keep a hidden background and get no decoration.
            default:
        }
    }
    /**********水平*************/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated without a parent, so a row's layout params come from the
        // RecyclerView defaults rather than the root attributes in the XML.
        if (viewType == 1) {  //横向列表
            View horizontalView = View.inflate(parent.getContext(), cn.v6.garnetro.R.layout.find_item_horizontal, null);
            return new HorizontalHolder(horizontalView);
        } if (viewType == 3) {  //热门活动
            View horizontalView = View.inflate(parent.getContext(), cn.v6.garnetro.R.layout.find_item_hot_activity, null);
            return new HotEventHolder(horizontalView);
        } if (viewType == 2) {   //竖着的Item，热门资讯
            View verticalView = View.inflate(parent.getContext(), cn.v6.garnetro.R.layout.find_item_vertical, null);
            return new VerticalHolder(verticalView);
        } else if (viewType == 4) {  //游戏
            View gridView = View.inflate(parent.getContext(), cn.v6.garnetro.R.layout.find_item_grid, null);
            return new GridHolder(gridView);
        } else {
            // Any other type falls back to a header-only BaseHolder built from the vertical
            // layout.
            View baseView = View.inflate(parent.getContext(), cn.v6.garnetro.R.layout.find_item_vertical, null);
            return new BaseHolder(baseView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder extends BaseHolder, so the shared header (icon, title, more arrow and
        // header tap) is bound first, whatever the type.
        BaseHolder baseHolder = (BaseHolder) holder;
        FindSubBean subBean = subBeans.get(position);
        baseHolder.icon.setImageResource(subBean.getIconId());
        baseHolder.title.setText(subBean.getTitle());
        baseHolder.headRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                // The header tap picks its "more" action by row name; a name outside these seven
                // does nothing.
                switch (subBean.getName()) {
                    case SMALLVIDEO:
                        clickListener.onClickMoreVideo();
                        break;
                    case HOTNEWS:
                        clickListener.onClickMoreHotNews();
                        break;
                    case HOTEVENT:
                        clickListener.onClickMoreHotEvent();
                        break;
                    case HOTGAME:
                        clickListener.onClicksMoreHotHappy();
                        break;
                    case RICHRANK:
                        clickListener.onClickRichRank();
                        break;
                    case STARRANK:
                        clickListener.onClickStarRank();
                        break;
                    case NEWMSG:
                        clickListener.onClickMoreMsg();
                        break;
                }
            }
        });
        // The game row has no more arrow. Visibility is set in both branches because holders are
        // recycled across rows.
        if (HOTGAME.equals(subBean.getName())){
            baseHolder.moreIcon.setVisibility(View.GONE);
        }else {
            baseHolder.moreIcon.setVisibility(View.VISIBLE);
        }

        switch (getItemViewType(position)) {
            case 1:     //横向的layout
                bindHorizontalItem(holder, position, subBean);
                break;
            case 2:
                bindVerticalItem(holder, subBean);  //竖着的Item,热门资讯
                break;
            case 3:
                HotEventHolder hotEventHolder = (HotEventHolder) holder;
                // Hot events show at most the first two entries, which must be FindSubHotBean
                // instances; with no entries the whole block is hidden.
                if (subBean.getData() == null || subBean.getData().isEmpty()) {
                    hotEventHolder.hotEventRoot.setVisibility(View.GONE);
                } else {
                    hotEventHolder.hotEventRoot.setVisibility(View.VISIBLE);

                    hotEventHolder.hotEventImage1.setVisibility(View.VISIBLE);
                    final FindBean.FindSubHotBean bean1 = (FindBean.FindSubHotBean) subBean.getData().get(0);
                    hotEventHolder.hotEventImage1.setImageURI(bean1.getImage());
                    hotEventHolder.hotEventImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null)
                                clickListener.onClickItemHotEvent(bean1);
                        }
                    });

                    if (subBean.getData().size() >= 2) {
                        hotEventHolder.hotEventImage2.setVisibility(View.VISIBLE);
                        final FindBean.FindSubHotBean bean2 = (FindBean.FindSubHotBean) subBean.getData().get(1);
                        hotEventHolder.hotEventImage2.setImageURI(bean2.getImage());
                        hotEventHolder.hotEventImage2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null)
                                    clickListener.onClickItemHotEvent(bean2);

                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the second slot's space in the row
                        // while hiding the stale image from an earlier bind.
                        hotEventHolder.hotEventImage2.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 4:
                bindGridItem(holder, position, subBean);
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is looked up from the row's name on each call, so it follows the current order
        // of subBeans.
        return viewTypes.get(subBeans.get(position).getName());
    }

    @Override
    public int getItemCount() {
        if (subBeans == null) {
            return 0;
        }
        return subBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a rebuild a row takes the id of whatever row sat at
        // that index before.
        return position;
    }


    /**
     * Looks up the header views that every row layout must contain; subclasses add the body views
     * for their own type.
     */
    static class BaseHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView moreIcon;
        public LinearLayout headRoot;

        public BaseHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(cn.v6.garnetro.R.id.iv_find_head_icon);
            title = itemView.findViewById(cn.v6.garnetro.R.id.tv_find_title);
            headRoot = itemView.findViewById(cn.v6.garnetro.R.id.ll_head_root);
            moreIcon = itemView.findViewById(cn.v6.garnetro.R.id.iv_more_find);
        }
    }

    /**
     * Rebuilds subBeans from the new bean but does not notify the RecyclerView, so the caller has
     * to refresh it.
     */
    public void setFindBean(FindBean findBean) {
        this.findBean = findBean;
        collectSubBeans();
    }

    public void setItemClickListener(OnFindItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Turns the FindBean into rows by scanning its declared fields. It skips null values, hidden
     * sections and an empty game section, names each kept row after its field, and then sorts the
     * rows.
     */
    private void collectSubBeans() {
        if (findBean == null) {
            return;
        }
        subBeans.clear();
        Field[] fields = findBean.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            LogUtils.e(TAG, field.getName());

            try {
                // Only fields whose current value is a FindSubBean become rows; fields of other
                // types and null values are passed over.
                if (field.get(findBean) instanceof FindSubBean) {
                    FindSubBean subBean = (FindSubBean) field.get(findBean);

                    if (subBean == null || subBean.getIsHidden()) {
                        continue;
                    }
                    // The game row is dropped when it has no games. Other rows stay even with
                    // empty data and hide their body at bind time.
                    if (HOTGAME.equals(field.getName()) && (subBean.getData() == null || subBean.getData().isEmpty())) {
                        continue;
                    }
                    subBeans.add(subBean);
                    // The field name becomes the row name that viewTypes, the header switch and
                    // the binders all key on. It also picks the header icon.
                    subBean.setName(field.getName());
                    subBean.setIconId(DrawableResourceUtils.getFindResource(field.getName()));
                }
            } catch (IllegalAccessException e) {
                // An inaccessible field is logged and skipped, and the scan carries on with the
                // remaining fields.
                e.printStackTrace();
            }
        }

        // Sorts by the numeric sort string in ascending order. Collections.sort is stable, so rows
        // with equal values keep their scan order; for example, sorts "3", "1", "1" end up as the
        // two 1s in scan order, then the 3.
        Collections.sort(subBeans, new Comparator<FindSubBean>() {
            @Override
            public int compare(FindSubBean bean1, FindSubBean bean2) {
                int sort1 = CharacterUtils.convertToInt(bean1.getSort());
                int sort2 = CharacterUtils.convertToInt(bean2.getSort());
                if (sort1 < sort2) {
                    return -1;
                } else if (sort1 > sort2) {
                    return 1;
                }
                return 0;
            }
        });
    }
}
