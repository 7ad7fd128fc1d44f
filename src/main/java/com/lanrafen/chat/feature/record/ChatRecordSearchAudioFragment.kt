/*
 * Hosts the audio tab of chat record search and takes all its data from the host
 * ChatRecordSearchActivity's viewModel, so it works only inside that activity. Setup wires the
 * list and hides the keyboard on touch. It asks for more results when a downward scroll nears the
 * end. While the view is started it collects uiState and applies only states for the AUDIO tab.
 * When the view is destroyed it releases the audio player and detaches the adapter.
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

class ChatRecordSearchAudioFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    /**
     * The adapter belongs to the fragment rather than its view, so it survives view recreation and
     * is re-attached each time.
     */
    val adapter = ChatRecordSearchAudioAdapter()

    /**
     * Throws if the fragment is detached or hosted by another activity type.
     */
    private val hostActivity: ChatRecordSearchActivity
        get() = requireActivity() as ChatRecordSearchActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.session_p2p_chat_record_search_audio_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            this.recyclerView = it
        }
        val emptyView = requireView().findViewById<View>(R.id.TVEmpty)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(ChatRecordSearchKeyboardDismissTouchListener {
            hostActivity.hideKeyboard(recyclerView)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Upward or zero scrolls never trigger paging.
                if (dy <= 0) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val last = manager.findLastVisibleItemPosition()
                // With 20 items the threshold is 17, so a last visible position of 17 or more
                // triggers loadMore; this fires on every downward scroll event while inside that
                // range.
                if (last >= adapter.itemCount - 3) {
                    hostActivity.viewModel.loadMore(hostActivity.chatLinkId)
                }
            }
        })

        // Collection follows the view lifecycle, so it pauses below STARTED and ends with the
        // view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            hostActivity.viewModel.uiState.collect { state ->
                if (state.tab == MessageCurrentTableCrud.SearchTab.AUDIO) {
                    adapter.submitList(state.list)
                    // The empty view is hidden while loading so it does not flash before the first
                    // results arrive.
                    emptyView.visibility = if (state.list.isEmpty() && !state.loading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        // The player is released before the adapter is detached and the view reference dropped.
        adapter.release()
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
}
