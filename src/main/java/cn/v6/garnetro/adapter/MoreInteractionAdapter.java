/*
 * Binds interaction entries into the same cell layout the function list uses: an icon above a
 * name, a count badge taken from the item's tip, and a red dot driven by its own flag. Unlike the
 * function list, the dot here does not depend on the badge, so both can show at once. Each bind
 * also rebuilds the badge's layout parameters, pinning it to the top-right of the cell.
 */
package cn.v6.garnetro.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.InteractionBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

public class MoreInteractionAdapter extends RecyclerView.Adapter<MoreInteractionAdapter.InteractionHolder> {

    private List<InteractionBean> items;

    private OnClickItemListener clickListener;

    public MoreInteractionAdapter(List<InteractionBean> items) {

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
    public void onBindViewHolder(@NonNull InteractionHolder holder, int position) {


        if (position < 0) {
            return;
        }

        final InteractionBean item = items.get(position);

        if (null == item) {
            return;
        }

        holder.unreadCountView.setVisibility(TextUtils.isEmpty(item.getTip()) || "0".equals(item.getTip()) ? View.GONE : View.VISIBLE);

        // Same cap as the function badge: a numeric tip above 99 reads "99+", so "120" shows
        // "99+", while "7" or a non-numeric tip is shown unchanged.
        holder.unreadCountView.setText(CharacterUtils.isNumeric(item.getTip()) && CharacterUtils.convertToInt(item.getTip()) > 99 ? "99+" : item.getTip());

        // Fresh RelativeLayout parameters replace whatever the layout file gave the badge, so the
        // badge's parent has to be a RelativeLayout for these rules to take effect.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_name);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Both margins are 10 dp converted to pixels for the current screen density.
        params.topMargin = DensityUtil.dip2px(10.0f);

        params.rightMargin = DensityUtil.dip2px(10.0f);

        holder.unreadCountView.setLayoutParams(params);

        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);

        // Zero padding keeps the top icon directly against the name text.
        holder.nameView.setCompoundDrawablePadding(0);

        holder.nameView.setText(item.getName());

        holder.redDotView.setVisibility(item.isShowDot() ? View.VISIBLE : View.GONE);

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
    public InteractionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Reuses the function-item layout, so every id looked up in InteractionHolder must exist
        // in that layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_function, viewGroup, false);

        return new InteractionHolder(view);
    }

    class InteractionHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private TextView unreadCountView;


        private TextView nameView;

        private ImageView redDotView;

        public InteractionHolder(@NonNull View view) {

            super(view);

            this.rootView = view;

            this.unreadCountView = view.findViewById(R.id.tv_unread_count);

            this.nameView = view.findViewById(R.id.tv_name);

            this.redDotView = view.findViewById(R.id.only_red_dot);
        }
    }


    public interface OnClickItemListener {

        void onClickItem(InteractionBean item);
    }
}
