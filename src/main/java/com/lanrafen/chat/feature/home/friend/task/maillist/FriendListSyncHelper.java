/*
 * Downloads the friend list and stores it in the local friend table for the current user. The HTTP
 * response is checked level by level, and any null level ends the sync without a write. The friend
 * list is copied and written on a single dedicated background thread, so database work stays off
 * the callback thread. The cancelTag lets the caller cancel the request.
 */
package com.lanrafen.chat.feature.home.friend.task.maillist;

import com.lzy.okgo.model.Response;
import com.nortanex.db.dao.FriendListTableCrud;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TaoCallback;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 同步好友列表并保存到好友列表表
 */
public class FriendListSyncHelper {
    /**
     * One shared thread per process, so writes from overlapping sync calls run one after another
     * instead of at the same time.
     */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "FriendListSyncDb");
        }
    });

    public static void sync(Object cancelTag) {
        // The uid is read before the request, so rows are saved under the user who started the
        // sync even if the current user changes before the response arrives.
        final long ownerUid = TioDBPreferences.getCurrUid();

        /*  请求 通讯录 好友列表 */
        MailListReq ml = new MailListReq("1", null);
        ml.setCancelTag(cancelTag);

        TioHttpClient.get(ml, ml, new TaoCallback<BaseResp<MailListResp>>() {

            @Override
            public void onSuccess(Response<BaseResp<MailListResp>> response) {
                BaseResp<MailListResp> result = response.body();
                if (null == result) {
                    return;
                }

                MailListResp mrb = result.getData();
                // A missing data object or friend list leaves the table unchanged; an empty list
                // still goes on to the write.
                if (mrb == null || mrb.fd == null) {
                    return;
                }

                // The copy is made on the callback thread, so later changes to the response object
                // cannot affect the list the executor writes.
                final List friends = new ArrayList<>(mrb.fd);
                DB_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        FriendListTableCrud.insertOrReplaceInTx(friends, ownerUid);
                    }
                });
            }

            @Override
            public void onError(Response<BaseResp<MailListResp>> response) {
                // The superclass's error handling still runs.
                super.onError(response);
                if (null != response.getException()) {
                    response.getException().getMessage();
                }
            }
        });
    }
}
