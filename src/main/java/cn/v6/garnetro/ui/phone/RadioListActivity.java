/*
 * Opens a full-screen page with a back-arrow title bar and fills its content area with one
 * LabelPageFragment built from a fixed LabelBean.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.LabelPageFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.LabelBean;

public class RadioListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout is inflated under them.
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_radio_list);

        initView();
    }

    private void initView() {

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "派对", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        // These fixed key, title, type and image-type values, along with "fm", are all that tells
        // the fragment what to list.
        LabelBean labelBean = new LabelBean();
        labelBean.setKey("u8");
        labelBean.setTitle("派对");
        labelBean.setType(3);
        labelBean.setImgType(3);

        Fragment f = LabelPageFragment.newInstanse(labelBean, "fm");

        // replace clears any fragment already in fl_content before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, f).commit();

    }

}
