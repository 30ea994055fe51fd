/*
 * Describes one area and the areas it includes. The outer bean holds an id, a name and a list of
 * IncludesBean children, and each child again has an id, a name and an includes list. Both classes
 * are Serializable, and IncludesBean is static, so children can be created without a parent.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

public class MultiUserAreaListBean implements Serializable {


    private String area_id;
    private String area_name;
    private List<IncludesBean> includes;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<IncludesBean> getIncludes() {
        return includes;
    }

    public void setIncludes(List<IncludesBean> includes) {
        this.includes = includes;
    }

    @Override
    public String toString() {
        // The printed label is "ContentBean" rather than the class name. IncludesBean defines no
        // toString, so each child in the list prints as its class name and hash code.
        return "ContentBean{" +
                "area_id='" + area_id + '\'' +
                ", area_name='" + area_name + '\'' +
                ", includes=" + includes +
                '}';
    }

    public static class IncludesBean implements Serializable {
        /**
         * area_id : 3309
         * area_name : 温州
         * includes : []
         */

        private String area_id;
        private String area_name;
        /**
         * The wildcard lets this list hold elements of any type, so typed nesting stops at two
         * levels; elements read from it come back as Object and need a cast.
         */
        private List<?> includes;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public List<?> getIncludes() {
            return includes;
        }

        public void setIncludes(List<?> includes) {
            this.includes = includes;
        }
    }
}
