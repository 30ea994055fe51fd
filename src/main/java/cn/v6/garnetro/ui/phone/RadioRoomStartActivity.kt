/*
 * This screen lets the user enter a title and open a radio room. It is reached through the router
 * path or startSelf. Tapping start checks the title, shows the loading view and passes the title
 * to RadioRoomStartViewModel. The sendTitleModel observer then either closes this screen and opens
 * the live activity for the logged-in user, or hides the loading view and reports the error.
 */
package cn.v6.garnetro.ui.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.viewmodel.RadioRoomStartViewModel
import com.common.base.util.singleClick
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_start_radio_room.*

@Route(path = "/garnetro/radio_start_activity")
class RadioRoomStartActivity : BaseFragmentActivity() {


    // The lazy delegate defers the ViewModelProvider lookup until the first read through the
    // viewModel getter, which happens in onCreate once the activity is ready.
    private val viewModelLazy = lazy { ViewModelProvider(this).get(RadioRoomStartViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.activity_start_radio_room)

        findViewById<TextView>(R.id.tv_start_room)?.singleClick(Consumer {
            sendRoomTitle()
        })

        findViewById<ImageView>(R.id.iv_close)?.singleClick(Consumer {
            finish()
        })

        // The text is set once and is shown only while the loading view is visible.
        wait_loading.setLoadText("开启中...")
        viewModel.sendTitleModel.observe(this, Observer {
            // Null emissions are ignored.
            it ?: return@Observer
            // Any status other than normal or error leaves the loading view as it is.
            if (it.viewStatus == viewModel.VIEW_STATUS_NOMAL) {
                wait_loading.visibility = View.GONE
                // The screen finishes before the next activity is started, so back navigation from
                // the room does not return here.
                finish()
                IntentUtils.startVideoLoveActivity(UserInfoUtils.getLoginUID())
            } else if (it.viewStatus == viewModel.VIEW_STATUS_ERROR) {
                wait_loading.visibility = View.GONE
                HandleErrorUtils.handleErrorResult(it.flag, it.msg, this)
            }

        })
    }


    fun sendRoomTitle() {
        // Trimming makes a title of only spaces count as empty: for example, "   " becomes "",
        // which shows the toast instead of sending.
        val title = findViewById<EditText>(R.id.et_room_title)?.text.toString().trim()
        if (title.isNotEmpty()) {
            wait_loading?.visibility = View.VISIBLE
            viewModel.sendRoomTitle(title)
        } else {
            ToastUtils.showToast("标题不能为空~")
        }
    }


    private val viewModel: RadioRoomStartViewModel
        get() = viewModelLazy.value

    companion object {
        /**
         * With JvmStatic, Java code can call startSelf directly on RadioRoomStartActivity without
         * going through Companion.
         */
        @JvmStatic
        fun startSelf(activity: Activity) {
            activity.startActivity(Intent(activity, RadioRoomStartActivity::class.java))
        }
    }

}
