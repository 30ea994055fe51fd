/*
 * Supplies the image list that NineGridLayout displays, builds each image view, and receives
 * clicks on them. The layout calls the three-argument generateImageView with its radius and
 * resources. It reads getImageInfo when the adapter is set and again on each click. Subclasses
 * override onImageItemClick to react, and can override generateImageView to change how views are
 * built.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridLayoutAdapter implements Serializable {

    /**
     * A centre focus point, so FOCUS_CROP keeps the middle of the image when cropping to the cell.
     */
    public static final PointF FOCUS_POINT = new PointF(0.5f, 0.5f);

    private List<V6ImageInfo> imageInfo;

    /**
     * Stores the reference as given; a null or empty list makes the layout hide itself.
     */
    public NineGridLayoutAdapter(List<V6ImageInfo> imageinfo) {
        this.imageInfo = imageinfo;
    }

    /**
     * 生成用于显示图片的ImageView视图,
     * 默认使用{@link V6ImageView}，
     *
     * @return 显示的图片的View真实父类必须为{@link V6ImageView}
     */
    protected V6ImageView generateImageView(Context context) {
        // Radius 0 skips the rounded hierarchy, so no Resources object is needed.
        return generateImageView(context, 0, null);
    }

    public List<V6ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Changing the list does not refresh a layout; setAdapter must be called again for the new
     * list to be read.
     */
    public void setImageInfoList(List<V6ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }


    /**
     * Radius is in dp and converted here. A non-zero radius installs a hierarchy with placeholder,
     * retry and failure images, centre-focused cropping and rounded corners. Resources is used
     * only in that branch, so it can be null when radius is 0.
     */
    protected V6ImageView generateImageView(Context context, float radius, Resources resources) {
        V6ImageView imageView = new V6ImageView(context);
        imageView.setLegacyVisibilityHandlingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTransitionName exists only from Lollipop on, hence the version check.
            imageView.setTransitionName("DYNAMICPIC");
        }
        if (radius != 0) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(DensityUtil.dip2px(radius));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setPlaceholderImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setRetryImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setFailureImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setRoundingParams(roundingParams);
            hierarchy.setActualImageFocusPoint(FOCUS_POINT);
            imageView.setHierarchy(hierarchy);
        }
        return imageView;
    }

    /**
     * 点击事件的回调
     *
     * @param context
     * @param nineGridLayout
     * @param index
     * @param imageInfo      适配器中的图片列表
     */
    protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<V6ImageInfo> imageInfo) {

    }

}
