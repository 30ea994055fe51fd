/*
 * Turns a list, an optional header row and an optional empty view into RecyclerView rows, and lets
 * registered delegates choose and draw each data row. getItemCount and getItemViewType both derive
 * rows from the same three fields (headerLayout, emptyView, mDatas), so counts and types always
 * agree. onCreateViewHolder builds header and empty holders from their stored views and delegate
 * holders by inflation. The onBindViewHolder pair then sends data rows back to the delegate stored
 * under the holder's view type.
 */
package com.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.PartItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose items are drawn by the delegate that claims them
 * ({@link ItemViewDelegate#isForViewType}). All header views are stacked in one header row at
 * position 0, so with headers the item at data index i has adapter position i + 1; the empty view
 * shows in place of the items while the list is empty. Positions handed to delegates and
 * listeners are adapter positions.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * getItemViewType returns these two types before any delegate is asked, and onBindViewHolder
     * binds a row only when a delegate is stored under its type.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_EMPTY = 200000;

    protected Context mContext;
    protected List<T> mDatas;

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    /**
     * Created lazily by the first addHeaderView as a full-width, wrap-content vertical layout, and
     * never cleared, so once one header is added there is one header row for good.
     */
    private LinearLayout headerLayout;
    private View emptyView;
    private boolean autoLoadMoreEnabled;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Uses the current count as the key, so the first unkeyed delegate gets view type 0, the
        // second 1, and so on.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public void addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(mContext);
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
    }

    public MultiItemTypeAdapter<T> setEmptyView(View view) {
        emptyView = view;
        return this;
    }

    /**
     * Only kept; this adapter has no load-more footer.
     */
    public void setAutoLoadMoreEnabled(boolean enabled) {
        autoLoadMoreEnabled = enabled;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    private int getHeadersCount() {
        return headerLayout == null ? 0 : 1;
    }

    private int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isEmptyShown() {
        // The empty row replaces the data rows only when an empty view is set and the list is null
        // or has no items.
        return emptyView != null && getDataCount() == 0;
    }

    @Override
    public int getItemCount() {
        // Example: one header and an empty list with an empty view gives 2 rows, and without the
        // empty view only 1.
        return getHeadersCount() + (isEmptyShown() ? 1 : getDataCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_HEADER;
        }
        if (isEmptyShown()) {
            return TYPE_EMPTY;
        }
        if (delegates.size() == 0) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position - getHeadersCount());
        // SparseArrayCompat keeps keys ascending, so the walk starts at the highest key and the
        // first match wins; with unkeyed registration the last added delegate takes priority. The
        // position passed on is the adapter position, not the data index.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Empty and header rows reuse their single stored views, get no delegate callback and no
        // click listeners.
        if (viewType == TYPE_EMPTY) {
            return new ViewHolder(mContext, emptyView);
        }
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(mContext, headerLayout);
        }
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        View itemView = LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(mContext, itemView);
        delegate.onViewHolderCreate(holder, itemView);
        setListener(holder);
        return holder;
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Read at click time rather than captured at creation, because one holder is
                    // rebound to many positions; it is an adapter position that counts the header
                    // row.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        // Header and empty rows have no delegate under their type and are left untouched; the
        // empty check also keeps mDatas from being indexed while it holds no items.
        if (delegate != null && !isEmptyShown()) {
            delegate.convert(holder, mDatas.get(position - getHeadersCount()), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        // A partial update needs a non-empty payload list and a PartItemViewDelegate; in every
        // other case the row gets a full bind through the two-argument method.
        if (!payloads.isEmpty() && delegate instanceof PartItemViewDelegate && !isEmptyShown()) {
            ((PartItemViewDelegate<T>) delegate).itemUpdate(holder, mDatas.get(position - getHeadersCount()), position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
