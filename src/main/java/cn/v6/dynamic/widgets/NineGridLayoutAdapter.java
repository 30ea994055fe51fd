/*
 * Holds the image list that NineGridLayout reads in setAdapter and builds the image views the
 * layout asks for. The layout calls onImageItemClick with the tapped position and the current
 * list, and subclasses override it to handle taps. setImageInfoList only swaps the stored list;
 * the layout sees it at its next setAdapter call.
 */
package cn.v6.dynamic.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import cn.v6.dynamic.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格图片布局帮助类
 */
public abstract class NineGridLayoutAdapter implements Serializable {
    private List<V6ImageInfo> imageInfo;


    public NineGridLayoutAdapter(List<V6ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Radius 0 skips the rounded hierarchy, so the null resources never reach the builder.
     */
    protected V6ImageView generateImageView(Context context) {
        return generateImageView(context, 0, null);
    }

    public List<V6ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<V6ImageInfo> imageInfoList) {
        this.imageInfo = imageInfoList;
    }

    /**
     * on item image click
     *
     * @param context   context
     * @param view      NineGridLayout
     * @param index     index
     * @param imageInfo imageInfo
     */

    protected void onImageItemClick(Context context, NineGridLayout view, int index, List<V6ImageInfo> imageInfo) {
    }

    /**
     * A nonzero radius, in dp, becomes a Fresco hierarchy with rounded corners, one drawable for
     * placeholder, retry and failure, and focus-crop scaling for all of them.
     */
    protected V6ImageView generateImageView(Context context, float radius, Resources resources) {
        V6ImageView imageView = new V6ImageView(context);
        imageView.setLegacyVisibilityHandlingEnabled(true);
        // Transition names need API 21; every generated view gets the same name.
        if (Build.VERSION.SDK_INT >= 21) { //共享元素动画
            imageView.setTransitionName("DYNAMICPIC");
        }
        if (0 != radius) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(DensityUtil.dip2px(radius));
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                    .build();
            hierarchy.setPlaceholderImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setRetryImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setFailureImage(R.drawable.phone_hall_def_common_bg, ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setRoundingParams(roundingParams);
            imageView.setHierarchy(hierarchy);
        }
        return imageView;
    }
}
