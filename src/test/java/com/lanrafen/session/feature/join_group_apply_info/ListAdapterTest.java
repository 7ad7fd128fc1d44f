package com.lanrafen.session.feature.join_group_apply_info;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrafen.session.R;
import com.lanrafen.session.TioSession;
import com.lanrafen.session.databinding.SessionJoinGroupApplyInfoHeaderBinding;
import com.nortanex.httpclient.model.response.GroupApplyInfoResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    @After
    public void tearDown() {
        TioSession.init(null);
    }

    @Test
    public void rowsShowApplicantsAndOpenTheUserThroughTheBridge() {
        List<String> opened = new ArrayList<>();
        TioSession.init(new TioSession.Bridge() {
            @Override
            public void startUserDetailActivity(Context context, String account, String sessionName) {
                opened.add(account);
            }

            @Override
            public void startP2PAllMessageSync(Context context, String account) {
            }

            @Override
            public void startChatRecordSearchActivity(Context context, String searchText, String sessionName) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ListAdapter adapter = new ListAdapter();
        SessionJoinGroupApplyInfoHeaderBinding header = SessionJoinGroupApplyInfoHeaderBinding.inflate(LayoutInflater.from(activity));
        adapter.addHeaderView(header.getRoot());
        adapter.setNewData(new Gson().fromJson("[{\"uid\":0,\"nick\":\"Gone\"},{\"uid\":23,\"nick\":\"Bo\"}]",
                new TypeToken<List<GroupApplyInfoResp.ItemsBean>>() {
                }.getType()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View row = list.getChildAt(2);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        list.getChildAt(1).performClick();
        row.performClick();
        assertEquals(List.of("23"), opened);
    }
}
