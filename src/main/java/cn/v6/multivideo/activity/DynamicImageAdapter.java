/*
 * Nine-grid adapter for a dynamic's pictures. A tap on any cell first runs the base adapter's
 * click handling, then opens the full-screen image preview at the tapped index.
 */
package cn.v6.multivideo.activity;

import android.content.Context;

import cn.v6.dynamic.ui.ImgPreviewActivity;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.widgets.NineGridLayout;
import cn.v6.dynamic.widgets.NineGridLayoutAdapter;

import com.common.base.image.V6ImageInfo;

import java.util.List;

/**
 * 动态图片适配器
 */
class DynamicImageAdapter extends NineGridLayoutAdapter {

    private final MultiDynamicDetailActivity activity;

    DynamicImageAdapter(MultiDynamicDetailActivity activity, List list) {
        super(list);
        this.activity = activity;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<V6ImageInfo> imageInfo) {
        super.onImageItemClick(context, nineGridLayout, index, imageInfo);
        // The index is passed unchanged, so it points into the list that getImgList builds from
        // the tapped grid's image infos.
        ImgPreviewActivity.startSelf(index, DynamicDataUtilKt.getImgList(imageInfo));
    }
}
