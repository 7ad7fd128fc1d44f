/*
 * Lets the user pick group members and give each one a single tail digit from 0 to 9, then hands
 * the picks back to the calling fragment. startForSelect passes any earlier picks as extras, and
 * onCreate rebuilds selectedMembers and selectedTailNums from them before the presenter is created
 * and drives the list through the GroupMemberContract.View callbacks. The two maps are shared live
 * with RedPaperTailNumMemberAdapter, which reads them on every redraw, so each change is followed
 * by notifyDataSetChanged. finishWithResult sends back comma-joined uids, "、"-joined display names
 * and a JSON array of uid and tailNum objects.
 */
package com.lanrafen.chat.feature.group.member;

import android.app.Activity;
import android.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPaperTailNumMemberActivity extends TioActivity implements GroupMemberContract.View {
    /**
     * Keyed by uid, and insertion order sets the order of the returned uids and names. Members
     * restored from extras hold only uid and nick until syncSelectedMembers swaps in the loaded
     * objects.
     */
    private final LinkedHashMap<Integer, GroupUserListResp.GroupMember> selectedMembers = new LinkedHashMap<>();
    /**
     * Tail digit per uid, stored as a string. A member can be selected without a digit, but
     * confirming is then refused.
     */
    private final LinkedHashMap<Integer, String> selectedTailNums = new LinkedHashMap<>();
    private WtTitleBar titleBar;
    private RecyclerView rvMemberList;
    private TioEditText etInput;
    private TioRefreshView refreshView;
    private RedPaperTailNumMemberAdapter listAdapter;
    private GroupMemberPresenter presenter;
    private TextView confirmBtn;
    /**
     * True when the extras restored at least one member. It keeps confirm enabled after everything
     * is cleared, so the caller can receive an empty result.
     */
    private boolean hasInitialSelection;

    /**
     * The three selection strings use the same formats finishWithResult returns, so passing back a
     * previous result restores it. A maxSelectCount of 0 or less means no limit.
     */
    public static void startForSelect(Fragment fragment, String groupId, int requestCode, int maxSelectCount, String maxSelectTip, String selectedUids, String selectedNames, String selectedTailNumInfos, String title) {
        Intent activityIntent = new Intent(fragment.requireContext(), RedPaperTailNumMemberActivity.class);
        activityIntent.putExtra("groupId", groupId);
        activityIntent.putExtra("redpaper_extra_max_select_count", maxSelectCount);
        activityIntent.putExtra("redpaper_extra_max_select_tip", maxSelectTip);
        activityIntent.putExtra("redpaper_extra_uids", selectedUids);
        activityIntent.putExtra("redpaper_extra_nicks", selectedNames);
        activityIntent.putExtra("redpaper_extra_tail_num_uids", selectedTailNumInfos);
        activityIntent.putExtra("redpaper_extra_title", title);
        fragment.startActivityForResult(activityIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_group_member_activity);
        titleBar = findViewById(R.id.titleBar);
        rvMemberList = findViewById(R.id.rv_memberList);
        etInput = findViewById(R.id.et_input);
        refreshView = findViewById(R.id.refresh_view);

        // Must run before initConfirmButton, because updateConfirmButton reads hasInitialSelection
        // and the map filled here.
        initSelectedMembers();
        titleBar.setTitle(getPageTitle());
        initConfirmButton();

        // Created last, because its callbacks such as resetUI and onLoadListSuccess use the
        // selection maps, title bar and confirm button set up above.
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
        // Passes the live keySet view and map, not copies, so later puts and removes here show up
        // after notifyDataSetChanged.
        listAdapter = new RedPaperTailNumMemberAdapter(selectedMembers.keySet(), selectedTailNums, StringUtils.getString(R.string.j796));
        listAdapter.setTailNumClickListener(this::selectTailNum);
        // A row tap toggles selection. A tap on the tail label goes to selectTailNum instead.
        listAdapter.setOnItemClickListener((adapter, view, position) -> toggleMember(listAdapter.getData().get(position)));
        listAdapter.setOnLoadMoreListener(() -> presenter.loadMore(), rvMemberList);
        rvMemberList.setAdapter(listAdapter);
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Searches on every keystroke, and null text becomes an empty query.
                presenter.search(s != null ? s.toString() : "");
            }
        });
    }

    @Override
    public void onMemberCount(int count) {
        // Appends the count to the base title, e.g. 25 members gives "Title(25)".
        titleBar.setTitle(getPageTitle() + "(" + count + ")");
    }

    @Override
    public void onLoadListSuccess(GroupUserListResp resp) {
        if (resp == null) {
            return;
        }
        // Null entries are dropped, and a null list stays null.
        final List<GroupUserListResp.GroupMember> list = filterMembers(resp.list);
        // Replaces placeholder members with the loaded objects, so names in the result come from
        // server data once their page has loaded.
        syncSelectedMembers(list);
        // A first page replaces the list and ends pull-to-refresh. Later pages are appended.
        if (resp.firstPage) {
            listAdapter.setNewData(list);
            refreshView.setRefreshing(false);
        } else {
            listAdapter.addData(list);
        }

        final boolean lastPage = resp.lastPage;
        if (lastPage) {
            listAdapter.loadMoreEnd();
        } else {
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadListError(String errorMsg, int requestType) {
        // Request type 1 is treated as a refresh and any other value as a load-more failure. The
        // message is not shown.
        if (requestType == 1) {
            refreshView.setRefreshing(false);
        } else {
            listAdapter.loadMoreFail();
        }
    }

    @Override
    public void setListLongClickEnable(boolean enable) {

    }

    private void initConfirmButton() {
        // The title bar's right-hand text view doubles as the confirm button.
        confirmBtn = titleBar.getTvRight();
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText(R.string.x326);
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setOnClickListener(v -> finishWithResult());
        updateConfirmButton();
    }

    private void toggleMember(GroupUserListResp.GroupMember member) {
        if (member == null) {
            return;
        }
        // Deselecting also drops the tail digit, so reselecting needs a new choice.
        if (selectedMembers.containsKey(member.uid)) {
            selectedMembers.remove(member.uid);
            selectedTailNums.remove(member.uid);
        } else {
            final int maxSelectCount = getMaxSelectCount();
            // The limit is checked before adding. With a max of 3 and 3 selected, a fourth tap
            // shows the tip and changes nothing.
            if (maxSelectCount > 0 && selectedMembers.size() >= maxSelectCount) {
                TioToast.showShort(getMaxSelectTip());
                return;
            }
            selectedMembers.put(member.uid, member);
        }
        listAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void selectTailNum(GroupUserListResp.GroupMember member) {
        if (member == null) {
            return;
        }
        // Picking a digit for an unselected member selects them first, under the same limit. At
        // the limit no dialog opens.
        if (!selectedMembers.containsKey(member.uid)) {
            final int maxSelectCount = getMaxSelectCount();
            if (maxSelectCount > 0 && selectedMembers.size() >= maxSelectCount) {
                TioToast.showShort(getMaxSelectTip());
                return;
            }
            selectedMembers.put(member.uid, member);
            listAdapter.notifyDataSetChanged();
            updateConfirmButton();
        }

        // Indexes match the digits, so options[which] is the tapped digit.
        final String[] options = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        new AlertDialog.Builder(this)
                .setTitle(R.string.j1746)
                .setItems(options, (dialog, which) -> {
                    selectedTailNums.put(member.uid, options[which]);
                    listAdapter.notifyDataSetChanged();
                    updateConfirmButton();
                    dialog.dismiss();
                })
                .show();
    }

    private int getMaxSelectCount() {
        // Returns 0 when the extra is absent, which disables the limit.
        return getIntent().getIntExtra("redpaper_extra_max_select_count", 0);
    }

    private String getMaxSelectTip() {
        final String tip = getIntent().getStringExtra("redpaper_extra_max_select_tip");
        return TextUtils.isEmpty(tip) ? "" : tip;
    }

    private String getPageTitle() {
        final String title = getIntent().getStringExtra("redpaper_extra_title");
        return TextUtils.isEmpty(title) ? StringUtils.getString(R.string.j1747) : title;
    }

    private void updateConfirmButton() {
        if (confirmBtn == null) {
            return;
        }
        // Disabled at 30% opacity only when nothing is selected and nothing was restored.
        final boolean enabled = !selectedMembers.isEmpty() || hasInitialSelection;
        confirmBtn.setEnabled(enabled);
        confirmBtn.setAlpha(enabled ? 1f : 0.3f);
    }

    private void finishWithResult() {
        // Same condition as updateConfirmButton, so a click while disabled does nothing.
        if (selectedMembers.isEmpty() && !hasInitialSelection) {
            return;
        }
        // An initial selection that was fully cleared is returned as an empty result
        if (selectedMembers.isEmpty()) {
            final Intent data = new Intent();
            data.putExtra("redpaper_extra_uids", "");
            data.putExtra("redpaper_extra_nicks", "");
            data.putExtra("redpaper_extra_tail_num_uids", "");
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        final int maxSelectCount = getMaxSelectCount();
        // Strictly greater, because toggling never passes the limit, while a restored selection is
        // not checked against it.
        if (maxSelectCount > 0 && selectedMembers.size() > maxSelectCount) {
            TioToast.showShort(getMaxSelectTip());
            return;
        }
        // Every selected member needs a digit. The first one missing stops the return and shows a
        // toast.
        for (Integer uid : selectedMembers.keySet()) {
            if (TextUtils.isEmpty(selectedTailNums.get(uid))) {
                TioToast.showShort(R.string.red_packet_tail_num_each_need_select);
                return;
            }
        }

        final ArrayList<String> uids = new ArrayList<>();
        final ArrayList<String> nicks = new ArrayList<>();
        JSONArray tailNumArr = new JSONArray();
        // One pass keeps the three outputs aligned. For example, uids 12 and 34 with digits 5 and
        // 0 give "12,34", two "、"-joined names, and
        // [{"uid":"12","tailNum":5},{"uid":"34","tailNum":0}], with uid as a string and tailNum as
        // a number.
        for (Map.Entry<Integer, GroupUserListResp.GroupMember> entry : selectedMembers.entrySet()) {
            final GroupUserListResp.GroupMember member = entry.getValue();
            final String tailNum = selectedTailNums.get(entry.getKey());
            uids.add(String.valueOf(entry.getKey()));
            nicks.add(getTailNumDisplayName(member, tailNum));
            JSONObject tailNumItem = new JSONObject();
            try {
                tailNumItem.put("uid", String.valueOf(entry.getKey()));
                // If a digit does not parse, that entry is left out of the JSON while its uid and
                // name are still returned.
                tailNumItem.put("tailNum", Integer.parseInt(tailNum));
                tailNumArr.put(tailNumItem);
            } catch (Exception ignore) {
            }
        }
        final Intent data = new Intent();
        data.putExtra("redpaper_extra_uids", TextUtils.join(",", uids));
        data.putExtra("redpaper_extra_nicks", TextUtils.join("、", nicks));
        data.putExtra("redpaper_extra_tail_num_uids", tailNumArr.toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private String getTailNumDisplayName(GroupUserListResp.GroupMember member, String tailNum) {
        // Combines the adapter's display name with the digit through a string resource.
        return getString(R.string.red_packet_tail_num_user_display, RedPaperTailNumMemberAdapter.getDisplayName(member), tailNum);
    }

    private void initSelectedMembers() {
        String selectedUids = getIntent().getStringExtra("redpaper_extra_uids");
        String tailNumInfoJson = getIntent().getStringExtra("redpaper_extra_tail_num_uids");
        // Parsed first, so when the uid extra is empty the uids come from the JSON keys in array
        // order.
        parseSelectedTailNums(tailNumInfoJson);
        if (TextUtils.isEmpty(selectedUids)) {
            selectedUids = TextUtils.join(",", selectedTailNums.keySet());
        }
        if (TextUtils.isEmpty(selectedUids)) {
            return;
        }
        // Names are matched to uids by position. A blank or non-numeric uid is skipped, but i
        // still advances, so later names stay aligned.
        final String[] uids = selectedUids.split(",");
        final String[] names = splitNicks(getIntent().getStringExtra("redpaper_extra_nicks"));
        for (int i = 0; i < uids.length; i++) {
            final String uid = uids[i];
            if (TextUtils.isEmpty(uid)) {
                continue;
            }
            try {
                final GroupUserListResp.GroupMember member = new GroupUserListResp.GroupMember();
                member.uid = Integer.parseInt(uid.trim());
                // Missing names leave nick unset, so getDisplayName falls back to groupnick or the
                // uid. Surplus names are ignored.
                if (names != null && i < names.length) {
                    member.nick = stripTailNum(names[i]);
                }
                selectedMembers.put(member.uid, member);
            } catch (Exception ignore) {
            }
        }
        // Counts only uids that parsed, so extras with only bad uids leave confirm disabled.
        hasInitialSelection = !selectedMembers.isEmpty();
    }

    private void parseSelectedTailNums(String tailNumInfoJson) {
        if (TextUtils.isEmpty(tailNumInfoJson)) {
            return;
        }
        try {
            JSONArray arr = new JSONArray(tailNumInfoJson);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) continue;
                String uid = obj.optString("uid");
                // optString turns the numeric tailNum written by finishWithResult, e.g. 5, back
                // into "5". A non-numeric uid throws and abandons the rest of the array.
                String tailNum = obj.optString("tailNum");
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(tailNum)) continue;
                selectedTailNums.put(Integer.parseInt(uid), tailNum);
            }
        } catch (Exception ignore) {
        }
    }

    private String[] splitNicks(String nicks) {
        if (TextUtils.isEmpty(nicks)) {
            return null;
        }
        // "、" is tried first because finishWithResult joins names with it. Otherwise commas are
        // assumed.
        if (nicks.contains("、")) {
            return nicks.split("、");
        }
        return nicks.split(",");
    }

    // Removes the trailing "(...)" part appended to a display name
    private String stripTailNum(String nick) {
        if (TextUtils.isEmpty(nick)) {
            return nick;
        }
        int index = nick.lastIndexOf("(");
        // An index of 0 or -1 keeps the whole name, so "(x)" and "Ann" are unchanged while
        // "Ann(5)" becomes "Ann".
        if (index <= 0) {
            return nick;
        }
        return nick.substring(0, index);
    }

    private void syncSelectedMembers(List<GroupUserListResp.GroupMember> members) {
        // Only uids already selected are updated. Nothing is ever added here.
        if (members == null || selectedMembers.isEmpty()) {
            return;
        }
        for (GroupUserListResp.GroupMember member : members) {
            if (member == null || !selectedMembers.containsKey(member.uid)) {
                continue;
            }
            selectedMembers.put(member.uid, member);
        }
    }

    private List<GroupUserListResp.GroupMember> filterMembers(List<GroupUserListResp.GroupMember> members) {
        if (members == null) {
            return null;
        }
        // Copies into a new list, so the adapter never receives null rows.
        final List<GroupUserListResp.GroupMember> filteredMembers = new ArrayList<>();
        for (GroupUserListResp.GroupMember member : members) {
            if (member == null) {
                continue;
            }
            filteredMembers.add(member);
        }
        return filteredMembers;
    }
}
