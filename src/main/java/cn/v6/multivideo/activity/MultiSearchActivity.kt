/*
 * Runs a room search screen whose single RecyclerView shows either guess suggestions with recent
 * search history or search results, depending on which MultiSearchViewModel LiveData last emitted.
 * Recent searches live in shared preferences under one key as a comma-terminated string of at most
 * six entries. saveRecentSearch writes that string and loadRecentSearches reads it back into
 * recentSearches. A search from the keyboard, the search button or a history item goes through
 * performSearch, which saves the text and asks the view model for results. The back button returns
 * from results to guesses before it finishes the activity.
 */
package cn.v6.multivideo.activity

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.multivideo.adapter.MultiSearchAdapter
import cn.v6.multivideo.adapter.MultiSearchDefaultAdapter
import cn.v6.multivideo.bean.MultiSearchBean
import cn.v6.multivideo.bean.SearchGuessBaseInfo
import cn.v6.multivideo.viewmodel.MultiSearchViewModel
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.util.singleClick
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Route(path = "/garnetro/multi_search")
class MultiSearchActivity : BaseFragmentActivity() {
    /**
     * Lazy delegates, so each adapter is built on first use by showGuessList or showSearchResults.
     */
    private val defaultAdapterLazy = lazy { MultiSearchDefaultAdapter(this) }
    private val searchAdapterLazy = lazy { MultiSearchAdapter(this) }
    /**
     * Activity-scoped view model, created on first access through the viewModel delegate below.
     */
    private val viewModelLazy = viewModels<MultiSearchViewModel>()

    /**
     * The same list object is handed to the default adapter, so loadRecentSearches refills it in
     * place instead of replacing it.
     */
    private val recentSearches = ArrayList<String>()

    /**
     * True while search results are shown, and decides whether the back button returns to guesses
     * or finishes the activity.
     */
    private var showingSearchResults = false

    private val defaultAdapter: MultiSearchDefaultAdapter by defaultAdapterLazy

    private val searchAdapter: MultiSearchAdapter by searchAdapterLazy

    private val viewModel: MultiSearchViewModel by viewModelLazy


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusBarLightMode(this)

        setContentView(R.layout.multi_activity_search)
        // History loading starts first but runs in the background, so the list may still be empty
        // when the first guess list is shown.
        loadRecentSearches()
        bindClickListeners()
        initRecyclerView()
        observeViewModel()
    }

    private fun loadRecentSearches() {
        // Reads preferences off the main thread, then copies the result into recentSearches on the
        // UI thread, where showGuessList also reads it.
        GlobalScope.launch {
            val recentSearch = SharedPreferencesUtils.get("search_recently_six", "") as String
            if (recentSearch.isNotEmpty()) {
                // Stored value ends with a trailing comma
                recentSearch.substring(0, recentSearch.length - 1).split(",").also {
                    runOnUiThread {
                        recentSearches.clear()
                        recentSearches.addAll(it)
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_search_back).singleClick(Consumer {
            // Leaving results clears the input and reloads guesses, and the guessDatas observer
            // then swaps the default adapter back in.
            if (showingSearchResults) {
                showingSearchResults = false
                findViewById<EditText>(R.id.et_search)?.text?.clear()
                viewModel.requestGuessData()
            } else {
                finish()
            }
        })

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    // Hides the keyboard using the focused view's token, if a view has focus.
                    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        findViewById<TextView>(R.id.tv_search).singleClick(Consumer {
            performSearch()
        })
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_search_refresh_view).apply {
            layoutManager = LinearLayoutManager(this@MultiSearchActivity)
        }
    }

    private fun observeViewModel() {
        viewModel.requestGuessData()

        viewModel.apply {
            guessDatas.observe(this@MultiSearchActivity) { data ->
                showGuessList(data)
            }

            searchData.observe(this@MultiSearchActivity) { data ->
                showSearchResults(data)
            }

            toastResult.observe(this@MultiSearchActivity, ToastObserver)

            errorResult.observe(this@MultiSearchActivity) {
                it?.run {
                    HandleErrorUtils.handleErrorResult(flag, msg, this@MultiSearchActivity)
                }
            }

            throwableResult.observe(this@MultiSearchActivity, ThrowableObserver)
        }
    }

    private fun performSearch() {
        val text = findViewById<EditText>(R.id.et_search)?.text.toString().trim()
        when {
            text.isEmpty() -> ToastUtils.showToast("请输入房间号")
            // Special input that shows the logged-in user's id
            text == "000000" -> ToastUtils.showToast(UserInfoUtils.getLoginUID())
            else -> {
                // Saves before requesting, then reloads history so the new entry is first the next
                // time the guess list is shown.
                saveRecentSearch(text)
                viewModel.requestSearchData(text)
                loadRecentSearches()
            }
        }
    }

    private fun saveRecentSearch(recentSearch: String) {
        val recentlySearch = SharedPreferencesUtils.get("search_recently_six", "") as String
        val betterRecentSearch = if (recentlySearch.isNotEmpty()) {
            val searches = recentlySearch.split(",").toMutableList()
            // Removing the old copy moves a repeated search to the front instead of duplicating
            // it, and also drops the empty string left by the trailing comma.
            searches.removeAll { it == recentSearch || it.isEmpty() }
            // Put the newest search first and keep at most six entries
            searches.listIterator().add(recentSearch)
            val max = if (searches.size <= 6) searches.size else 6
            StringBuilder().apply {
                for (i in 0 until max) {
                    append(searches[i]).append(",")
                }
            }.toString()
        } else {
            "$recentSearch,"
        }
        SharedPreferencesUtils.put("search_recently_six", betterRecentSearch)
    }

    private fun showGuessList(guessList: List<SearchGuessBaseInfo>) {
        findViewById<RecyclerView>(R.id.rv_search_refresh_view).adapter = defaultAdapter

        // Tapping a history item fills the input and runs the same path as a typed search.
        defaultAdapter.setSearchHistoryData(recentSearches, object : MultiSearchDefaultAdapter.OnClickListener {
            override fun onClick(value: String) {
                findViewById<EditText>(R.id.et_search)?.setText(value)
                performSearch()
            }
        })

        defaultAdapter.setData(guessList)
    }

    private fun showSearchResults(searchList: List<MultiSearchBean.ListBean>) {
        // Set when results arrive, so the back button returns to guesses instead of finishing.
        showingSearchResults = true
        findViewById<RecyclerView>(R.id.rv_search_refresh_view).adapter = searchAdapter

        searchAdapter.setData(1, searchList)
    }
}
