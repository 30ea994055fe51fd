/*
 * An abstract base for searchable contact lists: friends, follows, blacklist and groups.
 * onCreateContent inflates the layout, creates the click and delete listener, then builds a
 * divided RecyclerView from the subclass adapter and header and hooks up the subclass search box.
 * contactBeans is the working list that search rewrites before notifying the adapter;
 * tmpContactBeans keeps the full data. Non-blank input replaces contactBeans with
 * getSearchResult(), and clearing the input copies tmpContactBeans back. Item positions are
 * shifted by one for the header. A lazily created progress dialog can be shown and hidden by
 * subclasses.
 */
package cn.v6.im6moudle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ContactBaseFragment<T> extends BaseFragment {
    public static final String TAG = "ContactFragment";
    /**
     * 联系人好友
     */
    public static final int CONTACT_FRIENDS = 0;
    /**
     * 联系人关注
     */
    public static final int CONTACT_FOCUS = 1;
    /**
     * 联系人黑名单
     */
    public static final int CONTACT_BLACK_LIST = 2;
    /**
     * 群聊
     */
    public static final int CONTACT_GROUP = 3;

    /**
     * 分页加载的页数
     */
    protected int page = -1;
    /**
     * Each search does clear() then addAll() as two separate copy-on-write steps, so a reader
     * between them sees an empty list.
     */
    protected List<T> contactBeans = new CopyOnWriteArrayList<>();
    /**
     * 临时容器 用于保存原始数据
     */
    protected List<T> tmpContactBeans = new CopyOnWriteArrayList<>();
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private ImprovedProgressDialog loadingDialog;

    private View contentView;

    MultiItemTypeAdapter<T> adapter;
    /**
     * 监听器
     */
    public ItemLayoutListener itemLayoutListener;

    /**
     * 内容条目的布局监听器，主要用于监听对条目内容的点击事件
     */
    public interface ItemLayoutListener {

        /**
         * 点击条目
         *
         * @param position
         */
        void click(int position);

        /**
         * 删除条目
         *
         * @param position
         */
        void delete(int position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Read in initView, so a subclass must set it before onCreateContent. Only CONTACT_FOCUS gets
     * an empty view.
     */
    protected int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_contacts_info, container, false);
        initListener();
        // initListener runs before initView so the listener exists when getAdapter is called.
        // initView also calls getEditText, which must then be non-null.
        initView();
        return contentView;
    }

    public void onNewIntent() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        RecyclerView mRvMsg = (RecyclerView) contentView.findViewById(R.id.recycleView_contact);
        mRvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration divider = new DividerDecoration(ContextCompat.getColor(ContextHolder.getContext(),
                R.color.c_f0f0f0),
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px), DensityUtil.dip2px(76), 0);
        mRvMsg.addItemDecoration(divider);

        adapter = getAdapter();
        // Only the follow list gets an empty-state view. Friends, blacklist and groups show a
        // blank list when empty.
        if (CONTACT_FOCUS == type) {
            adapter.setEmptyView(View.inflate(getActivity(), R.layout.item_contact_empty, null));
        }
        mRvMsg.setAdapter(adapter);
        // Edit listeners are attached last, after the adapter and header exist, since a text
        // change immediately calls refreshData.
        setHeader(adapter, mRvMsg);
        initEditListeners();
    }

    protected void initListener() {
        // As in the add-group base class, an existing listener is kept rather than replaced.
        if (itemLayoutListener == null) {
            itemLayoutListener = new ItemLayoutListener() {

                @Override
                public void click(int position) {
                    // Position 1, the first row under the header, becomes itemClick(0).
                    itemClick(position - 1);// 因为添加了头布局所以position需要减1
                }

                @Override
                public void delete(int position) {
                    // Delete uses the same offset: position 2 becomes itemDelete(1).
                    itemDelete(position - 1);
                }
            };
        }
    }

    public abstract MultiItemTypeAdapter<T> getAdapter();

    public abstract void setHeader(MultiItemTypeAdapter<T> adapter, ViewGroup viewGroup);

    public abstract EditText getEditText();

    /**
     * 设置对外传递的数据
     */
    public abstract void setData();

    public abstract void itemClick(int position);

    public abstract void itemDelete(int position);

    /**
     * Takes no argument, so the subclass must read the query from its own getEditText().
     */
    public abstract List<T> getSearchResult();

    /**
     * 刷新数据
     */
    protected void refreshData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化edittext
     */
    private void initEditListeners() {
        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard and filters. Returning true for every
                // action marks any other editor action as handled too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ///隐藏软键盘
                    hideSoftKeyboard();

                    refreshSearchResults();
                }
                return true;
            }
        });

        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimming makes input such as "  " count as empty, so whitespace alone restores
                // the full list rather than searching.
                String editString = s.toString().trim();

                if (!TextUtils.isEmpty(editString)) {
                    // The header is hidden before filtering, so search results show without it.
                    friendHeaderViewVisible(false);
                    refreshSearchResults();
                } else {
                    // Restores the full list from tmpContactBeans, redraws, then shows the header
                    // again.
                    contactBeans.clear();
                    contactBeans.addAll(tmpContactBeans);
                    refreshData();
                    friendHeaderViewVisible(true);
                }
            }
        });
    }

    /**
     * An empty hook that subclasses override to show or hide their header; the base class does
     * nothing.
     */
    protected void friendHeaderViewVisible(boolean b) {
    }

    private void refreshSearchResults() {
        // contactBeans is cleared first, so getSearchResult must return a separate list. Returning
        // contactBeans itself would add nothing back, and returning null makes addAll throw.
        contactBeans.clear();
        contactBeans.addAll(getSearchResult());
        refreshData();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // A detached fragment has no activity, so the keyboard step is skipped and nothing fails.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示loading对话框
     *
     * @param stringId String资源id
     */
    public void showLoadingDialog(int stringId) {
        ensureLoadingDialog();
        // When the dialog is already showing, nothing happens, so a second call with a different
        // stringId does not change the visible message.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            // The message is set after show(), because the dialog is created with an empty one.
            loadingDialog.changeMessage(getString(stringId));
        }
    }

    /**
     * 确保dialog初始化
     */
    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(getContext(), "");
        }
    }

    /**
     * 隐藏loading对话框
     */
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so it can be called
        // unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
