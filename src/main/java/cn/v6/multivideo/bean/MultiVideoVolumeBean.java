/*
 * Carries per-seat volume readings as a MessageBean subclass whose content is a list of seat and
 * volume string pairs. The pair class defines equality on both fields, so List.equals and
 * hash-based sets treat two readings with the same seat and volume as equal.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

public class MultiVideoVolumeBean extends MessageBean{
    private List<MultiVideoVolumeContentBean> content;

    public List<MultiVideoVolumeContentBean> getContent() {
        return content;
    }

    public void setContent(List<MultiVideoVolumeContentBean> content) {
        this.content = content;
    }

    public static class MultiVideoVolumeContentBean{
        private String seat;
        private String volume;

        public String getSeat() {
            return seat;
        }

        public String getVolume() {
            return volume;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Requires the exact class, so a subclass instance never equals a base instance, even
            // when the fields match.
            if (o == null || MultiVideoVolumeContentBean.class != o.getClass()) return false;

            MultiVideoVolumeContentBean that = (MultiVideoVolumeContentBean) o;

            // A null field matches only another null: seat null against seat null passes, while
            // seat null against "1" fails.
            if (seat != null ? !seat.equals(that.seat) : that.seat != null) return false;
            return volume != null ? volume.equals(that.volume) : that.volume == null;
        }

        @Override
        public int hashCode() {
            // For seat "1" and volume "0", "1".hashCode() is 49, so the result is 31 * 49 + 48 =
            // 1567; a null field contributes 0.
            int result = seat != null ? seat.hashCode() : 0;
            result = 31 * result + (volume != null ? volume.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "MultiVideoVolumeContentBean{" +
                    "seat='" + seat + '\'' +
                    ", volume='" + volume + '\'' +
                    '}';
        }
    }
}
