/*
 * Message for one blind-date step with its text and button label. Its identity is defined by the
 * step value alone.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class BlindDateStep extends MessageBean {
    private String step;
    private String text;
    private String button;

    /**
     * Two instances are equal when their step values match, and two null steps also count as
     * equal. Text and button are ignored, so a HashSet keeps only one of two messages with step
     * "2" and different text.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BlindDateStep)) return false;
        BlindDateStep that = (BlindDateStep) obj;
        return step != null ? step.equals(that.step) : that.step == null;
    }

    /**
     * Hashes only step, using 0 for null, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return step != null ? step.hashCode() : 0;
    }

    public String getButton() {
        return button;
    }

    public String getStep() {
        return step;
    }

    public String getText() {
        return text;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setText(String text) {
        this.text = text;
    }
}
