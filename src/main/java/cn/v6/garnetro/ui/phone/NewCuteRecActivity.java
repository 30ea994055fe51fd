/*
 * Opens a titled page that hosts a LabelPageFragment for a fixed label, with a back button in the
 * title bar. start packs a title and a tag list into the intent, and initContent reads the title
 * back and adds the fragment once the layout is set.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.LabelPageFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import java.io.Serializable;
import java.util.List;

public class NewCuteRecActivity extends BaseFragmentActivity {

    public static void start(Context context, String title, List<HotTag> tags) {
        // A null context makes start a silent no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewCuteRecActivity.class);
        intent.putExtra("title", title);
        // The cast requires a Serializable list implementation such as ArrayList.
        intent.putExtra("tag", (Serializable) tags);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling is applied before super.onCreate and before the content view is set.
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        initContent();
    }

    private void initContent() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("key");
        List<HotTag> tag = (List<HotTag>) intent.getSerializableExtra("tag");
        title = intent.getStringExtra("title");
        // Falls back to a default title when the extra is missing or empty.
        if (TextUtils.isEmpty(title)) {
            title = "专题";
        }
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // The fragment is driven by the fixed label key "cnew" with type 1, plus the home-module
        // statistic value.
        LabelBean labelBean = new LabelBean();
        labelBean.setKey("cnew");
        labelBean.setType(1);
        LabelPageFragment fragment = LabelPageFragment.newInstanse(labelBean, StatisticValue.getInstance().getHomeFromMoudle());
        // The fragment is added into fl_content under the tag NewCuteRec, so it can be looked up
        // later by that tag.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment, "NewCuteRec").commit();


    }
}
