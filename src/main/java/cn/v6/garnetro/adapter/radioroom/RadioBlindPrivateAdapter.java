/*
 * Shows a list of BlindListPrivateBean pairs. Each row has two users' avatars and sex icons plus a
 * time in seconds. The list comes from setBeans, which does not refresh the view, and a null list
 * counts as empty.
 */
package cn.v6.garnetro.adapter.radioroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.BlindListPrivateBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class RadioBlindPrivateAdapter extends RecyclerView.Adapter {
    private List<BlindListPrivateBean> beans;

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be attached before setBeans runs.
        return null == beans ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BlindListPrivateBean blindListPrivateBean = beans.get(position);
        BlindPrivateHolder privateHolder = (BlindPrivateHolder) holder;
        // The ltm value is shown with an "s" suffix; for example, 30 becomes "30s".
        privateHolder.timeText.setText(blindListPrivateBean.getLtm() + "s");
        // Sex "1" selects the girl icon, and any other value, including null, selects the boy
        // icon.
        if ("1".equals(blindListPrivateBean.getUser().getSex())) {
            privateHolder.sexView.setImageResource(R.drawable.icon_radio_girl);
        } else {
            privateHolder.sexView.setImageResource(R.drawable.icon_radio_boy);
        }
        privateHolder.headView.setImageURI(blindListPrivateBean.getUser().getPicuser());
        // The second column shows getTuser with the same sex rule as the first.
        if ("1".equals(blindListPrivateBean.getTuser().getSex())) {
            privateHolder.sexView1.setImageResource(R.drawable.icon_radio_girl);
        } else {
            privateHolder.sexView1.setImageResource(R.drawable.icon_radio_boy);
        }
        privateHolder.headView1.setImageURI(blindListPrivateBean.getTuser().getPicuser());
        privateHolder.headView1.setImageURI(blindListPrivateBean.getTuser().getPicuser());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied to the row.
        View view = View.inflate(parent.getContext(), R.layout.item_bdate_private, null);
        return new BlindPrivateHolder(view);
    }

    /**
     * Does not call notifyDataSetChanged; callers refresh the view after setting a new list.
     */
    public void setBeans(List<BlindListPrivateBean> beans) {
        this.beans = beans;
    }

    /**
     * Looks up both user columns once: headView and sexView show getUser, headView1 and sexView1
     * show getTuser.
     */
    class BlindPrivateHolder extends RecyclerView.ViewHolder {
        private V6ImageView headView;
        private ImageView sexView;
        private V6ImageView headView1;
        private ImageView sexView1;
        private TextView timeText;

        BlindPrivateHolder(View itemView) {
            super(itemView);
            headView = (V6ImageView) itemView.findViewById(R.id.iv_mic_head);
            sexView = (ImageView) itemView.findViewById(R.id.iv_mic_sexcircle);

            headView1 = (V6ImageView) itemView.findViewById(R.id.iv_mic_head1);
            sexView1 = (ImageView) itemView.findViewById(R.id.iv_mic_sexcircle1);

            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
