/*
 * IProvider service that returns a string-to-string fans badge map, which may be null.
 */
package com.v6.room.api

import cn.v6.router.facade.template.IProvider

interface FansPresenterProvider : IProvider {
    fun getFansBadgeMap():Map<String,String>?
}
