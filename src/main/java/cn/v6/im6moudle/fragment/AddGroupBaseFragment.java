/*
 * An abstract list fragment for adding friends or groups. onCreateContent inflates the contact
 * layout and first creates the item click listener, then builds a vertical RecyclerView.
 * Subclasses supply its adapter and header. Click positions coming through itemLayoutListener are
 * shifted by one to skip the header before reaching itemClick. Subclasses change contactBeans and
 * call refreshData to redraw. An empty-state layout is set on the adapter.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.base.BaseFragment;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AddGroupBaseFragment<T> extends BaseFragment {
    public static final String TAG = "AddGroupBaseFragment";
    /**
     * 联系人添加好友
     */
    public static final int CONTACT_ADD_FRIEND = 0;
    /**
     * 联系人添加群聊
     */
    public static final int CONTACT_ADD_GROUP = 1;
    /**
     * 分页加载的页数
     */
    protected int page = -1;
    /**
     * CopyOnWriteArrayList lets the list be changed while another loop iterates it without a
     * ConcurrentModificationException; every write copies the backing array.
     */
    protected List<T> contactBeans = new CopyOnWriteArrayList<>();

    private View contentView;

    /**
     * Assigned in initView. refreshData called before onCreateContent would hit a null adapter.
     */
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

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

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
        // The listener is created before initView, so a subclass's getAdapter can already hand
        // itemLayoutListener to its items.
        initListener();
        initView();
        return contentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        RecyclerView mRvMsg = contentView.findViewById(R.id.recycleView_contact);
        mRvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = getAdapter();
        // The empty view is set on the adapter before it is attached to the RecyclerView.
        adapter.setEmptyView(View.inflate(getActivity(), R.layout.item_recommend_group_empty, null));
        mRvMsg.setAdapter(adapter);
        // setHeader runs after setAdapter and receives the RecyclerView as its ViewGroup; the
        // header is what itemLayoutListener's minus one accounts for.
        setHeader(adapter, mRvMsg);
    }

    protected void initListener() {
        // An existing listener is kept, so one assigned before the view is created, or from an
        // earlier view creation, is not replaced.
        if (itemLayoutListener == null) {
            itemLayoutListener = new ItemLayoutListener() {

                @Override
                public void click(int position) {
                    // For example, adapter position 3 becomes itemClick(2). A tap reported at
                    // position 0, the header, would reach itemClick as -1.
                    itemClick(position - 1);// 因为添加了头布局所以position需要减1
                }
            };
        }
    }

    public abstract MultiItemTypeAdapter<T> getAdapter();

    public abstract void setHeader(MultiItemTypeAdapter<T> adapter, ViewGroup viewGroup);

    /**
     * 设置对外传递的数据
     */
    public abstract void setData();

    public abstract void itemClick(int position);

    /**
     * 刷新数据
     */
    protected void refreshData() {
        // Rebinds every row. There is no per-item change notification, so call it after any edit
        // to the list.
        adapter.notifyDataSetChanged();
    }

}
