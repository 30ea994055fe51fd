package cn.v6.garnetro.v6library.network;

/**
 * The server answered with a flag other than "001": the flag is the error code, the answer's
 * content the message.
 */
public class ServerException extends RuntimeException {

    private final String errorCode;

    public ServerException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
