/*
 * IProvider service that hands out FollowWindHandle instances for the room.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface FollowWindHandleProvider : IProvider {

    fun createFollowWindHandle(): FollowWindHandle
}
