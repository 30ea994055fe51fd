package cn.v6.garnetro.v6library.download;

/**
 * One file to download: from downUrl to targetPath/targetName, checked against md5 when it is
 * set; name is what the file is called in the logs, type the kind of configuration it is.
 */
public class DownConfigInfo {

    public String name;
    public String type;
    public String downUrl;
    public String md5;
    public String targetPath;
    public String targetName;
}
