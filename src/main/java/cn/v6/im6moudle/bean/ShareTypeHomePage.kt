/*
 * Share kind that carries one ContactBean.ContactUserBean and inherits Serializable from
 * ShareType.
 */
package cn.v6.im6moudle.bean

class ShareTypeHomePage(val bean : ContactBean.ContactUserBean) : ShareType()
