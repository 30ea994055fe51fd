/*
 * Pairs a state with an optional write or send action and reports whether that combination can be
 * run.
 */
package com.dianping.logan;

class FlushCondition {
    SendAction sender;
    WriteAction writer;

    State state;

    boolean isReady() {
        if (this.state == null) return false;
        if (this.state == State.SEND && this.sender != null && this.sender.isValid()) return true;
        if (this.state == State.WRITE && this.writer != null && this.writer.isValid()) return true;
        // FLUSH needs no action object.
        if (this.state == State.FLUSH) return true;

        return false;
    }

    enum State {
        WRITE, SEND, FLUSH
    }
}
