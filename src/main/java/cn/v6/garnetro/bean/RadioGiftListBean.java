/*
 * Carries a list of RadioGiftListContentBean entries, extending MessageBean. Each entry holds uid,
 * num, hat and hat_pic strings. The entries define value equality over all four fields, with a
 * matching hashCode, so list contains and remove calls and hash-based sets and maps treat two
 * entries with the same fields as one value.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

public class RadioGiftListBean extends MessageBean {

    /**
     * content is null until setContent runs. No empty-list default is provided.
     */
    private List<RadioGiftListContentBean> content;

    public List<RadioGiftListContentBean> getContent() {
        return content;
    }

    public void setContent(List<RadioGiftListContentBean> content) {
        this.content = content;
    }

    public static class RadioGiftListContentBean{

        private String uid;
        private String num;
        private String hat;
        private String hat_pic;

        /**
         * Two entries are equal only when they are of exactly the same class and all four fields
         * match, with two nulls counting as a match. The getClass check means a subclass instance
         * is never equal to a base instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || RadioGiftListContentBean.class != o.getClass()) {
                return false;
            }

            RadioGiftListContentBean radioGiftListContentBean = (RadioGiftListContentBean) o;

            if (uid != null ? !uid.equals(radioGiftListContentBean.uid) : radioGiftListContentBean.uid != null) {
                return false;
            }
            if (num != null ? !num.equals(radioGiftListContentBean.num) : radioGiftListContentBean.num != null) {
                return false;
            }
            if (hat != null ? !hat.equals(radioGiftListContentBean.hat) : radioGiftListContentBean.hat != null) {
                return false;
            }
            return hat_pic != null ? hat_pic.equals(radioGiftListContentBean.hat_pic) : radioGiftListContentBean.hat_pic == null;
        }

        @Override
        public int hashCode() {
            // Folds the same four fields as equals, multiplying by 31 at each step, so equal
            // entries always hash alike. For example, uid "a" (hash 97) with the other fields null
            // gives 97, then 3007, 93217 and finally 2889727.
            int result = uid != null ? uid.hashCode() : 0;
            result = 31 * result + (num != null ? num.hashCode() : 0);
            result = 31 * result + (hat != null ? hat.hashCode() : 0);
            result = 31 * result + (hat_pic != null ? hat_pic.hashCode() : 0);
            return result;
        }

        public String getHat() {
            return hat;
        }

        public String getHat_pic() {
            return hat_pic;
        }

        public String getNum() {
            return num;
        }

        public String getUid() {
            return uid;
        }

        public void setHat(String hat) {
            this.hat = hat;
        }

        public void setHat_pic(String hat_pic) {
            this.hat_pic = hat_pic;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "RadioGiftListContentBean{" +
                    "uid='" + uid + '\'' +
                    ", num='" + num + '\'' +
                    ", hat='" + hat + '\'' +
                    ", hat_pic='" + hat_pic + '\'' +
                    '}';
        }
    }


}
