/*
 * Bus message for a sweep start, with the map and duration sitting under content.content.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

/**
 * 扫雷一局开始：地图大小、雷数和时长 (3352)
 */
public class MultiSweepStartBean extends BaseMsg {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * The inner classes are non-static and nest four levels deep, so a MapEntity cannot exist
     * without a ContentEntity1 instance.
     */
    public class ContentEntity {
        private ContentEntity1 content;

        public ContentEntity1 getContent() {
            return content;
        }

        public class ContentEntity1 {
            private MapEntity map;
            private String duration;

            public MapEntity getMap() {
                return map;
            }

            public String getDuration() {
                return duration;
            }

            /**
             * rows, cols and bomb are Strings. For example, rows "9" and cols "9" give 81 cells
             * only after parsing, and that parse needs a null and format check.
             */
            public class MapEntity {
                private String rows;
                private String cols;
                private String bomb;

                public String getRows() {
                    return rows;
                }

                public String getCols() {
                    return cols;
                }

                public String getBomb() {
                    return bomb;
                }
            }
        }
    }
}
