/*
 * Fetches the room's love-manager list through RoomLoveManagerEngine and reports it to a view
 * implementing the RoomDeputyViewable interface declared here. Each list result replaces the
 * cached list, which updateLocalData returns without a new request. Error callbacks are forwarded
 * to the view unchanged.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.bean.RoomAdminBean.RoomAdminInfo;
import cn.v6.garnetro.engine.RoomLoveManagerEngine;
import cn.v6.garnetro.engine.RoomLoveManagerEngine.RoomLoveManagerEngineCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心骑士列表的Presenter
 */
public class RoomLoveManagerPresenter {

	public interface RoomDeputyViewable {
		//列表
		void receiveLoveManagerData(List<RoomAdminInfo> loveManagers);
		
		//错误信息
		void error(int index);
		void handleErrorInfo(String code, String msg);
	}

	RoomDeputyViewable view;
	
	RoomLoveManagerEngine loveManagerEngine;
	
	List<RoomAdminInfo> loveManagers = new ArrayList<>();
	
	
	public RoomLoveManagerPresenter(RoomDeputyViewable view) {
		this.view = view;
		initEngine();
	}
	
	private void initEngine() {
		// The engine is built once and reused by later listLoveManager calls.
		if(loveManagerEngine == null){
			loveManagerEngine = new RoomLoveManagerEngine(new RoomLoveManagerEngineCallback() {
				
				@Override
				public void error(int index) {
					view.error(index);
				}
				
				@Override
				public void handleErrorInfo(String code, String msg) {
					view.handleErrorInfo(code, msg);
				}
				
				@Override
				public void loveManagerList(RoomAdminBean bean) {
					// A null result leaves both the cache and the view unchanged.
					if(bean==null){
						return;
					}
					// Clearing first means the cache holds only the latest response.
					loveManagers.clear();
					loveManagers.addAll(bean.getShowAdminAry());
					view.receiveLoveManagerData(loveManagers);
				}

				@Override
				public void delLoveManagerSuccess() {
					
				}
			});
		}
	}

	public void listLoveManager() {
		initEngine();
		loveManagerEngine.listRoomLoveManger();
	}
	

	public List<RoomAdminInfo> updateLocalData() {
		// Returns the live cache, not a copy, so changes made by the caller affect it.
		return loveManagers;
	}


}
