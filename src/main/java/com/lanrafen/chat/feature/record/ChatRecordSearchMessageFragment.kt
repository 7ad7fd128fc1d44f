package com.lanrafen.chat.feature.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrafen.chat.R
import com.nortanex.androidutils.page.BaseFragment
import com.nortanex.db.dao.MessageCurrentTableCrud
import kotlinx.coroutines.flow.collect

/**
 * The message tab of the chat record search. A tapped result opens the chat at that message.
 */
class ChatRecordSearchMessageFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null

    internal val adapter: ChatRecordSearchAdapter by lazy {
        ChatRecordSearchAdapter()
    }

    private val hostActivity: ChatRecordSearchActivity
        get() = requireActivity() as ChatRecordSearchActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list layout is the same as the file tab's.
        return inflater.inflate(R.layout.session_p2p_chat_record_search_file_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rv = (findViewById(R.id.recyclerView) as RecyclerView).also { recyclerView = it }
        val emptyView: View = findViewById(R.id.TVEmpty)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        adapter.onItemClick = { item -> hostActivity.openChatAtMid(item.mid) }
        rv.addOnItemTouchListener(
            ChatRecordSearchKeyboardDismissTouchListener(
                onDismiss = {
                    hostActivity.hideKeyboard(rv)
                }
            )
        )
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy <= 0) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (manager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    hostActivity.viewModel.loadMore(hostActivity.chatLinkId)
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            hostActivity.viewModel.uiState.collect { state ->
                if (state.tab == MessageCurrentTableCrud.SearchTab.MESSAGE) {
                    adapter.submitList(state.list, state.keyword)
                    emptyView.visibility = if (state.list.isEmpty() && !state.loading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
}
