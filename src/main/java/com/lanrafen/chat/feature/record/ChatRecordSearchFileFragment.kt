/*
 * Hosts the file tab of ChatRecordSearchActivity and drives the list from the activity's shared
 * view model. Touch drags on the list hide the keyboard. Scrolling down near the end asks the view
 * model to load more. Collected ui states are applied only when their tab is FILE. Tearing down
 * the view releases the adapter's download observers and detaches it.
 */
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

class ChatRecordSearchFileFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null

    /**
     * Lives as long as the fragment, so it outlives each view; observers dropped in onDestroyView
     * are registered again when rows are rebound.
     */
    internal val adapter: ChatRecordSearchFileAdapter by lazy {
        ChatRecordSearchFileAdapter()
    }

    /**
     * The cast throws if the fragment sits in any other activity.
     */
    private val hostActivity: ChatRecordSearchActivity
        get() = requireActivity() as ChatRecordSearchActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.session_p2p_chat_record_search_file_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rv = (findViewById(R.id.recyclerView) as RecyclerView).also { recyclerView = it }
        val emptyView: View = findViewById(R.id.TVEmpty)
        // Disabled so the frequent notifyItemChanged calls from download progress redraw rows
        // without change animations.
        rv.itemAnimator = null
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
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
                // Upward and zero scrolls never trigger paging.
                if (dy <= 0) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Within three items of the end: with 20 items, a last visible position of 17
                // triggers it, and so does every later downward scroll event.
                if (manager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    hostActivity.viewModel.loadMore(hostActivity.chatLinkId)
                }
            }
        })
        // Collection pauses while the view is stopped; the state is shared across tabs, so other
        // tabs' states are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            hostActivity.viewModel.uiState.collect { state ->
                if (state.tab == MessageCurrentTableCrud.SearchTab.FILE) {
                    adapter.submitList(state.list)
                    // Empty text only once loading has finished with no results.
                    emptyView.visibility = if (state.list.isEmpty() && !state.loading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        // Runs before the adapter is detached, so every URL it observed is unregistered.
        adapter.release()
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
}
