/*
 * Feeds a RecyclerView that lists fan-card auto-renewal entries in two sections. Entries from the
 * closed list come first under their own head row, then entries from the opened list under a
 * second head row. setData copies both lists and refreshes the view. getItemCount, getItemViewType
 * and onBindViewHolder each work out the section from a position with the same layout arithmetic,
 * so a change to one must be matched in the others. The buttons on each row call back through the
 * single OnItemClickListener the adapter holds.
 */
package cn.v6.garnetro.user.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.FansCardAutoRenewalInfoBean;
import cn.v6.garnetro.user.databinding.FansCardRenewalManagerCloseHeadBinding;
import cn.v6.garnetro.user.databinding.FansCardRenewalManagerItemBinding;
import cn.v6.garnetro.user.databinding.FansCardRenewalManagerOpenHeadBinding;
import cn.v6.garnetro.v6library.utils.BitmapUtils;

import java.util.ArrayList;

public class FansCardRenewalManagerAdapter extends RecyclerView.Adapter {
    /**
     * View type ids; getItemViewType returns -1 for a position outside both sections, and that
     * gets an EmptyHolder.
     */
    private static final int HEAD_TYPE_OPEN = 1;
    private static final int HEAD_TYPE_CLOSE = 2;
    private static final int ITEM_TYPE_OPEN = 3;
    private static final int ITEM_TYPE_CLOSE = 4;
    /**
     * These are adapter-owned lists that setData fills. The caller's lists are not kept, so
     * editing them later has no effect here until setData is called again.
     */
    private ArrayList<FansCardAutoRenewalInfoBean.AutoRenewalInfo> openedList = new ArrayList<>();
    private ArrayList<FansCardAutoRenewalInfoBean.AutoRenewalInfo> closedList = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * A section adds its head row only when it has entries, so an empty section takes no rows. For
     * example, 2 closed and 3 opened entries give 3 + 4 = 7 rows, and two empty lists give 0.
     */
    @Override
    public int getItemCount() {
        int openSize = 0;
        int closeSize = 0;
        if (openedList.size() != 0) {
            openSize = openedList.size() + 1;
        }

        if (closedList.size() != 0) {
            closeSize = closedList.size() + 1;
        }

        return openSize + closeSize;
    }

    @Override
    public int getItemViewType(int position) {
        // When the closed list is non-empty, position 0 is the closed head, 1..C are the closed
        // items, C+1 is the opened head and C+2 onward are the opened items. When there are no
        // closed entries, the opened head is position 0.
        if (position < 0) {
            return  - 1;
        }

        if (closedList.size() != 0) {
            if (position == 0) {
                return HEAD_TYPE_CLOSE;
            }
            int pos = position - 1;
            if (pos < closedList.size()) {
                return ITEM_TYPE_CLOSE;
            }

            pos = pos - closedList.size();
            if (pos == 0) { //上方"关闭"的Item数量必须大于0，才能从返回1 ~ N - 1，此时输入的position的要返回HEAD_TYPE_OPEN
                return HEAD_TYPE_OPEN;
            }

            // The offset is recomputed from position rather than carried on from pos. With C = 2,
            // position 5 gives 5 - 2 - 2 = 1, which is the second opened item.
            pos = position - 2 - closedList.size();
            if (pos < openedList.size()) {
                return ITEM_TYPE_OPEN;
            }

        } else {
            if (position == 0) {
                return HEAD_TYPE_OPEN;
            }

            int pos = position - 1;
            if (pos < openedList.size()) {
                return ITEM_TYPE_OPEN;
            }
        }
        return  - 1;
    }

    /**
     * The view type is re-derived here from the position. Each head text shows its own section
     * size against the combined size of both lists.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEAD_TYPE_OPEN:
                if (holder instanceof OpenHeadHolder) {
                    ((OpenHeadHolder) holder).setOpenCounts(openedList.size(), openedList.size() + closedList.size());
                }

                break;
            case HEAD_TYPE_CLOSE:
                if (holder instanceof CloseHeadHolder) {
                    ((CloseHeadHolder) holder).setCloseCounts(closedList.size(), openedList.size() + closedList.size());
                }

                break;
            case ITEM_TYPE_CLOSE:

                // Closed items start right after the closed head, so the list index is position -
                // 1.
                int closePos = position - 1;
                if (closePos >= 0 && closePos < closedList.size()) {
                    FansCardAutoRenewalInfoBean.AutoRenewalInfo bean = closedList.get(closePos);
                    if (holder instanceof ItemHolder) {
                        ((ItemHolder) holder).bind(bean, listener);
                    }
                }

                break;
            case ITEM_TYPE_OPEN:
                // Opened items are offset by the closed section (its items plus its head) plus the
                // opened head, or by the opened head alone when there are no closed entries. For
                // example, with C = 2, position 4 gives index 4 - 4 = 0.
                int openPos = position - (closedList.size() != 0 ? closedList.size() + 2 : 1);
                if (openPos >= 0 && openPos <= openedList.size()) {
                    FansCardAutoRenewalInfoBean.AutoRenewalInfo bean = openedList.get(openPos);
                    if (holder instanceof ItemHolder) {
                        ((ItemHolder) holder).bind(bean, listener);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Each view type gets its own holder class. Opened and closed items share one layout and
     * differ only in which button ItemHolder shows.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEAD_TYPE_OPEN:
                View openHeadView = inflater.inflate(R.layout.fans_card_renewal_manager_open_head, parent, false);
                holder = new OpenHeadHolder(openHeadView);
                break;
            case HEAD_TYPE_CLOSE:
                View closeHeadView = inflater.inflate(R.layout.fans_card_renewal_manager_close_head, parent, false);
                holder = new CloseHeadHolder(closeHeadView);
                break;
            case ITEM_TYPE_OPEN: {
                View view = inflater.inflate(R.layout.fans_card_renewal_manager_item, parent, false);
                holder = new ItemHolder(view, true);
            }
            break;
            case ITEM_TYPE_CLOSE: {
                View view = inflater.inflate(R.layout.fans_card_renewal_manager_item, parent, false);
                holder = new ItemHolder(view, false);
            }
            break;
            // Unknown types, including -1, get a blank View so the RecyclerView still receives a
            // holder.
            default: {
                View view = new View(parent.getContext());
                holder = new EmptyHolder(view);
            }
            break;
        }
        return holder;
    }

    /**
     * Replaces both sections wholesale and redraws everything. A null argument makes addAll throw
     * NullPointerException after both lists have already been cleared.
     */
    public void setData(ArrayList<FansCardAutoRenewalInfoBean.AutoRenewalInfo> openedList, ArrayList<FansCardAutoRenewalInfoBean.AutoRenewalInfo> closedList) {
        this.openedList.clear();
        this.closedList.clear();
        this.openedList.addAll(openedList);
        this.closedList.addAll(closedList);
        notifyDataSetChanged();
    }

    private static class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for one auto-renewal entry. The open/closed flag is applied once, in the constructor,
     * because RecyclerView reuses a holder only for the same view type.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        private final FansCardRenewalManagerItemBinding itemBinding;
        ItemHolder(@NonNull View itemView, boolean isOpenStatus) {
            super(itemView);
            itemBinding = DataBindingUtil.bind(itemView);
            setButtonVisibility(isOpenStatus);
        }


        /**
         * Opened rows offer only the close button, and closed rows offer only the open button.
         */
        private void setButtonVisibility(boolean isOpenStatus) {
            if (isOpenStatus) {
                itemBinding.btnClose.setVisibility(View.VISIBLE);
                itemBinding.btnOpen.setVisibility(View.GONE);
            } else {
                itemBinding.btnClose.setVisibility(View.GONE);
                itemBinding.btnOpen.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null bean leaves the row showing whatever it was last bound to, including its old
         * click handlers. The listener is captured at bind time, so rows bound before
         * setOnItemClickListener keep the earlier listener until they are bound again.
         */
        void bind(FansCardAutoRenewalInfoBean.AutoRenewalInfo bean, OnItemClickListener listener) {
            if (bean != null) {
                Resources resources = itemBinding.tvFansCardEnd.getResources();
                BitmapUtils.setFansCradView(itemBinding.fansCardIcon, bean.getContent(), bean.getRank(), bean.getFbbg());
                itemBinding.tvAnchorName.setText(bean.getAlias());
                itemBinding.tvFansCardEnd.setText(resources.getString(R.string.fans_time, bean.getEnd()));
                itemBinding.btnOpen.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onOpenClick(bean);
                    }
                });
                itemBinding.btnClose.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCloseClick(bean);
                    }
                });
            }

        }
    }

    private static class OpenHeadHolder extends RecyclerView.ViewHolder {
        private final FansCardRenewalManagerOpenHeadBinding openHeadBinding;

        OpenHeadHolder(@NonNull View itemView) {
            super(itemView);
            openHeadBinding = DataBindingUtil.bind(itemView);
        }

        void setOpenCounts(int openCounts, int totalCounts) {
            String openText = openHeadBinding.tvOpenAutoRenewal.getResources().getString(R.string.fans_card_renewal_manager_open_tv, openCounts, totalCounts);
            openHeadBinding.tvOpenAutoRenewal.setText(openText);
        }
    }

    private static class CloseHeadHolder extends RecyclerView.ViewHolder {
        private final FansCardRenewalManagerCloseHeadBinding closeHeadBinding;
        CloseHeadHolder(@NonNull View itemView) {
            super(itemView);
            closeHeadBinding = DataBindingUtil.bind(itemView);
        }

        void setCloseCounts(int closeCounts, int totalCounts) {
            String closeText = closeHeadBinding.tvCloseAutoRenewal.getResources().getString(R.string.fans_card_renewal_manager_close_tv, closeCounts, totalCounts);
            closeHeadBinding.tvCloseAutoRenewal.setText(closeText);
        }
    }

    /**
     * Receives the entry whose open or close button was tapped. The adapter itself does not move
     * the entry between sections; the caller must pass new lists to setData.
     */
    public interface OnItemClickListener {
        void onOpenClick(FansCardAutoRenewalInfoBean.AutoRenewalInfo autoRenewalInfo);
        void onCloseClick(FansCardAutoRenewalInfoBean.AutoRenewalInfo autoRenewalInfo);
    }

    /**
     * Takes effect only on rows bound after this call; setData or notifyDataSetChanged rebinds the
     * visible ones.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
