/*
 * Manages two paged lists of room admins, one for logged-in admins ("f") and one for admins who
 * are not logged in ("r"). RoomAdminEngine lists and deletes admins, and RoomDeputyEngine promotes
 * them to deputy. Delete and add-deputy calls first store the chosen items as the selection for
 * their list, and the success callback removes that selection from the cached list and clears it.
 * List results come back with a server tag that picks which cache to fill. updateLocalData replays
 * a cache to the view without making a request.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.bean.RoomAdminBean.RoomAdminInfo;
import cn.v6.garnetro.engine.RoomAdminEngine;
import cn.v6.garnetro.engine.RoomAdminEngine.RoomAdminEngineCallback;
import cn.v6.garnetro.engine.RoomDeputyEngine;
import cn.v6.garnetro.engine.RoomDeputyEngine.RoomDeputyEngineCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomAdminPresenter {
	
	public interface RoomAdminViewable {
		//列表
		void receiveLoginAdminData(List<RoomAdminInfo> loginAdminData);
		void receiveUnLoginAdminData(List<RoomAdminInfo> unLoginAdminData);
		void receiveNullData();
		//主动刷新
		void closeUpToRefresh(boolean isLogin);
		//删除结果
		void delAdminSuccess(String msg);
		void addDeputySuccess(String msg);
		
		//错误信息
		void error(int index);
		void handleErrorInfo(String code, String msg);
		
	}
	
	RoomAdminEngine adminEngine;
	RoomDeputyEngine deputyEngine;

	
	List<RoomAdminInfo> loginAdmins = new ArrayList<>();
	List<RoomAdminInfo> unLoginAdmins = new ArrayList<>();
	

	RoomAdminViewable view;

	/**
	 * Selections awaiting a server answer; they are the caller's own list objects, so clearing
	 * them on success also empties the list the caller passed in.
	 */
	List<RoomAdminInfo> selectedLoginAdmins,selectedUnLoginAdmins;
	
	public RoomAdminPresenter(RoomAdminViewable view) {
		this.view = view;
		initEngines();
	}

	public void addRoomDeputy(boolean isLogin,List<RoomAdminInfo> adminInfos) {
		if(isLogin){
			this.selectedLoginAdmins = adminInfos;
		}else{
			this.selectedUnLoginAdmins = adminInfos;
		}
		// The engine receives only the uids, in the list's order.
		deputyEngine.addRoomDeputy(isLogin, toUidArray(adminInfos));
	}

	public void delRoomAdmin(boolean isLogin,List<RoomAdminInfo> adminInfos) {
		// Creates the engines only when missing, so repeated calls reuse them.
		initEngines();
		if(isLogin){
			this.selectedLoginAdmins = adminInfos;
		}else{
			this.selectedUnLoginAdmins = adminInfos;
		}
		adminEngine.delRoomAdmin(isLogin, toUidArray(adminInfos));
	}
	

	public void listRoomAdmin(boolean isLogin , int pageNum) {
		initEngines();
		// The engine passes this tag back in roomAdminList, where "f" fills the logged-in cache
		// and any other value fills the other.
		String server = isLogin ? "f":"r";
		adminEngine.listRoomAdmin(pageNum, server);
	}
	

	public void updateLocalData(boolean isLogin) {
		if(isLogin){
			view.receiveLoginAdminData(loginAdmins);
		}else{
			view.receiveUnLoginAdminData(unLoginAdmins);
		}
	}

	private void initEngines() {
		if (adminEngine == null) {
			adminEngine = new RoomAdminEngine(new RoomAdminEngineCallback() {
				
				@Override
				public void error(int index) {
					view.error(index);
				}
				
				@Override
				public void handleErrorInfo(String code, String msg) {
					view.handleErrorInfo(code, msg);
				}
				
				@Override
				public void delAdminSuccess(boolean isLogin,String message) {
					// removeAll matches by equals, then the selection is cleared so it cannot be
					// removed twice; the view hears of success in every branch, even when no
					// selection is stored.
					if(isLogin && selectedLoginAdmins!=null){
						loginAdmins.removeAll(selectedLoginAdmins);
						selectedLoginAdmins.clear();
						view.delAdminSuccess(message);
					}else if(selectedUnLoginAdmins!=null){
						unLoginAdmins.removeAll(selectedUnLoginAdmins);
						selectedUnLoginAdmins.clear();
						view.delAdminSuccess(message);
					}else{
						view.delAdminSuccess(message);
					}
				}
				
				@Override
				public void roomAdminList(String server, RoomAdminBean roomAdminBean) {
					// An empty tag means no data, and neither cache changes.
					if(TextUtils.isEmpty(server)){
						view.receiveNullData();
					}else{
						if(server.equals("f")){//已登录
							handleLoginAdmins(roomAdminBean);
						}else{//未登录
							handleUnLoginAdmins(roomAdminBean);
						}
					}
				}

				@Override
				public void addAdminSuccess() {
					
				}
			});
		}
		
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
					
				}
				
				@Override
				public void addDeputySuccess(boolean isLogin,String message) {
					// Same rules as delAdminSuccess: the promoted admins leave the cached admin
					// list.
					if(isLogin && selectedLoginAdmins!=null){
						loginAdmins.removeAll(selectedLoginAdmins);
						selectedLoginAdmins.clear();
						view.addDeputySuccess(message);
					}else if(selectedUnLoginAdmins!=null){
						unLoginAdmins.removeAll(selectedUnLoginAdmins);
						selectedUnLoginAdmins.clear();
						view.addDeputySuccess(message);
					}else{
						view.addDeputySuccess(message);
					}
				}
				
				@Override
				public void roomDeputyList(RoomAdminBean bean) {

				}
			});
		}
	}

	private void handleUnLoginAdmins(RoomAdminBean bean) {
		if(bean==null){
			return;
		}
		int currentPage = bean.getPage();
		int totalPages = bean.getTotal_page_number();
		// Same paging rules as handleLoginAdmins, applied to the cache for admins who are not
		// logged in.
		if (totalPages == 0 || currentPage == totalPages) {
			view.closeUpToRefresh(false);
		} 
		if (currentPage == 1) {
			unLoginAdmins.clear();
		}
		unLoginAdmins.addAll(bean.getShowAdminAry());
		view.receiveUnLoginAdminData(unLoginAdmins);
	}
	
	private void handleLoginAdmins(RoomAdminBean bean) {
		if(bean==null){
			return;
		}
		int currentPage = bean.getPage();
		int totalPages = bean.getTotal_page_number();
		// Reaching the last page, e.g. page 3 when total_page_number is 3, or a total of zero,
		// stops loading more; this page's data is still added below.
		if (totalPages == 0 || currentPage == totalPages) {
			view.closeUpToRefresh(true);
		} 
		// Page 1 starts the cache over, and later pages are appended to it.
		if (currentPage == 1) {
			loginAdmins.clear();
		}
		loginAdmins.addAll(bean.getShowAdminAry());
		view.receiveLoginAdminData(loginAdmins);
	}
	
	private String[] toUidArray(List<RoomAdminInfo> adminInfos) {
		// An empty list gives an empty array.
		List<String> uids = new ArrayList<String>();
		for (RoomAdminInfo adminInfo : adminInfos) {
			uids.add(adminInfo.getUid());
		}
		return uids.toArray(new String[uids.size()]);
	}
	

}
