/*
 * Lays out up to maxSize remote images, either as a grid of equal square cells or as one image
 * sized from its width and height. setAdapter reads the adapter's image list, trims it to maxSize,
 * picks row and column counts, and adds or removes child views, reusing the views cached in
 * imageViews. onMeasure then derives the cell size from the available width. onLayout places each
 * child and loads its compressed URL at the cell size. setAdapter must run before measuring
 * matters, since it sets columnCount, rowCount and imageInfoList. The measured width is reported
 * through the optional WidthCallback.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class NineGridLayout extends ViewGroup {
    // 填充
    public static final int MODE_FILL = 0;
    // 宫格
    public static final int MODE_GRID = 1;

    /**
     * Given in dp here and converted to pixels in the constructor; onMeasure replaces it whenever
     * a single image is shown.
     */
    private int singleImageSize = 250;//单张图片尺寸
    private float singleImageRatio = 1;//单张图片尺寸比例

    /**
     * Set by setAdapter to 3 by default, or 2 for two images or for four images in MODE_GRID;
     * onMeasure sets it to 1 when there is a single image.
     */
    private int columnCount;//列数
    private int rowCount;//行数
    private int gridSpacing = 3;//宫格间距
    /**
     * Zero or a negative value turns off trimming in setAdapter.
     */
    private int maxSize = 9;//最多显示数量
    private int mode = MODE_FILL;//显示模式，默认为填充模式

    /**
     * Recomputed on every onMeasure pass that has images, and read by onLayout.
     */
    private int cellWidth;//单元格宽度
    private int cellHeight;//单元格高度

    /**
     * Read from attributes with a default of 5 and passed to the adapter, which converts it from
     * dp and rounds corners only when it is non-zero.
     */
    private float radius;//圆角矩用于圆角

    /**
     * The list from the last setAdapter call, after trimming; while it is null, onMeasure reports
     * zero height and onLayout does nothing.
     */
    private List<V6ImageInfo> imageInfoList;
    /**
     * Every image view created so far, indexed by position, so views removed from the layout can
     * be reused when the count grows again.
     */
    private List<V6ImageView> imageViews;
    private WidthCallback widthCallback;
    private NineGridLayoutAdapter adapter;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, dm);
        singleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleImageSize, dm);

        // XML attributes override the dp-converted defaults above; dimension attributes are
        // already in pixels, so they replace them directly.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        gridSpacing = (int) ta.getDimension(R.styleable.NineGridLayout_ngl_gridSpacing, gridSpacing);
        singleImageSize = ta.getDimensionPixelSize(R.styleable.NineGridLayout_ngl_singleImageSize, singleImageSize);
        singleImageRatio = ta.getFloat(R.styleable.NineGridLayout_ngl_singleImageRatio, singleImageRatio);
        maxSize = ta.getInt(R.styleable.NineGridLayout_ngl_maxSize, maxSize);
        mode = ta.getInt(R.styleable.NineGridLayout_ngl_mode, mode);
        radius = ta.getFloat(R.styleable.NineGridLayout_ngl_radius, 5);
        ta.recycle();

        imageViews = new ArrayList<>();
    }

    /**
     * Returns the cached view at position i, or asks the adapter for a new one, which requires an
     * adapter to be set. New views are appended, so positions must be requested in increasing
     * order starting from the cache size. The click listener captures i and passes the adapter's
     * current untrimmed list.
     */
    public V6ImageView getImageView(final int i) {
        V6ImageView imageView = null;
        if (i < imageViews.size()) {
            imageView = imageViews.get(i);
        } else {
            imageView = adapter.generateImageView(getContext(), radius, getResources());

            imageView.setOnClickListener(v -> {
                adapter.onImageItemClick(getContext(), NineGridLayout.this, i, adapter.getImageInfo());
            });

            imageViews.add(imageView);
        }
        return imageView;
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the layout no longer reports widths; the callback is not restored when
        // the view is reattached.
        widthCallback = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageInfoList == null) return;
        for (int i = 0, len = imageInfoList.size(); i < len; i++) {
            // Assumes child i shows image i; setAdapter keeps the child count equal to the list
            // size.
            V6ImageView imageView = (V6ImageView) getChildAt(i);

            // Row-major placement: with three columns, index 4 lands in row 1, column 1.
            int row = i / columnCount;//行
            int column = i % columnCount;//列

            int left = getPaddingLeft() + column * (cellWidth + gridSpacing);
            int top = getPaddingTop() + row * (cellHeight + gridSpacing);
            int right = left + cellWidth;
            int bottom = top + cellHeight;
            imageView.layout(left, top, right, bottom);

            // The image is reloaded on every layout pass, using the "_b" compressed variant of its
            // URI at the laid-out cell size.
            imageView.setImageURI(Uri.parse(V6ImageLoader.getCompressionUrl(imageInfoList.get(i).uri.toString(), "_b")), right - left, bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension below replaces whatever size the superclass measures.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        // Height stays zero without images, so an empty layout takes no vertical space.
        int height = 0;
        if (imageInfoList != null && imageInfoList.size() > 0) {

            // A single image keeps its aspect ratio. Wide images get a 190dp height and a width
            // capped at availableWidth. Tall images get a 177dp width and a height capped at
            // 236dp. Square images, or images with an unknown size, get a 200dp square. For
            // example, a 400x200 image gives ratio 2, so the cell is 190dp tall and 380dp wide
            // unless less width is available.
            if (imageInfoList.size() == 1) {
                V6ImageInfo imageInfo = imageInfoList.get(0);
                if (imageInfo.w != 0 && imageInfo.h != 0 && imageInfo.w != imageInfo.h) {
                    if (imageInfo.w > imageInfo.h) {
                        singleImageSize = DensityUtil.dip2px(190);
                        singleImageRatio = (float) imageInfo.w / imageInfo.h;
                        cellHeight = singleImageSize;
                        cellWidth = (int) Math.min(cellHeight * singleImageRatio, availableWidth);
                    } else {
                        singleImageSize = DensityUtil.dip2px(177);
                        singleImageRatio = (float) imageInfo.h / imageInfo.w;
                        cellWidth = Math.min(singleImageSize, availableWidth);
                        // For a 200x600 image, ratio 3 gives 177 * 3 = 531dp, which is clipped to
                        // 236dp.
                        cellHeight = (int) Math.min(cellWidth * singleImageRatio, DensityUtil.dip2px(236));
                    }
                } else {
                    singleImageSize = DensityUtil.dip2px(200);
                    singleImageRatio = 1;
                    cellWidth = Math.min(singleImageSize, availableWidth);
                    cellHeight = (int) (cellWidth / singleImageRatio);
                }
                // Replaces the column count chosen by setAdapter; rowCount is already 1 for one
                // image.
                columnCount = 1;
            } else if (columnCount == 2) {
                cellWidth = cellHeight = (availableWidth - gridSpacing * 2) / 2;
            } else {
                cellWidth = cellHeight = (availableWidth - gridSpacing * 2) / 3;
            }

            // The size wraps the cells. For example, three 94px cells with two 9px gaps and no
            // padding measure 300px wide; a single image can end up narrower than the spec width.
            width = cellWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = cellHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            if (widthCallback != null) {
                widthCallback.setImageWidth(width);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 设置适配器，NineGridLayout通过适配器来获取图片的url与长宽
     * 当图片的url发生变化时必须调用此方法
     *
     * @param adapter
     */
    public void setAdapter(@NonNull NineGridLayoutAdapter adapter) {
        this.adapter = adapter;
        List<V6ImageInfo> imageInfo = adapter.getImageInfo();
        // A null or empty list only hides the view; children, imageInfoList and the counts keep
        // their previous values.
        if (imageInfo == null || imageInfo.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            int newChildCount = imageInfo.size();
            //显示数量大于最大显示数量进行裁剪
            if (maxSize > 0 && newChildCount > maxSize) {
                // subList is a view backed by the adapter's list, not a copy.
                imageInfo = imageInfo.subList(0, maxSize);
                newChildCount = imageInfo.size();
            }

            // Ceiling division: 7 images give 7 / 3 + 1 = 3 rows.
            rowCount = newChildCount / 3 + (newChildCount % 3 == 0 ? 0 : 1);
            columnCount = 3;

            if (mode == MODE_GRID) {
                //处理九宫格模式
                if (newChildCount == 4) {
                    //四张图的时候宫格变成2X2
                    rowCount = 2;
                    columnCount = 2;
                }
            }
            // Two images use two columns in either mode; rowCount is already 1.
            if (newChildCount == 2) {
                columnCount = 2;
            }

            if (imageInfoList == null) {
                for (int i = 0; i < newChildCount; i++) {
                    V6ImageView imageView = getImageView(i);
                    // A null view ends the call before imageInfoList is stored or a layout is
                    // requested.
                    if (imageView == null) return;
                    addView(imageView, generateDefaultLayoutParams());
                }
            } else {
                // Later calls reconcile the children with the new count. Extra views are detached
                // but stay in imageViews. Missing views are taken from the cache or created.
                int oldViewCount = getChildCount();
                if (oldViewCount > newChildCount) {
                    removeViews(newChildCount, oldViewCount - newChildCount);
                } else if (oldViewCount < newChildCount) {
                    for (int i = oldViewCount; i < newChildCount; i++) {
                        V6ImageView imageView = getImageView(i);
                        if (imageView == null) return;
                        addView(imageView, generateDefaultLayoutParams());
                    }
                }
            }

            // This is assigned only after the child adjustment, which compares against the current
            // child count.
            imageInfoList = imageInfo;

            // Re-runs measure and layout, which also loads the new URLs when the image count has
            // not changed.
            requestLayout();
        }
    }

    /**
     * Takes pixels; it is used at the next measure, which this setter does not request.
     */
    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    /**
     * Affects only later setAdapter calls.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    /**
     * 设置图片宽度回调
     *
     * @param widthCallback
     */
    public void setWidthCallback(WidthCallback widthCallback) {
        this.widthCallback = widthCallback;
    }

    /**
     * Receives the measured width, padding included, each time onMeasure runs with at least one
     * image.
     */
    public interface WidthCallback {
        void setImageWidth(int width);
    }
}
