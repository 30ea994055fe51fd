/*
 * Holds whether the me fragment is visible as LiveData, created on first access with an initial
 * false so observers start from a defined value.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;

public class MultiLoveHallViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> meFragmentIsVisible;

    public MutableLiveData<Boolean> getMeFragmentIsVisible() {
        if (null == meFragmentIsVisible) {
            meFragmentIsVisible = new MutableLiveData<>();
            meFragmentIsVisible.setValue(false);
        }
        return meFragmentIsVisible;
    }

}
