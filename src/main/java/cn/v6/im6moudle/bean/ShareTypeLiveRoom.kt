/*
 * Share kind carrying four nullable strings, any of which may be absent.
 */
package cn.v6.im6moudle.bean

class ShareTypeLiveRoom(val alias: String?, val rid: String?, val uid: String?, val picture: String?) : ShareType()
