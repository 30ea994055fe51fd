/*
 * Binds a personal-page row for a forwarded multi-picture post. The forwarder's own text goes into
 * the top expandable text view. The forwarded item's picture list is turned into V6ImageInfo
 * entries for a nine-grid layout, and a tap on a grid image opens the preview at the tapped index.
 * If the forwarded item has text, it is combined with the original author's alias and shown in a
 * second expandable view; otherwise that view is hidden.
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
import cn.v6.dynamic.databinding.ItemDynamicForwardMultipicsPersonalBinding;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.widgets.NineGridLayout;
import cn.v6.dynamic.widgets.NineGridLayoutAdapter;

import com.common.base.image.V6ImageInfo;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页，多图转发动态
 */
public class DynamicPersonalForwardMultiPicsProcessEngine extends DynamicPersonalBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        final Context context = processBean.context;
        final RecyclerViewBindingHolder<? extends ViewDataBinding> holder = processBean.holder;
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        // getForward() must return an item, and its content must be a DynamicMultiPicsMsg, because
        // both are dereferenced and cast below.
        DynamicItemBean mForwardDynamicItemBean = dynamicItemBean.getForward();
        final DynamicForwardMsg forwardMsg = (DynamicForwardMsg) dynamicItemBean.getContent();
        final ItemDynamicForwardMultipicsPersonalBinding binding = (ItemDynamicForwardMultipicsPersonalBinding) holder.getBinding();
        final ExpandableTextView expandableTextView = binding.expandableLayout.expandTextView;
        setCommonBindingData(context, binding, dynamicItemBean, processBean.onClickListener);
        // The fifth argument is null here, whereas the forwarded-text call below passes a lambda
        // that applies dealForwardMsgOfSpan.
        DynamicDataUtilKt.setRichTextForExpandTextView(context, expandableTextView, dynamicItemBean, forwardMsg.getMsg(), null, false);

        /*********************  设置转发动态的内容  **************/
        DynamicMultiPicsMsg forwardMultiPicsMsg = (DynamicMultiPicsMsg) mForwardDynamicItemBean.getContent();
        // A null or empty picture list leaves this list empty, so the grid adapter receives zero
        // images.
        List<V6ImageInfo> imageInfos = new ArrayList<>();
        if (forwardMultiPicsMsg.getPicList() != null && forwardMultiPicsMsg.getPicList().size() > 0) {
            for (DynamicImgBean forwardDynamicImgBean : forwardMultiPicsMsg.getPicList()) {
                V6ImageInfo imageInfo = new V6ImageInfo();
                // Empty width or height strings become 0. Example: height "480" gives h = 480, and
                // height "" gives h = 0. A non-numeric string makes parseInt throw
                // NumberFormatException.
                imageInfo.h = TextUtils.isEmpty(forwardDynamicImgBean.getHeight()) ? 0 : Integer.parseInt(forwardDynamicImgBean.getHeight());
                imageInfo.w = TextUtils.isEmpty(forwardDynamicImgBean.getWidth()) ? 0 : Integer.parseInt(forwardDynamicImgBean.getWidth());
                imageInfo.uri = Uri.parse(forwardDynamicImgBean.getUrl());
                imageInfos.add(imageInfo);
            }
        }

        // A fresh adapter is built on every bind so the grid shows only this row's pictures. The
        // override keeps the base click handling, then opens the preview with the process bean's
        // adapter and position plus the tapped image index.
        NineGridLayoutAdapter nineGridLayoutAdapter = new NineGridLayoutAdapter(imageInfos) {
            @Override
            protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<V6ImageInfo> imageInfos) {
                super.onImageItemClick(context, nineGridLayout, index, imageInfos);
                gotoImgPreview(context, processBean.adapter, processBean.position, index, nineGridLayout, imageInfos);
            }
        };
        binding.dynamicImagesLayout.setAdapter(nineGridLayoutAdapter);
        //内容为空，隐藏布局
        final ExpandableTextView forwardExpandableTextView = binding.expandableForwardLayout.expandTextView;
        // Visibility is set in both directions because a recycled row may keep the state of a
        // previous item.
        if (TextUtils.isEmpty(forwardMultiPicsMsg.getMsg())) {
            if (forwardExpandableTextView.getVisibility() == View.VISIBLE) {
                forwardExpandableTextView.setVisibility(View.GONE);
            }
        } else {
            if (forwardExpandableTextView.getVisibility() == View.GONE) {
                forwardExpandableTextView.setVisibility(View.VISIBLE);
            }
            String alias = mForwardDynamicItemBean.getAlias();
            // dealForwardMsgOfStr merges the forwarded item's alias into its message text. The
            // lambda below hands the same alias to dealForwardMsgOfSpan for each value it
            // receives.
            String forwardMsgStr = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, forwardMultiPicsMsg.getMsg());
            // The rich text is bound against the forwarded item rather than the outer one.
            DynamicDataUtilKt.setRichTextForExpandTextView(context, forwardExpandableTextView, dynamicItemBean.getForward(), forwardMsgStr, (it -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, it)), false);
        }
    }

}
