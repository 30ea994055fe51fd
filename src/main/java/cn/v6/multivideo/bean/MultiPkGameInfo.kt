/*
 * Groups the PK intro URL, a count string that defaults to "0", and the in-battle and recommended
 * lists of MultiPkBean.
 */
package cn.v6.multivideo.bean

class MultiPkGameInfo {
    var introUrl : String?=null//PK说明的url
    var pkNum: String? = "0"
    var pkList: List<MultiPkBean>?=null//对战中的列表
    var recommendList: List<MultiPkBean>?=null//推荐的list
    override fun toString(): String {
        return "MultiPkGameInfo(introUrl=$introUrl, pkList=$pkList, recommendList=$recommendList)"
    }


}
