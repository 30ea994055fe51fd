/*
 * Copies the startTime and endTime extras of the launching intent into a PushDisturbTimeActivity
 * when V6Router injects it. Each field keeps its existing value when the intent has no extras or
 * lacks that key.
 */
package cn.v6.push

import cn.v6.router.facade.service.SerializationService
import cn.v6.router.facade.template.ISyringe
import cn.v6.router.launcher.V6Router

/**
 * Fills the @Autowired fields of cn.v6.push.PushDisturbTimeActivity from its intent extras.
 */
class `PushDisturbTimeActivity$$V6Router$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = V6Router.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if the router passes in an object of any other type.
        val substitute: PushDisturbTimeActivity = target as PushDisturbTimeActivity
        val intentExtras = substitute.intent.extras

        // String
        substitute.startTime = if (intentExtras == null) substitute.startTime else intentExtras.getString("startTime", substitute.startTime)
        // String
        substitute.endTime = if (intentExtras == null) substitute.endTime else intentExtras.getString("endTime", substitute.endTime)
    }
}
