/*
 * Describes a dynamic post whose content is a picture info bean, with remind-user entries and
 * nullable string fields.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

/**
 * Only content and remindUser are non-null, so both must be given; remindUser is a MutableList
 * that holders can change in place.
 */
@Keep
data class SendDynamicPicBean(var alias: String?,
                              var content: DynamicPicInfoBean,
                              var id: String?,
                              var remindUser: MutableList<DynamicRemindBean>,
                              var rid: String?,
                              var tm: String?,
                              var type: String?,
                              var uid: String?,
                              var userpic: String?)
