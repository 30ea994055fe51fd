/*
 * Declares the router-provided service that starts third-party SDKs, either at splash or later,
 * and returns collected startup data.
 */
package cn.v6.setup

import android.app.Application
import android.os.Bundle

import cn.v6.router.facade.template.IProvider

interface SetUpServiceProvider : IProvider {

    /**
     * 初始化sdk
     */
    fun initSDK(application: Application)

    /**
     * 启动页初始化sdk
     */
    fun splashInitSDK(application: Application)

    /**
     * 加载一些数据
     */
    fun loadData(application: Application):Bundle

}
