/*
 * Keeps the IM group list in memory. setGrouplist rebuilds it from a JSON array, and addGroup,
 * addUidGroup and removeGroup change it one entry at a time. JSON errors are caught and printed
 * rather than thrown, so a bad payload leaves the list as far as parsing got. getGrouplist hands
 * out a copy, and removeGroup records the requested gid in currentDelGroup for later reads.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImGroupBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM群列表数据管理器
 */
public class IMGrouplistManager extends IMBaseManager {

    private volatile static IMGrouplistManager instance = null;
    private List<ImGroupBean> groupList = new ArrayList<>();
    private String currentDelGroup = "";

    protected IMGrouplistManager() {
    }

    public static IMGrouplistManager getInstance() {
        if (null == instance) {
            synchronized (IMGrouplistManager.class) {
                if (null == instance) {
                    instance = new IMGrouplistManager();
                }
            }
        }
        return instance;
    }

    public void addGroup(String addgroup) {
        try {
            JSONObject jsonObject = new JSONObject(addgroup);
            // Here the group bean is read from the "content" field, not from the top-level object.
            String content = jsonObject.getString("content");
            ImGroupBean groupBean = JsonParseUtils.json2Obj(content, ImGroupBean.class);
            groupList.add(groupBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addUidGroup(String addgroup) {
        try {
            JSONObject jsonObject = new JSONObject(addgroup);
            // Copies uid into gid so a user-shaped payload gets the id that removeGroup matches
            // on; for example {"uid":"42"} becomes {"uid":"42","gid":"42"}.
            jsonObject.put("gid", jsonObject.get("uid"));
            ImGroupBean groupBean = JsonParseUtils.json2Obj(jsonObject.toString(), ImGroupBean.class);
            groupList.add(groupBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clearAll() {
        groupList.clear();
    }

    public String getCurrentDelGroup() {
        return currentDelGroup;
    }

    public List<ImGroupBean> getGrouplist() {
        return new ArrayList<>(groupList);
    }

    public void removeGroup(String delGroup) {
        // currentDelGroup is set even when no group matches.
        currentDelGroup = delGroup;
        Iterator<ImGroupBean> iterator = groupList.iterator();
        while (iterator.hasNext()) {
            ImGroupBean next = iterator.next();
            // Only the first group with an equal gid is removed; the loop stops there.
            if (next.getGid().equals(delGroup)) {
                iterator.remove();
                break;
            }
        }
    }

    public void setGrouplist(String grouplist) {
        // The list is emptied before parsing, so a JSONException partway keeps only the groups
        // parsed before it.
        groupList.clear();
        try {
            JSONArray jsonArray = new JSONArray(grouplist);
            for (int i = 0; i < jsonArray.length(); i++) {
                ImGroupBean imGroupBean = JsonParseUtils.json2Obj(jsonArray.getJSONObject(i).toString(), ImGroupBean.class);
                groupList.add(imGroupBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
