/*
 * RongIM conversation screen extended so the host can react to plugin taps and to the input
 * extension expanding or collapsing. It also lets the host add plugins to the extension, reload
 * the message list and attach extra scroll listeners to it. Plugin taps go to the listener set
 * through setOnPluginClickListener. Extension events are forwarded to the host activity if it
 * implements OnExtensionListener.
 */
package cn.v6.im6moudle.fragment;

import android.content.Context;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.listener.OnExtensionListener;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.AutoRefreshListView;

public class V6ConversationFragment extends ConversationFragment {
    private OnPluginClickListener pluginClickListener;
    private OnExtensionListener extensionListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnExtensionListener) {
            this.extensionListener = (OnExtensionListener) context;
        }
    }

    @Override
    public void onPluginClicked(IPluginModule plugin, int position) {
        mRongExtension.collapseExtension();
        if (pluginClickListener != null) {
            pluginClickListener.onPluginClick(position);
        }
    }

    /**
     * No-op until the base fragment has created mRongExtension.
     */
    public void addPlugin(IPluginModule plugin) {
        RongExtension extension = this.mRongExtension;
        if (extension != null) {
            extension.addPlugin(plugin);
        }
    }

    public void setOnPluginClickListener(OnPluginClickListener listener) {
        this.pluginClickListener = listener;
    }

    public interface OnPluginClickListener {
        void onPluginClick(int position);
    }

    @Override
    public void onExtensionExpanded(int i) {
        // The base handling runs first, then the host is notified; the same order applies to
        // collapse.
        super.onExtensionExpanded(i);
        if (extensionListener != null) {
            this.extensionListener.onExtensionExpanded(i);
        }
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (extensionListener != null) {
            this.extensionListener.onExtensionCollapsed();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        LogUtils.d("ConversationFragment","onScroll firstVisibleItem = "+firstVisibleItem+"; visibleItemCount = "+visibleItemCount+"; totalItemCount = "+totalItemCount);
    }


    /**
     * Does nothing while the base fragment has no list.
     */
    public void refresh() {
        if (mList != null) {
            mList.onRefresh(true, false);
        }
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        // Requires the fragment view, so a listener added before onCreateView or after the view is
        // gone is dropped.
        if(getView() == null){
            return;
        }
        // Looks up rc_list using RongIM's resource ids and adds the listener alongside any
        // listeners already on the list.
        AutoRefreshListView chatListView = findViewById(getView(), R.id.rc_list);
        chatListView.addOnScrollListener(listener);
    }

}
