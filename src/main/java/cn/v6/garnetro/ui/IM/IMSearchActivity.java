/*
 * Hosts the IM search fragment in R.id.container and can pass it a starting keyword from the
 * "keyword" intent extra. onResume reports the search page to StatisticValue as the current page.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

public class IMSearchActivity extends BaseFragmentActivity{
	private RelativeLayout searchContainer;
	private IMSearchFragment searchFragment;
    private String keyword;
	private void addFragment(Fragment fragment){
		FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
	}
	
	private void initView(){
		searchContainer = (RelativeLayout) findViewById(R.id.container);
		// Reuses a fragment that the fragment manager has already restored into the container, so
		// a recreated activity does not add a second one.
		searchFragment = (IMSearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if(searchFragment == null){
			searchFragment = IMSearchFragment.newInstance();
			addFragment(searchFragment);
		}
        // A non-empty keyword is handed to the fragment on each creation; a null or empty one
        // leaves the fragment as it is.
        if (!TextUtils.isEmpty(keyword)) {
            searchFragment.setSearchContent(keyword);
        }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window styling is applied before super.onCreate and setContentView.
		setLightFullScreen();
		setWhiteStatusBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_search);
        keyword = getIntent().getStringExtra("keyword");
		initView();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        StatisticValue.getInstance().setCurrentPageOfSearch();
    }

}
