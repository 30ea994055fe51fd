/*
 * Encodes H.264 video that arrives through an input Surface and drains the encoded output on a
 * separate thread. isReady creates and configures the codec and its input surface, and returns
 * false if any step throws. stop then starts the codec and an EncoderDrainThread, which calls
 * drainOutputBuffer while draining is true. flush clears that flag and joins the thread, which
 * releases the codec as it exits.
 */
package com.garnetro.v6live;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class VideoEncoder extends MediaCodecVideoEncoder {

	private static final int I_FRAME_INTERVAL = 1;
	private static final String MIME_TYPE = "video/avc";
	private static final int DEQUEUE_TIMEOUT_US = 10000;
	private static final String TAG = "t";
	boolean draining = false;
	private Thread outputThread = null;

	final void drainOutputBuffer() {

		try {

			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			// Waits up to 10 ms. A negative index (no output yet, or a format or buffer change
			// notice) returns at once, so the drain loop rechecks draining often.
			int result = codec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
			if (result < 0) return;

			// output buffer
			ByteBuffer buffer = codec.getOutputBuffer(result);
			buffer.position(info.offset);
			buffer.limit(info.offset + info.size);

			// Codec-config output carries SPS and PPS, taken from csd-0 and csd-1 of the output
			// format and stored with a length header instead of going to onOutputBuffer.
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
				new StringBuilder("Config frame generated. Offset: ").append(info.offset).append(". Size: ")
						.append(info.size);

				MediaFormat mediaFormat = codec.getOutputFormat();
				ByteBuffer sps = mediaFormat.getByteBuffer("csd-0");
				ByteBuffer pps = mediaFormat.getByteBuffer("csd-1");
				spsBytes = sps.array().clone();
				ppsBytes = pps.array().clone();

				LengthHeaderWriter.writeLengthHeader(spsBytes,spsBytes.length);
				LengthHeaderWriter.writeLengthHeader(ppsBytes,ppsBytes.length);
			}

			else{

				onOutputBuffer(buffer,info);

			}

			// 释放缓冲区
			codec.releaseOutputBuffer(result, false);

		} catch (IllegalStateException ignored) {
		}
	}

	void releaseCodec() {

		if (codec != null) {
			try {

				codec.stop();
				codec.release();
			} catch (IllegalStateException ignored) {
			}

			codec = null;
		}
	}

	private Thread createDrainThread() {
		return new EncoderDrainThread(this);
	}

	private void stopAndReleaseCodec() {

		if (codec != null) {
			try {

				codec.stop();
				codec.release();
			} catch (IllegalStateException ignored) {
			}

			codec = null;
		}


	}

	VideoEncoder(EncoderConfig config) {
		super(config);
	}

	@Override
	public final void stop() {
		if (codec == null)
			return;
		// Starts the codec, then the thread that drains its output until flush clears draining.
		codec.start();

		draining = true;
		outputThread = new EncoderDrainThread(this);
		outputThread.start();
	}

	@Override
	public final void flush() {

		super.flush();

		// Clearing draining ends the drain loop; join waits for that thread, which releases the
		// codec before it exits.
		draining = false;
		try {

			if (outputThread != null) {

				outputThread.join();
			}
		} catch (Exception e) { }

		outputThread = null;
	}

	@Override
	public final boolean isReady() {

		try {

			MediaFormat format;
			codec = MediaCodec.createEncoderByType(MIME_TYPE);
			format = MediaFormat.createVideoFormat(MIME_TYPE, width, this.height);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
			// 关键帧间隔时间
			// 单位s
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
			// A bitrate of 1500 requests 1,500,000 bit/s, held constant by the CBR mode below.
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate * 1000);
			format.setInteger(MediaFormat.KEY_CAPTURE_RATE, fps);
			format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			//获取输入源
			surface = codec.createInputSurface();
		} catch (Exception e) {

			return false;
		}

		return true;
	}
}
