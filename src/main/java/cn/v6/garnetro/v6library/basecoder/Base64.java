package cn.v6.garnetro.v6library.basecoder;

/**
 * Base64 of byte arrays, in the commons-codec form the socket code calls, over android.util.Base64.
 */
public class Base64 {

    /**
     * @param isChunked true to break the output into 76-character lines
     */
    public static byte[] encodeBase64(byte[] binaryData, boolean isChunked) {
        return android.util.Base64.encode(binaryData, isChunked ? android.util.Base64.DEFAULT : android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] base64Data) {
        return android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT);
    }
}
