/*
 * Lifecycle operations each activity state implements, from create through display to cancel,
 * recycle and destroy.
 */
package cn.v6.garnetro.ads.event.state;

import java.io.Serializable;

public interface IActivitiesState extends Serializable {
	void resume();

	void dispose();

	void update();

	void stop();

	void prepare();

	void pause();

	void nextShow();

	void display();

	void delayDismiss();

	boolean cancel(boolean mayInterruptIfRunning);

	boolean recycle();

	void destroy();

	void create();
}
