/*
 * Bus message whose text sits two levels deep, at content, then content again, then msg.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

/**
 * 扫雷被关闭及提示语 (3356)
 */
public class MultiSweepCloseBean extends BaseMsg {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MultiSweepCloseBean instance.
     */
    public class ContentEntity {
        private ContentEntity1 content;

        public ContentEntity1 getContent() {
            return content;
        }

        public class ContentEntity1 {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
