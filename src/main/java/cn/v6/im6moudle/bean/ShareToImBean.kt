/*
 * Fixes the share kind and target tuid at construction; msgId, vid and shareUid are optional and
 * stay null until set afterwards.
 */
package cn.v6.im6moudle.bean

class ShareToImBean(val shareType: ShareType, val tuid: String) {
    var msgId: String? = null
    var vid: String? = null
    var shareUid: String? = null
}
