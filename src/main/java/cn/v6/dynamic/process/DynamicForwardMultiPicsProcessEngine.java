/*
 * Binds a forwarded multi-picture dynamic. The forwarder's text comes from the outer bean; the
 * original dynamic supplies the pictures for a nine-grid and its own text, prefixed with the
 * original author's alias. The outer content must be a DynamicForwardMsg and the forward's content
 * a DynamicMultiPicsMsg, or the casts throw. Shared header data and exposed comments are bound
 * first through setCommonBindingData.
 */
package cn.v6.dynamic.process;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicImgBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicMultiPicsMsg;
import cn.v6.dynamic.databinding.ItemDynamicForwardMultipicsBinding;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.widgets.NineGridLayout;
import cn.v6.dynamic.widgets.NineGridLayoutAdapter;

import com.common.base.image.V6ImageInfo;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicForwardMultiPicsProcessEngine extends DynamicItemCommonProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean itemProcessBean) {

        Context context = itemProcessBean.context;
        RecyclerViewBindingHolder<? extends ViewDataBinding> holder = itemProcessBean.holder;

        DynamicItemBean itemBean = itemProcessBean.dynamicItemBean;
        DynamicItemBean forward = itemBean.getForward();

        DynamicForwardMsg forwardMsg = (DynamicForwardMsg) itemBean.getContent();

        ItemDynamicForwardMultipicsBinding binding = (ItemDynamicForwardMultipicsBinding) holder.getBinding();
        setCommonBindingData(context, binding, itemBean, itemProcessBean.onClickListener);

        DynamicDataUtilKt.setRichTextForExpandTextView(context, binding.expandableLayout.expandTextView, itemBean, forwardMsg.getMsg());

        DynamicMultiPicsMsg multiPicsMsg = (DynamicMultiPicsMsg) forward.getContent();
        // A null or empty picture list leaves this list empty, and the grid then gets an adapter
        // with no images.
        List<V6ImageInfo> v6ImageInfoList = new ArrayList<>();
        if (multiPicsMsg.getPicList() != null && multiPicsMsg.getPicList().size() > 0) {
            for (DynamicImgBean imgBean : multiPicsMsg.getPicList()) {
                V6ImageInfo v6ImageInfo = new V6ImageInfo();
                // An empty width or height string becomes 0: "" gives 0 and "480" gives 480.
                // Non-numeric text throws NumberFormatException.
                v6ImageInfo.h = TextUtils.isEmpty(imgBean.getHeight()) ? 0 : Integer.parseInt(imgBean.getHeight());
                v6ImageInfo.w = TextUtils.isEmpty(imgBean.getWidth()) ? 0 : Integer.parseInt(imgBean.getWidth());
                v6ImageInfo.uri = Uri.parse(imgBean.getUrl());
                v6ImageInfoList.add(v6ImageInfo);
            }
        }
        // A new adapter is set on each bind, so the grid shows the current bean's pictures rather
        // than those of a recycled item.
        binding.dynamicImagesLayout.setAdapter(new NineGridLayoutAdapter(v6ImageInfoList) {
            @Override
            protected void onImageItemClick(Context context, NineGridLayout layout,
                                            int index, List<V6ImageInfo> list) {
                super.onImageItemClick(context, layout, index, list);
                // After the default click handling, opens the picture preview with the item's
                // adapter and position, the tapped index and the full image list.
                DynamicForwardMultiPicsProcessEngine.this.gotoImgPreview(context, itemProcessBean.adapter, itemProcessBean.position, index, layout, list);
            }
        });

        ExpandableTextView expandableTextView = binding.expandableForwardLayout.expandTextView;

        // The original's text area is hidden when its message is null or empty. Otherwise it is
        // shown again, because the view may come from a recycled row.
        if (TextUtils.isEmpty(multiPicsMsg.getMsg())) {
            if (expandableTextView.getVisibility() == View.VISIBLE) {
                expandableTextView.setVisibility(View.GONE);
            }
        } else {
            if (expandableTextView.getVisibility() == View.GONE) {
                expandableTextView.setVisibility(View.VISIBLE);
            }
            String alias = forward.getAlias();
            String forwardMsgStr = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, multiPicsMsg.getMsg());

            // The alias-prefixed string is rendered against the forwarded bean, and the lambda
            // applies the same alias prefix at span level to the processed text.
            DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableTextView, itemBean.getForward(), forwardMsgStr,
                    input -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, input));
        }
    }
}
