/*
 * Serializable wrapper around one list of DynamicLottery entries; getLottery returns null until
 * setLottery has been called.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicInitiateBenefitsBean implements Serializable {
    private List<DynamicLottery> lottery;

    public List<DynamicLottery> getLottery() {
        return lottery;
    }

    public void setLottery(List<DynamicLottery> lottery) {
        this.lottery = lottery;
    }
}
