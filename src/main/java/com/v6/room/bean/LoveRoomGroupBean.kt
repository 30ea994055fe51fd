package com.v6.room.bean

//{"gid":"24","isInGroup":1,"gAlias":"A24","picArr":[...]}
/**
 * 情侣房后台返回的信息对应的bean
 */
data class LoveRoomGroupBean(
    /**
     * 情侣房人员绑定分组id
     */
    var gid: String,

    /**
     * 是否还在分组内 0:否 1:是
     */
    var isInGroup: Int,

    /**
     * 本次用到的后台分组是A1还是A24
     */
    var gAlias: String,

    /**
     * 该账号的头像列表，有序，上是左，下是右
     */
    var picArr: List<String>
)
