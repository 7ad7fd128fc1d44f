package com.lanrafen.chat.feature.main.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.TioFriendFragmentBinding
import com.lanrafen.chat.feature.home.friend.adapter.ContactAdapter
import com.lanrafen.chat.feature.home.friend.adapter.model.item.ContactItem
import com.lanrafen.chat.feature.home.friend.v2.FriendViewModel
import com.lanrafen.chat.feature.main.base.MainTabFragment
import com.lanrafen.chat.feature.main.model.NewMainTab
import com.lanrafen.chat.feature.user.detail.UserDetailActivity
import com.lanrafen.chat.widget.titlebar.HomeTitleBar
import com.nortanex.androidutils.widget.TioToast
import kotlinx.coroutines.launch

/**
 * 首页好友tab页: the contact list with its count header, A-Z index and new-friend requests.
 */
class MainFriendFragment : MainTabFragment() {
    private var binding: TioFriendFragmentBinding? = null
    private var viewModel: FriendViewModel? = null

    override fun getLayoutId(): Int {
        return NewMainTab.getInstance().getLayoutRes(NewMainTab.getInstance().friend)
    }

    override fun onInit() {
        val titleBar = findViewById<HomeTitleBar>(R.id.homeTitleBar)
        titleBar.setTitle(NewMainTab.getInstance().getTitleId(NewMainTab.getInstance().friend))
        setStatusBarCustom(findViewById(R.id.fl_statusBar))

        val container = findViewById<FrameLayout>(R.id.friend_fragment_container)
        val b = TioFriendFragmentBinding.inflate(LayoutInflater.from(requireContext()), container as ViewGroup, true)
        binding = b
        val adapter = ContactAdapter(requireContext())
        b.contactListView.adapter = adapter
        adapter.installCatalogView(b.contactsCatalogView, b.contactListView)
        b.contactListView.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            if (item is ContactItem) UserDetailActivity.start(requireContext(), item.contact.id)
        }

        val vm = ViewModelProvider(this)[FriendViewModel::class.java]
        viewModel = vm
        b.refreshView.setOnRefreshListener { vm.load() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { vm.contacts.collect { data -> if (data != null) adapter.setData(data) } }
                launch { vm.loading.collect { b.refreshView.isRefreshing = it } }
                launch {
                    vm.friendApplyNum.collect { num ->
                        val count = num ?: 0
                        b.layoutContacts.tvFuncCount.visibility = if (count > 0) android.view.View.VISIBLE else android.view.View.GONE
                        b.layoutContacts.tvFuncCount.text = count.toString()
                    }
                }
                launch { vm.toast.collect { TioToast.showShort(it) } }
            }
        }
        vm.load()
    }

    override fun onPageShow(position: Int, pageIsShow: Boolean) {
        super.onPageShow(position, pageIsShow)
        setStatusBarLightMode(true)
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
