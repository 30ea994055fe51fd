/*
 * Screen titled 新人主播 with a back button, whose body is a MultiVideoList1Fragment placed into the
 * layout's container.
 */
package cn.v6.multivideo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.v6.multivideo.fragment.MultiVideoList1Fragment;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * @Description 新人主播页
 */
@Route(path = "/garnetro/new_anchor")
public class MultiNewAnchorActivity extends BaseFragmentActivity {

    private void initTitleBar() {
        // Only a back drawable, the title and a listener that closes the screen are supplied; the
        // other slots are null.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                "新人主播", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
    }

    private void initContent() {
        initTitleBar();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is created with argument 5; commitAllowingStateLoss lets the commit run
        // even after state was saved, though that change is then not kept in the saved state.
        ft.replace(R.id.layout_new_anchor, MultiVideoList1Fragment.getInstance(5));
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        // The layout must be set before initContent, since the transaction targets
        // R.id.layout_new_anchor inside it.
        setContentView(R.layout.multi_new_anchor_list);
        initContent();
    }
}
