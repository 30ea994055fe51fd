package cn.v6.garnetro.v6library.autodispose;

/**
 * Base of the requests whose subscriptions end with their owner (see AutoDisposeRequest).
 */
public class BaseRequest extends AutoDisposeRequest {
}
