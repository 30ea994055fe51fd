/*
 * Nine-grid image adapter whose image clicks run the parent class's click handling first and then
 * open the full-screen image preview. The preview receives the clicked index and the image list
 * converted from the items' image info.
 */
package cn.v6.multivideo.fragment;

import android.content.Context;

import cn.v6.dynamic.ui.ImgPreviewActivity;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.widgets.NineGridLayout;
import cn.v6.dynamic.widgets.NineGridLayoutAdapter;

import com.common.base.image.V6ImageInfo;

import java.util.List;

class ImagePreviewAdapter extends NineGridLayoutAdapter {
    ImagePreviewAdapter(MultiDynamicListBaseFragment fragment, List list) {
        super(list);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<V6ImageInfo> imageInfoList) {
        super.onImageItemClick(context, nineGridLayout, index, imageInfoList);
        ImgPreviewActivity.startSelf(index, DynamicDataUtilKt.getImgList(imageInfoList));
    }
}
