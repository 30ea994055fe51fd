/*
 * Shows a horizontal, non-reversed strip of poster tags by making itself a RecyclerView with a
 * LinearLayoutManager, a spacing decoration and a TagAdapter. setData removes expired tags from
 * the caller's list in place, hands that same list to the adapter and redraws every item. Each tag
 * is drawn either as a GIF sized from its 3x dimensions (type 1) or as a text chip whose
 * background, colour, height, padding and text size depend on its type.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PosterTagsView extends RecyclerView {
        /**
         * Every constructor calls initRecycler; the attrs passed in are not read.
         */
        public PosterTagsView(Context context) {
            super(context);
            initRecycler(null);
        }

        /**
         * Always refers to this view; it is set in initRecycler.
         */
        private RecyclerView recyclerView;
        private TagAdapter tagAdapter;

        /**
         * Adds a left offset of spacing pixels to every item except the first, so gaps appear only
         * between tags; the dp value is converted once through DensityUtil.dip2px.
         */
        static class ItemSpaceDecoration extends ItemDecoration {

            private int spacing;

            ItemSpaceDecoration(int spacing) {
                this.spacing = DensityUtil.dip2px(spacing);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // getChildAdapterPosition gives NO_POSITION (-1) for a view without an adapter
                // position, which also gets no offset.
                int pos = parent.getChildAdapterPosition(view);
                if (pos > 0) {
                    outRect.left = spacing;
                }
            }
        }

        /**
         * tm is compared with System.currentTimeMillis(), and a value of 0 or less never expires.
         * For example, with now=1000, tm=500 is removed while tm=0 and tm=2000 stay. The caller's
         * list is changed in place, so it must support Iterator.remove, otherwise
         * UnsupportedOperationException is thrown.
         */
        private void removeExpired(@NonNull List<PosterTag> tags) {
            Iterator<PosterTag> iterator = tags.iterator();
            long currentTimeMills = System.currentTimeMillis();
            while (iterator.hasNext()) {
                PosterTag tag = iterator.next();
                long time = tag.getTm();
                if (time > 0 && time < currentTimeMills) {
                    iterator.remove();
                }
            }
        }

        /**
         * A null list is ignored and the previous tags stay on screen. Otherwise the adapter keeps
         * a reference to this same list, not a copy.
         */
        public void setData(List<PosterTag> tags) {
            if (tags == null) {
                return;
            }
            removeExpired(tags);
            tagAdapter.setData(tags);
            tagAdapter.notifyDataSetChanged();
        }

        public PosterTagsView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initRecycler(attrs);
        }

        public PosterTagsView(Context context, @Nullable AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initRecycler(attrs);
        }

        /**
         * Sets up a horizontal, non-reversed layout, 5dp spacing between items and a fresh adapter
         * on this view.
         */
        private void initRecycler(AttributeSet attrs) {
            recyclerView = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new ItemSpaceDecoration(5));
            tagAdapter = new TagAdapter(getContext());
            recyclerView.setAdapter(tagAdapter);
        }

        static class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
            private List<PosterTag> tags;
            private Context context;

            public TagAdapter(Context context) {
                this.context = context;
            }

            /**
             * Binds nothing when the position is past the end of the list. A type 1 tag with no
             * imgUrl returns early and leaves the holder as it was last bound.
             */
            @Override
            public void onBindViewHolder(TagViewHolder holder, int position) {
                if (tags != null && position < tags.size()) {
                    PosterTag poster = tags.get(position);
                    int type = poster.getType();
                    switch (type) {
                        case 1:
                            PicMulti imgUrl = poster.getImgUrl();
                            if (imgUrl == null) {
                                return;
                            }
                            // A failed parse leaves 0, and the image then gets zero size; if the
                            // height fails, the width is not parsed. For example, img3xh "60" and
                            // img3xw "120" give 20dp by 40dp.
                            float height = 0.0f, width = 0.0f;
                            try {
                                height = Float.parseFloat(imgUrl.getImg3xh());
                                width = Float.parseFloat(imgUrl.getImg3xw());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            String img3x = poster.getImgUrl().getImg3x();
                            android.view.ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
                            lp.height = DensityUtil.dip2px(height / 3f);
                            lp.width = DensityUtil.dip2px(width / 3f);
                            // The view's tag remembers the loaded URL, so rebinding a holder with
                            // the same URL skips reloading the GIF.
                            if (!img3x.equals(holder.icon.getTag())) {
                                holder.icon.setGifURI(Uri.parse(img3x));
                                holder.icon.setTag(img3x);
                            }
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.text.setVisibility(View.GONE);
                            break;
                        // Type 0 and every type other than 1 land here. The base chip is dark,
                        // with white 11sp text, 18dp high and 6.5dp side padding. Type 2 changes
                        // it to the star background, 12sp, 20dp high and 8.5dp padding. Type 3
                        // keeps the size but uses the gold background with color_FFF0B6 text.
                        case 0:
                        default:
                            holder.text.setText(poster.getName());
                            int bgId = R.drawable.bg_poster_dark;
                            // colorId holds a resolved colour value, not a resource id.
                            int colorId = context.getResources().getColor(R.color.white);
                            int size = 11;
                            // The height and padding are set again on every bind, so a recycled
                            // holder does not keep the type 2 size.
                            holder.text.getLayoutParams().height = DensityUtil.dip2px(18f);
                            holder.text.setPadding(DensityUtil.dip2px(6.5f), 0, DensityUtil.dip2px(6.5f), 0);
                            if (type == 2) {
                                holder.text.getLayoutParams().height = DensityUtil.dip2px(20);
                                bgId = R.drawable.bg_poster_star;
                                size = 12;
                                holder.text.setPadding(DensityUtil.dip2px(8.5f), 0, DensityUtil.dip2px(8.5f), 0);
                            } else if (type == 3) {
                                bgId = R.drawable.bg_poster_gold;
                                colorId = context.getResources().getColor(R.color.color_FFF0B6);
                            }
                            holder.text.setBackgroundResource(bgId);
                            holder.text.setTextColor(colorId);
                            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                            holder.icon.setVisibility(View.GONE);
                            holder.text.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public int getItemCount() {
                // Counts every tag in the list, including type 1 tags that have no imgUrl.
                return tags == null ? 0 : tags.size();
            }

            /**
             * Stores only the reference and sends no change notification; the outer setData calls
             * notifyDataSetChanged right after.
             */
            public void setData(@NonNull List<PosterTag> tags) {
                this.tags = tags;
            }

            /**
             * Inflates with the parent so the item gets proper layout params, but without
             * attaching it, since RecyclerView attaches items itself.
             */
            @NotNull
            @Override
            public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(context);
                return new TagViewHolder(inflater.inflate(R.layout.item_poster_tag, parent, false));
            }

            /**
             * Holds both child views; each bind shows one of them and hides the other, except the
             * early return for a missing imgUrl.
             */
            static class TagViewHolder extends RecyclerView.ViewHolder {
                V6ImageView icon;
                TextView text;

                TagViewHolder(View itemView) {
                    super(itemView);
                    icon = itemView.findViewById(R.id.poster_tag_icon);
                    text = itemView.findViewById(R.id.poster_tag_text);
                }
            }

        }
    }
