/*
 * Binds a list of function entries into cells that each show an icon above a name, an unread-count
 * badge and a plain red dot. A holder caches the views of one inflated row, onBindViewHolder fills
 * them from the item at that position, and taps go to a single listener set through
 * setOnClickItemListener. The listener field is read at click time, so a listener set later also
 * covers rows that are already bound.
 */
package cn.v6.garnetro.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MoreFunctionItemBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import java.util.List;

public class MoreFunctionAdapter extends RecyclerView.Adapter<MoreFunctionAdapter.MoreFunctionHolder> {

    /**
     * Held by reference as given; a null list counts as empty in getItemCount.
     */
    private List<MoreFunctionItemBean> items;
    private OnClickItemListener clickListener;

    public MoreFunctionAdapter(List<MoreFunctionItemBean> items) {
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }


    public void setOnClickItemListener(OnClickItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreFunctionHolder holder, int position) {
        if (position < 0) {
            return;
        }

        final MoreFunctionItemBean item = items.get(position);

        if (null == item) {
            return;
        }

        holder.unreadCountView.setVisibility(TextUtils.isEmpty(item.getUnReadCount()) || "0".equals(item.getUnReadCount()) ? View.GONE : View.VISIBLE);

        // Only numeric counts above 99 are capped: "150" shows "99+", "42" shows "42", and a
        // non-numeric value is shown as it stands.
        holder.unreadCountView.setText(CharacterUtils.isNumeric(item.getUnReadCount()) && CharacterUtils.convertToInt(item.getUnReadCount()) > 99 ? "99+" : item.getUnReadCount());

        // Must run after the badge visibility is set, because the dot appears only when the item
        // asks for it and the badge is hidden; a count of "5" therefore suppresses the dot.
        holder.redDotView.setVisibility(item.isShowOnlyRed() && View.GONE == holder.unreadCountView.getVisibility() ? View.VISIBLE : View.GONE);

        // The top-position compound drawable puts the icon above the name text.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);

        holder.nameView.setText(item.getName());

        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (null != clickListener) {
                    clickListener.onClickItem(item);
                }

            }
        });

    }

    @NonNull
    @Override
    public MoreFunctionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_function, viewGroup, false);

        return new MoreFunctionHolder(view);
    }


    class MoreFunctionHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private TextView unreadCountView;

        private TextView nameView;

        private View redDotView;

        public MoreFunctionHolder(@NonNull View view) {

            super(view);

            this.rootView = view;

            this.unreadCountView = view.findViewById(R.id.tv_unread_count);

            this.nameView = view.findViewById(R.id.tv_name);

            this.redDotView = view.findViewById(R.id.only_red_dot);

        }
    }

    public interface OnClickItemListener {

        void onClickItem(MoreFunctionItemBean item);
    }
}
