/*
 * Helpers that turn a DynamicItemBean into display data and flags. setRichTextForExpandTextView
 * builds the mention list with getUserModels, installs a tap handler that opens the mentioned
 * user's personal page, then sets the text on the view.
 */
package cn.v6.dynamic.util

import android.content.Context
import android.text.TextUtils
import android.view.View

import cn.v6.dynamic.bean.DynamicItemBean
import cn.v6.dynamic.richtext.ExpandableTextView
import cn.v6.dynamic.richtext.RichTextView
import cn.v6.dynamic.richtext.listener.SpanAtUserCallBack
import cn.v6.dynamic.richtext.model.UserModel
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.base.image.V6ImageInfo

/**
 * Keeps input order, one string per image; an empty input gives an empty list.
 */
fun getImgList(imageInfos: List<V6ImageInfo>): ArrayList<String> {
    val imgList = ArrayList<String>(imageInfos.size)
    for (info in imageInfos) {
        imgList.add(info.uri.toString())
    }
    return imgList
}

fun getUserModels(dynamicItemBean: DynamicItemBean): List<UserModel> {
    val models = mutableListOf<UserModel>()
    // One UserModel per remindUser entry, in order; repeated users are not merged.
    for (dynamicRemindBean in dynamicItemBean.remindUser) {
        val userModel = RichTextView.generateUserModel(dynamicRemindBean.alias, dynamicRemindBean.uid, dynamicRemindBean.userpic)
        models += userModel
    }
    return models
}

fun isInLoveOrRadioRoom(dynamicItemBean: DynamicItemBean): Boolean {
    // A missing online record gives false at once.
    val onlineBean = dynamicItemBean.onLine ?: return false
    // True only when rid and uid are non-empty, rid is not "0" and template is exactly "0", "1" or
    // "3"; template "2" gives false.
    return !TextUtils.isEmpty(onlineBean.rid)
            && !TextUtils.isEmpty(onlineBean.uid)
            && !TextUtils.equals("0", onlineBean.rid)
            && !TextUtils.isEmpty(onlineBean.template)
            && (TextUtils.equals("0", onlineBean.template)
            || TextUtils.equals("1", onlineBean.template)
            || TextUtils.equals("3", onlineBean.template))
}

fun isLove(context: Context, dynamicItemBean: DynamicItemBean): Boolean {
    // True for this package name whatever the bean holds, otherwise only when blindDate is "1",
    // "2" or "3".
    return context.packageName == "cn.v6.loverooms"
            || TextUtils.equals("1", dynamicItemBean.blindDate)
            || TextUtils.equals("2", dynamicItemBean.blindDate)
            || TextUtils.equals("3", dynamicItemBean.blindDate)
}


@JvmOverloads
fun setRichTextForExpandTextView(context: Context, expandTextView: ExpandableTextView, dynamicItemBean: DynamicItemBean, msg: String, dealSpannable: RichTextView.DealSpannable? = null, clickable: Boolean = true) {
    val users: List<UserModel> = getUserModels(dynamicItemBean)
    expandTextView.setSpanAtUserCallBackListener(object : SpanAtUserCallBack {
        override fun onClick(view: View, userModel: UserModel) {
            // With clickable false, tapping a mention shows a toast instead of navigating.
            if (!clickable) {
                ToastUtils.showToast("不可点击")
                return
            }
            IntentUtils.gotoPersonalActivity(context, -1, userModel.user_id, null, false, "home_dynamic")
        }
    })
    expandTextView.setNeedForceEventToParent(true)
    expandTextView.setRichText(msg, users, dealSpannable)
}
