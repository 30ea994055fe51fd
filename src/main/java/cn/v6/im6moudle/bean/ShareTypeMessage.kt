package cn.v6.im6moudle.bean

/**
 * 分享动态，dynamicId 为动态 id
 */
class ShareTypeMessage(val dynamicId: String?) : ShareType()
