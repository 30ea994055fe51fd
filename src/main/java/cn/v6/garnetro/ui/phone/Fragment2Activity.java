/*
 * Hosts one fragment below a title bar, with title and type taken from the route's extras.
 * onCreate injects those fields first because both the title bar and the fragment choice read
 * them. Only TYPE_NEWS yields a FindInfoFragment; any other type leaves the frame empty.
 */
package cn.v6.garnetro.ui.phone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.FindInfoFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 热门的发现，新闻的时候
 *
 */
@Route(path = "/garnetro/fragment2activity")
public class Fragment2Activity extends BaseFragmentActivity {
    @Autowired(name = "title")
    protected String title;
    @Autowired(name = "type")
    protected String type;

    public static final String TYPE_NEWS = "TYPE_NEWS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_fragment2);
        Drawable leftDrawable  = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        initDefaultTitleBar("", leftDrawable, null, null, title, v -> finish(), null);
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        androidx.fragment.app.Fragment newsFragment = null;
        if (TYPE_NEWS.equals(type)) {
            newsFragment = FindInfoFragment.newInstance();
        }
        // The fragment is added only on a fresh start. After recreation, savedInstanceState is
        // non-null and the manager restores the earlier fragment, so adding another would
        // duplicate it.
        if (newsFragment != null && savedInstanceState == null) {
            transaction.add(R.id.frameLayout, newsFragment).commitAllowingStateLoss();
        }
    }
}
