/*
 * Posts a SwitchDynamicTab event of type "TYPE_HOT_RACK" on V6RxBus whenever any hot-rank tag is
 * clicked.
 */
package cn.v6.dynamic.factory

import android.view.View

import cn.v6.dynamic.bean.SwitchDynamicTab

import com.common.bus.V6RxBus

internal object HotRankTagClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        val switchTab = SwitchDynamicTab("TYPE_HOT_RACK")
        V6RxBus.postEvent(switchTab)
    }
}
