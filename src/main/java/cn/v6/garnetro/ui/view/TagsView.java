/*
 * Horizontal RecyclerView that shows a row of tag images from URLs, either spaced apart or as
 * overlapping white-bordered circles. The constructors read the overlap and placeholder attributes
 * first, then build the layout manager, decoration and adapter, since the layout direction, the
 * decoration and the adapter's circle mode all come from overlap. setData maps each HotTag to its
 * small 2x image URL and setUrlData takes URLs directly; both replace the adapter's list and
 * redraw every item.
 */
package cn.v6.garnetro.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签view
 */

public class TagsView extends RecyclerView {
    /**
     * From the overlap_circle attribute; it picks reversed layout, the overlap decoration and
     * circle rendering together.
     */
    private boolean overlap = false;
    /**
     * Resource id of the placeholder, 0 when the attribute is absent; used only in circle mode.
     */
    private int placeholderId;
    private Context context;
    private TagAdapter adapter;
    private RecyclerView recyclerView;

    public TagsView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * A null or empty list gives an empty list, which clears the row; getViewPicSmall() of every
     * tag is dereferenced.
     */
    private List<String> extractImageUrls(List<HotTag> hotTags) {
        List<String> urls = new ArrayList<>();
        if (hotTags != null && hotTags.size() > 0) {
            for (HotTag hotTag : hotTags) {
                urls.add(hotTag.getViewPicSmall().getImg2x());
            }
        }
        return urls;
    }

    public void setData(List<HotTag> hotTags) {
        List<String> urls = extractImageUrls(hotTags);
        // The adapter keeps the given list itself, and the full notify rebinds every item.
        adapter.setData(urls);
        adapter.notifyDataSetChanged();
    }

    /**
     * The caller's list is stored by reference, so later changes to it show after the next redraw.
     */
    public void setUrlData(List<String> urls) {
        adapter.setData(urls);
        adapter.notifyDataSetChanged();
    }

    /**
     * With null attrs, overlap stays false and placeholderId 0, giving the spaced, non-circle row.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagsView);
            overlap = ta.getBoolean(R.styleable.TagsView_overlap_circle, false);
            placeholderId = ta.getResourceId(R.styleable.TagsView_placeholderImage, 0);
            ta.recycle();
        }

        recyclerView = this;
        // reverseLayout is overlap, so in overlap mode position 0 sits at the right end and later
        // items extend to the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, overlap);
        recyclerView.setLayoutManager(layoutManager);

        // 添加ItemDecoration来控制item之间的间距
        if (overlap) {
            // Example with 3 tags: positions 0 and 1 each get a -4dp left offset and the last one
            // none, so the row is 8dp narrower than the sum of its items.
            recyclerView.addItemDecoration(new OverlapItemDecoration(-4));
        } else {
            // Example with 3 tags: positions 1 and 2 each get 5dp on the left, 10dp of gaps in
            // all.
            recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        }
        adapter = new TagAdapter(getContext(), overlap, placeholderId);
        recyclerView.setAdapter(adapter);
    }

    /**
     * showCircle is fixed per adapter, so every recycled holder is bound in the same mode.
     */
    static class TagAdapter extends Adapter<TagAdapter.TagViewHolder> {
        private Context context;

        private boolean showCircle = false;
        private List<String> urls;
        private int placeholderId;

        public TagAdapter(Context context, boolean showCircle, int placeholderId) {
            this.context = context;
            this.showCircle = showCircle;
            this.placeholderId = placeholderId;
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false));
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            // Guards against a position past the list, which leaves the holder's old image.
            if (urls != null && position < urls.size()) {
                String url = urls.get(position);
                // Circle mode resizes the item to 32dp square and builds a new hierarchy on each
                // bind, with a round mask, a 1dp white border and the placeholder.
                if (showCircle) {
                    // 调整宽高
                    ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                    params.width = params.height = DensityUtil.dip2px(32);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setRoundAsCircle(true); // 设置图片为圆形
                    roundingParams.setBorder(Color.parseColor("#ffffff"), DensityUtil.dip2px(1)); // 设置边框颜色和宽度

                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                            .build();

                    // 设置圆形边框
                    hierarchy.setRoundingParams(roundingParams);
                    hierarchy.setPlaceholderImage(placeholderId);

                    holder.imageView.setHierarchy(hierarchy);
                }
                // Loads the image in both modes, after any hierarchy change.
                holder.imageView.setImageURI(Uri.parse(url));
            }
        }

        @Override
        public int getItemCount() {
            return urls == null ? 0 : urls.size();
        }

        /**
         * Only swaps the list; the caller must notify, as TagsView's setters do.
         */
        public void setData(List<String> urls) {
            this.urls = urls;
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            V6ImageView imageView;

            public TagViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_tag_icon);
            }
        }
    }


    static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceWidth;

        public SpaceItemDecoration(int spaceWidthDp) {
            this.spaceWidth = DensityUtil.dip2px(spaceWidthDp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            // The first item gets no gap, and NO_POSITION (-1) is excluded as well.
            if (position > 0) {
                outRect.left = spaceWidth;
            }
        }
    }

    static class OverlapItemDecoration extends RecyclerView.ItemDecoration {
        private int offsetPx;

        /**
         * @param overlapWidthDp 负数，dp单位
         */
        public OverlapItemDecoration(int overlapWidthDp) {
            // A negative dp value gives a negative pixel offset, which pulls the item over its
            // neighbour.
            this.offsetPx = DensityUtil.dip2px(overlapWidthDp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            // Every item but the last adapter position is shifted; with reverse layout the last
            // one is the leftmost and has nothing to overlap.
            if (position >= 0 && position < parent.getAdapter().getItemCount() - 1) {
                outRect.left = offsetPx; // 向左偏移到前一个item上
            }
        }
    }
}
