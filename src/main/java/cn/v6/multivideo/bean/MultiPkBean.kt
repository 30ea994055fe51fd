/*
 * Holds one PK user's profile and PK state as nullable strings; the one-argument constructor sets
 * only extra, leaving every other field at its default.
 */
package cn.v6.multivideo.bean

class MultiPkBean {
    var age : String?=null
    var alias : String?=null
    var city : String?=null
    var grade : String?=null
    var inviteId : String?=null//邀请id
    var picuser: String? = null
    var roundId:String?=null
    var status:String?=null//1PK中  0可以邀请PK
    var statusInfo:String?=null//状态描述
    var uid:String?=null
    /**
     * Defaults to "2" rather than null, unlike the other fields.
     */
    var sex: String? = "2"
    var extra: String? = null

    constructor()

    constructor(extra: String?) {
        this.extra = extra
    }

    /**
     * Leaves out sex and extra, so logged output shows neither.
     */
    override fun toString(): String {
        return "MultiPkBean(age=$age, alias=$alias, city=$city, grade=$grade, inviteId=$inviteId, picuser=$picuser, roundId=$roundId, status=$status, statusInfo=$statusInfo, uid=$uid)"
    }


}
