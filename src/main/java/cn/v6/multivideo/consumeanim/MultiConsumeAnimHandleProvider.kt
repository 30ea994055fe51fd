/*
 * Router provider that supplies a MultiConsumeAnimHandle for multi-person rooms.
 */
package cn.v6.multivideo.consumeanim

import cn.v6.router.facade.template.IProvider

interface MultiConsumeAnimHandleProvider : IProvider {
    /**
     * 创建多人 房间的礼物消费
     */
    fun createConsumeAnimManager(): MultiConsumeAnimHandle
}
