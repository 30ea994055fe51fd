/*
 * Pairs a layout id with a variable id that defaults to zero.
 */
package com.lib.adapter

class ItemType(
    val itemLayoutId: Int,
    val variableId: Int
) {
    constructor(itemLayoutId: Int) : this(itemLayoutId, 0)
}
