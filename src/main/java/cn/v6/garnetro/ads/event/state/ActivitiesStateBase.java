/*
 * Default behavior shared by concrete states: most calls just log or clear the pause flag. create
 * sets state code 1, prepare sets code 2, and cancel sets code 7, recycles the machine and returns
 * true. Subclasses register Rx disposables through addDisposable and release them all at once with
 * dispose.
 */
package cn.v6.garnetro.ads.event.state;

import cn.v6.garnetro.ads.event.IActivitiesMachine;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class ActivitiesStateBase implements IActivitiesState {
	/**
	 * Created lazily on the first add and nulled after dispose, so a later add builds a fresh
	 * container.
	 */
	private ActivitiesCompositeDisposable disposables;
	/**
	 * Uses the runtime subclass name, so log lines show which state is active.
	 */
	final String tag = this.getClass().getSimpleName();
	protected boolean isPaused;
	IActivitiesMachine machine;

	ActivitiesStateBase(IActivitiesMachine machine) {
		this.machine = machine;
	}

	@Override
	public void resume() {
		LogUtils.d(tag, "resume");
		isPaused = false;
	}

	void addDisposable(Disposable disposable) {
		if (disposables == null) {
			disposables = new ActivitiesCompositeDisposable();
		}
		disposables.add(disposable);
	}

	@Override
	public void dispose() {
		if (disposables != null && !disposables.isDisposed()) {
			disposables.dispose();
			disposables = null;
		}
	}

	@Override
	public void pause() {
		LogUtils.d(tag, "pause");
		isPaused = true;
	}

	@Override
	public void create() {
		machine.setState(1);
		isPaused = false;
	}

	@Override
	public void update() {
	}

	@Override
	public void prepare() {
		machine.setState(2);
		isPaused = false;
	}

	@Override
	public void display() {
	}

	@Override
	public void delayDismiss() {
	}

	@Override
	public void stop() {
		isPaused = false;
	}

	@Override
	public void nextShow() {
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		isPaused = false;
		machine.setState(7);
		machine.recycle();
		return true;
	}

	@Override
	public boolean recycle() {
		isPaused = false;
		// The base state recycles nothing and reports false.
		return false;
	}

	@Override
	public void destroy() {
		isPaused = false;
	}
}
