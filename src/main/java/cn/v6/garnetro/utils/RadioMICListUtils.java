/*
 * Splits a server mic list into all, online and applying lists plus the current user's own entry,
 * and caches the result in a static MIClistExtendBean that the query methods read. parseMIClist
 * builds a new bean fully and swaps it in under the class lock, so readers see either the old bean
 * or the new one as a whole. clear swaps in a new, freshly constructed bean. Flag "2" means online
 * and flag "1" means applying; a compere with a uid always comes first in the all list.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

import cn.v6.garnetro.bean.MIClistExtendBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  上麦列表数据结构，依次为下：
 *  1、全部MIC List（包括主播、待上、已上麦）
 *  2、上麦成功MIC List（包括主播、已上麦）
 *  3、当前用户的上麦，可能为null
 *  4、待连麦列表
 *
 */

public class RadioMICListUtils {

    private static MIClistExtendBean extendBean = new MIClistExtendBean();

    public static void clear(){
        // Drops the last parsed lists by replacing the cache with a newly constructed bean.
        extendBean = new MIClistExtendBean();
    }
    public synchronized static MIClistExtendBean getMIClistExtendBean(){
        return extendBean;
    }

    public static boolean isOnline(RadioMICListBean.RadioMICContentBean bean){
        // Here "online" means a non-empty uid and seat; the flag is not checked.
        return bean != null && !TextUtils.isEmpty(bean.getUid()) && !TextUtils.isEmpty(bean.getSeat());
    }

    /**
     * 判断自己是否是上麦状态
     */
    public synchronized static boolean isMySelfOnline(){
        return isOnline(extendBean.getMyselfMICBean());
    }

    /**
     * 根据目标用户Id，判断此用户是否是主播
     */
    public synchronized static boolean isMySelfCompere(String targetUid){
        // Seat "99" marks the compere in the online list; targetUid must not be null, since equals
        // is called on it.
        List<RadioMICListBean.RadioMICContentBean> list = getOnlineList();
        for (RadioMICListBean.RadioMICContentBean bean:list){
            if(targetUid.equals(bean.getUid())){
                if("99".equals(bean.getSeat())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 返回上麦成功的列表，包括主播和上麦的
     */
    public static List<RadioMICListBean.RadioMICContentBean> getOnlineList(){
        // Never returns null: a missing cache or list yields a new empty list that is not tied to
        // the cache.
        if(extendBean != null)

            return extendBean.getOnlineMIClist() == null?new ArrayList<RadioMICListBean.RadioMICContentBean>():extendBean.getOnlineMIClist();
        else
            return new ArrayList<>();
    }


    public static MIClistExtendBean parseMIClist(RadioMICListBean radioMICListBean){
        MIClistExtendBean bean = new MIClistExtendBean();
        //全部MIC List（包括主播、待上、已上麦）
        List<RadioMICListBean.RadioMICContentBean> all = new ArrayList<>();//第一条是主播，如果有的话
        // The compere is placed first whenever it has a uid, whatever its flag; content is
        // appended after it and must not be null.
        if(radioMICListBean.getCompere()!=null && !TextUtils.isEmpty(radioMICListBean.getCompere().getUid()))
            all.add(radioMICListBean.getCompere());
        all.addAll(radioMICListBean.getContent());
        bean.setAllMIClist(all);
        //上麦成功MIC List（包括主播、已上麦）
        List<RadioMICListBean.RadioMICContentBean> online = new ArrayList<>();
        List<RadioMICListBean.RadioMICContentBean> apply = new ArrayList<>();
        // The online list also requires flag "2" for the compere. Example: a compere with flag "1"
        // appears in the all list but in neither online nor apply.
        if(radioMICListBean.getCompere()!=null&&!TextUtils.isEmpty(radioMICListBean.getCompere().getUid()) && "2".equals(radioMICListBean.getCompere().getFlag())){//如果主播存在，就把他加到在线麦序中
            online.add(radioMICListBean.getCompere());
            if(radioMICListBean.getCompere().getUid().equals(UserInfoUtils.getLoginUID())){
                bean.setMyselfMICBean(radioMICListBean.getCompere());
            }
        }
        // Entries with other flags stay only in the all list. If the login user appears more than
        // once with flag "2", the last match wins.
        for (RadioMICListBean.RadioMICContentBean eachBean : radioMICListBean.getContent()) {//把全部麦序的在线麦和待上麦列表分开
            if("2".equals(eachBean.getFlag())){
                online.add(eachBean);
                if(eachBean.getUid().equals(UserInfoUtils.getLoginUID())){
                    bean.setMyselfMICBean(eachBean);
                }
            }else if ("1".equals(eachBean.getFlag())){//待上麦列表
                apply.add(eachBean);
            }
        }
        bean.setApplyingMIClist(apply);
        bean.setOnlineMIClist(online);//同步在线数据
        // Only the assignment is locked; the bean was fully built above before it is published.
        synchronized (RadioMICListUtils.class){
            extendBean = bean;//建立扩展数据的缓存
        }
        return bean;
    }
}
