/*
 * IProvider service whose only factory creates a SmallFlyScreenHandle.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface SmallFlyScreenHandleProvider : IProvider {
    fun createSmallFlyScreenHandle(): SmallFlyScreenHandle
}
