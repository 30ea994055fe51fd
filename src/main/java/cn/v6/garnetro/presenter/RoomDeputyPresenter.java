/*
 * Lists and deletes a room's deputies through RoomDeputyEngine and keeps the last list in a cache
 * that updateLocalData returns. delRoomAdmin stores the items to delete before calling the engine.
 * delDeputySuccess removes those items from the cache when the server confirms. Each list result
 * replaces the whole cache rather than appending pages.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.bean.RoomAdminBean.RoomAdminInfo;
import cn.v6.garnetro.engine.RoomDeputyEngine;
import cn.v6.garnetro.engine.RoomDeputyEngine.RoomDeputyEngineCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间副房的Presenter
 */
public class RoomDeputyPresenter {

	public interface RoomDeputyViewable {
		//列表
		void receiveDeputyData(List<RoomAdminInfo> deputies);
		//删除结果
		void delDeputySuccess(String msg);
		
		//错误信息
		void error(int index);
		void handleErrorInfo(String code, String msg);
	}

	RoomDeputyViewable view;
	
	RoomDeputyEngine deputyEngine;
	
	List<RoomAdminInfo> deputies = new ArrayList<>();
	/**
	 * The same list object the caller passed; it is cleared after a confirmed delete.
	 */
	List<RoomAdminInfo> selectedDeputies;
	
	public RoomDeputyPresenter(RoomDeputyViewable view) {
		this.view = view;
		initEngine();
	}
	
	private void initEngine() {
		if(deputyEngine == null){
			deputyEngine = new RoomDeputyEngine(new RoomDeputyEngineCallback() {
				
				@Override
				public void error(int index) {
					view.error(index);
				}
				
				@Override
				public void handleErrorInfo(String code, String msg) {
					view.handleErrorInfo(code, msg);
				}
				
				@Override
				public void delDeputySuccess(String message) {
					// Without a stored selection only the view is told, and the cache stays as it
					// is.
					if(selectedDeputies!=null){
						deputies.removeAll(selectedDeputies);
						selectedDeputies.clear();
					}
					view.delDeputySuccess(message);
				}
				
				@Override
				public void addDeputySuccess(boolean isLogin,String message) {
					
				}
				
				@Override
				public void roomDeputyList(RoomAdminBean bean) {
					if(bean==null){
						return;
					}
					// Clearing first means the cache holds only the latest response.
					deputies.clear();
					deputies.addAll(bean.getShowAdminAry());
					view.receiveDeputyData(deputies);
				}
			});
		}
	}

	public void delRoomAdmin(List<RoomAdminInfo> adminInfos) {
		// The selection is stored before the request so the success callback can find it.
		selectedDeputies = adminInfos;
		initEngine();
		deputyEngine.delRoomDeputy(toUidArray(adminInfos));
	}
	

	public void listRoomDeputy() {
		initEngine();
		deputyEngine.listRoomDeputy();
	}
	

	public List<RoomAdminInfo> updateLocalData() {
		// Returns the live cache, not a copy, so changes made by the caller affect it.
		return deputies;
	}

	private String[] toUidArray(List<RoomAdminInfo> adminInfos) {
		List<String> uids = new ArrayList<String>();
		for (RoomAdminInfo adminInfo : adminInfos) {
			uids.add(adminInfo.getUid());
		}
		return uids.toArray(new String[uids.size()]);
	}

}
