/*
 * Holds an optional list of game entries; it stays null until assigned, which differs from an
 * empty list.
 */
package cn.v6.im6moudle.bean

class IMMultiGroupGameBean {

    var list: List<MultiGameInfo>? = null
}
