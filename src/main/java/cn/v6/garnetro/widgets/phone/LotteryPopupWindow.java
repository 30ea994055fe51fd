/*
 * Shows a 250 dp wide drop-down of game types backed by LotteryDownTypeAdapter. The constructor
 * inflates the content before the init steps because initWindow finds the list inside it,
 * initAdapter needs that list, and initListeners needs the adapter. Choosing a row closes the
 * window, marks that row as current in the adapter and reports its position to the caller's
 * listener.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.LotteryDownTypeAdapter;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

/**
 * 游戏类型下拉列表的PopupWindow
 *
 */
public class LotteryPopupWindow extends PopupWindow {
    //上下文
    private Context context;
    //点击事件
    private LotteryPopupWindowClickListener clickListener;
    //控件的内容(也就是显示的内容)
    private View contentView;
    //游戏类型列表
    private ListView typeListView;
    //列表的适配器
    private LotteryDownTypeAdapter typeAdapter;
    //游戏类型列表数据源
    private List types;


    public LotteryPopupWindow(Context context, List types, LotteryPopupWindowClickListener clickListener) {
        // The inflated view has no parent and becomes the window's content.
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_lottery_down_list, null);
        // 设置显示的布局
        setContentView(contentView);
        this.types = types;
        this.context = context;
        this.clickListener = clickListener;
        initWindow();
        initAdapter();
        initListeners();
    }

    /**
     * 初始化popupWindow的参数
     */
    private void initWindow() {
        // 设置宽度
        this.setWidth(DensityUtil.dip2px(250));
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside-touch handling and a non-null background together let a tap outside the
        // window or the back key dismiss it.
        this.setFocusable(true);
        //设置点击外部，PopupWindow会消失
        this.setOutsideTouchable(true);
        //刷新状态
        update();
        // An animation style of 0 shows and hides the window with no animation.
        this.setAnimationStyle(0);
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //控件赋值
        typeListView = (ListView) contentView.findViewById(R.id.lv_type);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        typeAdapter = new LotteryDownTypeAdapter(context, types);
        typeListView.setAdapter(typeAdapter);
    }

    /**
     * 初始化点击事件
     */
    private void initListeners() {
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The window closes first, then the adapter records the selected row, then the
                // caller gets the position.
                dismiss();
                typeAdapter.setCurrentItemPosition(position);
                clickListener.onItemClick(position);
            }
        });
    }

    /**
     * @description LotteryPopupWindow的点击事件监听
     */
    public interface LotteryPopupWindowClickListener {
        void onItemClick(int position);
    }
}
