/*
 * Host activity for the detail page. It reads the item from the intent and shows the fragment in
 * the content frame. The fragment reports back and delete through the OnHandleListener methods,
 * and every exit goes through finishWithItem, which returns the item as the activity result.
 */
package cn.v6.dynamic.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 动态详情: shows DynamicDetailFragment for the DYNAMIC_ITEM extra and hands the item, as changed there,
 * back to the list under the same extra.
 */
@Route(path = "/dynamic/detail_activity")
public class DynamicDetailActivity extends BaseFragmentActivity implements DynamicDetailFragment.OnHandleListener {

    private DynamicDetailFragment detailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynamicItemBean itemBean = (DynamicItemBean) getIntent().getSerializableExtra("DYNAMIC_ITEM");
        detailFragment = DynamicDetailFragment.newInstance(itemBean);
        // commitAllowingStateLoss lets the transaction commit even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, detailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the fragment's own back action, carrying the
        // fragment's current item.
        onBackPressed(detailFragment.getDynamicItem());
    }

    @Override
    public void onBackPressed(@Nullable DynamicItemBean dynamicItemBean) {
        finishWithItem(dynamicItemBean);
    }

    @Override
    public void delDynamic(@Nullable DynamicItemBean dynamicItemBean) {
        if (dynamicItemBean != null) {
            // The delete mark travels inside the same extra, so the caller can tell a deletion
            // from an edit.
            dynamicItemBean.setDelete(true);
        }
        finishWithItem(dynamicItemBean);
    }

    private void finishWithItem(DynamicItemBean dynamicItemBean) {
        // With a null item setResult is skipped, so the caller gets the default RESULT_CANCELED.
        if (dynamicItemBean != null) {
            Intent intent = new Intent();
            intent.putExtra("DYNAMIC_ITEM", dynamicItemBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
