/*
 * Shows a list of users in a popup window. The constructor inflates the layout, sizes the window
 * and finds the list view. setData then binds the user list through an adapter that is created on
 * first use. notifyDataSetChanger does nothing until setData has run once, because no adapter
 * exists before then.
 */
package cn.v6.giftbox.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.giftbox.R;
import cn.v6.giftbox.adapter.ReceiveGIftUserAdapter;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.List;

public class ReceiveGiftUserPopWindow extends PopupWindow {

    private Context context;
    private ListView listView;
    private ReceiveGIftUserAdapter adapter;
    private View contentView;
    public ReceiveGiftUserPopWindow(Context cxt, int width, int height, boolean focusable) {
        super(cxt);
        this.context = cxt;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gift_receive_user_popwindowt, null);
        setContentView(contentView);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // 设置背景为透明
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(focusable);
        // The list view is looked up once here, and both setData and setOnItemClickListener rely
        // on it.
        listView = (ListView) contentView.findViewById(R.id.gift_list_user_pop);

    }

    public void notifyDataSetChanger(){
        if(adapter != null){

            adapter.notifyDataSetChanged();
        }
    }
    public void setBackground(int resId) {
        if(contentView != null) {

            contentView.setBackgroundResource(resId);
        }
    }
    public void setData(List<UserInfoBean> list) {
        // The first call creates the adapter and attaches it to the list. Later calls hand the new
        // list to the same adapter and refresh it, so the list view keeps a single adapter.
        if(adapter == null) {
            adapter = new ReceiveGIftUserAdapter(list,context);
            listView.setAdapter(adapter);
        } else {
            adapter.setAllList(list);
            adapter.notifyDataSetChanged();
        }

    }
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if(listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }
}
