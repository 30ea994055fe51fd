/*
 * Runs on the handler's thread and passes the task's file name, bitmap and view to its listener.
 */
package com.selnoro;

class LoadCompleteNotifier implements Runnable{
	private final BitmapLoadTask outer;

	LoadCompleteNotifier(BitmapLoadTask outer){
		this.outer =  outer;
	}

	@Override
	public void run() {
		outer.listener.onLoadingComplete(outer.fileName, outer.bitmap, outer.view);
	}
}
