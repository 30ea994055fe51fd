/*
 * Every click, from any view, posts SwitchDynamicTab("TYPE_HOT_RACK") on V6RxBus through one
 * shared object.
 */
package cn.v6.dynamic.process

import android.view.View

import cn.v6.dynamic.bean.SwitchDynamicTab

import com.common.bus.V6RxBus

internal object HotRackTabClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        V6RxBus.postEvent(SwitchDynamicTab("TYPE_HOT_RACK"))
    }
}
