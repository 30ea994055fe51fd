/*
 * Mutable record for one download job, carrying the URL, the target directory and file name, the
 * expected MD5 and whether to verify it. It also holds the outcome flag correct, which FileLoader
 * sets after checking or downloading the file.
 */
package cn.v6.garnetro.v6library.download;

public class DownInfo {

    protected String giftId;
    protected String downUrl;
    /**
     * 下载到的目录路径
     */
    protected String filePath;
    /**
     * 下载到的文件名
     */
    protected String fileName;
    /**
     * 下载文件的MD5
     */
    protected String md5;
    /**
     * 是否进行MD5校验
     */
    protected boolean check;
    /**
     * md5对不对
     */
    protected boolean correct;
    protected int count;
    protected int extraInfo;

    public int getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(int extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * When false, FileLoader.check accepts any file without comparing hashes.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Written by FileLoader after each check or download, and nothing here resets it, so a reused
     * instance reports the last result until the next check runs.
     */
    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Compared with equals against the computed hash, so it must match MD5Utils output exactly,
     * including case, and must be set whenever check is on.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Covers every field except extraInfo, so the log line FileLoader prints before a download
        // does not show it.
        return "DownInfo{" +
                "giftId='" + giftId + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", md5='" + md5 + '\'' +
                ", check=" + check +
                ", correct=" + correct +
                ", count=" + count +
                '}';
    }
}
