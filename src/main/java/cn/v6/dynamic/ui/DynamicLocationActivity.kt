/*
 * Lets the user pick a location, which is returned to the caller as a string extra under LOCATION
 * with RESULT_OK. In onCreate, the adapter is built first, then the observers are registered, and
 * last initData puts a header item at index 0 and fetches the province list if none is cached.
 * When that list arrives, its current location becomes the first chip in the header. A blank "hide
 * location" row and one row per province are appended, then requestAllComProVince is called, and
 * the history observer adds stored entries to the header. Tapping any row or chip goes through
 * setResult, which may save the pick to history before finishing.
 */
package cn.v6.dynamic.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.dynamic.R
import cn.v6.dynamic.bean.ComProVinceListBean
import cn.v6.dynamic.bean.HttpResult
import cn.v6.dynamic.bean.ProVinceBean
import cn.v6.dynamic.viewmodel.LocationViewModel
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.db.table.ComProVince
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.attach
import com.lib.adapter.clickListener
import com.lib.adapter.holderBindListener
import com.lib.adapter.holderCreateListener
import com.lib.adapter.layoutFactory
import com.lib.adapter.match
import com.lib.adapter.extension.getItems
import com.lib.adapter.extension.putItems
import com.lib.adapter.extension.decoration.LinearOffsetsItemDecoration
import com.lib.adapter.holder.RecyclerViewHolder
import kotlinx.android.synthetic.main.activity_select_location.*
import kotlinx.coroutines.launch

/**
 * 发表动态时选择位置页面
 */
@Route(path = "/dynamic/select_location_activity")
class DynamicLocationActivity : BaseFragmentActivity() {
    /**
     * The viewModels delegate scopes this to the activity, so mProvinceServerBean can already hold
     * a value, which initData checks before fetching again.
     */
    private val viewModel: LocationViewModel by viewModels()
    /**
     * Holds mixed items: index 0 is always the ComProVinceListBean header, and every later item is
     * a ProVinceBean row.
     */
    private lateinit var mAdapter: RecyclerViewAdapter<Any>
    /**
     * Assigned only when the header holder is created, which RecyclerView always does before
     * binding it, so bindComProvinceList finds it set.
     */
    private lateinit var mComProVinceAdapter: RecyclerViewAdapter<ComProVince>

    /**
     * 用于标记是否已经选择好了位置
     */
    private var resultPicked: Boolean = false

    /**
     * Must run after initView because mAdapter is lateinit. It must also run before any province
     * data arrives, because both observers read the header at index 0.
     */
    fun initData() {
        val comProvince = ArrayList<Any>().apply {
            add(ComProVinceListBean())
        }
        mAdapter.putItems(comProvince)
        // A cached value is not fetched again; its observer delivers it instead.
        if (viewModel.mProvinceServerBean.value == null) {
            viewModel.getProvinceList()
        }
    }


    private fun initView() {
        initTitleBar()
        initRecyclerView()
    }

    /**点击位置item后返回所选位置*/
    private fun initProvinceAdapter() {
        // The layout id doubles as the view type. Any item that is neither bean type gets 0.
        mAdapter = RecyclerViewAdapter<Any>(this)
            .layoutFactory {
                when (mAdapter.getItem(it)) {
                    is ComProVinceListBean -> R.layout.select_com_location_head
                    is ProVinceBean -> R.layout.select_location_item
                    else -> 0
                }
            }.holderCreateListener { holder ->
                if (holder.viewType == R.layout.select_com_location_head) {
                    // The nested horizontal history list is set up once per header holder, not on
                    // each bind.
                    initComProvinceRecycler(holder)
                }
            }.holderBindListener { holder, position ->
                bindItem(holder, position)
            }.clickListener { holder, position ->
                val item = mAdapter.getItem(position)
                // Only province rows react here; taps on history chips are handled by the inner
                // adapter.
                if (item is ProVinceBean) {
                    // The blank "hide location" row also lands here, returning an empty string
                    // without saving history.
                    setResult(item.province)
                }
            }.attach(mRecyclerView)
    }

    private fun initTitleBar() {
        initDefaultTitleBar(
            null,
            resources.getDrawable(R.drawable.default_titlebar_back_selector),
            "",
            null,
            "所在位置",
            View.OnClickListener {
                // Finishing without calling setResult leaves the caller with the default
                // RESULT_CANCELED.
                finish()
            },
            null
        )
    }

    private fun initRecyclerView() {
        // The layout manager is set before the adapter is attached in initProvinceAdapter.
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        initProvinceAdapter()
    }

    private fun observeData() {
        // 网络错误显示不同的样式
        viewModel.httpResult.observe(this, Observer { error ->
            when (error) {
                is HttpResult.ErrorHttpResult ->
                    HandleErrorUtils.handleErrorResult(
                        error.flag,
                        error.message, this
                    )
                is HttpResult.ThrowableHttpResult ->
                    HandleErrorUtils.showSystemErrorByRetrofit(error.throwable, this)
                else -> {
                }
            }
        })
        // Fills the list from the server response; data[0] relies on the header that initData
        // inserted.
        viewModel.mProvinceServerBean.observe(this, Observer { provinceListBean ->
            LogUtils.e(
                TAG,
                "provinceListBean :  $provinceListBean"
            )
            val data = mAdapter.getItems()
            val comProvinceListBean = data[0]
            // Example: currentLocation "X" makes the header list [X, …] and stores X in mLocation,
            // so the history observer later skips its duplicate.
            val currentLocation = provinceListBean.currentLocation
            if (!currentLocation.isBlank() && comProvinceListBean is ComProVinceListBean) {
                val comProVince = ComProVince(currentLocation)
                comProvinceListBean.comProvinceList.add(
                    0,
                    comProVince
                ) // 将位置的信息放入到数据开头
                viewModel.mLocation = comProVince
            }
            // The blank entry is what bindProvinceItem shows as "不显示位置".
            data.add(
                ProVinceBean("")
            )// 不显示位置
            /**
             * 列表数据源的排布如下
             *
             * mLocation -> 历史位置列表 && 不显示位置 -> 服务器位置返回的全量列表
             */
            data.addAll(provinceListBean.provinceList.map { ProVinceBean(it) })
            // Rebinding the header also pushes comProvinceList into the inner adapter through
            // bindComProvinceList.
            mAdapter.notifyDataSetChanged()
            // History is requested only after mLocation is set, so the filter in the history
            // observer has something to compare against.
            viewModel.requestAllComProVince()
        })

        /**
         * 数据库中的历史位置
         */
        viewModel.mDbProvinceList.observe(this, Observer { comProVinceListBean ->
            if (resultPicked) {
                // Once a location is picked, later history updates are ignored while the activity
                // finishes.
                return@Observer
            }
            LogUtils.e(TAG, "comProVinceListBean : $comProVinceListBean")
            val provinceBean = mAdapter.getItems()[0]
            if (provinceBean !is ComProVinceListBean) return@Observer
            if (comProVinceListBean.isEmpty()) return@Observer
            // Example: history [A, X, B] with mLocation X appends A and B after X in the header.
            val tempData = comProVinceListBean.filter {
                it != viewModel.mLocation
            }
            if (tempData.isNotEmpty()) {
                provinceBean.comProvinceList
                    .addAll(tempData)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 保存所选位置到历史记录并返回结果
     */
    fun setResult(content: String) {
        // Set before the coroutine starts, so the history observer stops changing the list right
        // away.
        resultPicked = true
        lifecycle.coroutineScope.launch {
            // If history never loaded (null), or the pick is blank, nothing is stored, but the
            // result is still returned.
            val value = viewModel.mDbProvinceList.value
            if (value != null && !content.isBlank()) {
                val element = ComProVince(content)
                /**
                 * 点击新地址插入数据
                 */
                if (!value.contains(element)) {
                    // Example: history [A, B] and a pick of C calls deleteAndInsert(A, C). With
                    // fewer than 2 entries, C is simply inserted. A pick already in history
                    // changes nothing.
                    if (value.size >= 2) {
                        value[0].let { first ->
                            viewModel.deleteAndInsert(
                                first,
                                element
                            )
                        }
                    } else {
                        viewModel.insertComProVince(element)
                    }
                }
            }
            val intent = Intent()
            intent.putExtra(LOCATION, content)
            // This calls the platform overload setResult(int, Intent), not this method.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        // The layout must be inflated before initView, because the synthetic mRecyclerView
        // reference resolves against it.
        setContentView(R.layout.activity_select_location)
        initView()
        observeData()
        initData()
    }

    // 绑定itemview的过程，因为是多种的样式，所以通过判断实体对象进行绑定
    private fun bindItem(holder: RecyclerViewHolder, position: Int) {
        // The item type picks the binder, matching the layout chosen in layoutFactory.
        when (val item = mAdapter.getItem(position)) {
            is ComProVinceListBean -> {
                bindComProvinceList(item, holder)
            }
            is ProVinceBean -> {
                bindProvinceItem(item, holder, position)
            }
        }
    }

    private fun bindProvinceItem(item: ProVinceBean, holder: RecyclerViewHolder, position: Int) {
        val select_location = holder.getView<TextView>(R.id.select_location)
        if (item.province.isBlank()) {
            select_location.text = "不显示位置"
            select_location.setTextColor(select_location.resources.getColor(R.color.dynamic_no_display_color))

        } else {
            select_location.text = item.province
            select_location.setTextColor(select_location.resources.getColor(R.color.dynamic_default_color))

        }

        //最后不显示分割线
        val v_line = holder.getView<View>(R.id.v_line)
        // Example: with itemCount 10, only position 9 hides its divider. Visibility is set in both
        // branches because holders are recycled.
        if (position == mAdapter.itemCount - 1) {
            v_line.visibility = View.INVISIBLE
        } else {
            v_line.visibility = View.VISIBLE
        }
    }

    private fun bindComProvinceList(comProVinceListBean: ComProVinceListBean, holder: RecyclerViewHolder) {
        // Runs on every header bind, resending the whole history list to the inner adapter.
        mComProVinceAdapter.putItems(comProVinceListBean.comProvinceList)
    }

    private fun initComProvinceRecycler(holder: RecyclerViewHolder) {
        val recyclerView = holder.getView<RecyclerView>(R.id.mComRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        val decoration = LinearOffsetsItemDecoration(DividerItemDecoration.HORIZONTAL)
        decoration.setOffsetEdge(false)
        decoration.setOffsetLast(false)
        // Items get 15dp of spacing, converted to pixels, with edge and trailing offsets turned
        // off.
        decoration.setItemOffsets(DensityUtil.dip2px(15f))
        recyclerView.addItemDecoration(decoration)

        /**
         *     历史的位置列表的adapter数据源
         */
        mComProVinceAdapter = RecyclerViewAdapter<ComProVince>(this).match(
            ComProVince::class,
            R.layout.com_location_item,
        ).holderBindListener { holder, adapterPosition ->
            val item = mComProVinceAdapter.getItem(adapterPosition)
            val select_location = holder.getView<TextView>(R.id.com_location)
            select_location.text = item.content
        }.clickListener { holder, adapterPosition ->
            val item = mComProVinceAdapter.getItem(adapterPosition)
            // A history chip goes through the same setResult path as a province row.
            setResult(item.content)
        }.attach(holder.getView(R.id.mComRecyclerView))
    }

    companion object {
        /**
         * The Intent extra key under which the chosen location string is returned.
         */
        const val LOCATION: String = "location"
        const val REQUEST_CODE: Int = 1102
        const val TAG = "SelectLocationActivity"
    }

}
