/*
 * Loops while the capture's recording flag is set, reading up to bufferSize bytes into the shared
 * buffer and handing them, with the read count, to the native manager.
 */
package com.garnetro.v6live;

final class MicCaptureThread extends Thread
{
    final AudioCapture capture;
    
    MicCaptureThread(AudioCapture capture) {
        super();
        this.capture = capture;
    }
    
    @Override
    public final void run() {
        while (this.capture.isRecording) {
            final int read = this.capture.audioRecord.read(this.capture.buffer, 0, this.capture.bufferSize);
            NativeManager.getInstance().onCaptureMicData(this.capture.buffer, read);
            try {
                // The 1 ms pause separates reads; an interrupt only prints a trace and the loop
                // goes on.
                Thread.sleep(1L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
