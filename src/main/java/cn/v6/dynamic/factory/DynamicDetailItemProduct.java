/*
 * Detail-page variant of the item product: for comment rows, its setCommentData hook copies the id
 * and uid of the adapter's first item into the process bean before the engine runs.
 */
package cn.v6.dynamic.factory;

import androidx.annotation.NonNull;

import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;

public class DynamicDetailItemProduct extends CommonDynamicItemProduct{


    @Override
    protected void setCommentData(@NonNull DynamicItemProcessBean processBean) {
        super.setCommentData(processBean);

        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;

        if (dynamicItemBean == null) {
            return;
        }

        if ("1111".equals(dynamicItemBean.getType())
                || "1113".equals(dynamicItemBean.getType())) {
            // This takes position 0 to be the parent item. For example, a "1111" row at position 5
            // still gets the dynamicId and sendDynamicUid of item 0.
            DynamicItemBean mParentItem = processBean.adapter.getItem(0);
            processBean.dynamicId = mParentItem.getId();
            processBean.sendDynamicUid = mParentItem.getUid();
        }
    }
}
