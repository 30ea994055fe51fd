/*
 * Adds three text fields to the MessageBean base, read and written through plain getters and
 * setters with no defaults or checks.
 */
package cn.v6.garnetro.v6library.bean;

public class ErrorBean extends MessageBean{
    
    private String content;
    private String flag;
    private String t;
    
    private static final long serialVersionUID = 1L;
    
    public String getContent() {
        return content;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public String getFlag() {
        return flag;
    }

    
    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getT() {
        return t;
    }


    public void setT(String t) {
        this.t = t;
    }


    /**
     * Prints only the three fields declared here; state inherited from MessageBean is left out,
     * and a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ErrorBean{" +
                "content='" + content + '\'' +
                ", flag='" + flag + '\'' +
                ", t='" + t + '\'' +
                '}';
    }
}
