/*
 * Shows a list of NetIcon prop icons, one image view per icon. setData replaces the whole list and
 * redraws every item. Binding prefers an icon's GIF URL and falls back to its big image URL.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.NetIcon;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiUserInfoDialogPropAdapter extends RecyclerView.Adapter<MultiUserInfoDialogPropAdapter.PropIconHolder> {

    /**
     * Owned by the adapter: setData copies elements into it, so the caller's list is not kept.
     * Passing null to addAll throws NullPointerException.
     */
    private List<NetIcon> icons = new ArrayList<>();
    private Context context;

    public MultiUserInfoDialogPropAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }


    public void setData(List<NetIcon> list){
        this.icons.clear();
        this.icons.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PropIconHolder holder, int position) {

        if(position < icons.size()){
            NetIcon netIcon = icons.get(position);
            if(netIcon == null){
                return;
            }

            // A non-empty GIF URL wins. If both URLs are empty, the view's current image is left
            // unchanged.
            if(!TextUtils.isEmpty(netIcon.getGifUrl())){
                holder.picView.setGifURI(Uri.parse(netIcon.getGifUrl()));
            }else {
                if(!TextUtils.isEmpty(netIcon.getBigImageUrl())) {
                    holder.picView.setImageURI(netIcon.getBigImageUrl());
                }
            }

        }

    }

    @NonNull
    @Override
    public PropIconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must itself be a V6ImageView, or this cast fails.
        V6ImageView picView = (V6ImageView)  LayoutInflater.from(context).inflate(R.layout.multi_item_user_info_prop, parent, false);

        return new PropIconHolder(picView );
    }


    static class PropIconHolder extends RecyclerView.ViewHolder{
        V6ImageView picView;

        public PropIconHolder(@NonNull V6ImageView itemView) {
            super(itemView);
            this.picView = itemView;
        }
    }



}
