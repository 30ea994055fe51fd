/*
 * Router-registered provider that asks the activity-scoped DynamicDetailViewModel to load the
 * detail for a given dynamic id; its init hook does nothing.
 */
package cn.v6.dynamic.impl;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.dynamic.EnterDynamicDetailActivityProvider;
import cn.v6.dynamic.viewmodel.DynamicDetailViewModel;
import cn.v6.router.facade.annotation.Route;

@Route(path = "/dynamic/enter_detail_activity")
public class EnterDynamicDetailActivityProviderImpl implements EnterDynamicDetailActivityProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void enterDetailActivity(FragmentActivity fragmentActivity, String dynamicId) {
        // ViewModelProvider returns the instance already held for this activity, if there is one,
        // so the request runs on the shared view model.
        new ViewModelProvider(fragmentActivity).get(DynamicDetailViewModel.class).getDynamicDetail(dynamicId);
    }
}
