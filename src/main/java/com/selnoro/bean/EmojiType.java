/*
 * Plain holder for four strings, title, pic, gif and zip, with a getter and setter for each and a
 * toString that quotes them all.
 */
package com.selnoro.bean;

public class EmojiType {
    private String title;
    private String pic;
    private String gif;
    private String zip;

    public String getGif() {
        return gif;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getZip() {
        return zip;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field shows as 'null', which cannot
        // be told apart from the text null.
        return "EmojiType{" +
                "title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", gif='" + gif + '\'' +
                ", zip='" + zip + '\'' +
                '}';
    }
}
