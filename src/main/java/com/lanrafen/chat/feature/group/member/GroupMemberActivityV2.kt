/*
 * Shows a group's members in a paged, searchable list. In normal mode a tap hands the member to
 * UserPresenter and a long press goes to ForbiddenMvpPresenter; in select mode a tap returns the
 * member as an activity result. onCreate binds the views and wires them up, then collectViewModel
 * listens to GroupMemberViewModel's actions while the page is started: LoadSuccess pages are set
 * or appended to the adapter, and LoadError stops the spinner or fails load-more. Pull-to-refresh,
 * load-more, search text and reloadGroupMemberList all call back into the view model with the
 * groupId from the intent.
 */
package com.lanrafen.chat.feature.group.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrafen.chat.R
import com.lanrafen.chat.feature.forbidden.ForbiddenMvpContract
import com.lanrafen.chat.feature.forbidden.ForbiddenMvpPresenter
import com.lanrafen.chat.feature.user.detail.mvp.UserPresenter
import com.lanrafen.chat.widget.TioRefreshView
import com.nortanex.androidutils.listener.SimpleTextWatcher
import com.nortanex.androidutils.page.BaseActivity
import com.nortanex.androidutils.page.TioActivity
import com.nortanex.androidutils.widget.edittext.TioEditText
import com.nortanex.androidutils.widget.titlebar.WtTitleBar
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.model.response.GroupUserListResp
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

/**
 * 群成员列表页
 */
class GroupMemberActivityV2 : TioActivity(), ForbiddenMvpContract.GroupMemberPageProxy {
    /**
     * Created on first access. NONE mode skips locking, so it should only be touched from the main
     * thread, as every caller here is.
     */
    private val viewModel: GroupMemberViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(GroupMemberViewModel::class.java)
    }
    /**
     * Its view is detached in onDestroy.
     */
    private val forbiddenPresenter = ForbiddenMvpPresenter()
    private lateinit var titleBar: WtTitleBar
    private lateinit var memberListView: RecyclerView
    private lateinit var inputView: TioEditText
    private lateinit var refreshView: TioRefreshView
    /**
     * Set to null in onDestroy. Callbacks that use it return early once it is null, so late
     * results are ignored.
     */
    private var listAdapter: ListAdapter? = null
    private var groupType: String? = null
    private var selectMode: Boolean = false
    /**
     * Read from the launching intent on every access, so it is null when no extra was supplied.
     */
    private val groupId: String?
        get() = intent.getStringExtra("groupId")

    companion object {
        private const val FIRST_PAGE = 1
        private const val EXTRA_SELECT_MODE = "extra_select_mode"
        // Compared with the groupType extra to pick the organization title, search hint and
        // empty-list text.
        private const val GROUP_TYPE_ORGANIZATION = "2" // 组织架构群

        /**
         * 启动群成员列表页
         */
        @JvmStatic
        fun start(context: Context?, groupId: String?, groupType: String?) {
            // A null context makes start do nothing.
            if (context == null) return
            val intent = Intent(context, GroupMemberActivityV2::class.java)
            intent.putExtra("groupId", groupId)
            intent.putExtra("groupType", groupType)

            // context如果是activity，就不用添加 FLAG_ACTIVITY_NEW_TASK
            if (context !is Activity) {
                // Starting an activity from a non-Activity context, such as an application
                // context, requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 以选择模式启动，选中的群成员通过 result 返回
         */
        @JvmStatic
        fun startForSelect(fragment: Fragment, groupId: String?, requestCode: Int) {
            // groupType is left unset, so the select list always uses the non-organization empty
            // text. requireContext throws if the fragment is not attached.
            val intent = Intent(fragment.requireContext(), GroupMemberActivityV2::class.java)
            intent.putExtra("groupId", groupId)
            intent.putExtra(EXTRA_SELECT_MODE, true)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tio_group_member_activity)
        groupType = intent.getStringExtra("groupType")
        selectMode = intent.getBooleanExtra(EXTRA_SELECT_MODE, false)
        titleBar = findViewById(R.id.titleBar)
        memberListView = findViewById(R.id.rv_memberList)
        inputView = findViewById(R.id.et_input)
        refreshView = findViewById(R.id.refresh_view)
        // These init calls rely on the views found just above. The adapter is created here before
        // collection can deliver any results.
        initPageTitle()
        initRefreshView()
        initListView()
        initSearchView()
        collectViewModel()
    }

    override fun onDestroy() {
        forbiddenPresenter.detachView()
        listAdapter = null
        super.onDestroy()
    }

    // 重写 ForbiddenMvpContract.GroupMemberPageProxy 方法
    override fun reloadGroupMemberList() {
        // Called by the forbidden presenter through the page proxy; it asks the view model to
        // refresh the list.
        viewModel.refresh(groupId)
    }

    /**
     * 群标题名称设置
     */
    private fun initPageTitle() {
        // Select mode sets its own title and returns before the organization check, so that group
        // type's hint is not applied.
        if (selectMode) {
            titleBar.setTitle(StringUtils.getString(R.string.j1171))
            return
        }
        if (groupType == GROUP_TYPE_ORGANIZATION) {
            titleBar.setTitle(StringUtils.getString(R.string.j671))
            inputView.setHint(R.string.j877)
        }
    }

    /**
     * 下拉刷新控件
     */
    private fun initRefreshView() {
        refreshView.setEnabled(true)
        refreshView.setOnRefreshListener { viewModel.refresh(groupId) }
    }

    /**
     * 列表控件
     */
    private fun initListView() {
        val emptyTip =
            if (groupType == GROUP_TYPE_ORGANIZATION) StringUtils.getString(R.string.j685)
            else StringUtils.getString(R.string.j796)
        listAdapter = ListAdapter(emptyTip)
        memberListView.setLayoutManager(LinearLayoutManager(memberListView.getContext()))
        memberListView.setAdapter(listAdapter)
        listAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
            val user = (adapter as ListAdapter?)?.data?.getOrNull(position)
            if (user != null) {
                if (selectMode) {
                    finishWithSelectResult(user)
                } else {
                    // Passes the current activity, group id, the member's uid as a string and its
                    // grouprole.
                    UserPresenter.checkStart(
                        (this as BaseActivity),
                        groupId,
                        user.uid.toString(),
                        user.grouprole
                    )
                }
            }
        }
        // The adapter fires this as the list nears its end, asking the view model for the next
        // page.
        listAdapter?.setOnLoadMoreListener(
            { viewModel.loadMore(groupId) },
            memberListView
        )
        setListLongClickEnable(true)
    }

    /**
     * 搜索框
     */
    private fun initSearchView() {
        inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Every text change starts a search with the full current text; a null Editable
                // gives a null key.
                viewModel.search(groupId, s?.toString())
            }
        })
    }

    private fun collectViewModel() {
        lifecycleScope.launch {
            // This block reruns each time the page reaches STARTED and is cancelled at STOPPED, so
            // collection stops while the page is in the background. The collector runs in its own
            // child coroutine so the never-ending collect does not block the loadIfNeeded call
            // below.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.actions.collect { action ->
                        when (action) {
                            is GroupMemberAction.LoadSuccess -> onLoadListSuccess(action.users)
                            is GroupMemberAction.LoadError -> onLoadListError(action.pageNumber)
                        }
                    }
                }
                viewModel.loadIfNeeded(groupId)
            }
        }
    }

    /**
     * 加载数据成功
     */
    fun onLoadListSuccess(users: GroupUserListResp) {
        val adapter = listAdapter ?: return
        val displayList = filterSelectMembers(users.list)

        // A first page, from the initial load, a refresh or a search, replaces all rows and stops
        // the spinner; any later page is appended.
        if (users.firstPage) {
            adapter.setNewData(displayList)
            refreshView.setRefreshing(false)
        } else {
            adapter.addData(displayList)
        }
        // loadMoreEnd stops further load-more requests; loadMoreComplete re-arms them for the next
        // page.
        if (users.lastPage) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        setListLongClickEnable(true)
    }

    /**
     * 加载数据失败
     */
    fun onLoadListError(pageNumber: Int) {
        val adapter = listAdapter ?: return
        // A failed first page only stops the spinner and leaves the current rows. A failed later
        // page marks the load-more footer as failed.
        if (pageNumber == FIRST_PAGE) {
            refreshView.setRefreshing(false)
        } else {
            adapter.loadMoreFail()
        }
    }

    /**
     * 设置 item 长按事件
     */
    private fun setListLongClickEnable(enable: Boolean) {
        val adapter = listAdapter ?: return
        // Select mode always clears the long-press handler, whatever enable is.
        if (selectMode || !enable) {
            adapter.setOnItemLongClickListener(null)
            return
        }
        adapter.setOnItemLongClickListener { _: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item = adapter.getData().getOrNull(position) ?: return@setOnItemLongClickListener false
            forbiddenPresenter.longClickGroupMemberListItem(
                view,
                item.uid.toString(),
                groupId,
                this@GroupMemberActivityV2
            )
            // Returning true consumes the long press so no click follows.
            true
        }
    }

    private fun filterSelectMembers(
        list: List<GroupUserListResp.GroupMember>?
    ): List<GroupUserListResp.GroupMember> {
        // In normal mode the list is returned unchanged; a null list becomes empty.
        if (!selectMode || list == null) {
            return list ?: emptyList()
        }

        val currUid = TioDBPreferences.getCurrUid()
        // In select mode null entries and the current user are dropped. For example, with currUid
        // 42, a member with uid 42 is removed, so a page can show fewer rows than the server sent.
        return list.filterNotNull().filter { it.uid.toLong() != currUid }
    }

    private fun finishWithSelectResult(user: GroupUserListResp.GroupMember) {
        val intent = Intent()
        // The caller reads these keys; the uid is sent as a string.
        intent.putExtra("redpaper_extra_uid", user.uid.toString())
        intent.putExtra("redpaper_extra_nick", user.nick)
        intent.putExtra("redpaper_extra_avatar", user.avatar)
        intent.putExtra("redpaper_extra_group_nick", user.groupnick)
        // RESULT_OK plus finish delivers this intent to the starting fragment under its
        // requestCode.
        setResult(RESULT_OK, intent)
        finish()
    }

}
