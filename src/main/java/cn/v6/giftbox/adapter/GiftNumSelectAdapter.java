/*
 * Shows a list of SendNum gift quantities as selectable chips in a RecyclerView. The constructor
 * copies the caller's list, while setmList later stores a given list by reference. Each row's view
 * type depends on whether its num converts to 1, and that type decides both the layout and the
 * horizontal padding. bindItem styles each chip from its isSelect and isStar flags. A tap reaches
 * OnClickItemListener only after the holder drops rapid repeat taps, out-of-range positions and
 * chips that are already selected; changing isSelect and refreshing the list is left to the
 * listener.
 */
package cn.v6.giftbox.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftbox.R;
import cn.v6.garnetro.v6library.bean.SendNum;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftNumSelectAdapter extends RecyclerView.Adapter<GiftNumSelectAdapter.NumViewHolder> {

    /**
     * Read by the view holders' click handler through the outer instance, so whichever list is
     * current at tap time is the one checked.
     */
    private List<SendNum> numList;
    private OnClickItemListener clickListener;
    /**
     * View type for chips with 15 dp of side padding; the numeric values only need to differ from
     * TYPE_PADDING0.
     */
    public static final int TYPE_PADDING15 = 1;
    public static final int TYPE_PADDING0 = 2;
    /**
     * Parsed once in the constructor so that binding does not parse colour strings on every row.
     */
    private int starTextColor, unselectedTextColor, selectedTextColor;

    public GiftNumSelectAdapter(List<SendNum> mList) {
        numList = new ArrayList<>();
        numList.clear();
        numList.addAll(mList);
        starTextColor = Color.parseColor("#FBB803");
        unselectedTextColor = Color.parseColor("#80ffffff");
        selectedTextColor = Color.parseColor("#ffffff");
    }

    /**
     * Scans in list order and returns the first item whose isSelect is true, or null when none is
     * selected or the list is empty.
     */
    public SendNum getCheckdNum() {
        for (SendNum num : numList) {
            if (num.isSelect) {
                return num;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return numList == null ? 0 : numList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A num that converts to 1 gets the unpadded layout, and every other value, for example
        // "10", gets the padded one.
        if (CharacterUtils.convertToInt(numList.get(position).num) == 1) {
            return TYPE_PADDING0;
        } else {
            return TYPE_PADDING15;
        }
    }

    public List<SendNum> getmList() {
        return numList;
    }

    public void setOnClickItemListener(OnClickItemListener listener){
        this.clickListener = listener;
    }

    /**
     * Stores the list itself rather than a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setmList(List<SendNum> mList) {
        this.numList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull NumViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public NumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NumViewHolder holder;
        // The view type comes from getItemViewType, so a chip whose num is not 1 gets
        // item_gift_num_padding plus 15 dp of padding on the left and right.
        if (viewType == TYPE_PADDING15){
            // 左右有padding
            View parentView = inflateView(parent ,R.layout.item_gift_num_padding);
            holder = new PaddingViewHolder(parentView);
            holder.numText.setPadding(DensityUtil.dip2px(15f), 0, DensityUtil.dip2px(15f), 0);
        }else {
            // 无padding
            View parentView = inflateView(parent ,R.layout.item_gift_num);
            holder = new NumItemViewHolder(parentView);
            holder.numText.setPadding(0, 0, 0, 0);
        }
        return holder;
    }

    private void bindItem(NumViewHolder holder, int position) {
        // RecyclerView binds a holder created for the same view type, which is what makes each
        // cast below match its branch.
        if (getItemViewType(position)==TYPE_PADDING15){
            PaddingViewHolder paddingHolder = (PaddingViewHolder) holder;
            SendNum num = numList.get(position);
            if (num.isSelect) {
                // A selected starred chip gets the star colour and the yellow background; a
                // selected plain chip gets white text on the red background.
                if ("1".equals(num.isStar)) {
                    paddingHolder.numText.setTextColor(starTextColor);
                    paddingHolder.numText.setBackgroundResource(R.drawable.gift_num_select_bg_yel);
                } else {
                    paddingHolder.numText.setTextColor(selectedTextColor);
                    paddingHolder.numText.setBackgroundResource(R.drawable.gift_num_select_bg_red);
                }
            } else {
                paddingHolder.numText.setTextColor(unselectedTextColor);
                paddingHolder.numText.setBackgroundResource(R.drawable.gift_num_bg);
            }
            if ("1".equals(num.isStar)) {
                paddingHolder.starIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so starred and plain chips
                // keep the same layout.
                paddingHolder.starIcon.setVisibility(View.INVISIBLE);
            }
            paddingHolder.numText.setText(num.num);
        }else if (getItemViewType(position)==TYPE_PADDING0){
            NumItemViewHolder numItemViewHolder = (NumItemViewHolder) holder;
            SendNum num = numList.get(position);
            if (num.isSelect) {
                if ("1".equals(num.isStar)) {
                    numItemViewHolder.numText.setTextColor(starTextColor);
                    numItemViewHolder.numText.setBackgroundResource(R.drawable.gift_num_select_bg_yel);
                } else {
                    numItemViewHolder.numText.setTextColor(selectedTextColor);
                    numItemViewHolder.numText.setBackgroundResource(R.drawable.gift_num_select_bg_red);
                }
            } else {
                numItemViewHolder.numText.setTextColor(unselectedTextColor);
                numItemViewHolder.numText.setBackgroundResource(R.drawable.gift_num_bg);
            }
            if ("1".equals(num.isStar)) {
                numItemViewHolder.starIcon.setVisibility(View.VISIBLE);
            } else {
                numItemViewHolder.starIcon.setVisibility(View.INVISIBLE);
            }
            numItemViewHolder.numText.setText(num.num);
        }
    }

    private View inflateView(ViewGroup parent , int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    class NumViewHolder extends RecyclerView.ViewHolder {

        protected TextView numText;
        protected ImageView starIcon;
        public NumViewHolder(@NonNull View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.gift_num_text);
            starIcon = itemView.findViewById(R.id.num_star);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) is returned while the holder is not bound to this adapter;
                    // the check below drops it as negative.
                    int position = getBindingAdapterPosition();
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (numList == null || position >= numList.size() || position < 0) {
                        // 界面刷新后，position可能会大于界面列表数量
                        return;
                    }
                    boolean selected = numList.get(position).isSelect;
                    // Tapping the current choice sends no callback, so the listener only hears
                    // about changes.
                    if (selected) {
                        // 如果已经选中不再处理
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onCheckedNum(position);
                    }
                }
            });
        }
    }

    class NumItemViewHolder extends NumViewHolder {
        NumItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PaddingViewHolder extends NumViewHolder {
        PaddingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position of a newly picked chip; the implementer is expected to update
     * isSelect and notify the adapter.
     */
    public interface OnClickItemListener{
        void onCheckedNum(int position);
    }
}
