/*
 * Data for one fist-style danmaku. DraweeDanmuProxy uses pic as the avatar URL and joins alias,
 * consume_alias and content into the displayed text.
 */
package cn.v6.bulletchat.model;

public class FistDanmuBean  {
   private String alias;
   private String pic;
   private String consume_alias;
   private String content;
   /**
    * Not read by DraweeDanmuProxy, which takes the avatar from pic instead.
    */
   private String img;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setConsume_alias(String consume_alias) {
        this.consume_alias = consume_alias;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAlias() {

        return alias;
    }

    public String getPic() {
        return pic;
    }

    public String getConsume_alias() {
        return consume_alias;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        // Prints all five fields, each in single quotes, so that empty and null values can be told
        // apart.
        return "FistDanmuBean{" +
                "alias='" + alias + '\'' +
                ", pic='" + pic + '\'' +
                ", consume_alias='" + consume_alias + '\'' +
                ", content='" + content + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
