/*
 * Tags each list row as a battle or waiting title or entry.
 */
package cn.v6.multivideo.bean

//数据实体类型(正处于对战中，推荐列表)
enum class MultiPkItemType {
    ITEM_BATTLE_TITLE,
    ITEM_BATTLE,
    ITEM_WAIT_TITLE,
    ITEM_WAIT
}
