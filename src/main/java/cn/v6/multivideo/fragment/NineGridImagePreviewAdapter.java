/*
 * Nine-grid image adapter whose item click first runs the base handling. It then opens the image
 * preview at the tapped index, using the image list converted by the dynamic data helper.
 */
package cn.v6.multivideo.fragment;

import android.content.Context;

import cn.v6.dynamic.ui.ImgPreviewActivity;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.widgets.NineGridLayout;
import cn.v6.dynamic.widgets.NineGridLayoutAdapter;

import com.common.base.image.V6ImageInfo;

import java.util.List;

class NineGridImagePreviewAdapter extends NineGridLayoutAdapter {
    NineGridImagePreviewAdapter(MultiDynamicListBaseFragment fragment, List<V6ImageInfo> infoList) {
        super(infoList);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<V6ImageInfo> imgInfo) {
        super.onImageItemClick(context, nineGridLayout, index, imgInfo);
        ImgPreviewActivity.startSelf(index, DynamicDataUtilKt.getImgList(imgInfo));
    }

}
