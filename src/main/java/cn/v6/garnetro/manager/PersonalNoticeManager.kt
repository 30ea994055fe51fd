/*
 * Shows a reminder dialog to a logged-in user whose photo wall is empty, checking at most once per
 * local day. The next due time is written to shared preferences before the request is sent, so a
 * failed request also waits until the next day. The dialog appears only when the server returns an
 * empty list and the context is an Activity that is not finishing.
 */
package cn.v6.garnetro.manager

import android.app.Activity
import android.content.Context
import cn.v6.garnetro.bean.AnchorBackgroundPic
import cn.v6.garnetro.dialog.NoPhotoWallNoticeDialog
import cn.v6.garnetro.request.AnchorBackgroundPicRequest
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import java.util.TimeZone

class PersonalNoticeManager(val context: Context) {

    companion object {
        const val ONE_DAY_MILLIS = 1L * 1000 * 60 * 60 * 24
    }

    fun checkPhotoWallNotice(onClickListener: NoPhotoWallNoticeDialog.OnClickListener) {
        if (!UserInfoUtils.isLogin()) return

        val currentTimeMillis = System.currentTimeMillis()

        // Holds the next due time, defaulting to 0, so the first check proceeds.
        val timeMillis = SharedPreferencesUtils.get("check_photo_wall_millis", 0L) as Long
        if (currentTimeMillis < timeMillis) {
            return
        }
        // next check is due at the start of the following local day
        val day = (currentTimeMillis + TimeZone.getDefault().rawOffset) / ONE_DAY_MILLIS
        val instance = TimeZone.getDefault()
        val timeOffset = instance.rawOffset
        // rawOffset ignores daylight saving. With an offset of +8 hours, a current time of 3 days
        // 20 hours UTC becomes local day 4. The stored value is then 4 days 16 hours UTC, which is
        // local midnight at the start of day 5.
        val realTimeMillis = day * ONE_DAY_MILLIS - timeOffset + ONE_DAY_MILLIS
        SharedPreferencesUtils.put("check_photo_wall_millis", realTimeMillis)
        AnchorBackgroundPicRequest()
                .getPhotoWall(UserInfoUtils.getLoginUID(),
                        ObserverCancelableImpl(object : RetrofitCallBack<java.util.ArrayList<AnchorBackgroundPic>> {
                            override fun onSucceed(t: java.util.ArrayList<AnchorBackgroundPic>?) {
                                // A null list, an error or a non-empty list shows nothing.
                                if (t?.isEmpty() == true) {
                                    if (context is Activity && !context.isFinishing) {
                                        NoPhotoWallNoticeDialog(context, onClickListener).show()
                                    }
                                }
                            }

                            override fun error(throwable: Throwable) {

                            }

                            override fun handleErrorInfo(flag: String, errorInfo: String) {

                            }

                        }))
    }
}
