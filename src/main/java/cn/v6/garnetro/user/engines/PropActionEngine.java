package cn.v6.garnetro.user.engines;

/**
 * 开启、关闭道具（座驾等）
 */
public class PropActionEngine {

    public interface CallBack {
        /**
         * @param opening true 正在开启，false 正在关闭
         */
        void start(boolean opening);

        /**
         * @param isOpen true 已开启，false 已关闭
         */
        void result(boolean isOpen);

        void error(int resid);

        void handleErrorInfo(String code, String msg);
    }
}
