/*
 * Holds a stickyId per item, STICKY_NONE (-1) by default.
 */
package com.lib.adapter.extension.stickyHeader

open class StickyBean(var stickyId: Long = STICKY_NONE) {

    companion object {
        val STICKY_NONE: Long = -1L
    }

}
