/*
 * Provider registered under a router path that hands out the fans badge map held by the
 * FansPresenter singleton. Its init does nothing.
 */
package cn.v6.garnetro.impl

import android.content.Context

import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.presenter.FansPresenter

import com.v6.room.api.FansPresenterProvider

@Route(path = "/garnetro/fans_presenter")
class FansPresenterProviderImpl: FansPresenterProvider {
    override fun getFansBadgeMap(): MutableMap<String, String> {
        return FansPresenter.getInstance().fansBadgeMap
    }

    /**
     * Nothing to set up here; the map is read from the presenter on each call.
     */
    override fun init(context: Context?) {
    }
}
