package cn.v6.garnetro.v6library.basecoder;

public class StringUtils {

    /**
     * True for null and for text that is empty once trimmed.
     */
    public static boolean isEmptyStrAfterTrim(String str) {
        return str == null || str.trim().length() == 0;
    }
}
