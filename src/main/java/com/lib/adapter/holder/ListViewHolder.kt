package com.lib.adapter.holder

import android.view.View

/**
 * ListView holder, kept as the convert view's tag. position is set on every bind.
 */
class ListViewHolder(val convertView: View, val viewType: Int) {

    var position: Int = -1

    init {
        convertView.tag = this
    }
}
