package cn.v6.api.garnetro;

/**
 * A dialog that reports its shown/dismissed status to a V6DialogStatusListener.
 */
public interface StatusListenerSetAble {

	void setV6DialogStatusListener(V6DialogStatusListener statusListener);
}
