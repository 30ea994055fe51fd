/*
 * Lays out a list of images as a grid whose cell size depends on the available width or, for a
 * single image, on that image's stored width and height. setAdapter takes the list from the
 * adapter, trims it to maxSize, fixes the row and column counts, and adds or removes child image
 * views at the tail before requesting layout. onMeasure then computes cellWidth, cellHeight and
 * the total size from those counts, and onLayout places each child in its cell and loads its image
 * at that cell's size. Until setAdapter has stored a non-empty list, measuring yields zero height
 * and layout places nothing. Image views are cached by position in imageViews, so views removed
 * from the tail are reused when the list grows again.
 */
package cn.v6.dynamic.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.v6.dynamic.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 不定尺寸格子布局
 */
public class NineGridLayout extends ViewGroup {
    /**
     * Values of the ngl_mode attribute; MODE_GRID only differs from MODE_FILL when exactly four
     * images are shown, which it arranges 2 by 2 instead of in three columns.
     */
    public static final int MODE_FILL = 0;
    public static final int MODE_GRID = 1;

    /**
     * Set by setAdapter and read by onMeasure and onLayout; onLayout divides by columnCount only
     * after setAdapter has set it, because it returns early while imageInfoList is null.
     */
    private int columnCount;
    private int rowCount;

    /**
     * The trimmed list from the last non-empty setAdapter call; null before that, which also tells
     * setAdapter it is building its children for the first time.
     */
    private List<V6ImageInfo> imageInfoList;

    /**
     * Single default size
     */
    private int singleImageSize = 250;
    /**
     * onMeasure reassigns this and singleImageSize in its single-image branch before reading them.
     */
    private float singleImageRatio = 1.f; // photo ratio
    private int cellWidth, cellHeight;

    private NineGridLayoutAdapter adapter;
    /**
     * Views indexed by grid position; after setAdapter removes tail children this can hold more
     * views than there are children.
     */
    private List<V6ImageView> imageViews;

    /**
     * Max size
     */
    private int maxSize = 9;

    /**
     * Default in dp; the constructor converts it to pixels before the attribute can override it.
     */
    private int gridSpacing = 3;

    private int mode = MODE_FILL;
    /**
     * Corner radius in dp, passed to the adapter for each new view; zero makes the adapter skip
     * the rounded hierarchy.
     */
    private float cornerRadius;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converting the defaults first means an absent attribute still yields pixel values; at
        // density 2, spacing becomes 6 px and the single size 500 px.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, dm);
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageSize, dm);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        // getDimension returns pixels as a float, truncated here.
        gridSpacing = (int) ta.getDimension(R.styleable.NineGridLayout_ngl_gridSpacing, gridSpacing);

        singleImageSize = ta.getDimensionPixelSize(R.styleable.NineGridLayout_ngl_singleImageSize, singleImageSize);
        singleImageRatio = ta.getFloat(R.styleable.NineGridLayout_ngl_singleImageRatio, singleImageRatio);

        maxSize = ta.getInt(R.styleable.NineGridLayout_ngl_maxSize, maxSize);
        mode = ta.getInt(R.styleable.NineGridLayout_ngl_mode, mode);
        // Read as a plain float rather than a dimension, with 5 when the attribute is absent.
        cornerRadius = ta.getFloat(R.styleable.NineGridLayout_ngl_radius, 5);
        ta.recycle();
        // getImageView relies on this list existing before setAdapter runs.
        imageViews = new ArrayList<>();
    }

    /**
     * Get image view
     *
     * @param position position
     */
    public V6ImageView getImageView(int position) {
        // A position inside the cache returns the cached view; otherwise the adapter builds one,
        // which gets a click listener and is appended. Appending keeps index equal to position
        // because setAdapter asks for positions in ascending order, starting at the child count,
        // which never exceeds the cache size.
        V6ImageView imageView = null;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = adapter.generateImageView(getContext(), cornerRadius, getResources());
            // The listener reads the adapter field when clicked, so it reports the current
            // adapter's list, with the position fixed when the view was created.
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), NineGridLayout.this, position, adapter.getImageInfo()));
            imageViews.add(imageView);
        }
        return imageView;
    }

    /**
     * Get max size
     */
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No list yet means no counts or cells to place.
        if (imageInfoList == null) {
            return;
        }
        int childrenCount = imageInfoList.size();
        for (int i = 0; i < childrenCount; i++) {
            V6ImageView childrenView = (V6ImageView) getChildAt(i);
            //Row position
            int rowNum = i / columnCount;
            //Column position
            int columnNum = i % columnCount;

            //For viewGroup selects cell position
            int left = (cellWidth + gridSpacing) * columnNum + getPaddingLeft();
            // Example: cells of 106 by 106, spacing 6, three columns and i = 4 give row 1, column
            // 1, so left = 112 plus left padding and top = 112 plus top padding.
            int top = (cellHeight + gridSpacing) * rowNum + getPaddingTop();

            int right = left + cellWidth;
            int bottom = top + cellHeight;
            childrenView.layout(left, top, right, bottom);
            // Runs on every layout pass; the URL goes through getCompressionUrl with the "_b"
            // suffix, and the request is sized to the cell.
            childrenView.setImageURI(Uri.parse(V6ImageLoader.getCompressionUrl(imageInfoList.get(i).uri.toString(), "_b")),
                    right - left, bottom - top);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's measurement is replaced by setMeasuredDimension below; the spec size is
        // used whatever the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int imageViewWidth = width - getPaddingLeft() - getPaddingRight();
        if (imageInfoList != null && imageInfoList.size() > 0) {
            if (imageInfoList.size() != 1) {
                // Three cells and two gaps fill the inner width, even in 2 by 2 mode; inner width
                // 330 and spacing 6 give (330 - 12) / 3 = 106.
                cellWidth = cellHeight = (imageViewWidth - gridSpacing * 2) / 3;
            } else {
                V6ImageInfo imageInfo = imageInfoList.get(0);
                // Unknown or square size: a 200 dp square, narrowed to the inner width if that is
                // smaller.
                if (imageInfo.w == 0 || imageInfo.h == 0 || imageInfo.w == imageInfo.h) {
                    singleImageSize = DensityUtil.dip2px(200);
                    singleImageRatio = 1;
                    cellWidth = Math.min(singleImageSize, imageViewWidth);
                    cellHeight = (int) (cellWidth / singleImageRatio);
                } else if (imageInfo.w > imageInfo.h) {
                    singleImageSize = DensityUtil.dip2px(190);
                    singleImageRatio = imageInfo.w / (float) imageInfo.h;
                    cellHeight = singleImageSize;
                    cellWidth = (int) Math.min(cellHeight * singleImageRatio, imageViewWidth);
                } else {
                    singleImageSize = DensityUtil.dip2px(250);
                    singleImageRatio = imageInfo.h / (float) imageInfo.w;
                    cellWidth = Math.min(singleImageSize, imageViewWidth);
                    cellHeight = (int) (cellWidth * singleImageRatio);
                    cellHeight = Math.min(cellHeight, DensityUtil.dip2px(400));
                }
            }
            //根据行数和列数计算宽高
            width = cellWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = cellHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * set adapter
     *
     * @param adapter NineGridLayoutAdapter
     */
    public void setAdapter(@NonNull NineGridLayoutAdapter adapter) {
        this.adapter = adapter;
        List<V6ImageInfo> dataList = adapter.getImageInfo();
        // A null or empty list hides the view and returns before imageInfoList or the children
        // change.
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        int newChildrenCount = dataList.size();
        // A maxSize of zero or less means no cap; subList is a view backed by the adapter's list.
        if (maxSize > 0 && newChildrenCount > maxSize) {
            dataList = dataList.subList(0, maxSize);
            newChildrenCount = dataList.size();
        }
        // Rows round up: seven images give 2 + 1 = 3 rows.
        rowCount = newChildrenCount / 3 + (newChildrenCount % 3 == 0 ? 0 : 1);
        columnCount = 3;
        // In MODE_FILL four images keep three columns and take two rows, the second holding one
        // image.
        if (mode == MODE_GRID && newChildrenCount == 4) {//If it is four sudoku pictures, display in 2 * 2
            rowCount = 2;
            columnCount = 2;
        }

        // The first call adds one view per image. Later calls only add or remove views at the
        // tail, measured against the current child count, so existing children are reused.
        if (imageInfoList == null) {
            for (int i = 0; i < newChildrenCount; i++) {
                V6ImageView itemImageView = getImageView(i);
                if (itemImageView == null) {
                    return;
                }
                LayoutParams layoutParams = generateDefaultLayoutParams();
                addView(itemImageView, layoutParams);
            }
        } else {
            // Children are matched by count only; onLayout reloads every child's image, so reused
            // views pick up the new data.
            int oldViewCount = getChildCount();
            if (oldViewCount > newChildrenCount) {
                // Removed views stay in imageViews, so getImageView hands them back if the list
                // grows again.
                removeViews(newChildrenCount, oldViewCount - newChildrenCount);
            } else if (oldViewCount < newChildrenCount) {
                for (int i = oldViewCount; i < newChildrenCount; i++) {
                    V6ImageView itemImageView = getImageView(i);
                    if (itemImageView == null) {
                        return;
                    }
                    LayoutParams layoutParams = generateDefaultLayoutParams();
                    addView(itemImageView, layoutParams);
                }
            }
        }
        // Stored only after the children match it, so onLayout's loop over this list finds a child
        // for each index.
        imageInfoList = dataList;
        requestLayout();
    }

    /**
     * set image margin
     *
     * @param margin margin
     */
    public void setGridSpacing(int margin) {
        // Takes pixels, unlike the dp default, and does not request layout; the new spacing
        // applies on the next measure and layout pass.
        this.gridSpacing = margin;
    }

    /**
     * Set the maximum number of pictures
     *
     * @param maxSize
     */
    public void setMaxSize(int maxSize) {
        // Read only in setAdapter, so it applies from the next setAdapter call.
        this.maxSize = maxSize;
    }

    /**
     * 单图宽高比
     */
    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    /**
     * 单图默认尺寸
     */
    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }
}
