/*
 * Lets the user pick members of a group from a paged, searchable list and returns their uids and
 * names to the fragment that launched it. A presenter loads pages and search results and calls
 * back into the view methods here, which feed RedPaperLuckyMemberAdapter. Selection lives in one
 * insertion-ordered map keyed by uid: the adapter reads its key set, toggleMember edits it, and
 * finishWithResult writes it into the result. Members passed in through the intent are seeded as
 * partial records and replaced by full ones as pages arrive.
 */
package com.lanrafen.chat.feature.group.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.group.member.mvp.GroupMemberContract;
import com.lanrafen.chat.feature.group.member.mvp.GroupMemberPresenter;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.androidutils.listener.SimpleTextWatcher;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.httpclient.model.response.GroupUserListResp.GroupMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPaperLuckyMemberActivity extends TioActivity implements GroupMemberContract.View {

    private static final String EXTRA_MAX_SELECT_COUNT = "redpaper_extra_max_select_count";
    private static final String EXTRA_MAX_SELECT_TIP = "redpaper_extra_max_select_tip";
    /**
     * The uid and nick keys carry the preselection into the page and also carry the chosen members
     * back out in the result intent.
     */
    private static final String EXTRA_SELECT_UIDS = "redpaper_extra_uids";
    private static final String EXTRA_SELECT_NICKS = "redpaper_extra_nicks";
    private static final String EXTRA_TITLE = "redpaper_extra_title";

    // 从 Fragment 启动，选完成员后直接将结果回传给上一个界面。
    public static void startForSelect(Fragment fragment, String gid, int requestCode) {
        // Only the group id is set, so the selection has no cap and the default title is used.
        Intent intent = new Intent(fragment.requireContext(), RedPaperLuckyMemberActivity.class);
        intent.putExtra("groupId", gid);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForSelect(Fragment fragment, String gid, int requestCode, int maxSelectCount, String maxSelectTip) {
        startForSelect(fragment, gid, requestCode, maxSelectCount, maxSelectTip, null);
    }

    public static void startForSelect(Fragment fragment, String gid, int requestCode, int maxSelectCount, String maxSelectTip, String title) {
        startForSelect(fragment, gid, requestCode, maxSelectCount, maxSelectTip, null, null, title);
    }

    /**
     * A null argument leaves that feature at its default: no preselection, or the default title; a
     * count of 0 or less means no cap.
     */
    public static void startForSelect(Fragment fragment, String gid, int requestCode, int maxSelectCount, String maxSelectTip, String uids, String nicks, String title) {
        Intent intent = new Intent(fragment.requireContext(), RedPaperLuckyMemberActivity.class);
        intent.putExtra("groupId", gid);
        intent.putExtra(EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(EXTRA_MAX_SELECT_TIP, maxSelectTip);
        intent.putExtra(EXTRA_SELECT_UIDS, uids);
        intent.putExtra(EXTRA_SELECT_NICKS, nicks);
        intent.putExtra(EXTRA_TITLE, title);
        fragment.startActivityForResult(intent, requestCode);
    }

    private WtTitleBar titleBar;
    private RecyclerView rvMemberList;
    private TioEditText etInput;
    private TioRefreshView refreshView;
    private TextView confirmBtn;

    private RedPaperLuckyMemberAdapter listAdapter;
    private GroupMemberPresenter presenter;
    /**
     * Insertion order is kept, so the result lists members in the order they were chosen, with
     * seeded ones first; putting an existing uid again replaces its record without moving it.
     */
    private final LinkedHashMap<Integer, GroupMember> selectedMembers = new LinkedHashMap<>();
    /**
     * True only when the intent seeded at least one member; it keeps confirm enabled after
     * everything is deselected, so the caller can receive an empty selection.
     */
    private boolean hasInitialSelection;

    @Override
    public void setListLongClickEnable(boolean enable) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_group_member_activity);

        // 初始化 view
        titleBar = findViewById(R.id.titleBar);
        rvMemberList = findViewById(R.id.rv_memberList);
        etInput = findViewById(R.id.et_input);
        refreshView = findViewById(R.id.refresh_view);
        // Seeding must come before initConfirmButton, whose first enable check reads
        // hasInitialSelection.
        initSelectedMembers();

        titleBar.setTitle(getPageTitle());
        initConfirmButton();

        // 初始化 presenter
        presenter = new GroupMemberPresenter(this);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public String getGroupId() {
        return getIntent().getStringExtra("groupId");
    }

    @Override
    public void resetUI() {
        refreshView.setEnabled(true);
        refreshView.setOnRefreshListener(() -> presenter.refresh());

        rvMemberList.setLayoutManager(new LinearLayoutManager(rvMemberList.getContext()));
        // The adapter gets the map's live key set, not a copy, so checkboxes follow toggleMember
        // once the list is redrawn. listAdapter is created only here, so the list callbacks below
        // need resetUI to have run.
        listAdapter = new RedPaperLuckyMemberAdapter(selectedMembers.keySet(), StringUtils.getString(R.string.j796));
        listAdapter.setOnItemClickListener((adapter, view, position) -> toggleMember(listAdapter.getData().get(position)));
        listAdapter.setOnLoadMoreListener(() -> presenter.loadMore(), rvMemberList);
        rvMemberList.setAdapter(listAdapter);

        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each text change issues a search, and a null sequence is sent as an empty query.
                presenter.search(s == null ? "" : s.toString());
            }
        });
    }

    @Override
    public void onMemberCount(int memberCount) {
        // For example, a title of "Members" and a count of 25 give "Members(25)".
        titleBar.setTitle(getPageTitle() + "(" + memberCount + ")");
    }

    @Override
    public void onLoadListSuccess(GroupUserListResp resp) {
        if (resp == null) {
            return;
        }
        // Null entries are dropped before binding, and seeded placeholders are swapped for the
        // loaded records so the result uses their current names.
        List<GroupMember> list = filterMembers(resp.list);
        syncSelectedMembers(list);
        // A first page replaces the rows and stops the pull-to-refresh spinner, while later pages
        // are appended.
        if (resp.firstPage) {
            listAdapter.setNewData(list);
            refreshView.setRefreshing(false);
        } else {
            listAdapter.addData(list);
        }
        // The last page stops further load-more requests; any other page re-arms them.
        if (resp.lastPage) {
            listAdapter.loadMoreEnd();
        } else {
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadListError(String error, int delayedAction) {
        // 1 表示下拉刷新
        if (delayedAction == 1) {
            refreshView.setRefreshing(false);
        } else {
            // Any other action is treated as a failed page load, so the load-more footer is marked
            // as failed.
            listAdapter.loadMoreFail();
        }
    }

    private void initConfirmButton() {
        confirmBtn = titleBar.getTvRight();
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText(R.string.x326);
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setOnClickListener(v -> finishWithResult());
        updateConfirmButton();
    }

    private void toggleMember(GroupMember member) {
        if (member == null) {
            return;
        }
        // Tapping a selected member always removes it, even at the cap; only additions are
        // limited.
        if (selectedMembers.containsKey(member.uid)) {
            selectedMembers.remove(member.uid);
        } else {
            int maxSelectCount = getMaxSelectCount();
            // With a cap of 3 and 3 members chosen, tapping a fourth shows the tip and changes
            // nothing. A cap of 0 or below never blocks.
            if (maxSelectCount > 0 && selectedMembers.size() >= maxSelectCount) {
                TioToast.showShort(getMaxSelectTip());
                return;
            }
            selectedMembers.put(member.uid, member);
        }
        // A full redraw refreshes every checkbox from the shared key set.
        listAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private int getMaxSelectCount() {
        return getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 0);
    }

    private String getMaxSelectTip() {
        String tip = getIntent().getStringExtra(EXTRA_MAX_SELECT_TIP);
        return TextUtils.isEmpty(tip) ? "" : tip;
    }

    private String getPageTitle() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return TextUtils.isEmpty(title) ? StringUtils.getString(R.string.j1178) : title;
    }

    private void updateConfirmButton() {
        if (confirmBtn == null) {
            return;
        }
        // With nothing selected, the button is disabled and dimmed to 30% opacity unless members
        // were seeded.
        boolean enableConfirm = !selectedMembers.isEmpty() || hasInitialSelection;
        confirmBtn.setEnabled(enableConfirm);
        confirmBtn.setAlpha(enableConfirm ? 1f : 0.3f);
    }

    private void finishWithResult() {
        if (selectedMembers.isEmpty() && !hasInitialSelection) {
            return;
        }
        int maxSelectCount = getMaxSelectCount();
        // Seeding ignores the cap, so the selection can start above it; confirming is then refused
        // with the tip until enough members are removed.
        if (maxSelectCount > 0 && selectedMembers.size() > maxSelectCount) {
            TioToast.showShort(getMaxSelectTip());
            return;
        }
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> nicks = new ArrayList<>();
        for (Map.Entry<Integer, GroupMember> entry : selectedMembers.entrySet()) {
            GroupMember member = entry.getValue();
            uids.add(String.valueOf(entry.getKey()));
            nicks.add(RedPaperLuckyMemberAdapter.getDisplayName(member));
        }
        Intent intent = new Intent();
        // For members 12 "A" and 34 "B" this writes "12,34" and "A、B". An empty selection after
        // seeding writes empty strings for both.
        intent.putExtra(EXTRA_SELECT_UIDS, TextUtils.join(",", uids));
        intent.putExtra(EXTRA_SELECT_NICKS, TextUtils.join("\u3001", nicks));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initSelectedMembers() {
        String selectedUids = getIntent().getStringExtra(EXTRA_SELECT_UIDS);
        if (TextUtils.isEmpty(selectedUids)) {
            return;
        }
        // Nicknames are matched to uids by position. An empty uid entry is skipped but still uses
        // up its index, so later names stay aligned.
        String[] uidArray = selectedUids.split(",");
        String[] nickArray = splitNicks(getIntent().getStringExtra(EXTRA_SELECT_NICKS));
        for (int i = 0; i < uidArray.length; i++) {
            String rawUid = uidArray[i];
            if (TextUtils.isEmpty(rawUid)) {
                continue;
            }
            try {
                GroupMember member = new GroupMember();
                // A uid that does not parse as an integer is dropped by the empty catch. A
                // duplicate uid keeps its first position but takes the record built from its last
                // occurrence.
                member.uid = Integer.parseInt(rawUid.trim());
                if (nickArray != null && i < nickArray.length) {
                    member.nick = nickArray[i];
                }
                selectedMembers.put(member.uid, member);
            } catch (Exception ignored) {
            }
        }
        hasInitialSelection = !selectedMembers.isEmpty();
    }

    private String[] splitNicks(String selectedNicks) {
        if (TextUtils.isEmpty(selectedNicks)) {
            return null;
        }
        // The ideographic comma used in the result is preferred, so a result string can be passed
        // back in; otherwise commas split the names. For example, "A、B" and "A,B" both yield A and
        // B.
        if (selectedNicks.contains("\u3001")) {
            return selectedNicks.split("\u3001");
        }
        return selectedNicks.split(",");
    }

    private void syncSelectedMembers(List<GroupMember> members) {
        if (members == null || selectedMembers.isEmpty()) {
            return;
        }
        // Only uids already in the map are updated; loaded members are never added to the
        // selection here.
        for (GroupMember member : members) {
            if (member == null || !selectedMembers.containsKey(member.uid)) {
                continue;
            }
            selectedMembers.put(member.uid, member);
        }
    }

    private List<GroupMember> filterMembers(List<GroupMember> members) {
        // A null list is passed through unchanged; otherwise a new list without the null entries
        // is returned.
        if (members == null) {
            return members;
        }
        List<GroupMember> result = new ArrayList<>();
        for (GroupMember member : members) {
            if (member == null) {
                continue;
            }
            result.add(member);
        }
        return result;
    }

}
