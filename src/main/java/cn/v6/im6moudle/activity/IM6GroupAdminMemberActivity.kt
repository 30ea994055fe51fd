/*
 * Shows a group's administrator list and, for the group creator, lets them select administrators
 * and remove their admin role. onCreate reads the creator flag and group id from the intent,
 * builds the presenter, and then sets up the title bar, the list and the data. The presenter
 * reports back through setMemberData, removeAdminSuccess and removeMemberSuccess. Selection lives
 * in the shared OperationUidManager singleton, which initData resets before each reload, while
 * isRemoveMode drives both the title buttons and the adapter. GroupNoticeEvent updates about
 * admins added or reduced trigger a reload between onCreate and onDestroy.
 */
package cn.v6.im6moudle.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.im6moudle.adapter.IM6GroupAdminMemberAdapter
import cn.v6.im6moudle.bean.GroupMemberBean
import cn.v6.im6moudle.bean.GroupMemberInfoBean
import cn.v6.im6moudle.dialog.GroupAskDialog
import cn.v6.im6moudle.event.GroupMemberEvent
import cn.v6.im6moudle.event.GroupNoticeEvent
import cn.v6.im6moudle.manager.OperationUidManager
import cn.v6.im6moudle.presenter.IM6GroupMemberPresenter
import cn.v6.im6moudle.presenter.interfaces.IM6GroupMemberIView
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.example.im6moudle.R

@Route(path = "/im6/im_6_group_admin_member_activity")
class IM6GroupAdminMemberActivity : IMNewMessageDialogBaseActivity(), IM6GroupMemberIView {


    /**
     * Created on the first setMemberData call and reused, so later reloads only refill memberList
     * and notify it.
     */
    private var adapter: IM6GroupAdminMemberAdapter? =null
    /**
     * Taken from the intent extra "key_group_gid" without a check, so it may be null when it
     * reaches the presenter and adapter.
     */
    private var gid: String?=null
    /**
     * 群成员信息
     * */
    private val memberList= mutableListOf<GroupMemberInfoBean>()

    /**
     * 是否是群主
     * */
    private var isCreator: Boolean =false
    /**
     * 被选中的uid
     * */
    private var selectUid:String?=null

    /**
     * Must exist before initData runs in onCreate; onDestroy tells it to clean up.
     */
    private var presenter:IM6GroupMemberPresenter? = null

    /**
     * 是否是移除模式
     * */
    private var isRemoveMode:Boolean=false

    /**
     * Created once and reused, so attach and detach receive the same instance.
     */
    private var eventObserver: EventObserver?=null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initTitleBar, because this flag decides which buttons and click handlers the
        // title bar gets.
        isCreator=intent.getBooleanExtra("key_group_is_creator",false)
        gid=intent.getStringExtra("key_group_gid")
        setContentView(R.layout.activity_im6_group_admin_member)
        // mActivity is later the context for the confirm dialog and for the removeAdmin request.
        mActivity=this
        presenter= IM6GroupMemberPresenter(this)
        initTitleBar()
        initView()
        initData()
        registerEventObserver()

    }
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Matches the attach in onCreate, so group notice events no longer reach initData after
        // destruction.
        unregisterEventObserver()

    }

    override fun addAdminSuccess() {
    }

    override fun removeAdminSuccess() {
        // Reloading also clears the shared selection, so the removed uid no longer counts as
        // selected.
        initData()
    }

    override fun removeMemberSuccess() {
        initData()
        // Also broadcasts a GroupMemberEvent with an empty type, so other observers of member
        // changes can refresh.
        EventManager.getDefault().nodifyObservers(GroupMemberEvent(), "")

    }

    override fun setMemberData(groupMemberBean: GroupMemberBean) {
        // Only a non-empty list replaces memberList; a null or empty response leaves the previous
        // rows on screen.
        if (groupMemberBean.list!=null&&groupMemberBean.list.isNotEmpty()){
            memberList.clear()
            groupMemberBean.list.forEach {
                // Keeps members whose utype is "1" or "2"; for example, utypes 1, 3, 2 give two
                // rows.
                if (it.utype=="1"||it.utype=="2"){
                    memberList.add(it)
                }
            }
        }
        // The adapter was handed memberList itself, so the else branch only needs to notify after
        // the list is refilled in place.
        if (adapter==null){
            adapter= IM6GroupAdminMemberAdapter(this,gid,isCreator)
            adapter?.setMemberInfoBeans(memberList)
            adapter?.setListener(object : IM6GroupAdminMemberAdapter.OnClickListener {
                override fun clickItem(uid: String, position: Int) {
                    //如果是选中 就取消
                    if (OperationUidManager.getInstance().isSelect(uid)) {
                        OperationUidManager.getInstance().unselectUser(uid)
                    } else {
                        //如果没选中 就添加进去
                        OperationUidManager.getInstance()
                            .selectUser(uid)
                    }
                    // Reads the current uid back from the manager after each toggle, and the
                    // remove dialog later sends it.
                    selectUid = OperationUidManager.getInstance().selectUid
                    // Only the tapped row is redrawn to show its new selection state.
                    adapter!!.notifyItemChanged(position)
                }

            })
            val rvGroupMemberList = findViewById<RecyclerView>(R.id.rv_group_membar)
            rvGroupMemberList.adapter=adapter
        }else{
            adapter!!.notifyDataSetChanged()
        }


    }

    private fun initData() {
        //群管理员初始化下选择的数量
        OperationUidManager.getInstance().init()
        // The result comes back through setMemberData.
        presenter?.getGroupInfoMemberData(gid)

    }


    private fun initView() {
        val rvGroupMemberList = findViewById<RecyclerView>(R.id.rv_group_membar)
        rvGroupMemberList.layoutManager = LinearLayoutManager(this)
    }



    private fun getLeftButtonText(): String? {
        // Returns "取消" only for the creator in remove mode; otherwise null.
        return if (isCreator&&isRemoveMode){
            "取消"
        } else null
    }

    /**
     * The creator sees "管理" normally and "移除" in remove mode; other users get no right text.
     */
    private fun getRightButtonText(): String? {
        return if (isCreator){
            if (isRemoveMode){
                "移除"
            }else{
                "管理"
            }
        }else null
    }
    private fun initTitleBar() {

        // Kept as a variable so updateTitleBar can restore the back icon when remove mode ends.
        val result: Drawable = this.getResources()
            .getDrawable(R.drawable.default_titlebar_back_selector)

        if (isCreator){//群主权限
            initDefaultTitleBar(getLeftButtonText(), result, getRightButtonText(), null, "管理员列表",
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //显示了取消 那么点击取消代表退出移除模式
                        if (isRemoveMode){
                            isRemoveMode=false
                            updateTitleBar(result)
                        }else{
                            finish()
                            overridePendingTransition(
                                R.anim.msg_verify_fragment_in,
                                R.anim.msg_verify_fragment_out
                            )
                        }


                    }
                }, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // In remove mode the right button asks to confirm removal; otherwise it
                        // switches into remove mode.
                        if (isRemoveMode){
                            //移除的时候 没有选中的话那么提示选择您要移除的管理员
                            //另外一种情况 是选中了那么就去移除接口
                            showRemoveAdminDialog()

                        }else{
                            isRemoveMode=true
                            updateTitleBar(result)
                        }


                    }
                })
        } else{
            // Other users get a back-only title bar with no right listener.
            initDefaultTitleBar(getLeftButtonText(), result, getRightButtonText(), null, "管理员列表",
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                        overridePendingTransition(
                            R.anim.msg_verify_fragment_in,
                            R.anim.msg_verify_fragment_out
                        )

                    }
                }, null)
        }


        val titleView = getTitleView()
        titleView.paint.isFakeBoldText = true
        getTitleBarRight().setTextColor(this.getResources().getColor(R.color.color_ff4c3f))
        setTitlteBarDivVisible(false)
    }

    private fun updateTitleBar(result: Drawable) {

        setTitleBarRight(getRightButtonText(), null)
        // Hides the back icon in remove mode, so only "取消" shows, and brings it back afterwards.
        setTitleBarLeft(getLeftButtonText(), if (isCreator&&isRemoveMode) null else result)
        // The adapter switches its rows between remove and normal handling, and then every row is
        // redrawn.
        adapter?.setHandleRemove(isRemoveMode)
        adapter?.notifyDataSetChanged()

    }

    private fun showRemoveAdminDialog() {
        // The count comes from the shared manager, so it reflects the taps made since the last
        // initData.
        val selectCount = OperationUidManager.getInstance().selectUidCount

        // With nothing selected, a toast is shown and no dialog opens.
        if (selectCount == 0) {

            ToastUtils.showToast("请选择您要移除的管理员")
            return
        }


        val dialog = GroupAskDialog(
            mActivity, "您确认要移除该成员的管理员身份?","确定移除",object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Sends selectUid as last read from the manager; the list is reloaded through
                    // removeAdminSuccess.
                    presenter?.removeAdmin(mActivity,gid,selectUid)
                }

            }
        )
        dialog.show()
    }

    /**
     * 注册事件
     */
    private fun registerEventObserver() {
        if (eventObserver == null) {
            eventObserver = object : EventObserver {
                override fun onEventChange(o: Any?, type: String?) {
                    if (o is GroupNoticeEvent) {
                        // Both "adminAdd" and "adminReduce" reload the list; other types and other
                        // event classes are ignored.
                        if ("adminAdd" == type) {
                            initData()
                        } else if ("adminReduce" == type) {
                            initData()
                        }
                    }
                }
            }
        }
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent::class.java)
    }

    /**
     * 注销事件
     */
    private fun unregisterEventObserver() {
        // No observer means nothing was attached, so there is nothing to detach.
        if (eventObserver == null) {
            return
        }
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent::class.java)
    }


}
