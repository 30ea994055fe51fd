/*
 * Loads a dynamic by id, parses it with dealJsonData, then on the main thread opens the detail
 * screen via DetailOpenConsumer; errors are dropped.
 */
package cn.v6.dynamic.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers

class DynamicDetailViewModel : DynamicListBaseViewModel() {
    fun getDynamicDetail(dynamicId: String?) {
        mUseCase.getDynamicDetail(dynamicId)
                .map { s -> dealJsonData(s) }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(DetailOpenConsumer, IgnoreErrorConsumer)
    }
}
