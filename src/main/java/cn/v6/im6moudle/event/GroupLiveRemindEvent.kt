package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupLiveRemindBean

/**
 * 直接提醒
 */
class GroupLiveRemindEvent(val bean: GroupLiveRemindBean?)
