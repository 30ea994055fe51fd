/*
 * Holds one gift's id, name, price and icon, all as strings.
 */
package cn.v6.im6moudle.bean

data class AddFriendSendGiftBean(val giftId:String,val giftName:String,val giftPrice:String,val icon:String) {
}
