/*
 * Opens the IM home screen. It records "im" as the current statistics page, lets V6Router fill
 * module from the intent, and passes module on as the IM source module before placing a new
 * IM6MainFragment in the container.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.im6moudle.fragment.IM6MainFragment;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import com.example.im6moudle.R;

@Route(path = "/im6/im_6_main_activity")
public class IM6MainActivity extends IMNewMessageDialogBaseActivity {

    @Autowired(name = "module")
    public String module;

    private void showMainFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        IM6MainFragment fragment = new IM6MainFragment();
        // replace clears whatever fragment the container already holds, so only one
        // IM6MainFragment is shown.
        transaction.replace(R.id.fragment_im6_main, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticValue.getInstance().setCurrentPage("im");
        // inject must run before module is read on the next line; otherwise the field is still at
        // its default.
        V6Router.getInstance().inject(this);
        StatisticValue.getInstance().setIMFromPageModule(module);
        setContentView(R.layout.activity_im_rong_home);
        showMainFragment();
    }
}
