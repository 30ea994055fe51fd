/*
 * Renders the label menu for WrapperRoom type 10 as a five-column grid of LabelBean chips.
 * limitLabelMenu trims the list from getLabelMenu to at most ten cells; when it trims, the last
 * cell is a synthetic entry titled 更多. Each chip is coloured by its imgType. Taps report an index
 * and the untrimmed label list to DelegateCallBack.
 */
package cn.v6.garnetro.adapter.delegate;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotLabelMenuDelegate implements ItemViewDelegate<WrapperRoom> {

    private List<LabelBean> labelList;
    private DelegateCallBack callback;

    public HotLabelMenuDelegate(DelegateCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hot_label_menu;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 10;
    }

    /**
     * 限制标签的个数（5 X 2）
     */
    private List<LabelBean> limitLabelMenu(@NonNull List<LabelBean> originLabelList) {
        // Lists of 9 or fewer are returned as the same object. For example, 12 labels become the
        // first 9 plus a new LabelBean whose only set field is its title, giving 10 cells in two
        // rows of five.
        List<LabelBean> resultList = new ArrayList<>();
        if (originLabelList.size() > 9) {
            for (int i = 0; i < 9; i++) {
                resultList.add(originLabelList.get(i));
            }
            LabelBean lastLabel = new LabelBean();
            lastLabel.setTitle("更多");
            resultList.add(lastLabel);
            return resultList;
        } else {
            return originLabelList;
        }
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom entity, int position) {
        // Stored untrimmed in a field; the click handlers pass this full list, not the trimmed one
        // shown in the grid.
        labelList = entity.getLabelMenu();
        RecyclerView recyclerLabel = holder.getView(R.id.grid_label);
        recyclerLabel.setLayoutManager(new GridLayoutManager(recyclerLabel.getContext(), 5));
        SimpleItemTypeAdapter<LabelBean> commonAdapter = new SimpleItemTypeAdapter<LabelBean>(recyclerLabel.getContext(), R.layout.item_label_menu, limitLabelMenu(labelList)) {
            @Override
            protected void convert(ViewHolder wrapViewHolder, LabelBean entity, final int position) {
                TextView tv = (TextView) wrapViewHolder.getView(R.id.tv_label);
                String title = entity.getTitle();
                tv.setText(title);
                int imgType = entity.getImgType();
                // imgType 1 to 4 pick matching backgrounds, while 0 and any other value keep
                // label_bg_0. Only imgType 0 gets grey text; every other value, including ones
                // above 4, gets white text even on the default background.
                int bg_color = R.drawable.label_bg_0;
                if (imgType == 1) {
                    bg_color = R.drawable.label_bg_1;
                } else if (imgType == 2) {
                    bg_color = R.drawable.label_bg_2;
                } else if (imgType == 3) {
                    bg_color = R.drawable.label_bg_3;
                } else if (imgType == 4) {
                    bg_color = R.drawable.label_bg_4;
                }
                if (imgType == 0) {
                    tv.setTextColor(Color.parseColor("#8e8c93"));
                } else {
                    tv.setTextColor(Color.WHITE);
                }
                tv.setBackgroundResource(bg_color);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // Grid positions 0 to 8 map directly onto labelList, but the tenth
                            // cell, the added more entry at position 9, reports 0 instead. In an
                            // untrimmed list of 9 or fewer, positions never reach 9.
                            int tmpPos = position < 9 ? position : 0;
                            callback.clickItem(tmpPos, labelList);
                        }
                    }
                });
            }
        };
        recyclerLabel.setAdapter(commonAdapter);
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
