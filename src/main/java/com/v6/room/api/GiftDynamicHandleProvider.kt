/*
 * IProvider service with three factories, for special, normal and concurrent gift dynamic handles.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface GiftDynamicHandleProvider : IProvider {

    fun createGiftDynamicSpecialHandle(): GiftDynamicHandle

    fun createGiftDynamicHandle(): GiftDynamicHandle

    fun createGiftConcurrentHandle(): GiftDynamicHandle
}
