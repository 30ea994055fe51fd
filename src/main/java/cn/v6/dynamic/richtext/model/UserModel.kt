/*
 * Serializable user record with name, id and picture. Equality and hashing use only user_name, so
 * two records with the same name but different ids count as equal in sets and maps.
 */
package cn.v6.dynamic.richtext.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class UserModel(
        var user_name: String = "",
        var user_id: String = "",
        var user_pic: String = ""
) : Serializable {

    /**
     * The two-argument form leaves user_pic empty.
     */
    constructor(user_name: String, user_id: String) : this(user_name, user_id, "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (UserModel::class.java != other?.javaClass) return false
        other as UserModel
        return this.user_name == other.user_name
    }

    override fun hashCode(): Int {
        return user_name.hashCode()
    }

    override fun toString(): String {
        return "UserModel(user_name='$user_name', user_id='$user_id', user_pic='$user_pic')"
    }


}
