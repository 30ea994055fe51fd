/*
 * One recommended PK entry with user and room ids, alias, picture, hotnum, grade id and sex, all
 * kept as Strings with getters only.
 */
package cn.v6.multivideo.bean;

public class ListPkRecommendBean {
    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    /**
     * hotnum and gradeId are Strings, so any numeric use needs a parse that copes with null.
     */
    private String hotnum;
    private String gradeId;
    private String sex;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getHotnum() {
        return hotnum;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getSex() {
        return sex;
    }
}
