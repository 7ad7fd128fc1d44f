/*
 * Runs a keyword search over the chat records of one session, which is a group session when the
 * chat link id starts with "-" and a one-to-one session otherwise. While there is no keyword, a
 * guide view is shown. Typing a keyword, or picking a guide action, shows a four-page pager of
 * result fragments and asks the shared ViewModel to search. A guide action puts a colored label
 * into the field as a prefix, and the text watcher drops that prefix once an edit breaks it.
 * Searches from typing wait 250 ms after the last edit on a main-looper Handler, and
 * suppressKeywordChange keeps text set by the code from re-entering the watcher.
 */
package com.lanrafen.chat.feature.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.SessionP2pChatRecordSearchActivityBinding
import com.lanrafen.chat.feature.record.widget.ChatRecordSearchGuideView
import com.lanrafen.chat.feature.session.group.GroupSessionActivity
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity
import com.nortanex.androidutils.page.BaseFragment
import com.nortanex.androidutils.page.BindingActivity
import com.nortanex.db.dao.MessageCurrentTableCrud.SearchTab

class ChatRecordSearchActivity : BindingActivity<SessionP2pChatRecordSearchActivityBinding>() {
    /**
     * These keys match the string literals that start() puts into the intent.
     */
    private val EXTRA_SESSION_NAME = "session_name"
    private val EXTRA_GROUP_TYPE = "group_type"
    lateinit var viewModel: ChatRecordSearchViewModel
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 250 ms after each edit and removed before every new post, so only the last edit in a
     * burst searches; onDestroy also removes it.
     */
    private val searchRunnable = Runnable { triggerSearch() }
    private var currentTab: SearchTab = SearchTab.MESSAGE
    /**
     * The pager adapter reaches these by index (0 message, 1 media, 2 file, 3 audio), so this
     * order must stay in step with it.
     */
    private val allPageFragments: List<BaseFragment> by lazy {
        listOf<BaseFragment>(
            ChatRecordSearchMessageFragment(),
            ChatRecordSearchMediaFragment(),
            ChatRecordSearchFileFragment(),
            ChatRecordSearchAudioFragment(),
        )
    }
    private val pagerAdapter by lazy {
        ChatRecordSearchPagerAdapter(
            supportFragmentManager,
            allPageFragments
        )
    }
    /**
     * Holds the guide label that sits at the start of the field; while it is set, results stay
     * visible and searches run even when the keyword is blank.
     */
    private var activeGuideToken: String? = null
    /**
     * Set to true around setText calls made by the code, so the watcher skips them and does not
     * recurse.
     */
    private var suppressKeywordChange = false
    /**
     * The field text before the last user edit, kept so the part after a broken label can be
     * restored.
     */
    private var previousKeywordText: String = ""
    private val isGroupSession: Boolean by lazy {
        chatLinkId.startsWith("-")
    }
    private val groupType: String by lazy {
        intent.getStringExtra(EXTRA_GROUP_TYPE).orEmpty()
    }
    /**
     * A channel is a group session whose group type is "2"; this only changes the title and the
     * hint.
     */
    private val isChannelSession: Boolean by lazy {
        isGroupSession && groupType == "2"
    }
    val chatLinkId: String by lazy {
        intent.getStringExtra("chatLinkId").orEmpty()
    }
    private val sessionName: String by lazy {
        intent.getStringExtra(EXTRA_SESSION_NAME).orEmpty()
    }

    override fun getContentViewId() = R.layout.session_p2p_chat_record_search_activity

    override fun statusBar_holder(): View {
        return binding.statusBar
    }

    override fun statusBar_lightMode(): Boolean {
        return true
    }

    override fun statusBar_color(): Int {
        return ContextCompat.getColor(application, R.color.color_f6f7f9)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ChatRecordSearchViewModel::class.java)
        initView()
        // An empty keyword with no label shows the guide and hides the results.
        updatePageState("")
    }

    private fun initView() {
        setTitle(lText(if (isChannelSession) R.string.j676 else R.string.j614))
        binding.EditKeyword.hint = lText(if (isChannelSession) R.string.j878 else R.string.j876)
        binding.TVCancel.setOnClickListener { finish() }

        binding.guideView.setOnGuideClickListener { action ->
            when (action) {
                ChatRecordSearchGuideView.GuideAction.MEDIA ->
                    showResultPage(SearchTab.MEDIA, lText(R.string.j924))

                ChatRecordSearchGuideView.GuideAction.FILE ->
                    showResultPage(SearchTab.FILE, lText(R.string.j972))

                ChatRecordSearchGuideView.GuideAction.AUDIO ->
                    showResultPage(SearchTab.AUDIO, lText(R.string.j1081))

                ChatRecordSearchGuideView.GuideAction.DATE ->
                    ChatRecordSearchDateActivity.start(this, chatLinkId)

                else -> {}
            }
        }

        binding.viewPager.adapter = pagerAdapter
        // All four pages stay attached; the adapter's resume behavior still resumes only the
        // current one.
        binding.viewPager.offscreenPageLimit = allPageFragments.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // When switchTab changes the page, currentTab already matches the new page, so
                // this non-forced call returns without searching twice.
                val tab = when (pagerAdapter.getPageType(position)) {
                    SearchTab.MEDIA -> SearchTab.MEDIA
                    SearchTab.FILE -> SearchTab.FILE
                    SearchTab.AUDIO -> SearchTab.AUDIO
                    else -> SearchTab.MESSAGE
                }
                switchTab(tab, false)
            }
        })

        binding.EditKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                triggerSearch()
                true
            } else {
                false
            }
        }

        binding.EditKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!suppressKeywordChange) {
                    previousKeywordText = s?.toString().orEmpty()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (suppressKeywordChange) return
                searchHandler.removeCallbacks(searchRunnable)
                val text = s?.toString().orEmpty()
                val token = activeGuideToken
                // The user edited inside the label. For example, with label "Files", previous text
                // "Files report" and new text "File report", the label is dropped and the field
                // becomes "report".
                if (token != null && !text.startsWith(token)) {
                    val remainder = previousKeywordText.removePrefix(token).trimStart().toString()
                    activeGuideToken = null
                    setKeywordTextInternal(remainder)
                    val keyword = extractSearchKeyword(remainder)
                    updatePageState(keyword)
                    // Going back to the message tab searches at once, and a later search is also
                    // queued.
                    if (binding.resultContainer.visibility == View.VISIBLE) {
                        switchTab(SearchTab.MESSAGE, true)
                        searchHandler.postDelayed(searchRunnable, 250)
                    }
                    return
                }
                val keyword = extractSearchKeyword(text)
                updatePageState(keyword)
                if (binding.resultContainer.visibility == View.VISIBLE) {
                    // While a label is active, edits stay on the tab that the guide chose.
                    if (activeGuideToken == null) {
                        switchTab(SearchTab.MESSAGE, true)
                    }
                    searchHandler.postDelayed(searchRunnable, 250)
                }
            }

            // Recolors the label after each user edit; the flag keeps the setText inside from
            // firing this watcher again.
            override fun afterTextChanged(s: Editable?) {
                if (!suppressKeywordChange) {
                    suppressKeywordChange = true
                    applyGuideTokenStyle()
                    suppressKeywordChange = false
                }
            }
        })
    }

    private fun lText(@StringRes resId: Int): String = StringUtils.getString(resId)

    /**
     * Results show when the keyword is not blank or a label is active. Hiding them resets to the
     * message tab and page 0, and a page change there does not search again. Showing them again
     * forces a search on the message tab.
     */
    private fun updatePageState(keyword: String) {
        val wasResultVisible = binding.resultContainer.visibility == View.VISIBLE
        val shouldShowResult = keyword.isNotBlank() || activeGuideToken != null
        binding.guideView.isVisible = !shouldShowResult
        binding.resultContainer.isVisible = shouldShowResult
        if (!shouldShowResult) {
            currentTab = SearchTab.MESSAGE
            if (binding.viewPager.currentItem != 0) {
                binding.viewPager.currentItem = 0
            }
            return
        }

        if (!wasResultVisible) {
            switchTab(SearchTab.MESSAGE, true)
        }
    }

    /**
     * The label is stored before the text is set so that applyGuideTokenStyle colors it; the
     * forced switch then searches with a blank keyword, which triggerSearch allows because a label
     * is set.
     */
    private fun showResultPage(tab: SearchTab, token: String) {
        activeGuideToken = token
        setKeywordTextInternal(token)
        binding.guideView.isVisible = false
        binding.resultContainer.isVisible = true
        switchTab(tab, true)
    }

    private fun switchTab(tab: SearchTab, force: Boolean) {
        // force lets a new keyword search the tab that is already current.
        if (!force && currentTab == tab) return
        currentTab = tab
        val targetIndex = pagerAdapter.indexOf(tab)
        if (binding.viewPager.currentItem != targetIndex) {
            binding.viewPager.currentItem = targetIndex
        }
        triggerSearch()
    }

    fun triggerSearch() {
        val keyword = extractSearchKeyword(binding.EditKeyword.text?.toString().orEmpty())
        // With a blank keyword and no label there is nothing to search; the two null arguments are
        // passed as they are.
        if (keyword.isBlank() && activeGuideToken == null) return
        viewModel.search(chatLinkId, keyword, null, null, currentTab)
    }

    // Drops the guide token prefix, if any, before trimming the keyword
    private fun extractSearchKeyword(text: String): String {
        val token = activeGuideToken ?: return text.trim()
        // For example, with label "Audio", the text "Audio  memo " gives "memo", and "Audio" alone
        // gives "".
        return text.removePrefix(token).trimStart().toString().trim()
    }

    /**
     * The cursor moves to the end of the new text.
     */
    private fun setKeywordTextInternal(text: String) {
        suppressKeywordChange = true
        binding.EditKeyword.setText(text)
        binding.EditKeyword.setSelection(binding.EditKeyword.text?.length ?: 0)
        applyGuideTokenStyle()
        suppressKeywordChange = false
    }

    private fun applyGuideTokenStyle() {
        // Does nothing if no label is set or if the text no longer starts with the label, so a
        // broken label is never colored.
        val token = activeGuideToken ?: return
        val fullText = binding.EditKeyword.text?.toString().orEmpty()
        if (!fullText.startsWith(token)) return

        val spannable = SpannableString(fullText)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_5b74a8)),
            0,
            token.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Replacing the text fires the watcher again; callers hold suppressKeywordChange, and the
        // cursor is then moved to the end.
        binding.EditKeyword.setText(Editable.Factory.getInstance().newEditable(spannable))
        binding.EditKeyword.setSelection(binding.EditKeyword.text?.length ?: 0)
    }

    override fun onDestroy() {
        // A queued search must not run after the activity is gone.
        searchHandler.removeCallbacks(searchRunnable)
        super.onDestroy()
    }

    /**
     * Uses the window token of the given view, or else that of the focused view, and does nothing
     * if neither has one.
     */
    fun hideKeyboard(v: View?) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
        val binder = when {
            v != null && v.windowToken != null -> v.windowToken
            currentFocus != null -> currentFocus?.windowToken
            else -> null
        } ?: return
        inputMethodManager.hideSoftInputFromWindow(binder, 0)
    }

    fun openChatAtMid(mid: Long?) {
        // Null or non-positive message ids are ignored.
        if (mid == null || mid <= 0L) return
        // The group type is passed only to the group session screen.
        if (isGroupSession) {
            GroupSessionActivity.enterAtMid(
                this,
                null,
                chatLinkId,
                groupType,
                mid,
                true,
                true
            )
        } else {
            P2PSessionActivity.enterAtMid(
                this,
                null,
                chatLinkId,
                false,
                mid,
                true,
                true
            )
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            chatLinkId: String,
            sessionName: String,
            groupType: String = ""
        ) {
            // "chatLinkId" is the key that the chatLinkId property reads.
            val intent = Intent(context, ChatRecordSearchActivity::class.java)
            intent.putExtra("chatLinkId", chatLinkId)
            intent.putExtra("session_name", sessionName)
            intent.putExtra("group_type", groupType)
            context.startActivity(intent)
        }
    }

    /**
     * The order of tabs sets the page index of each search type and the order of the tab titles.
     */
    private class ChatRecordSearchPagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val tabs = listOf(
            SearchTab.MESSAGE,
            SearchTab.MEDIA,
            SearchTab.FILE,
            SearchTab.AUDIO,
        )

        override fun getCount(): Int = tabs.size

        /**
         * Maps each tab to its place in the fragment list that the activity builds.
         */
        override fun getItem(position: Int): Fragment {
            return when (tabs[position]) {
                SearchTab.MEDIA -> fragments[1]
                SearchTab.FILE -> fragments[2]
                SearchTab.AUDIO -> fragments[3]
                else -> fragments[0]
            }
        }

        fun getPageType(position: Int): SearchTab {
            return tabs[position]
        }

        fun indexOf(tab: SearchTab): Int {
            // A tab that is not in the list falls back to page 0.
            return tabs.indexOf(tab).coerceAtLeast(0)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (tabs[position]) {
                // The file and audio titles use the same strings as the guide labels in initView;
                // the media title uses a different one.
                SearchTab.MEDIA -> StringUtils.getString(R.string.j926)
                SearchTab.FILE -> StringUtils.getString(R.string.j972)
                SearchTab.AUDIO -> StringUtils.getString(R.string.j1081)
                else -> StringUtils.getString(R.string.j1016)
            }
        }
    }
}
