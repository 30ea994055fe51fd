/*
 * Binds game entries into cells that show a remote icon image and a name, inflating one holder per
 * row and forwarding taps to a single optional listener. Each bind rewrites both views and the
 * click handler, so a recycled holder carries nothing from its earlier item. The listener is
 * looked up only when a tap happens.
 */
package cn.v6.garnetro.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomMoreGameBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class MoreGameZoneAdapter extends RecyclerView.Adapter<MoreGameZoneAdapter.GameZoneHolder> {

    private List<RoomMoreGameBean> items;
    private OnClickItemListener clickListener;

    public MoreGameZoneAdapter(List<RoomMoreGameBean> items) {

        this.items = items;
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty, so RecyclerView asks for no positions to bind.
        return null == items ? 0 : items.size();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {

        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull GameZoneHolder holder, int position) {


        if (position < 0) {
            return;
        }

        // Null entries in the list are allowed and leave the holder's views as they were.
        final RoomMoreGameBean item = items.get(position);

        if (null == item) {
            return;
        }

        // An empty URL or name clears that view, so nothing from a previously bound item remains
        // on this holder.
        if (TextUtils.isEmpty(item.getPicurl())) {

            // The cast selects the Uri overload of setImageURI; a bare null could not choose
            // between it and the String overload.
            holder.iconView.setImageURI((Uri) null);
        } else {

            holder.iconView.setImageURI(Uri.parse(item.getPicurl()));
        }

        if (TextUtils.isEmpty(item.getName())) {

            holder.nameView.setText("");
        } else {

            holder.nameView.setText(item.getName());
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked on each tap, so a listener set after binding still applies; with no
                // listener set the tap does nothing.
                if (null != clickListener) {

                    clickListener.onClickItem(item);
                }

            }
        });


    }

    @NonNull
    @Override
    public GameZoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_game_zone, parent, false);

        return new GameZoneHolder(view);
    }


    class GameZoneHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private V6ImageView iconView;

        private TextView nameView;

        public GameZoneHolder(@NonNull View view) {

            super(view);

            this.rootView = view;

            this.iconView = view.findViewById(R.id.iv_game_icon);

            this.nameView = view.findViewById(R.id.tv_game_name);

        }
    }

    public interface OnClickItemListener {

        void onClickItem(RoomMoreGameBean item);
    }
}
