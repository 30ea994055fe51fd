/*
 * Runs one PendingAction against the manager reached through the login callback's owner. A publish
 * action republishes with the manager's current parameters. A play action restarts playback only
 * when a view is still registered under the action's parameter.
 */
package com.garnetro.v6live.manager;

final class ActionTask implements Runnable {
    final LiveStreamManager.LoginCallback2 owner;
	final PendingAction action;

	ActionTask(LiveStreamManager.LoginCallback2 loginCallback2, PendingAction action) {
        this.owner = loginCallback2;
		this.action = action;
    }

	@Override
    public final void run() {
		if (action.action == PendingAction.ACTION_PUBLISH) {
			new StringBuilder("k 3 + ").append(this.action.param);
            LiveStreamManager.republishStream(owner.manager, owner.manager.currentParams);
		} else if (action.action == PendingAction.ACTION_PLAY) {
			// With no registered view there is no player handle to play into, so the action is
			// skipped.
			if (owner.manager.playerViews.containsKey(this.action.param)) {
				new StringBuilder("k 4 + ").append(this.action.param);
                Object player = owner.manager.playerViews.get(this.action.param).handle;
				owner.manager.startPlaying(this.action.param, player);
			} else {
				new StringBuilder("k 5 + ").append(this.action.param);
			}
		}
    }
}
