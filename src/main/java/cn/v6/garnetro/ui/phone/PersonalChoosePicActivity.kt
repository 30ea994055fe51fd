/*
 * Shows a three-column grid of either the user's album photos or their posters, chosen by the
 * "type" intent extra, and returns the path of the tapped image. onCreate wires the views, the
 * adapter for the chosen mode and both requests. onResume, pull-to-refresh and auto load-more all
 * go through loadPage, whose callbacks append to the backing list and refresh the adapter. Tapping
 * a cell opens a shared confirm popup; confirming sets RESULT_OK with the path under "content" and
 * finishes.
 */
package cn.v6.garnetro.ui.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.PosterListBean
import cn.v6.garnetro.engine.MBlogPicEngine
import cn.v6.garnetro.pojo.NetPic
import cn.v6.garnetro.popupwindow.PersonalChoosePicPpw
import cn.v6.garnetro.request.RoomPosterListRequest
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.image.V6ImageView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView
import com.recyclerview.MultiItemTypeAdapter
import com.recyclerview.SimpleItemTypeAdapter
import com.recyclerview.base.ViewHolder

class PersonalChoosePicActivity : Activity() {
    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_POSTER = 2
        const val KEY_TYPE = "type"
        /**
         * Page size as a string, passed straight to getMBlogPic.
         */
        const val MAX_PER_PAGE = "18"
    }

    private lateinit var titleText :TextView
    private lateinit var backIcon: ImageView
    private lateinit var refreshView: SixRoomPullToRefreshRecyclerView
    private lateinit var emptyView : View
    /**
     * Any extra value other than TYPE_PHOTO puts the screen in poster mode, since every branch
     * tests only for TYPE_PHOTO.
     */
    private var pageType : Int= TYPE_PHOTO
    /**
     * Created on the first tap and reused for later taps; its listener reads selectedPath when the
     * user confirms.
     */
    private var popupWindow: PersonalChoosePicPpw? = null
    /**
     * Path of the last tapped cell, set right after the popup is shown and sent back by onSubmit.
     */
    private var selectedPath: String? = null

    /**
     * 个人相册
     */
    private var photoAdapter: MultiItemTypeAdapter<NetPic>? = null
    private var photoList: ArrayList<NetPic> = ArrayList()
    private var totalPage = 0
    /**
     * 海报
     */
    private var posterAdapter: MultiItemTypeAdapter<PosterListBean.PosterBean>? = null
    private var posterList: ArrayList<PosterListBean.PosterBean> = ArrayList()
    /**
     * Next page to request: each load passes the current value and then increments it, so after
     * page 1 loads this holds 2.
     */
    private var pageNumber = 1

    private lateinit var photoEngine : MBlogPicEngine
    private lateinit var posterRequest : RoomPosterListRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_pic)
        pageType= intent.getIntExtra(KEY_TYPE, TYPE_PHOTO)
        titleText = findViewById(R.id.tv_title_bar)
        backIcon = findViewById(R.id.iv_back)
        refreshView = findViewById(R.id.refresh_view)
        // Inflated with no parent and handed to the refresh view as its empty view.
        emptyView= View.inflate(this, R.layout.hall_root_empty, null)

        titleText.text = if (pageType==TYPE_PHOTO) "个人相册" else "我的海报"
        backIcon.setOnClickListener {
            finish()
        }

        // Both must run here: onResume follows and calls loadPage, which reads the lateinit
        // photoEngine and posterRequest that initRequests sets.
        setupRecyclerView()
        initRequests()
    }

    private fun setupRecyclerView(){
        val targetView = refreshView?.refreshableView as RecyclerView

        if (pageType==TYPE_PHOTO){
            photoAdapter = object : SimpleItemTypeAdapter<NetPic>(this,R.layout.item_personal_choose_pic,photoList){
                override fun convert(holder: ViewHolder?, item: NetPic?, position: Int) {
                    (holder?.getView(R.id.pospic) as V6ImageView?)?.setImageURI(item?.sourcepath)
                    // Each bind sets a fresh click listener, and the tapped item is captured by
                    // this closure rather than looked up by position.
                    holder?.itemView?.setOnClickListener {
                        // One popup serves every cell; only its image and selectedPath change per
                        // tap.
                        if (popupWindow == null) {
                            popupWindow = PersonalChoosePicPpw(this@PersonalChoosePicActivity,object : PersonalChoosePicPpw.OnClickListener {
                                override fun onCancel() {
                                    popupWindow?.dismiss()
                                }
                                override fun onSubmit() {
                                    popupWindow?.dismiss()
                                    val intent = Intent()
                                    // selectedPath is read at submit time, so it holds the path of
                                    // the last cell shown in the popup.
                                    intent.putExtra("content", selectedPath)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            })
                            
                        }
                        popupWindow?.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, 0, 0)
                        
                        popupWindow?.setImageUri(item?.sourcepath ?: "")
                        selectedPath = item?.sourcepath
                    }
                }
            }
            targetView?.adapter = photoAdapter
        }else{
            // Poster mode mirrors the photo adapter, using the poster URL as both the image and
            // the returned path.
            posterAdapter = object : SimpleItemTypeAdapter<PosterListBean.PosterBean>(this,R.layout.item_personal_choose_pic,posterList){
                override fun convert(holder: ViewHolder?, item: PosterListBean.PosterBean?, position: Int) {
                    (holder?.getView(R.id.pospic) as V6ImageView?)?.setImageURI(item?.poster)

                    holder?.itemView?.setOnClickListener {
                        if (popupWindow == null) {
                            popupWindow = PersonalChoosePicPpw(this@PersonalChoosePicActivity,object : PersonalChoosePicPpw.OnClickListener {
                                override fun onCancel() {
                                    popupWindow?.dismiss()
                                }
                                override fun onSubmit() {
                                    popupWindow?.dismiss()
                                    val intent = Intent()
                                    intent.putExtra("content", selectedPath)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            })
                            
                        }
                        popupWindow?.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, 0, 0)
                        
                        popupWindow?.setImageUri(item?.poster ?: "")
                        selectedPath = item?.poster
                    }
                }
            }
            targetView?.adapter = posterAdapter
        }

        // Three columns, so a full album page of 18 fills six rows.
        targetView.layoutManager= GridLayoutManager(this,3)

        refreshView.setAutoLoadMoreEnabled(true)
        refreshView.setEmptyViewAsLv(emptyView)

        // Pull-to-refresh restarts from page 1: loadPage receives "1" and clears the list, and
        // pageNumber becomes 2.
        refreshView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                pageNumber =1
                loadPage((pageNumber++).toString())
            }
        })

        // Auto load-more requests the page held in pageNumber, e.g. "2" after the first load, then
        // advances it to 3.
        refreshView.setOnFooterFuncListener(object : SixRoomPullToRefreshRecyclerView.OnFooterFuncListener {
            override fun onAutoLoadMore() {
                loadPage((pageNumber++).toString())
            }
        })

    }

    private fun initRequests(){
        // Album callbacks: every path except resultInfo ends the refresh.
        photoEngine= MBlogPicEngine(object :MBlogPicEngine.CallBack{
            override fun error(errorCode: Int) {
                refreshView.onRefreshComplete()
                ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode))
            }

            override fun handleErrorInfo(flag: String, content: String) {
                refreshView.onRefreshComplete()
                HandleErrorUtils.handleErrorResult(flag, content, this@PersonalChoosePicActivity)
            }

            override fun resultInfo(totalpage: String) {
                // pageNumber is already the next page here, so the footer ends once it passes the
                // total. With totalPage 3, loading page 3 leaves pageNumber at 4, and 4 > 3 calls
                // onLoadEnd.
                totalPage=totalpage.toInt()
                if(pageNumber>totalPage){
                    refreshView.onLoadEnd()
                }
            }

            override fun resultList(picPath: ArrayList<NetPic>) {
                refreshView.onRefreshComplete()
                // Appends only; clearing for a fresh start happens in loadPage before page 1 is
                // requested.
                photoList.addAll(picPath)
                refreshView.onLoadReset()
                photoAdapter?.notifyDataSetChanged()
            }
        })
        posterRequest = RoomPosterListRequest()
        // Poster callbacks: success appends the list, where a null list appends nothing, and
        // refreshes the adapter; both failure paths only end the refresh.
        posterRequest.setShowPosterListCallBack(ObserverCancelableImpl(object : ShowRetrofitCallBack<PosterListBean> {
            override fun getShowActivity(): Activity {
                return this@PersonalChoosePicActivity
            }

            override fun onSucceed(t: PosterListBean?) {
                refreshView.onRefreshComplete()
                posterList.addAll(t?.list?: ArrayList())
                refreshView.onLoadReset()
                posterAdapter?.notifyDataSetChanged()
            }

            override fun error(throwable: Throwable?) {
                refreshView.onRefreshComplete()
            }

            override fun handleErrorInfo(flag: String?, content: String?) {
                refreshView.onRefreshComplete()
            }
        }))
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every return to the screen, so the list is reloaded from page
        // 1 each time.
        pageNumber = 1
        loadPage((pageNumber++).toString())
    }

    private fun loadPage(pageNumber:String){
        if (pageType==TYPE_PHOTO) {
            // Page 1 means a fresh load, so old items are dropped before the request.
            if(pageNumber.toInt()==1){
                photoList.clear()
            }
            requestPhotos(pageNumber)
        }else{
            // Posters come from one getShowPosters call, made only when page 1 is requested.
            if(pageNumber.toInt()==1){
                posterList.clear()
                posterRequest?.getShowPosters()
            }
        }
    }

    private fun requestPhotos(pageNumber:String){
        // Sends only when a login user bean exists; its id fills two arguments of getMBlogPic,
        // with Provider.readEncpass() as the last.
        UserInfoUtils.getLoginUserBean()?.let {
            photoEngine?.getMBlogPic(it.id,pageNumber, MAX_PER_PAGE,it.id, Provider.readEncpass())
        }
    }

}
