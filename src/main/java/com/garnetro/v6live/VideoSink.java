/*
 * Frame consumer contract: offer frames, flush, stop and report readiness.
 */
package com.garnetro.v6live;

interface VideoSink
{
    void stop();
    
    boolean offerFrame(final V6VideoFrame frame);
    
    void flush();
    
    boolean isReady();
}
