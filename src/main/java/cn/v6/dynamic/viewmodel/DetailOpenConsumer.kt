/*
 * Opens the dynamic detail screen for the first item of a non-empty list; an empty list does
 * nothing.
 */
package cn.v6.dynamic.viewmodel

import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.router.launcher.V6Router

import io.reactivex.functions.Consumer

internal object DetailOpenConsumer : Consumer<List<DynamicItemBean>> {
    override fun accept(dynamicItemBeans: List<DynamicItemBean>) {
        if (!dynamicItemBeans.isEmpty()) {
            val bean = dynamicItemBeans[0]
            // Copies the item's id into rewardInfo before the item is passed on.
            if (bean.rewardInfo != null) {
                bean.rewardInfo.dynamicId = bean.id
            }
            V6Router.getInstance()
                    .build("/dynamic/detail_activity")
                    .withSerializable("DYNAMIC_ITEM", dynamicItemBeans[0])
                    .navigation()
        }
    }
}
