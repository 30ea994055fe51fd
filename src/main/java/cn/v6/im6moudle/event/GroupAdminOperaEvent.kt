package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupAdminOperaBean

/**
 * 群管理员操作事件
 *
 */
class GroupAdminOperaEvent(val bean: GroupAdminOperaBean?)
