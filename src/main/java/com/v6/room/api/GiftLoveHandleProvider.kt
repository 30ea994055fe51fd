/*
 * IProvider service whose only factory creates a GiftLoveHandle.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface GiftLoveHandleProvider : IProvider {

    fun createGiftHandle(): GiftLoveHandle
}
