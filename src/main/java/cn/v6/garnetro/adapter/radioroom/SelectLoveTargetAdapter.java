/*
 * Shows the seats as items the user picks one target from, keeping the current choice in lastSeat,
 * which starts from the user's getBlindLoveSeate value. Binding marks the row whose seat equals
 * lastSeat. A click calls update, which switches the check icon directly on the visible holders
 * and moves lastSeat without notifying the adapter. setRecyclerView must be called before any
 * click because update looks up holders through that view, and setViewWidth supplies the width
 * that each item takes a quarter of.
 */
package cn.v6.garnetro.adapter.radioroom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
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
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class SelectLoveTargetAdapter extends RecyclerView.Adapter<SelectLoveTargetAdapter.SelectLoveTargetViewHolder> {
    private List<RadioMICListBean.RadioMICContentBean> seatBeans;
    private Context context;
    /**
     * Seat id of the current choice. It is compared with getSeat() using equals, so it must match
     * the seat string exactly.
     */
    private String lastSeat;
    RecyclerView recyclerView;
    private int viewWidth;

    public SelectLoveTargetAdapter(Activity activity, List<RadioMICListBean.RadioMICContentBean> seatBeans,RadioMICListBean.RadioMICContentBean user) {
        this.context = activity;
        this.seatBeans = seatBeans;
        lastSeat = user.getBlindLoveSeate();
    }

    /**
     * Linear scan that returns the first index whose seat equals lastSeat. It returns -1 when
     * nothing matches, for example when no choice has been made or the chosen seat is not in the
     * list.
     */
    public int  getFromSeatToPosition (){
        for (int i = 0; i < seatBeans.size(); i++) {
            if (seatBeans.get(i).getSeat().equals(lastSeat)){
                return i;
            }

        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return seatBeans.size();
    }

    public String getLastSeat() {
        return lastSeat;
    }
    public void setRecyclerView (RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }
    public  void  setViewWidth (int width){
        viewWidth = width;
        notifyDataSetChanged();
    }
    /**
     * Returns true only when the choice moves to a different seat. Clicking the seat that is
     * already chosen, or a position with no attached holder, changes nothing and returns false.
     */
    public boolean update (int position){
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof SelectLoveTargetViewHolder) {
            SelectLoveTargetViewHolder  selectLoveTargetViewHolder = (SelectLoveTargetViewHolder) viewHolder;
            if (!seatBeans.get(position).getSeat().equals(lastSeat)) {
                selectLoveTargetViewHolder.selectStateIcon.setVisibility(View.VISIBLE);
                // The old index must be found before lastSeat is overwritten below. If the old row
                // is off screen its holder is null, and that row is corrected on its next bind,
                // which compares its seat with lastSeat.
                int fromPosition =getFromSeatToPosition();
                if (fromPosition>=0&&fromPosition<getItemCount()) {
                    SelectLoveTargetViewHolder  lastSelectLoveTargetViewHolder = (SelectLoveTargetViewHolder) recyclerView.findViewHolderForAdapterPosition(fromPosition);
                    if (lastSelectLoveTargetViewHolder != null) {
                        lastSelectLoveTargetViewHolder.selectStateIcon.setVisibility(View.GONE);
                    }
                }
                lastSeat = seatBeans.get(position).getSeat();
                return true;
            } else {
                return false;
            }
        }else return false;
    }
    @Override
    public void onBindViewHolder(@NonNull SelectLoveTargetViewHolder holder, int position) {
        // Guards against a stale position or a null entry; the row is then left as it was last
        // bound.
        if (seatBeans.size()<=position){
            return;
        }
        if (seatBeans.get(position) == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemLayout.getLayoutParams();
        // A quarter of the width set by setViewWidth, minus 33 px. For example, a viewWidth of
        // 1080 gives 270 - 33 = 237 px per item.
        layoutParams.width = (viewWidth/4)-33;  // 设置新的宽度
        holder.itemLayout.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(seatBeans.get(position).getPicuser())) {
            holder.avatarImage.setImageURI(Uri.parse(seatBeans.get(position).getPicuser()));
        }
        holder.aliasText.setText(TextUtils.isEmpty(seatBeans.get(position).getAlias()) ? "" : seatBeans.get(position).getAlias());
        // Seats 1 to 4 get the girl icon and seats 5 to 8 get the boy icon. Any other number
        // leaves the icon as it was.
        if (!TextUtils.isEmpty(seatBeans.get(position).getSeat())) {
            int num = CharacterUtils.convertToInt(seatBeans.get(position).getSeat());
           if (num>=1&&num<=4){
               holder.sexIcon.setImageResource(R.drawable.icon_radio_girl);
           }else if (num>=5&&num<=8) {
               holder.sexIcon.setImageResource(R.drawable.icon_radio_boy);
           }
        }
        if (seatBeans.get(position).getSeat().equals(lastSeat)){
            holder.selectStateIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectStateIcon.setVisibility(View.GONE);
        }
        // The listener keeps the position from bind time and passes it to update.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(position);
            }
        });
    }

    @NonNull
    @Override
    public SelectLoveTargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_love_target, parent, false);
        return new SelectLoveTargetViewHolder(view);
    }

    static class SelectLoveTargetViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        V6ImageView avatarImage;
        TextView aliasText;
        ImageView sexIcon,selectStateIcon;
        public SelectLoveTargetViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_select_love_spic);
            aliasText = itemView.findViewById(R.id.tv_user_alias);
            itemLayout = itemView.findViewById(R.id.rl_item_select_love);
            sexIcon = itemView.findViewById(R.id.iv_love_sex);
            selectStateIcon = itemView.findViewById(R.id.iv_select_state);
        }
    }
}
