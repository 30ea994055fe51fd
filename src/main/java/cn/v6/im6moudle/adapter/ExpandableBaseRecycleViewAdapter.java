/*
 * Flattens a list of groups into RecyclerView rows. buildRows writes one {group, child} pair per
 * visible row, and the item count, view type and binding all read from that list. Subclasses
 * supply the group and child views, the holder and the binding, and can force every group open
 * through canExpandAll. A tap on a group title calls the click listener, then flips that group's
 * expand flag and rebuilds the rows, while child rows only report clicks. After the data list
 * changes from outside, notifyRecyclerViewData must be called or the rows go stale.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的分组列表：每组一行标题，展开时其后列出组内各项。点标题先通知监听者，再展开或收起。
 *
 * @param <T> 分组数据
 * @param <S> 组内每项的数据
 */
public abstract class ExpandableBaseRecycleViewAdapter<T, S, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_GROUP = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so edits to it show up on the next
     * rebuild.
     */
    private final List<RecyclerViewData<T, S>> dataList;
    /**
     * One entry per shown row: {groupPosition, childPosition}, childPosition -1 for a group's title.
     */
    private final List<int[]> rows = new ArrayList<>();
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;
    private OnRecyclerViewListener.OnItemLongClickListener itemLongClickListener;

    public ExpandableBaseRecycleViewAdapter(Context context, List<RecyclerViewData<T, S>> dataList) {
        this.context = context;
        this.dataList = dataList;
        // buildRows calls canExpandAll from inside this constructor, before any subclass
        // constructor body has run, so canExpandAll must not rely on subclass fields.
        buildRows();
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    /**
     * Asked once per group on every rebuild. True shows the children of every group that has any,
     * whatever its expand flag says.
     */
    public abstract boolean canExpandAll();

    public abstract VH createRealViewHolder(Context ctx, View contentView, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPosition, int type, T groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPosition, int childPosition, int type, S childData);

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewListener.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Rebuilds the rows after the data or an expanded state changed.
     */
    public void notifyRecyclerViewData() {
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * Example: group 0 expanded with two children and group 1 collapsed give the rows {0,-1},
     * {0,0}, {0,1}, {1,-1}, so getItemCount returns 4.
     */
    private void buildRows() {
        rows.clear();
        for (int g = 0; g < dataList.size(); g++) {
            rows.add(new int[]{g, -1});
            GroupItem<T, S> item = dataList.get(g).getGroupItem();
            // A group whose hasChilds is false gets only its title row, even when it is open or
            // canExpandAll is true.
            if ((item.isExpand() || canExpandAll()) && item.hasChilds()) {
                for (int c = 0; c < item.getChildDatas().size(); c++) {
                    rows.add(new int[]{g, c});
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 child marker is the only thing that tells a title row from a child row.
        return rows.get(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == VIEW_TYPE_GROUP ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(context, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int groupPosition = rows.get(position)[0];
        final int childPosition = rows.get(position)[1];
        final GroupItem<T, S> item = dataList.get(groupPosition).getGroupItem();
        if (childPosition < 0) {
            onBindGroupHolder(holder, groupPosition, VIEW_TYPE_GROUP, item.getGroupData());
            // The listener runs before the toggle, so it sees the expand flag as it was when the
            // title was tapped.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The first argument is the holder's position at tap time, while groupPosition
                    // is the value captured at bind time. The full rebuild after each toggle
                    // rebinds every row, which keeps the two in step.
                    itemClickListener.onGroupItemClick(holder.getAdapterPosition(), groupPosition, v);
                }
                if (item.hasChilds()) {
                    // When canExpandAll returns true, flipping the flag leaves the rows unchanged,
                    // because buildRows shows the children regardless.
                    item.setExpand(!item.isExpand());
                    notifyRecyclerViewData();
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onGroupItemLongClick(holder.getAdapterPosition(), groupPosition, v);
                }
                // Returns true only when a listener is set, so without one the long press is not
                // consumed and the view's default handling goes on.
                return itemLongClickListener != null;
            });
        } else {
            // childPosition indexes the group's child list directly, so that list must not shrink
            // without a rebuild.
            onBindChildpHolder(holder, groupPosition, childPosition, VIEW_TYPE_CHILD, item.getChildDatas().get(childPosition));
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onChildItemClick(holder.getAdapterPosition(), groupPosition, childPosition, v);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onChildItemLongClick(holder.getAdapterPosition(), groupPosition, childPosition, v);
                }
                return itemLongClickListener != null;
            });
        }
    }
}
