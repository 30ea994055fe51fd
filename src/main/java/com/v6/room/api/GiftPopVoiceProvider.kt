/*
 * IProvider service whose only factory creates a GiftPopVoiceHandle.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface GiftPopVoiceProvider : IProvider {

    fun createGiftHandle(): GiftPopVoiceHandle

}
