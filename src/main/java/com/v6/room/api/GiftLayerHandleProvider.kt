/*
 * IProvider service whose only factory creates a new GiftLayerHandle.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface GiftLayerHandleProvider : IProvider {

    fun createGiftLayerHandle(): GiftLayerHandle
}
