/*
 * Runs on the handler's thread and passes the scaled task's file name, bitmap and view to its
 * listener.
 */
package com.selnoro;

class ScaledLoadCompleteNotifier implements Runnable{
	private final ScaledBitmapLoadTask outer;

	ScaledLoadCompleteNotifier(ScaledBitmapLoadTask outer){
		this.outer =  outer;
	}

	@Override
	public void run() {
		outer.listener.onLoadingComplete(outer.fileName, outer.bitmap, outer.view);
	}
}
