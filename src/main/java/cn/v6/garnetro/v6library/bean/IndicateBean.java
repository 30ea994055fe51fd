/*
 * Pairs a module string with a num string and a hadClicked flag that starts false. Equality and
 * hash codes depend on module alone.
 */
package cn.v6.garnetro.v6library.bean;

public class IndicateBean {

    private String module;//模块
    private String num;
    private boolean hadClicked = false; //默认模块没被点击

    /**
     * Two beans with module "a" are equal even if their nums are "1" and "5" or their hadClicked
     * flags differ, so a HashSet or List.contains treats them as one. module must be non-null on
     * this bean before equals runs, since it is dereferenced.
     */
    @Override
    public boolean equals(Object o) {
        //判读地址是否相等
        if (this == o) {
            return true;
        }
        if (!(o instanceof IndicateBean)) {
            return false;
        }
        //原始类强制转化
        IndicateBean data = (IndicateBean) o;
        return module.equals(data.module);
    }

    /**
     * Calls module.hashCode(), so a bean built with the no-argument constructor needs setModule
     * before it goes into a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = module.hashCode();
        //两个对象是否等值，通过equals比较返回true
        //为了提高效率，两个对象的hashCode()也应该相同
        return result;
    }

    public boolean isHadClicked() {
        return hadClicked;
    }

    public IndicateBean(String module, String num) {
        this.module = module;
        this.num = num;
    }

    public IndicateBean() {
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setHadClicked(boolean hadClicked) {
        this.hadClicked = hadClicked;
    }
}
