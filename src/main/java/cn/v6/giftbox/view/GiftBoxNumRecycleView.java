/*
 * Horizontal bar for choosing how many of a gift to send: a RecyclerView of preset counts plus an
 * edit area for a custom count. checkedNum holds the selected preset. When setEditNums shows a
 * custom count, checkedNum becomes null and getSendCheckedNum returns editNum instead. Tapping a
 * preset, or loading a list while the edit area is visible, hides that area again. The starting
 * list has six counts with the first selected.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.v6.giftbox.R;
import cn.v6.giftbox.adapter.GiftNumSelectAdapter;
import cn.v6.garnetro.v6library.bean.SendNum;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物数量选择栏
 */
public class GiftBoxNumRecycleView extends LinearLayout {

    private GiftBoxShadowRecycleView recycleView;
    /**
     * 当前选中的数量
     */
    private SendNum checkedNum;
    private GiftNumSelectAdapter adapter;
    private LinearLayout editLayout;
    private ImageView editIcon;
    private TextView editNumText;
    /**
     * Last custom count shown. It is kept after a preset is picked, but only returned while
     * checkedNum is null.
     */
    private String editNum = "";
    /**
     * Used at start and whenever notifyDataChanged gets a null or empty list.
     */
    private List<SendNum> defaultNumList;

    public GiftBoxNumRecycleView(Context context) {
        this(context, null);
    }

    public GiftBoxNumRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBoxNumRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        defaultNumList = getDefaultGiftNumList();
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.giftbox_num_select,this);
        recycleView = findViewById(R.id.recycle_num);
        editLayout = findViewById(R.id.ll_gift_edit);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new GiftNumSelectAdapter(defaultNumList);
        // Index 0 is the "1" entry, which is built already selected, so a send before any tap uses
        // 1.
        checkedNum = defaultNumList.get(0);
        recycleView.setAdapter(adapter);
        editIcon = findViewById(R.id.iv_edit_icon_no);
        editNumText = findViewById(R.id.tv_edit_num);
        initListener();
    }

    private void initListener() {
        adapter.setOnClickItemListener(new GiftNumSelectAdapter.OnClickItemListener() {
            @Override
            public void onCheckedNum(int position) {

                // Walks the adapter's current list so that only the tapped position stays
                // selected.
                int index = 0;
                for (SendNum mNum : adapter.getmList()) {

                    if (position == index) {
                        mNum.isSelect = true;
                    } else {
                        mNum.isSelect = false;

                    }
                    index++;
                }
                checkedNum = adapter.getmList().get(position);
                // The stored position is what showEditNum later uses to redraw just this row.
                checkedNum.position = position;
                showEditIcon();
                adapter.notifyDataSetChanged();
            }
        });
    }
    private  List<SendNum> getDefaultGiftNumList() {
        List<SendNum> defaultNumList = new ArrayList<>();
        defaultNumList.add(new SendNum("1", true));
        defaultNumList.add(new SendNum("10"));
        defaultNumList.add(new SendNum("50"));
        defaultNumList.add(new SendNum("520"));
        defaultNumList.add(new SendNum("1314"));
        defaultNumList.add(new SendNum("9999"));
        return defaultNumList;
    }

    /**
     *  选择数字个数（送出时调用）
     */
    public String getSendCheckedNum() {
        return checkedNum != null?  checkedNum.num : editNum;
    }

    public void notifyDataChanged(List<SendNum> numList) {

        if (adapter == null) {
            return;
        }
        if (numList == null || numList.isEmpty()) {

            // 默认选择
            selectNum(defaultNumList);
            // The default items are reused each time, so selectNum resets their flags before one
            // is picked.
            adapter.setmList(defaultNumList);
        } else {

            selectNum(numList);
            adapter.setmList(numList);
        }
        LogUtils.e("BaseGiftBoxDialog", "updateNumGiftView notifyDataChanged is mainthread " + (Looper.myLooper() == Looper.getMainLooper()));
        adapter.notifyDataSetChanged();
        // Scrolling back to the first item runs 500 ms after the refresh rather than at once.
        recycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycleView.scrollToPosition(0);
            }
        }, 500);

    }

    /**
     *  默认选择个数
     */
    private  void selectNum(List<SendNum> numList) {
        if(numList == null || numList.isEmpty()) {
            return;
        }
        // The sentinel starts at 1000000, and the loop keeps each item whose count is less than or
        // equal to the current pick. The smallest count wins, and ties go to the later item. For
        // counts 10, 1, 1 the pick goes 10, then the first 1, then the second 1, so the third
        // entry is selected. Every other flag is cleared along the way.
        SendNum maxNum = new SendNum();
        maxNum.num = "1000000";
        // 找出最小值
        for (SendNum mNum : numList) {
            mNum.isSelect = false;
            if (CharacterUtils.convertToInt(maxNum.num) >= CharacterUtils.convertToInt(mNum.num)) {
                maxNum = mNum;
            }
        }
        // A visible edit area means a custom count was in effect. It is hidden so the new preset
        // selection applies.
        if (editLayout.getVisibility() == VISIBLE) {
            // 显示编辑图标
            showEditIcon();
        }
        maxNum.isSelect = true;
        checkedNum = maxNum;
    }
    /**
     *  显示编辑图标
     */
    private void showEditIcon() {
        if (editLayout != null) {
            editLayout.setVisibility(GONE);
        }
        if (editIcon != null) {
            editIcon.setVisibility(VISIBLE);
            editIcon.setBackgroundResource(R.drawable.gift_num_bg);
            editIcon.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * One listener serves both the edit area and the edit icon, so a tap on either reaches the
     * same handler.
     */
    public void setEditClick(View.OnClickListener onClickListener) {
        if(editLayout != null) {
            editLayout.setOnClickListener(onClickListener);
        }
        if (editIcon != null) {
            editIcon.setOnClickListener(onClickListener);
        }
    }


    public void setEditNums(String nums) {
        showEditNum(nums);
    }
    /**
     *  显示自定义个数
     */
    private void  showEditNum(String nums) {
        // A null or empty string changes nothing and leaves the current preset selected.
        if (TextUtils.isEmpty(nums)) {
            return ;
        }
        if (editNumText != null) {
            editNumText.setVisibility(VISIBLE);
            editNumText.setText(nums);
            editNum = nums ;
        }
        if (editLayout != null) {
            editLayout.setVisibility(VISIBLE);
            editIcon.setVisibility(GONE);
            editLayout.setBackgroundResource(R.drawable.gift_num_select_bg_red);
            editLayout.setPadding(DensityUtil.dip2px(8), 0 ,DensityUtil.dip2px(8), 0);
        }
        // Clearing checkedNum makes getSendCheckedNum return editNum. Only the row at the position
        // last stored on the item is redrawn.
        if (checkedNum != null) {
            checkedNum.isSelect = false;
            adapter.notifyItemChanged(checkedNum.position);
            checkedNum = null;
        }
    }



}
