package cn.v6.garnetro.v6library.autodispose;

/**
 * Base of the presenters whose subscriptions end with their owner (see AutoDispsoePresenter).
 */
public class BasePresenter extends AutoDispsoePresenter {
}
