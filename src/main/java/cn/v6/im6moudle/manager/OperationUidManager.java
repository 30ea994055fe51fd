/*
 * Keeps one process-wide list of selected uids for contact selection. init clears it, setSelectUid
 * seeds it from a comma-separated string, selectUser and unselectUser add and remove single uids,
 * and getSelectUid joins them with commas. The list is static, so it outlives any single screen
 * until init is called.
 */
package cn.v6.im6moudle.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationUidManager {
    private static OperationUidManager instance;
    private static List<String> selectedUids = new ArrayList<>();

    private OperationUidManager() {

    }

    public static OperationUidManager getInstance(){
        if (instance == null){
            // Created lazily without a lock.
            instance = new OperationUidManager();
        }
        return instance;
    }

    public String getSelectUid(){
        StringBuilder stringBuilder = new StringBuilder();
        for (String uid : selectedUids) {
            stringBuilder.append(uid);
            // A comma follows each uid whose first index is not the last position; for example,
            // [a, b] gives "a," then "b", which joins to "a,b".
            if (selectedUids.size() != selectedUids.indexOf(uid) + 1){
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();
    }

    public int getSelectUidCount(){
        return selectedUids.size();
    }

    /**
     *  清空数据
     */
    public void init(){
        selectedUids.clear();
    }


    public boolean isSelect(String uid){
        if (TextUtils.isEmpty(uid)){
            return false;
        }
        return selectedUids.contains(uid);
    }


    /**
     * 查询当前是否已选中该uid，未选中才能进行加入
     */
    public void selectUser(String uid){
        if (TextUtils.isEmpty(uid)){
            return;
        }
        if(!selectedUids.contains(uid)){
            selectedUids.add(uid);
        }
    }

    /**
     *  加入默认已选择的id
     *  (可能uid之间用“，”隔开，须处理)，
     */
    public void setSelectUid(String uid){
        if (TextUtils.isEmpty(uid)){
            return;
        }

        if (uid.contains(",")){
            String[] split = uid.split(",");
            // The parts are added without a duplicate check, unlike selectUser, and "1,,2" adds an
            // empty string between the two ids.
            Collections.addAll(selectedUids, split);
        }else {
            selectedUids.add(uid);
        }
    }

    /**
     * 未选择 则移除该uid
     */
    public void unselectUser(String uid){
        if (TextUtils.isEmpty(uid)){
            return;
        }
        // remove(Object) drops only the first matching entry.
        selectedUids.remove(uid);
    }
}
