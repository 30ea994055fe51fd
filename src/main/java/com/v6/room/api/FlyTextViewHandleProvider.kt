/*
 * IProvider service whose single method builds a new FlyTextViewHandle.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface FlyTextViewHandleProvider : IProvider {
    fun createFlyTextViewHandle(): FlyTextViewHandle
}
