/*
 * Lists the aliases of one group's users, one text row per entry. SpecialThanksAdapter creates one
 * of these for each group it binds.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SpecialThanksBean;

import java.util.List;

public class SpecialThanksSubAdapter extends RecyclerView.Adapter<SpecialThanksSubAdapter.AliasViewHolder> {
    private Context context;
    private List<SpecialThanksBean.Userlist> users;

    public SpecialThanksSubAdapter(Context context, List<SpecialThanksBean.Userlist> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read directly
        // with no null check.
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AliasViewHolder holder, int position) {
        // Positions index the list directly. Unlike the outer adapter there is no wrapping, so
        // position is always below users.size().
        SpecialThanksBean.Userlist userlist = users.get(position);
        holder.aliasView.setText(userlist.getAlias());
    }

    @NonNull
    @Override
    public AliasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_special_thanks, parent, false);
        return new AliasViewHolder(view);
    }

    class AliasViewHolder extends RecyclerView.ViewHolder{
        TextView aliasView;

        AliasViewHolder(View itemView) {
            super(itemView);
            aliasView = (TextView) itemView.findViewById(R.id.thanks_alias);
        }
    }
}
