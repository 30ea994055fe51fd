/*
 * Mirrors a three-level paged response. The top level holds flag, key and content; ContentBean
 * holds the current page, the total page count and a list of entries; and each ListBean holds user
 * info, a voice URL, song and lyrics data, and an optional ReplyBean. Every numeric-looking value,
 * including pages, counts, durations and follow state, is a String, and every field starts null.
 * Callers must null-check each level and parse numbers themselves. All nested classes are static,
 * so each can be created on its own.
 */
package cn.v6.garnetro.bean;

import java.util.List;

public class MySingBean {

    private String flag;
    private String key;
    /**
     * This is null until set, so reading the entries through getContent().getList() needs a null
     * check at both levels.
     */
    private ContentBean content;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String page;
        /**
         * Parse both page and page_total before comparing them, because as strings "10" sorts
         * before "9".
         */
        private String page_total;
        /**
         * A null list is different from an empty one, so check for null before iterating.
         */
        private List<ListBean> list;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPage_total() {
            return page_total;
        }

        public void setPage_total(String page_total) {
            this.page_total = page_total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String uid;
            private String alias;
            private String avatar;
            /**
             * The count is stored as text, so parse it before doing any arithmetic.
             */
            private String fans_num;
            private String sex;
            private String voice_url;
            private String voice_type;
            /**
             * The duration is stored as text, like ReplyBean.duration, so parse it before doing
             * arithmetic.
             */
            private String duration;
            /**
             * The follow state is a string, not a boolean, so callers compare the text.
             */
            private String is_follow;
            private String lyrics_id;
            private String singer;
            private String music_mame;
            /**
             * This is null until set, so check it before reading any reply fields.
             */
            private ReplyBean reply;
            /**
             * lastTime and tm are separate time strings. Neither is derived from the other, and
             * both are stored as given.
             */
            private String lastTime;
            /**
             * The lyrics are a list of strings rather than one string, and the list is null until
             * set.
             */
            private List<String> lyrics_text;
            private String tm;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getFans_num() {
                return fans_num;
            }

            public void setFans_num(String fans_num) {
                this.fans_num = fans_num;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }

            public String getVoice_type() {
                return voice_type;
            }

            public void setVoice_type(String voice_type) {
                this.voice_type = voice_type;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public String getLyrics_id() {
                return lyrics_id;
            }

            public void setLyrics_id(String lyrics_id) {
                this.lyrics_id = lyrics_id;
            }

            public String getSinger() {
                return singer;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }

            public String getMusic_mame() {
                return music_mame;
            }

            public void setMusic_mame(String music_mame) {
                this.music_mame = music_mame;
            }

            public ReplyBean getReply() {
                return reply;
            }

            public void setReply(ReplyBean reply) {
                this.reply = reply;
            }

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public List<String> getLyrics_text() {
                return lyrics_text;
            }

            public void setLyrics_text(List<String> lyrics_text) {
                this.lyrics_text = lyrics_text;
            }

            public String getTm() {
                return tm;
            }

            public void setTm(String tm) {
                this.tm = tm;
            }

            /**
             * Holds a reply's own id, voice_url and duration. These share names with ListBean
             * fields but are stored separately, so an entry's voice_url and its reply's voice_url
             * can differ.
             */
            public static class ReplyBean {

                private String reply_id;
                private String voice_url;
                private String duration;

                public String getReply_id() {
                    return reply_id;
                }

                public void setReply_id(String reply_id) {
                    this.reply_id = reply_id;
                }

                public String getVoice_url() {
                    return voice_url;
                }

                public void setVoice_url(String voice_url) {
                    this.voice_url = voice_url;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }
            }
        }
    }
}
