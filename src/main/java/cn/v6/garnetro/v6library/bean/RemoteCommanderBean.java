/*
 * Wraps a single RemoteFunctionBean inside a MessageBean subtype. The inner bean holds one string
 * per field, named PC, H5, AND and IOS. Values are stored and printed as given, with no parsing or
 * checking.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 遥控器使能是否有权限
 */
public class RemoteCommanderBean extends MessageBean implements Serializable {
    private RemoteFunctionBean remoteFunction;

    /**
     * This is the only constructor, so every instance needs a RemoteFunctionBean argument up
     * front; null is accepted and later printed as remoteFunction=null.
     */
    public RemoteCommanderBean(RemoteFunctionBean remoteFunction) {
        this.remoteFunction = remoteFunction;
    }

    public RemoteFunctionBean getRemoteFunction() {
        return remoteFunction;
    }

    public void setRemoteFunction(RemoteFunctionBean remoteFunction) {
        this.remoteFunction = remoteFunction;
    }

    @Override
    public String toString() {
        return "RemoteCommanderBean{" +
                "remoteFunction=" + remoteFunction +
                '}';
    }

    /**
     * Declares no serialVersionUID, so its serialized id is derived from the class shape. Each
     * platform value stays a raw string for callers to interpret.
     */
    public static class RemoteFunctionBean implements Serializable {
        private String PC;
        private String H5;
        private String AND;
        private String IOS;

        public String getAND() {
            return AND;
        }

        public String getH5() {
            return H5;
        }

        public String getIOS() {
            return IOS;
        }

        public String getPC() {
            return PC;
        }

        public void setAND(String AND) {
            this.AND = AND;
        }

        /**
         * The parameter name differs in case from the field, so the assignment needs no this.
         * qualifier.
         */
        public void setH5(String h5) {
            H5 = h5;
        }

        public void setIOS(String IOS) {
            this.IOS = IOS;
        }

        public void setPC(String PC) {
            this.PC = PC;
        }

        @Override
        public String toString() {
            return "RemoteFunctionBean{" +
                    "PC='" + PC + '\'' +
                    ", H5='" + H5 + '\'' +
                    ", AND='" + AND + '\'' +
                    ", IOS='" + IOS + '\'' +
                    '}';
        }
    }
}
