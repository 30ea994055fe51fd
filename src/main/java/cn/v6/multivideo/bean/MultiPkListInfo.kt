/*
 * Pairs a MultiPkBean with the MultiPkItemType that says which kind of row it fills.
 */
package cn.v6.multivideo.bean

data class MultiPkListInfo(
    var type: MultiPkItemType,
    var itemBean: MultiPkBean
)
