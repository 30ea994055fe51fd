/*
 * A screen that lists users to choose for a reminder, filters that list locally as the user types
 * or presses search, and hands the chosen user back to the calling screen. onCreate builds the
 * views first, then registers the observers that write into mAdapter, and only then asks the view
 * model to load. The full list stays in the view model's dynamicRemindList. Searches never change
 * it; they only put a filtered copy into the adapter. Tapping a row returns that item under
 * DYNAMIC_REMIND with RESULT_OK and closes the screen.
 */
package cn.v6.dynamic.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicRemindBean
import cn.v6.dynamic.bean.HttpResult
import cn.v6.dynamic.viewmodel.RemindViewModel
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils

import com.common.base.image.V6ImageView
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.attach
import com.lib.adapter.clickListener
import com.lib.adapter.extension.putItems
import com.lib.adapter.holderBindListener
import com.lib.adapter.match

@Route(path = "/dynamic/dynamic_select_user_activity")
class DynamicRemindActivity : BaseFragmentActivity() {
    companion object {
        const val TAG = "DynamicSelectUserActivity"
        const val DYNAMIC_REMIND = "dynamic_remind"
        const val REQUEST_CODE = 1103
        const val REQUEST_CODE_FOR_INPUT_AT = 1104
    }

    /**
     * Assigned in initAdapter, which runs from initRecyclerView. Any read before initView has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: RecyclerViewAdapter<DynamicRemindBean>

    /**
     * viewModels gives the activity-scoped instance, so a loaded list survives configuration
     * changes.
     */
    private val viewModelDelegate by viewModels<RemindViewModel>()

    private val viewModel
        get() = viewModelDelegate

    private fun initTitleBar() {
        initDefaultTitleBar(
            "取消",
            null,
            "",
            null,
            "选择提醒",
            View.OnClickListener {
                // Finishing without setResult gives the caller the default canceled result, with
                // no extra.
                finish()
            },
            null
        )
        titleView.getPaint()!!.isFakeBoldText = true
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.remindRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        initAdapter()
    }

    private fun initSearchInput() {
        findViewById<AppCompatEditText>(R.id.remindEditText)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    val content = findViewById<AppCompatEditText>(R.id.remindEditText).text.toString().trim()
                    searchReminds(content)
                }
                true
            }

        findViewById<AppCompatEditText>(R.id.remindEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Runs after every edit, so the list tracks the query keystroke by keystroke.
                // Clearing the field restores the full list.
                override fun afterTextChanged(s: Editable?) {
                    val remindKey = s?.toString()?.trim()
                    if (TextUtils.isEmpty(remindKey)) {
                        // An empty query shows the whole list again
                        viewModel.dynamicRemindList.value?.let { mAdapter.putItems(it) }
                    } else {
                        // remindKey is non-null here, because TextUtils.isEmpty treats null as
                        // empty.
                        searchReminds(remindKey)
                    }
                }
            })
    }

    private fun observeData() {
        // Only the two error variants are handled. Any other HttpResult is ignored here.
        viewModel.httpResult.observe(this) {
            if (it is HttpResult.ErrorHttpResult) {
                HandleErrorUtils.handleErrorResult(it.flag, it.message, this)
            } else if (it is HttpResult.ThrowableHttpResult) {
                HandleErrorUtils.showSystemErrorByRetrofit(it.throwable, this)
            }
        }
        // Each delivered list replaces whatever the adapter shows, including a filtered view left
        // by an earlier search.
        viewModel.dynamicRemindList.observe(this) { remindList ->
            LogUtils.e(TAG, "dynamicRemindList : $remindList")
            mAdapter.putItems(remindList)
        }
    }

    private fun initData() {
        viewModel.getRemindList()
    }

    private fun initView() {
        initTitleBar()
        initRecyclerView()
        initSearchInput()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.activity_dynamic_remind)
        initView()
        observeData()
        initData()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.remindEditText).windowToken, 0)
    }

    private fun initAdapter() {
        // Binds one item layout for DynamicRemindBean and fills it from the item at the bound
        // position.
        mAdapter = RecyclerViewAdapter<DynamicRemindBean>(this)
            .match(DynamicRemindBean::class, R.layout.synamic_remind_item)
            .holderBindListener { holder, position ->
                val remindItem = mAdapter.getItem(position) as DynamicRemindBean

                val userHead = holder.getView<V6ImageView>(R.id.remind_user_head)
                userHead.setImageURI(remindItem.userpic)

                val nameView = holder.getView<AppCompatTextView>(R.id.remind_user_name)
                nameView.text = remindItem.alias

                val idView = holder.getView<AppCompatTextView>(R.id.remind_room_num)
                idView.text = String.format("(%s)", remindItem.rid)

                val anchorLevel = holder.getView<AppCompatImageView>(R.id.remind_anchor_level)
                // wealthrank is converted to Int before looking up a star-level image. A resource
                // of 0 means no image, so setImageResource is skipped.
                remindItem.wealthrank?.let {
                    val resource = StarLevelImageUtils.getStarLevelImageResource(it.toInt())
                    if (resource != 0) {
                        anchorLevel.setImageResource(resource)
                    }
                }

                val wealthLevel = holder.getView<AppCompatImageView>(R.id.remind_wealth_level)
                remindItem.coin6rank?.let {
                    // If coin6rank is set but uid is null, the !! throws while binding.
                    val resource = WealthRankImageUtils.getLocationWealthRankImg(remindItem.uid!!, it)
                    if (resource != 0) {
                        wealthLevel.setImageResource(resource)
                    }
                }

                // The last item has no divider below it
                val dividerView = holder.getView<View>(R.id.remind_divider)
                // With 5 items, only position 4 hides its divider. INVISIBLE still keeps the
                // divider's space in the row.
                if (position == mAdapter.itemCount - 1) {
                    dividerView.visibility = View.INVISIBLE
                } else {
                    dividerView.visibility = View.VISIBLE
                }
            }
            .clickListener { _, position ->
                val remindItem = mAdapter.getItem(position) as DynamicRemindBean
                returnSelectedUser(remindItem)
            }
            .attach(findViewById<RecyclerView>(R.id.remindRecyclerView))
    }

    /**
     * The item is put into the intent as an extra, so DynamicRemindBean must be a type putExtra
     * accepts. The caller reads it under DYNAMIC_REMIND.
     */
    private fun returnSelectedUser(remindItem: DynamicRemindBean) {
        val intent = Intent()
        intent.putExtra(DYNAMIC_REMIND, remindItem)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun searchReminds(content: String?) {
        // Blank input leaves the current adapter contents as they are. Restoring the full list is
        // done only in afterTextChanged.
        if (content.isNullOrBlank()) {
            return
        }
        mAdapter.putItems(filterReminds(content))
    }

    private fun filterReminds(content: String): List<DynamicRemindBean> {
        // Case-sensitive substring match on alias or rid. For example, "12" matches rid "3120".
        // Before any list has loaded, value is null and the result is an empty list.
        return viewModel.dynamicRemindList.value?.filter {
            it.alias.contains(content) || it.rid.contains(content)
        } ?: emptyList()
    }
}
