/*
 * Item with a mutable id and title, price defaulting to zero, and an optional tag.
 */
package cn.v6.im6moudle.bean

class DataItem(var id: String, var title: String) {

    var price = 0

    var tag: String? = null

}
