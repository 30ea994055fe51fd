/*
 * Shows the shop as a ViewPager whose tabs come from two parallel string arrays, titles and types.
 * It opens on the tab whose type matches the intent's "type" extra. A purchase calls setResultData
 * to tell the caller.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ShopFragmentAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import java.util.Arrays;

/**
 * 商城：座驾、装扮与各类VIP卡分页（action shop）
 */
public class ShopActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithParent(R.layout.phone_activity_shop);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.shop_title_screens), v -> finish(), null);
        String[] titles = getResources().getStringArray(R.array.shop_tab_titles_screens);
        String[] types = getResources().getStringArray(R.array.shop_tab_types_screens);
        ViewPager viewPager = findViewById(R.id.shop_view_pager);
        // Titles and types are passed together, so entry i of each array describes the same tab.
        viewPager.setAdapter(new ShopFragmentAdapter(titles, types, getSupportFragmentManager()));
        // 按传入的类型打开对应分页
        int index = Arrays.asList(types).indexOf(getIntent().getStringExtra("type"));
        // indexOf returns -1 for a missing or unknown type, and 0 is already the first page, so
        // only later tabs need a jump. For example, a type at position 2 opens the third tab.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 购买成功后通知上一页刷新用户数据
     */
    public void setResultData() {
        Intent data = new Intent();
        data.putExtra("hasBoughtSomething", true);
        // This only sets the result; the caller receives it when this activity finishes.
        setResult(RESULT_OK, data);
    }
}
