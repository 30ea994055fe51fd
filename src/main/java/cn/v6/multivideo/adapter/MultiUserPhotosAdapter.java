/*
 * Shows a user's cover photos as a grid of tiles. While there are fewer than ten photos, a
 * trailing "add" tile follows them. setData copies the given list into the adapter's own list.
 * Item count and view types are both derived from that list's size. Taps and long presses on a
 * tile are routed to a UserPhotoCallback, which handles deleting, uploading and starting a drag.
 * Because getPhotosData exposes the same list, a caller can reorder it after a drag.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MultiUserPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list: setData replaces its contents rather than the reference, so later
     * changes to the caller's list do not show up here.
     */
    private List<MultiUserBean.Covers> photos = new ArrayList<>();
    private UserPhotoCallback callback;

    public MultiUserPhotosAdapter(Context context){
        this.context = context;
    }

    /**
     * A null argument is ignored and the previous photos stay. An empty list clears them, leaving
     * only the upload tile.
     */
    public void setData(List<MultiUserBean.Covers> photos){
        if (photos != null){
            this.photos.clear();
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Ten is the photo limit. With 3 photos the count is 4 (3 photos plus the upload tile);
        // with 10 or more it is exactly the photo count and no upload tile appears.
        return photos.size() >= 10 ? photos.size() : (photos.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a photo tile and type 2 the upload tile. At the limit every position is a
        // photo.
        if (photos.size() >= 10){
            return 1;
        }
        // Only the last position is the upload tile; with 3 photos, position 3 gets type 2.
        if (position == (getItemCount() - 1)){
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserPhotosHolder){
            final UserPhotosHolder photosHolder = (UserPhotosHolder)holder;
            if (position >= 0 && position < photos.size()){
                String url = photos.get(position).getUrl();
                if (!TextUtils.isEmpty(url)){
                    photosHolder.photoImage.setImageURI(Uri.parse(url));
                }
                photosHolder.deletePhotoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // after a drag the delete acts on the photo now in this row. A holder no
                        // longer in the list reports a negative position and is rejected.
                        int currentPosition = photosHolder.getAdapterPosition();
                        if (callback != null && currentPosition >= 0 && currentPosition < photos.size()){
                            callback.onClickDetelePhoto(photos.get(currentPosition).getId(), photos.get(currentPosition).getUrl());
                        }
                    }
                });
                photosHolder.photoImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (callback != null){
                            callback.startDrag(photosHolder);
                        }
                        // Returning true consumes the long press so it does not also act as a
                        // normal click.
                        return true;
                    }
                });
            }
        }
        else if (holder instanceof UploadPhotoHolder){
            UploadPhotoHolder uploadPhotoHolder = (UploadPhotoHolder)holder;
            // Visibility follows the same ten-photo limit used by getItemCount.
            if (photos.size() >= 10){
                uploadPhotoHolder.uploadLayout.setVisibility(View.GONE);
            }
            else {
                uploadPhotoHolder.uploadLayout.setVisibility(View.VISIBLE);
            }
            uploadPhotoHolder.uploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null){
                        callback.onClickUploadPhoto();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view types from getItemViewType select the layout: 1 inflates a photo tile, 2 the
        // upload tile.
        switch (viewType){
            case 1:
                View photosView = LayoutInflater.from(context).inflate(R.layout.item_user_photos, parent, false);
                holder = new UserPhotosHolder(photosView);
                break;
            case 2:
                View uploadView = LayoutInflater.from(context).inflate(R.layout.item_user_photo_plus, parent, false);
                holder = new UploadPhotoHolder(uploadView);
                break;
        }
        return holder;
    }

    public class UserPhotosHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView photoImage;
        RelativeLayout photoLayout,deletePhotoLayout;

        public UserPhotosHolder(View itemView) {
            super(itemView);
            deletePhotoLayout = (RelativeLayout)itemView.findViewById(R.id.rl_delete_photo);
            photoImage = (SimpleDraweeView)itemView.findViewById(R.id.iv_user_spic);
            photoLayout = (RelativeLayout)itemView.findViewById(R.id.rl_user_photo);
        }
    }

    public class UploadPhotoHolder extends RecyclerView.ViewHolder{
        RelativeLayout uploadLayout;

        public UploadPhotoHolder(View itemView) {
            super(itemView);
            uploadLayout = (RelativeLayout)itemView.findViewById(R.id.rl_photo_upload);
        }
    }

    public void setCallback(UserPhotoCallback callback){
        this.callback = callback;
    }

    public interface UserPhotoCallback{
        void onClickDetelePhoto(String imageId,String url);
        void onClickUploadPhoto();
        void startDrag(UserPhotosHolder holder);
    }

    /**
     * Returns the internal list itself, not a copy. Reordering or removing through it changes what
     * the adapter shows once it is notified.
     */
    public List<MultiUserBean.Covers> getPhotosData(){
        return photos;
    }
}
