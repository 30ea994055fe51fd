/*
 * Classifies a region name by exact string match: the four municipalities, or Taiwan, Macau and
 * Hong Kong; null gives false.
 */
package cn.v6.multivideo.utils;

public class CityUtils {

    /**
     * 是否是直辖市
     */
    public static boolean checkCity(String city) {
        if (city == null) {
            return false;
        }

        // Only full names with the suffix match, so "北京" alone gives false.
        return "北京市".equals(city) || "上海市".equals(city)
                || "天津市".equals(city) || "重庆市".equals(city);
    }

    /**
     * 是否特殊地区
     */
    public static boolean checkCity2(String city) {
        if (city == null) {
            return false;
        }

        return "台湾省".equals(city) || "澳门特别行政区".equals(city) || "香港特别行政区".equals(city);
    }
}
