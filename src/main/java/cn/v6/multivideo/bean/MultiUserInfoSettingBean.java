/*
 * Holds profile option data. Age and height each have a range given as min and max strings, and
 * area, work, education, income and marriage each have a list of id and name pairs. Every option
 * type is a static nested class, so entries can be built without an outer instance. Nothing here
 * parses or orders the values, and any field that was never set stays null.
 */
package cn.v6.multivideo.bean;

import java.util.List;

public class MultiUserInfoSettingBean {
    /**
     * The sections are separate objects from the lists; a null section means no range was set, and
     * callers must handle that before reading the bounds.
     */
    private AgeSectionBean ageSection;
    private HeightSectionBean heightSection;
    /**
     * Each list keeps the order it was given in, and no lookup by id is offered, so finding an
     * entry means scanning the list and comparing id strings.
     */
    private List<AreaListBean> areaList;
    private List<WorkListBean> workList;
    private List<EducationListBean> educationList;
    private List<IncomeListBean> incomeList;
    private List<MarriageListBean> marriageList;

    public AgeSectionBean getAgeSection() {
        return ageSection;
    }

    public void setAgeSection(AgeSectionBean ageSection) {
        this.ageSection = ageSection;
    }

    public HeightSectionBean getHeightSection() {
        return heightSection;
    }

    public void setHeightSection(HeightSectionBean heightSection) {
        this.heightSection = heightSection;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaListBean> areaList) {
        this.areaList = areaList;
    }

    public List<WorkListBean> getWorkList() {
        return workList;
    }

    public void setWorkList(List<WorkListBean> workList) {
        this.workList = workList;
    }

    public List<EducationListBean> getEducationList() {
        return educationList;
    }

    public void setEducationList(List<EducationListBean> educationList) {
        this.educationList = educationList;
    }

    public List<IncomeListBean> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<IncomeListBean> incomeList) {
        this.incomeList = incomeList;
    }

    public List<MarriageListBean> getMarriageList() {
        return marriageList;
    }

    public void setMarriageList(List<MarriageListBean> marriageList) {
        this.marriageList = marriageList;
    }

    /**
     * The bounds are strings and are never checked against each other; compare them as numbers,
     * since as strings "18" sorts before "9".
     */
    public static class AgeSectionBean {
        /**
         * maxAge : 999
         * minAge : 1
         */

        private String maxAge;
        private String minAge;

        public String getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(String maxAge) {
            this.maxAge = maxAge;
        }

        public String getMinAge() {
            return minAge;
        }

        public void setMinAge(String minAge) {
            this.minAge = minAge;
        }
    }

    /**
     * Has the same string-bound shape as AgeSectionBean and is likewise unchecked; minHeight and
     * maxHeight must be parsed before they can bound a numeric input.
     */
    public static class HeightSectionBean {
        /**
         * maxHeight : 999
         * minHeight : 10
         */

        private String maxHeight;
        private String minHeight;

        public String getMaxHeight() {
            return maxHeight;
        }

        public void setMaxHeight(String maxHeight) {
            this.maxHeight = maxHeight;
        }

        public String getMinHeight() {
            return minHeight;
        }

        public void setMinHeight(String minHeight) {
            this.minHeight = minHeight;
        }
    }

    /**
     * Area entries use the areaId and areaName keys and form a flat list, unlike
     * MultiUserAreaListBean, whose fields are area_id and area_name and which nests child areas.
     */
    public static class AreaListBean {
        /**
         * areaId : 1
         * areaName : 北京
         */

        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * As in the other option beans, the id is kept as a string, and nothing here makes ids unique
     * within a list.
     */
    public static class WorkListBean {
        /**
         * workId : 1
         * workName : 无稳定工作或自由职业
         */

        private String workId;
        private String workName;

        public String getWorkId() {
            return workId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }
    }

    public static class EducationListBean {
        /**
         * educationId : 1
         * educationName : 初中及以下
         */

        private String educationId;
        private String educationName;

        public String getEducationId() {
            return educationId;
        }

        public void setEducationId(String educationId) {
            this.educationId = educationId;
        }

        public String getEducationName() {
            return educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }
    }

    public static class IncomeListBean {
        /**
         * incomeId : 1
         * incomeName : 1000以下
         */

        private String incomeId;
        private String incomeName;

        public String getIncomeId() {
            return incomeId;
        }

        public void setIncomeId(String incomeId) {
            this.incomeId = incomeId;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }
    }

    /**
     * The sample above uses id "0" with a name, so a zero id can be a listed option; an id that
     * was never set is null, not "0".
     */
    public static class MarriageListBean {
        /**
         * marriageId : 0
         * marriageName : 不限
         */

        private String marriageId;
        private String marriageName;

        public String getMarriageId() {
            return marriageId;
        }

        public void setMarriageId(String marriageId) {
            this.marriageId = marriageId;
        }

        public String getMarriageName() {
            return marriageName;
        }

        public void setMarriageName(String marriageName) {
            this.marriageName = marriageName;
        }
    }
}
