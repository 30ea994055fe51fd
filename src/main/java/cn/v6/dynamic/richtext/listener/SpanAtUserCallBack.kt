package cn.v6.dynamic.richtext.listener

import android.view.View
import cn.v6.dynamic.richtext.model.UserModel

/**
 * Click on an @user in rich text.
 */
interface SpanAtUserCallBack {
    fun onClick(view: View, userModel: UserModel)
}
