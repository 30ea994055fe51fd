package com.garnetro.v6live;

/**
 * Drains while draining is set, then releases the codec on this thread.
 */
final class EncoderDrainThread extends Thread {
	final VideoEncoder encoder;

	EncoderDrainThread(VideoEncoder encoder) {
		super();

		this.encoder = encoder;
	}

	@Override
	public final void run() {

		while (encoder.draining) encoder.drainOutputBuffer();
		encoder.releaseCodec();
	}
}
