/*
 * Mutable per-stream record; ActionTask passes its handle to startPlaying as the player object.
 */
package com.garnetro.v6live.manager;

public final class StreamEntry {
	public Object handle;
	public String name;
	public int flags;
	public int mode;
}
