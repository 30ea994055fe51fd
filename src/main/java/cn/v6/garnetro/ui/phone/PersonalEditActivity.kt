/*
 * Hosts the personal-info editing screen: the layout supplies a PersonalEditFragment, whose back
 * callback closes this activity. It also sets up an activity-scoped PersonalInfoViewModel. The
 * view model's error results and throwables go to HandleErrorUtils. onCreate must run
 * initViewModel before onResume uses the view model.
 */
package cn.v6.garnetro.ui.phone

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.ui.fragment.PersonalEditFragment
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel

class PersonalEditActivity : BaseFragmentActivity(), PersonalEditFragment.OnBackClickListener {

    private lateinit var viewModel: PersonalInfoViewModel

    private fun initViewModel() {
        // NewInstanceFactory builds the view model through its no-argument constructor, and the
        // instance is kept for this activity across configuration changes.
        viewModel = ViewModelProvider(this,ViewModelProvider.NewInstanceFactory()).get(PersonalInfoViewModel::class.java)

        viewModel.errorResult.observe(this, Observer {
            it?.let {
                HandleErrorUtils.handleErrorResult(it.flag,it.msg,this)
            }
        })

        viewModel.throwableResult.observe(this, ThrowableObserver())

    }

    override fun onAttachFragment(fragment: Fragment) {
        // This runs for every fragment the activity attaches, including ones restored after
        // recreation, so the back listener is registered again each time.
        if (fragment is PersonalEditFragment) fragment.setOnBackClickListener(this)
    }

    override fun onBackClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_edit)
        initViewModel()
    }


    /**
     * This runs on every return to the foreground, not only on first creation, so the profile and
     * photo wall are fetched again after leaving and coming back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo(UserInfoUtils.getLoginUID())
        viewModel.getAnchorPhotoWall(UserInfoUtils.getLoginUID())
    }

    class ThrowableObserver : Observer<Throwable> {
        override fun onChanged(t: Throwable?) {
            HandleErrorUtils.getSystemErrorMsgByRetrofit(t!!)
        }

    }

}
