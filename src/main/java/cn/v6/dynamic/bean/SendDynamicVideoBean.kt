/*
 * Describes a dynamic post whose content is a video info bean, with remind-user entries and
 * nullable string fields.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

/**
 * Only content and remindUser are non-null, so both must be given; remindUser is a MutableList
 * that holders can change in place.
 */
@Keep
data class SendDynamicVideoBean(var alias: String?,
                              var content: DynamicVideoInfoBean,
                              var id: String?,
                              var remindUser: MutableList<DynamicRemindBean>,
                              var rid: String?,
                              var tm: String?,
                              var type: String?,
                              var uid: String?,
                              var userpic: String?)
