/*
 * Binds a RecyclerView list of wish entries. Each row is styled by whether the wish is finished
 * and whether it has a helper picture. Certain entries also get an assist icon. Finish state,
 * picture and type are read from each item's string fields. A tap on the assist icon is turned
 * into a word label for the row's current position and handed to the listener registered through
 * setOnClickAnchorWishDetailListener.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorWishStatusBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class AnchorWishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean> memos;
    private OnClickAnchorWishDetailListener listener;
    /**
     * Fixed at construction; when false, the assist icon stays hidden on every row.
     */
    private boolean showAssist;

    public AnchorWishDetailAdapter(Context context, List<AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean> memos, boolean showAssist) {
        this.context = context;
        this.memos = memos;
        this.showAssist = showAssist;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return memos == null ? 0 : memos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder;
        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
        } else {
            viewHolder = null;
        }
        // Holders of any other class are left unbound.
        if (viewHolder == null) return;

        AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean bean = memos.get(position);

        // State "1" marks a finished wish, which switches the background, both text colors and the
        // finish icon.
        boolean isFinish = "1".equals(bean.getState());

        viewHolder.layoutItem.setBackgroundResource(isFinish ? R.drawable.bg_item_today_wish_detail : R.drawable.shape_today_wish_detail_item);

        viewHolder.contentView.setText(bean.getWishContent());
        viewHolder.contentView.setTextColor(ContextCompat.getColor(context, isFinish ? R.color.color_c14c1e : R.color.color_191919));

        // The assistance text and the head image appear or disappear together, and are shown only
        // when the picture string is non-empty.
        boolean hasPic = !TextUtils.isEmpty(bean.getPic());
        viewHolder.assistanceView.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        viewHolder.headImage.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        viewHolder.headImage.setImageURI(bean.getPic());
        viewHolder.finishIcon.setVisibility(isFinish ? View.VISIBLE : View.GONE);

        viewHolder.assistanceView.setTextColor(ContextCompat.getColor(context, isFinish ? R.color.color_c14c1e : R.color.color_191919));

        boolean isAssistWish = "8".equals(bean.getType());
        // The icon shows only for type "8" entries that are unfinished while showAssist is true.
        // For example, a finished type "8" entry stays hidden.
        viewHolder.assistWishIcon.setVisibility(isFinish || !isAssistWish || !showAssist ? View.GONE : View.VISIBLE);
        viewHolder.assistWishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it can be set after rows are already
                // bound.
                if (listener != null) {
                    // The adapter position is read at tap time, so the label follows the row's
                    // current place rather than the position it was bound at.
                    listener.onClickAssistWish(getOrdinalLabel(holder.getAdapterPosition()));
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_today_wish_detail, parent, false);
        return new ViewHolder(view);
    }

    public void setOnClickAnchorWishDetailListener(OnClickAnchorWishDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Positions 0, 1 and 2 map to "one", "two" and "three " with its trailing space. Any other
     * position, including RecyclerView.NO_POSITION, returns null.
     */
    private String getOrdinalLabel(int position) {
        switch (position) {
            case 0:
                return "one";
            case 1:
                return "two";
            case 2:
                return "three ";
        }
        return null;
    }

    public interface OnClickAnchorWishDetailListener {
        void onClickAssistWish(String wishNumber);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView assistanceView;
        V6ImageView headImage;
        ImageView assistWishIcon;
        ImageView finishIcon;
        LinearLayout layoutItem;

        ViewHolder(View itemView) {
            super(itemView);

            layoutItem = (LinearLayout) itemView.findViewById(R.id.layout_item);
            contentView = itemView.findViewById(R.id.tv_wish_content);
            assistanceView = itemView.findViewById(R.id.tv_assistance);
            headImage = itemView.findViewById(R.id.iv_assists_head);
            assistWishIcon = itemView.findViewById(R.id.iv_assists_wish);
            finishIcon = itemView.findViewById(R.id.iv_wish_finish);
        }
    }
}
