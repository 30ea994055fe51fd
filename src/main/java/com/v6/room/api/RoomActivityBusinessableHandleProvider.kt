/*
 * IProvider service that creates business handles; init is overridden with an empty body, so
 * implementers need not write one.
 */
package com.v6.room.api

import android.content.Context
import cn.v6.router.facade.template.IProvider

interface RoomActivityBusinessableHandleProvider : IProvider {

    fun createRoomActivityBusinessableHandle(): RoomActivityBusinessableHandle

    override fun init(context: Context?) {

    }
}
