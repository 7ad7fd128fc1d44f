/*
 * Drives the chat message list for a session: it owns the RecyclerView, its adapter and the
 * backing list, and maps each MsgListProxy call onto inserts, in-place updates or scrolls of that
 * list. Realtime messages go through a FIFO queue that a posted runnable drains one item every 20
 * ms; more than 100 pending items are flushed in one batch. Updates look messages up by cmid or
 * numeric mid, mutate the adapter's data list in place and notify only the changed row. Automatic
 * scrolls to the bottom run as posted runnables, gated by two time windows: one opened by jumps to
 * a target message and one opened by user drags. After every data change the new-message and
 * last-seen tip helpers are told to refresh, and release() clears the fields that the null checks
 * elsewhere test.
 */
package com.lanrafen.chat.feature.session.common.panel;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.action.model.SendStatusUpdate;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhotoFailed;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.model.SessionContainer;
import com.lanrafen.chat.feature.session.common.proxy.MsgListProxy;
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.P2PSessionViewModel;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.androidutils.recyclerview.BaseFetchLoadAdapter;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;
import com.nortanex.imclient.model.body.wx.WxUserOperNtf;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgRed;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements MsgListProxy. Positions named "data" index into adapter.getData(), and adapter
 * positions add adapter.getHeaderLayoutCount() to them. Note that notifyDataItemChanged takes a
 * data index while notifyItemChanged takes an adapter position.
 */
public class MsgListPanel implements MsgListProxy {
    private final SessionContainer container;

    public interface SendMsgCallback {
        void callback();
    }

    /**
     * Scroll-edge callbacks, fired by the scroll listener set up in initListView. Only
     * onScrollToTop and onScrollToBottom must be implemented; the two preload hooks default to
     * doing nothing.
     */
    public interface OnScrollBoundaryListener {
        default void onScrollNearTop() {
        }

        default void onScrollPreloadTop() {
        }

        void onScrollToTop();

        void onScrollToBottom();
    }

    /**
     * onScrollNearTop fires once the first visible adapter position is 10 or less while the user
     * scrolls up.
     */
    private static final int BOUNDARY_HISTORY_PRELOAD_THRESHOLD = 10;
    /**
     * onScrollPreloadTop fires earlier than the other top callbacks, at first visible position 20
     * or less.
     */
    private static final int BOUNDARY_LOCAL_HISTORY_PRELOAD_THRESHOLD = 20;
    /**
     * Shared by onScrollToTop (first visible position 10 or less) and onScrollToBottom (last
     * visible position within 10 of the final item).
     */
    private static final int BOUNDARY_PRELOAD_THRESHOLD = 10;

    /**
     * When the target is more than 16 positions away from the visible edge, smart scrolls jump
     * instantly; otherwise they animate.
     */
    private static final int SMART_SCROLL_THRESHOLD = 16;
    /**
     * Pause between two single-message drain steps, so a burst of messages appears one row at a
     * time.
     */
    private static final long REALTIME_DRAIN_INTERVAL_MS = 20L;
    /**
     * Once more than 100 messages are pending, the queue is inserted in one batch instead of being
     * drained gradually.
     */
    private static final int REALTIME_QUEUE_FLUSH_THRESHOLD = 100;

    /**
     * Length of the window after a jump to a target message during which automatic bottom scrolls
     * are skipped.
     */
    private static final long TARGET_SCROLL_PROTECT_MS = 3_000L;
    /**
     * Length of the window after the user starts dragging during which bottom scrolls triggered by
     * incoming messages are skipped.
     */
    private static final long USER_SCROLL_PROTECT_MS = 1_200L;

    private SessionActivity sessionActivity;
    private MsgAdapter adapter;
    private List<TioMsg> items;
    /**
     * Red-packet contents with status "1" seen in inserted messages; in this class the list is
     * only added to and cleared.
     */
    private List<InnerMsgRed> itemsSentRedPacket = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private OnScrollBoundaryListener scrollBoundaryListener;
    private NewMsgTipHelper newMsgTipHelper;
    private LastSeenTipHelper lastSeenTipHelper;
    /**
     * One-shot flags, one per boundary callback. Each is set when its callback fires and cleared
     * once the list leaves that range or new data is loaded, so a callback fires at most once per
     * visit to its range.
     */
    private boolean topBoundaryTriggered = false;
    private boolean topPreloadTriggered = false;
    private boolean topLocalPreloadTriggered = false;
    private boolean bottomBoundaryTriggered = false;
    /**
     * The runnables are held in fields so that removeCallbacks can cancel the exact instances that
     * postDelayed queued.
     */
    private final Runnable scrollToBottomRunnable = this::runAutoScrollToBottomIfAllowed;
    private final Runnable smoothScrollToBottomRunnable = this::runSmoothScrollToBottomIfAllowed;
    private final Runnable smartScrollToBottomRunnable = this::runSmartScrollToBottomIfAllowed;
    private final Runnable realtimeQueueDrainRunnable = this::drainRealtimeQueueOnce;
    /**
     * Incoming realtime messages that have not been inserted yet, oldest first.
     */
    private final ArrayDeque<TioMsg> realtimeMsgQueue = new ArrayDeque<>();
    /**
     * True while a drain runnable is posted or running; it keeps more than one drain chain from
     * being scheduled at a time.
     */
    private boolean realtimeQueueDraining = false;
    /**
     * Wall-clock deadline in ms for the target-message window; 0 or any past time means no
     * suppression.
     */
    private long suppressAutoBottomScrollUntilMs = 0L;
    /**
     * Wall-clock deadline in ms for the user-drag window; it only blocks scrolls that honour
     * isBottomAutoScrollSuppressed.
     */
    private long suppressIncomingAutoBottomScrollUntilMs = 0L;
    /**
     * The padding from layout is saved once, so setBottomInset adds its inset to these values
     * instead of to padding it set earlier.
     */
    private int originalPaddingLeft;
    private int originalPaddingTop;
    private int originalPaddingRight;
    private int originalPaddingBottom;

    /**
     * initListView runs inside the constructor, so container.rootView must already contain the
     * list, tip icon and bottom-tips views.
     */
    public MsgListPanel(SessionContainer container, SessionActivity sessionActivity) {
        this.container = container;
        this.sessionActivity = sessionActivity;
        initListView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Builds the list once: saves the padding, uses a bottom-stacked linear layout, adds the
     * scroll listener, creates the adapter over the shared items list and wires the two tip
     * helpers to each other.
     */
    private void initListView() {
        recyclerView = container.rootView.findViewById(R.id.messageListView);
        originalPaddingLeft = recyclerView.getPaddingLeft();
        originalPaddingTop = recyclerView.getPaddingTop();
        originalPaddingRight = recyclerView.getPaddingRight();
        originalPaddingBottom = recyclerView.getPaddingBottom();
        // With clip-to-padding off, rows can scroll into the bottom inset that setBottomInset
        // adds.
        recyclerView.setClipToPadding(false);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        // Stack-from-end pins a short list to the bottom of the view, as a chat needs.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);

        // 关闭 item 动画
        recyclerView.setItemAnimator(null);

        // 请求父布局不拦截触摸事件
        recyclerView.requestDisallowInterceptTouchEvent(true);

        // Turns scroll events into boundary callbacks and into the user-drag suppression window.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 用户开始拖动，收起输入框
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    beginUserScrollInterruption();
                    container.proxy.collapseInputPanel();
                }

// 滚动空闲时，补一个顶部兜底检查，避免快速拖动到顶部边界后
// 因为 top item 没有发生变化，导致 onScrolled 没有再次通知。
                else if (shouldTriggerTopBoundaryFallback(recyclerView)) {
                    triggerTopBoundary();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 触发顶部和底部的加载更多
                if (scrollBoundaryListener == null || layoutManager == null || adapter == null) {
                    return;
                }

                // Worked example for the bottom check: with 50 items and last visible position 39,
                // the test is 39 >= 50 - 1 - 10 = 39, so isBottom is true.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = adapter.getItemCount();
                boolean isNearTop = firstVisiblePosition <= BOUNDARY_HISTORY_PRELOAD_THRESHOLD;
                boolean isLocalHistoryPreloadRange = firstVisiblePosition <= BOUNDARY_LOCAL_HISTORY_PRELOAD_THRESHOLD;
                boolean isTop = firstVisiblePosition <= BOUNDARY_PRELOAD_THRESHOLD;
                boolean isBottom = itemCount > 0 && lastVisiblePosition >= itemCount - 1 - BOUNDARY_PRELOAD_THRESHOLD;
                // A flag is re-armed only when its range has been left, so the same callback can
                // fire again after the user scrolls away and back.
                if (!isNearTop) {
                    topPreloadTriggered = false;
                }
                if (!isLocalHistoryPreloadRange) {
                    topLocalPreloadTriggered = false;
                }
                if (!isTop) {
                    topBoundaryTriggered = false;
                }
                if (!isBottom) {
                    bottomBoundaryTriggered = false;
                }

                // dy < 0 means the content moves toward older messages, so the top callbacks need
                // an upward scroll and the bottom one a downward scroll.
                if (dy < 0 && isNearTop && !topPreloadTriggered) {
                    topPreloadTriggered = true;
                    scrollBoundaryListener.onScrollNearTop();
                }

                // Tracks whether the 20-item preload fired in this same event, so that
                // onScrollToTop is held back for one event.
                boolean localHistoryPreloadRequested = false;
                if (dy < 0 && isLocalHistoryPreloadRange && !topLocalPreloadTriggered) {
                    topLocalPreloadTriggered = true;
                    localHistoryPreloadRequested = true;
                    scrollBoundaryListener.onScrollPreloadTop();
                }

                // Example: a fling that lands at position 5 fires onScrollNearTop and
                // onScrollPreloadTop but not onScrollToTop. onScrollToTop then fires on the next
                // upward event still within 10, or from the idle fallback when the list cannot
                // scroll up any more.
                if (dy < 0 && isTop && !topBoundaryTriggered && !localHistoryPreloadRequested) {
                    triggerTopBoundary();
                } else if (dy > 0 && isBottom && !bottomBoundaryTriggered) {
                    bottomBoundaryTriggered = true;
                    scrollBoundaryListener.onScrollToBottom();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        //关闭底部滑动阴影
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // items
        items = new ArrayList<>();
        // Anonymous adapter subclass that forwards avatar, reply and edit actions to
        // container.proxy. The adapter holds the same items list this panel creates.
        adapter = new MsgAdapter(recyclerView, items, container) {
            @Override
            public boolean onAvatarLongClick(View v, TioMsg item) {
                return container.proxy.onAvatarLongClick(v, item);
            }

            @Override
            public View.OnClickListener onAvatarClick(TioMsg item) {
                return container.proxy.onAvatarClick(item);
            }

            @Override
            public void onReplyClick(TioMsg item) {
                container.proxy.onReplyClick(item);
            }

            @Override
            public void onEditClick(TioMsg item) {
                container.proxy.onEditClick(item);
            }
        };
        recyclerView.setAdapter(adapter);
        ImageView newMsgTipView = container.rootView.findViewById(R.id.tv_newMsgTip);
        // The new-message tip gets this panel as its proxy, so it can call scrolling methods such
        // as scrollToBottom.
        newMsgTipHelper = new NewMsgTipHelper(sessionActivity, recyclerView, this, newMsgTipView);
        ImageView lastSeenTipIcon = container.rootView.findViewById(R.id.iv_lastSeenTip);
        View bottomTipsLayout = container.rootView.findViewById(R.id.layoutBottomTips);
        lastSeenTipHelper = new LastSeenTipHelper(recyclerView, this, lastSeenTipIcon, bottomTipsLayout);
        // Changes in the new-message tip's visibility are passed on to the last-seen helper, so
        // the two bottom tips can coordinate with each other.
        newMsgTipHelper.setVisibilityChangedListener(visible -> {
            if (lastSeenTipHelper != null) {
                lastSeenTipHelper.setBottomTipVisible(visible);
            }
        });
    }

    /**
     * Tears down in order: helpers, adapter, posted bottom scrolls, listeners, then the view's
     * adapter and layout manager. clearRealtimeMessageQueue runs before recyclerView is nulled at
     * the end, so it can still remove the posted drain runnable.
     */
    public void release() {
        if (newMsgTipHelper != null) {
            newMsgTipHelper.release();
            newMsgTipHelper = null;
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.release();
            lastSeenTipHelper = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (recyclerView != null) {
            recyclerView.removeCallbacks(scrollToBottomRunnable);
            recyclerView.removeCallbacks(smoothScrollToBottomRunnable);
            recyclerView.removeCallbacks(smartScrollToBottomRunnable);
            recyclerView.stopScroll();
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            // clearOnScrollListeners also drops any scroll listeners added to this RecyclerView by
            // other code, not only this panel's listener.
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
        }
        scrollListener = null;
        layoutManager = null;
        scrollBoundaryListener = null;
        sessionActivity = null;
        clearRealtimeMessageQueue();
        if (items != null) {
            items.clear();
            items = null;
        }
        itemsSentRedPacket.clear();
        recyclerView = null;
    }

    /**
     * The user's own sent messages skip the realtime queue and appear at once; messages sent by
     * the user get a smart scroll to the bottom in the insert path.
     */
    @Override
    public void sendMsg(TioMsg msg) {
        insertSingleMessageImmediately(msg);
    }

    @Override
    public void enqueueRealtimeMsg(TioMsg msg) {
        enqueueRealtimeMessage(msg);
    }

    /**
     * Null messages are dropped. With 101 or more pending, the whole queue is inserted
     * synchronously; otherwise a drain is scheduled with no delay.
     */
    private void enqueueRealtimeMessage(TioMsg msg) {
        if (msg == null) {
            return;
        }
        realtimeMsgQueue.offer(msg);
        if (realtimeMsgQueue.size() > REALTIME_QUEUE_FLUSH_THRESHOLD) {
            flushRealtimeQueueImmediately();
            return;
        }
        scheduleRealtimeQueueDrain(0L);
    }

    /**
     * Does nothing while a drain chain is already active. When recyclerView is null, the message
     * stays queued because no drain can be posted.
     */
    private void scheduleRealtimeQueueDrain(long delayMillis) {
        if (realtimeQueueDraining || recyclerView == null) {
            return;
        }
        realtimeQueueDraining = true;
        recyclerView.postDelayed(realtimeQueueDrainRunnable, Math.max(0L, delayMillis));
    }

    /**
     * Inserts one message per run and reposts itself every 20 ms until the queue is empty. For
     * example, five queued messages land at about 0, 20, 40, 60 and 80 ms. If the view or adapter
     * is gone, the queue is discarded.
     */
    private void drainRealtimeQueueOnce() {
        if (recyclerView == null || adapter == null) {
            realtimeQueueDraining = false;
            realtimeMsgQueue.clear();
            return;
        }

        // Messages can keep arriving between steps; if the backlog passes 100, the rest is flushed
        // as a batch.
        if (realtimeMsgQueue.size() > REALTIME_QUEUE_FLUSH_THRESHOLD) {
            realtimeQueueDraining = false;
            flushRealtimeQueueImmediately();
            return;
        }

        TioMsg nextMsg = realtimeMsgQueue.poll();
        if (nextMsg != null) {
            insertRealtimeMessageImmediately(nextMsg);
        }

        if (realtimeMsgQueue.isEmpty()) {
            realtimeQueueDraining = false;
        } else {
            recyclerView.postDelayed(realtimeQueueDrainRunnable, REALTIME_DRAIN_INTERVAL_MS);
        }
    }

    /**
     * Cancels the posted drain step first, so the same messages are not inserted twice. It then
     * copies the queue in FIFO order and clears it before the batch insert.
     */
    private void flushRealtimeQueueImmediately() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(realtimeQueueDrainRunnable);
        }
        realtimeQueueDraining = false;
        if (realtimeMsgQueue.isEmpty()) {
            return;
        }
        List<TioMsg> pendingMessages = new ArrayList<>(realtimeMsgQueue);
        realtimeMsgQueue.clear();
        insertRealtimeMessagesImmediately(pendingMessages);
    }

    /**
     * Drops pending realtime messages without inserting them, and stops any drain already
     * scheduled.
     */
    private void clearRealtimeMessageQueue() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(realtimeQueueDrainRunnable);
        }
        realtimeQueueDraining = false;
        realtimeMsgQueue.clear();
    }

    private void insertSingleMessageImmediately(TioMsg msg) {
        insertSingleMessageImmediately(msg, false);
    }

    private void insertRealtimeMessageImmediately(TioMsg msg) {
        insertSingleMessageImmediately(msg, true);
    }

    /**
     * Decides whether to follow the bottom before the add; after the add, the list can scroll
     * further, so the check would report "not at bottom". Own messages get a smart scroll.
     * Incoming messages scroll only when the user was following and neither window is active;
     * otherwise the new-message tip is shown and marked as incoming.
     */
    private void insertSingleMessageImmediately(TioMsg msg, boolean realtimeInsert) {
        if (msg == null || adapter == null) {
            return;
        }

        boolean followBottom = shouldFollowBottomOnAppend(isAtBottomBeforeDataChanged());
        // Realtime inserts and direct inserts use different adapter entry points; the choice comes
        // only from the flag.
        if (realtimeInsert) {
            adapter.addRealtimeMsg(msg);
        } else {
            adapter.addSingleMsg(msg);
        }
        // The tip helper sees every single insert before the scroll decision, whichever branch is
        // taken.
        if (newMsgTipHelper != null) {
            newMsgTipHelper.onAfterDataChanged(msg);
        }

        if (msg.isSendMsg()) {
            smartScrollToBottomDelayed();
        } else if (followBottom && !isBottomAutoScrollSuppressed()) {
            if (newMsgTipHelper != null) {
                newMsgTipHelper.keepHiddenForBottomAppend();
            }
            scrollToBottomDelayed();
        } else if (isBottomAutoScrollSuppressed()) {
            if (newMsgTipHelper != null) {
                newMsgTipHelper.showNewMsg();
                newMsgTipHelper.markIncomingNewMessage();
            }
        } else if (newMsgTipHelper != null) {
            newMsgTipHelper.showNewMsg();
            newMsgTipHelper.markIncomingNewMessage();
        }
        // Red-packet bookkeeping runs after the row exists, so any scroll it starts includes the
        // new message.
        handleRealtimeMessageSideEffects(msg);
    }

    private void insertSingleMessagesImmediately(List<TioMsg> messages) {
        insertSingleMessagesImmediately(messages, false);
    }

    private void insertRealtimeMessagesImmediately(List<TioMsg> messages) {
        insertSingleMessagesImmediately(messages, true);
    }

    /**
     * Batch form of the single insert: null entries are skipped, side effects run per message, and
     * the scroll or tip decision is made once at the end. Fewer than 8 entries (nulls counted)
     * pass the first inserted message to onAfterDataChanged; 8 or more just show the tip. The
     * incoming mark is set only when the user was not following the bottom.
     */
    private void insertSingleMessagesImmediately(List<TioMsg> messages, boolean realtimeInsert) {
        if (messages == null || messages.isEmpty() || adapter == null) {
            return;
        }

        boolean followBottom = shouldFollowBottomOnAppend(isAtBottomBeforeDataChanged());
        boolean hasSentMessage = false;
        boolean hasIncomingMessage = false;
        TioMsg firstInsertedMessage = null;
        for (TioMsg msg : messages) {
            if (msg == null) {
                continue;
            }
            if (firstInsertedMessage == null) {
                firstInsertedMessage = msg;
            }
            if (realtimeInsert) {
                adapter.addRealtimeMsg(msg);
            } else {
                adapter.addSingleMsg(msg);
            }
            if (msg.isSendMsg()) {
                hasSentMessage = true;
            } else {
                hasIncomingMessage = true;
            }
            handleRealtimeMessageSideEffects(msg);
        }

        // An all-null batch added nothing, so no scroll or tip change is made.
        if (firstInsertedMessage == null) {
            return;
        }

        if (hasSentMessage) {
            smartScrollToBottomDelayed();
        } else if (followBottom && !isBottomAutoScrollSuppressed()) {
            if (newMsgTipHelper != null) {
                newMsgTipHelper.keepHiddenForBottomAppend();
            }
            scrollToBottomDelayed();
        } else if (isBottomAutoScrollSuppressed()) {
            if (newMsgTipHelper != null) {
                newMsgTipHelper.showNewMsg();
            }
        } else if (messages.size() < 8) {
            if (newMsgTipHelper != null) {
                newMsgTipHelper.onAfterDataChanged(firstInsertedMessage);
            }
        } else if (newMsgTipHelper != null) {
            newMsgTipHelper.showNewMsg();
        }

        if (!followBottom && hasIncomingMessage && newMsgTipHelper != null) {
            newMsgTipHelper.markIncomingNewMessage();
        }
    }

    /**
     * Records red packets whose status is "1". When a content object's text contains the fixed
     * claim phrase, it calls updateAllSentRedPackets, which can move the list to the bottom.
     */
    private void handleRealtimeMessageSideEffects(TioMsg msg) {
        if (msg == null || msg.getContentObj() == null) {
            return;
        }
        final Object object = msg.getContentObj();
        if (object instanceof InnerMsgRed) {
            final InnerMsgRed packet = (InnerMsgRed) object;
            if ("1".equals(packet.status)) {
                itemsSentRedPacket.add(packet);
            }
        }
        if (object.toString().contains("领取了你的红包")) {
            updateAllSentRedPackets();
        }
    }

    /**
     * An empty list counts as being at the bottom. Otherwise, "at bottom" means nothing more is
     * left below (canScrollVertically(1) is false).
     */
    private boolean isAtBottomBeforeDataChanged() {
        return recyclerView != null
                && adapter != null
                && (adapter.getItemCount() == 0
                || !recyclerView.canScrollVertically(1));
    }

    /**
     * The list follows new messages if it was at the bottom, or if the tip helper reports that the
     * user has not detached from the bottom.
     */
    private boolean shouldFollowBottomOnAppend(boolean wasAtBottomBeforeAppend) {
        return (wasAtBottomBeforeAppend || (newMsgTipHelper != null && !newMsgTipHelper.isUserDetachedFromBottom()));
    }

    /**
     * Finds the first row with the given cmid and swaps in a merged copy of the update. The
     * lighter send-status payload is used only when the media looks the same. With no match, the
     * message is inserted as a new non-realtime message. An empty cmid is ignored.
     */
    @Override
    public void updateMsg(TioMsg msg, String cmid) {
        if (TextUtils.isEmpty(cmid)) {
            return;
        }
        boolean find = false;
        List<TioMsg> data = adapter.getData();
        int i = 0;
        for (; i < data.size(); i++) {
            final TioMsg m = data.get(i);
            if (TextUtils.isEmpty(m.cmid)) {
                continue;
            }
            // 找到 cmid 相同的消息
            if (cmid.equals(m.cmid)) {
                find = true;
                break;
            }
        }

        if (find) {
            // 找到发出的该条消息，进行替换
            TioMsg previous = data.get(i);
            TioMsg replacement = mergeUpdatedMessage(previous, msg, cmid);
            data.set(i, replacement);
            // Media rows whose content is unchanged get a partial bind through the payload; any
            // other change gets a full rebind of the row.
            notifyMessageChanged(i, isMediaVisualSameForPayload(previous, replacement));
        } else {
            // 没有找到，说明该条消息不存在，需要进行添加
            insertSingleMessageImmediately(msg);
        }
    }

    /**
     * For each update with an id, finds the row by numeric mid and replaces it with the merged
     * message. Ids that cannot be parsed and positions outside the data list are skipped, and a
     * row is only redrawn when isSameDisplayMessage sees a difference.
     */
    @Override
    public void refreshMessagesByMid(List<TioMsg> msgs) {
        if (msgs == null || msgs.isEmpty() || adapter == null) {
            return;
        }
        List<TioMsg> data = adapter.getData();
        for (TioMsg msg : msgs) {
            if (msg == null || TextUtils.isEmpty(msg.getId())) {
                continue;
            }
            int position = -1;
            try {
                position = adapter.getMsgPositionByMid(Long.parseLong(msg.getId()));
            } catch (Exception ignored) {

            }
            if (position < 0 || position >= data.size()) {
                continue;
            }
            TioMsg previous = data.get(position);
            TioMsg replacement = mergeUpdatedMessage(previous, msg, previous == null ? null : previous.getCmid());
            if (isSameDisplayMessage(previous, replacement)) {
                continue;
            }
            data.set(position, replacement);
            notifyMessageChanged(position, isMediaVisualSameForPayload(previous, replacement));
        }
    }

    /**
     * Returns the message to store. A null update keeps the previous object. Local media paths are
     * carried over when shouldKeepLocalMediaContent allows it. A missing cmid falls back to
     * targetCmid. Group and P2P results get self set to 1.
     */
    private TioMsg mergeUpdatedMessage(TioMsg previous, TioMsg updated, String targetCmid) {
        if (updated == null) {
            return previous;
        }
        if (shouldKeepLocalMediaContent(previous, updated, targetCmid)) {
            // Example: the previous image points at a local path and the server echo has an https
            // URL. The local media fields, content and content object are copied onto the update
            // and its media render data is rebuilt, so the row keeps showing the local file.
            keepLocalMediaContent(previous, updated);
            updated.setContentObj(previous.getContentObj());
            updated.setContent(previous.getContent());
            MessageTransformUtils.prepareMediaRenderData(updated);
        }
        updated.setCmid(!TextUtils.isEmpty(updated.getCmid()) ? updated.getCmid() : targetCmid);
        if (previous != null && previous.getProgressFlag() != 0 && updated.getProgressFlag() == 0) {
            updated.setProgressFlag(0);
        }

        if (updated instanceof GroupMsg) {
            ((GroupMsg) updated).self = 1;
        }
        if (updated instanceof P2PMsg) {
            ((P2PMsg) updated).self = 1;
        }
        return updated;
    }

    /**
     * Local media is kept only when all of these hold: the previous message carries the target
     * cmid, both types are media types that display the same way, the old message has a local path
     * and the new one has a remote URL.
     */
    private boolean shouldKeepLocalMediaContent(TioMsg previous, TioMsg updated, String targetCmid) {
        if (previous == null || updated == null || TextUtils.isEmpty(targetCmid) || !Objects.equals(previous.getCmid(), targetCmid)) {
            return false;
        }
        TioMsgType previousType = previous.getMsgType();
        TioMsgType updatedType = updated.getMsgType();
        if (!isMediaMessageType(previousType) || !isSameMediaDisplayType(previousType, updatedType)) {
            return false;
        }
        LocalMediaContent localContent = extractLocalMediaContent(previous);
        LocalMediaContent remoteContent = extractLocalMediaContent(updated);
        return localContent.hasLocalUrl() && remoteContent.hasRemoteUrl();
    }

    private boolean isMediaMessageType(TioMsgType msgType) {
        return msgType == TioMsgType.image || msgType == TioMsgType.video || msgType == TioMsgType.video_list || msgType == TioMsgType.image_video;
    }

    /**
     * Identical types match, and video_list and image_video are treated as the same display. For
     * example, video_list against image_video gives true, while image against video gives false.
     */
    private boolean isSameMediaDisplayType(TioMsgType previousType, TioMsgType updatedType) {
        if (previousType == updatedType) {
            return true;
        }
        return isMixedMediaMessageType(previousType) && isMixedMediaMessageType(updatedType);
    }

    private boolean isMixedMediaMessageType(TioMsgType msgType) {
        return msgType == TioMsgType.video_list || msgType == TioMsgType.image_video;
    }

    /**
     * Takes a data index and adds the header count. Audio rows always get a full rebind, even when
     * the payload would have been allowed.
     */
    private void notifyMessageChanged(int position, boolean useVisualPayload) {
        if (adapter == null || position < 0) {
            return;
        }
        List<TioMsg> data = adapter.getData();
        if (data == null || position >= data.size()) {
            return;
        }
        TioMsg msg = data.get(position);
        if (useVisualPayload && msg != null && msg.getMsgType() != TioMsgType.audio) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "payload_send_status");
            return;
        }
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    /**
     * True only for media messages of matching display type whose content string, content object,
     * and both quoted-reply objects serialize to equal JSON through Gson.
     */
    private boolean isMediaVisualSameForPayload(TioMsg previous, TioMsg updated) {
        if (previous == null || updated == null) {
            return false;
        }
        TioMsgType previousType = previous.getMsgType();
        TioMsgType updatedType = updated.getMsgType();
        return isMediaMessageType(previousType)
                && isSameMediaDisplayType(previousType, updatedType)
                && Objects.equals(previous.getContent(), updated.getContent())
                && Objects.equals(GsonUtils.toJson(previous.getContentObj()), GsonUtils.toJson(updated.getContentObj()))
                && Objects.equals(GsonUtils.toJson(previous.pmsg), GsonUtils.toJson(updated.pmsg))
                && Objects.equals(GsonUtils.toJson(previous.p2pmsg), GsonUtils.toJson(updated.p2pmsg));
    }

    /**
     * Copies the previous message's media into the update's underlying beans. It does nothing when
     * the previous message has no media fields.
     */
    private void keepLocalMediaContent(TioMsg previous, TioMsg preview) {
        LocalMediaContent localContent = extractLocalMediaContent(previous);
        if (!localContent.hasValue()) {
            return;
        }
        applyLocalMediaContent(preview, localContent);
    }

    /**
     * History messages read their response bean. Live messages read the history item attached to
     * them first, and use the notification bean only when that gave no media. hasValue ignores the
     * text field, so text alone does not stop that fallback.
     */
    private LocalMediaContent extractLocalMediaContent(TioMsg msg) {
        LocalMediaContent content = new LocalMediaContent();
        if (msg instanceof HistoryGroupMsg) {
            copyFromGroupData(((HistoryGroupMsg) msg).getItem(), content);
        } else if (msg instanceof HistoryP2PMsg) {
            copyFromP2PData(((HistoryP2PMsg) msg).getItem(), content);
        } else if (msg instanceof GroupMsg) {
            GroupMsg groupMsg = (GroupMsg) msg;
            if (groupMsg.getHistoryGroupMsg() != null) {
                copyFromGroupData(groupMsg.getHistoryGroupMsg().getItem(), content);
            }
            if (!content.hasValue()) {
                copyFromGroupNtf(groupMsg.getItem(), content);
            }
        } else if (msg instanceof P2PMsg) {
            P2PMsg p2pMsg = (P2PMsg) msg;
            if (p2pMsg.getHistoryP2PMsg() != null) {
                copyFromP2PData(p2pMsg.getHistoryP2PMsg().getItem(), content);
            }
            if (!content.hasValue()) {
                copyFromP2PNtf(p2pMsg.getItem(), content);
            }
        }
        return content;
    }

    /**
     * Writes the snapshot into every bean the message holds: for live messages, both the
     * notification bean and any attached history item.
     */
    private void applyLocalMediaContent(TioMsg msg, LocalMediaContent content) {
        if (msg instanceof HistoryGroupMsg) {
            copyToGroupData(((HistoryGroupMsg) msg).getItem(), content);
        } else if (msg instanceof HistoryP2PMsg) {
            copyToP2PData(((HistoryP2PMsg) msg).getItem(), content);
        } else if (msg instanceof GroupMsg) {
            GroupMsg groupMsg = (GroupMsg) msg;
            copyToGroupNtf(groupMsg.getItem(), content);
            if (groupMsg.getHistoryGroupMsg() != null) {
                copyToGroupData(groupMsg.getHistoryGroupMsg().getItem(), content);
            }
        } else if (msg instanceof P2PMsg) {
            P2PMsg p2pMsg = (P2PMsg) msg;
            copyToP2PNtf(p2pMsg.getItem(), content);
            if (p2pMsg.getHistoryP2PMsg() != null) {
                copyToP2PData(p2pMsg.getHistoryP2PMsg().getItem(), content);
            }
        }
    }

    /**
     * The copy-from helpers copy all six fields, nulls included.
     */
    private void copyFromGroupNtf(WxGroupChatNtf source, LocalMediaContent target) {
        if (source == null) {
            return;
        }
        target.content = source.c;
        target.image = source.ic;
        target.icList = source.icList;
        target.video = source.vc;
        target.vcList = source.vcList;
        target.imageVideos = source.ics;
    }

    /**
     * The copy-to helpers copy the text only when it is non-null, but they write the five media
     * fields as they are, so a null in the snapshot clears the target field.
     */
    private void copyToGroupNtf(WxGroupChatNtf target, LocalMediaContent source) {
        if (target == null) {
            return;
        }
        if (source.content != null) {
            target.c = source.content;
        }
        target.ic = source.image;
        target.icList = source.icList;
        target.vc = source.video;
        target.vcList = source.vcList;
        target.ics = source.imageVideos;
    }

    private void copyFromP2PNtf(WxFriendChatNtf source, LocalMediaContent target) {
        if (source == null) {
            return;
        }
        target.content = source.c;
        target.image = source.ic;
        target.icList = source.icList;
        target.video = source.vc;
        target.vcList = source.vcList;
        target.imageVideos = source.ics;
    }

    private void copyToP2PNtf(WxFriendChatNtf target, LocalMediaContent source) {
        if (target == null) {
            return;
        }
        if (source.content != null) {
            target.c = source.content;
        }
        target.ic = source.image;
        target.icList = source.icList;
        target.vc = source.video;
        target.vcList = source.vcList;
        target.ics = source.imageVideos;
    }

    private void copyFromGroupData(WxGroupMsgResp.DataBean source, LocalMediaContent target) {
        if (source == null) {
            return;
        }
        target.content = source.c;
        target.image = source.ic;
        target.icList = source.icList;
        target.video = source.vc;
        target.vcList = source.vcList;
        target.imageVideos = source.ics;
    }

    private void copyToGroupData(WxGroupMsgResp.DataBean target, LocalMediaContent source) {
        if (target == null) {
            return;
        }
        if (source.content != null) {
            target.c = source.content;
        }
        target.ic = source.image;
        target.icList = source.icList;
        target.vc = source.video;
        target.vcList = source.vcList;
        target.ics = source.imageVideos;
    }

    private void copyFromP2PData(WxFriendMsgResp.DataBean source, LocalMediaContent target) {
        if (source == null) {
            return;
        }
        target.content = source.c;
        target.image = source.ic;
        target.icList = source.icList;
        target.video = source.vc;
        target.vcList = source.vcList;
        target.imageVideos = source.ics;
    }

    private void copyToP2PData(WxFriendMsgResp.DataBean target, LocalMediaContent source) {
        if (target == null) {
            return;
        }
        if (source.content != null) {
            target.c = source.content;
        }
        target.ic = source.image;
        target.icList = source.icList;
        target.vc = source.video;
        target.vcList = source.vcList;
        target.ics = source.imageVideos;
    }

    /**
     * Format-independent snapshot of a message's text and media fields, shared by the two
     * notification beans and the two history response beans.
     */
    private static class LocalMediaContent {
        String content;
        InnerMsgImage image;
        List<InnerMsgImage> icList;
        InnerMsgVideo video;
        List<InnerMsgVideo> vcList;
        List<InnerMsgImageVideo> imageVideos;

        /**
         * True when any single media object is set or any media list is non-empty; the text field
         * is not checked.
         */
        boolean hasValue() {
            return image != null
                    || (icList != null && !icList.isEmpty())
                    || video != null
                    || (vcList != null && !vcList.isEmpty())
                    || (imageVideos != null && !imageVideos.isEmpty());
        }

        boolean hasLocalUrl() {
            return hasUrl(true);
        }

        boolean hasRemoteUrl() {
            return hasUrl(false);
        }

        /**
         * Checks the url and coverurl of the single image and video, then every entry of the three
         * lists, and stops at the first URL of the requested kind.
         */
        private boolean hasUrl(boolean localUrl) {
            if (matchUrl(image == null ? null : image.url, localUrl)
                    || matchUrl(image == null ? null : image.coverurl, localUrl)
                    || matchUrl(video == null ? null : video.url, localUrl)
                    || matchUrl(video == null ? null : video.coverurl, localUrl)) {
                return true;
            }
            if (icList != null) {
                for (InnerMsgImage item : icList) {
                    if (item != null && (matchUrl(item.url, localUrl) || matchUrl(item.coverurl, localUrl))) {
                        return true;
                    }
                }
            }
            if (vcList != null) {
                for (InnerMsgVideo item : vcList) {
                    if (item != null && (matchUrl(item.url, localUrl) || matchUrl(item.coverurl, localUrl))) {
                        return true;
                    }
                }
            }
            if (imageVideos != null) {
                for (InnerMsgImageVideo item : imageVideos) {
                    if (item != null && (matchUrl(item.url, localUrl) || matchUrl(item.coverurl, localUrl))) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean matchUrl(String url, boolean localUrl) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            boolean local = url.startsWith("/storage/")
                    || url.startsWith("/data/")
                    || url.startsWith("file://")
                    || url.startsWith("content://");
            boolean remote = url.startsWith("http://")
                    || url.startsWith("https://")
                    || url.startsWith("/wx/");
            return localUrl ? local : remote;
        }
    }

    /**
     * Copies the pin value from the given group message onto the first row with the same group
     * mid, then stops.
     */
    @Override
    public void updateMsgGroupPin(TioMsg msg) {
        if (msg == null) {
            return;
        }
        final String mid = getGroupMid(msg);
        final int pinValue = getGroupPinValue(msg);
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        final List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TioMsg currentMsg = data.get(i);
            if (!mid.equals(getGroupMid(currentMsg))) {
                continue;
            }
            setGroupPinValue(currentMsg, pinValue);
            adapter.notifyDataItemChanged(i);
            break;
        }
    }

    /**
     * opt 32 sets pin to 1; any other opt sets 0. Every row whose id or group mid appears in the
     * comma-separated list is updated, and entries are trimmed before comparing.
     */
    @Override
    public void updateMsgGroupPin(int opt, String mids) {
        if (TextUtils.isEmpty(mids)) {
            return;
        }

        final int pinValue = opt == 32 ? 1 : 0;
        final String[] midArr = mids.split(",");
        final List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TioMsg msg = data.get(i);
            if (!containsMid(midArr, msg.getId()) && !containsMid(midArr, getGroupMid(msg))) {
                continue;
            }

            setGroupPinValue(msg, pinValue);
            adapter.notifyDataItemChanged(i);
        }
    }

    /**
     * P2P form of the single-message pin update: only the first row with the same P2P mid is
     * changed.
     */
    @Override
    public void updateMsgP2PPin(TioMsg msg) {
        if (msg == null) {
            return;
        }
        final String mid = getP2PMid(msg);
        final int pinValue = getP2PPinValue(msg);
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        final List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TioMsg currentMsg = data.get(i);
            if (!mid.equals(getP2PMid(currentMsg))) {
                continue;
            }
            setP2PPinValue(currentMsg, pinValue);
            adapter.notifyDataItemChanged(i);
            break;
        }
    }

    /**
     * P2P batch pin update: opt 29 maps to pin 1 and any other opt to 0. Like the group form, it
     * updates all matching rows.
     */
    @Override
    public void updateMsgP2PPin(int opt, String mids) {
        if (TextUtils.isEmpty(mids)) {
            return;
        }

        final int pinValue = opt == 29 ? 1 : 0;
        final String[] midArr = mids.split(",");
        final List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TioMsg msg = data.get(i);
            if (!containsMid(midArr, msg.getId()) && !containsMid(midArr, getP2PMid(msg))) {
                continue;
            }

            setP2PPinValue(msg, pinValue);
            adapter.notifyDataItemChanged(i);
        }
    }

    /**
     * Example: " 12" in the list matches targetMid "12", because each entry is trimmed before the
     * exact compare. An empty target never matches.
     */
    private boolean containsMid(String[] midArr, String targetMid) {
        if (midArr == null || TextUtils.isEmpty(targetMid)) {
            return false;
        }
        for (String currentMid : midArr) {
            if (TextUtils.equals(currentMid == null ? null : currentMid.trim(), targetMid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * History beans store mid as a String, while notification beans need String.valueOf; a null
     * notification mid yields null, not "null".
     */
    private String getGroupMid(TioMsg msg) {
        if (msg instanceof HistoryGroupMsg) {
            WxGroupMsgResp.DataBean item = ((HistoryGroupMsg) msg).getItem();
            return item == null ? null : item.mid;
        }
        if (msg instanceof GroupMsg) {
            WxGroupChatNtf item = ((GroupMsg) msg).getItem();
            return item == null || item.mid == null ? null : String.valueOf(item.mid);
        }
        return null;
    }

    /**
     * Messages that are neither history nor live group messages report pin 0.
     */
    private int getGroupPinValue(TioMsg msg) {
        if (msg instanceof HistoryGroupMsg) {
            WxGroupMsgResp.DataBean item = ((HistoryGroupMsg) msg).getItem();
            return item == null ? 0 : item.pin;
        }
        if (msg instanceof GroupMsg) {
            WxGroupChatNtf item = ((GroupMsg) msg).getItem();
            return item == null ? 0 : item.pin;
        }
        return 0;
    }

    private void setGroupPinValue(TioMsg msg, int pinValue) {
        if (msg instanceof HistoryGroupMsg) {
            WxGroupMsgResp.DataBean item = ((HistoryGroupMsg) msg).getItem();
            if (item != null) {
                item.pin = pinValue;
            }
            return;
        }
        if (msg instanceof GroupMsg) {
            WxGroupChatNtf item = ((GroupMsg) msg).getItem();
            if (item != null) {
                item.pin = pinValue;
            }
        }
    }

    /**
     * For anything other than the two P2P message kinds, this returns null, and containsMid then
     * treats null as no match.
     */
    private String getP2PMid(TioMsg msg) {
        if (msg instanceof HistoryP2PMsg) {
            WxFriendMsgResp.DataBean item = ((HistoryP2PMsg) msg).getItem();
            return item == null ? null : item.mid;
        }
        if (msg instanceof P2PMsg) {
            WxFriendChatNtf item = ((P2PMsg) msg).getItem();
            return item == null ? null : item.mid;
        }
        return null;
    }

    private int getP2PPinValue(TioMsg msg) {
        if (msg instanceof HistoryP2PMsg) {
            WxFriendMsgResp.DataBean item = ((HistoryP2PMsg) msg).getItem();
            return item == null ? 0 : item.pin;
        }
        if (msg instanceof P2PMsg) {
            WxFriendChatNtf item = ((P2PMsg) msg).getItem();
            return item == null ? 0 : item.pin;
        }
        return 0;
    }

    private void setP2PPinValue(TioMsg msg, int pinValue) {
        if (msg instanceof HistoryP2PMsg) {
            WxFriendMsgResp.DataBean item = ((HistoryP2PMsg) msg).getItem();
            if (item != null) {
                item.pin = pinValue;
            }
            return;
        }
        if (msg instanceof P2PMsg) {
            WxFriendChatNtf item = ((P2PMsg) msg).getItem();
            if (item != null) {
                item.pin = pinValue;
            }
        }
    }

    /**
     * Sets cap on the first message with the given id and on its underlying bean, rebuilds its
     * render data, then redraws that row by data index. An empty msgId is ignored.
     */
    @Override
    public void updateCap(String msgId, String cap, String cl) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        final List<TioMsg> data = adapter.getData();
        boolean find = false;
        int i = 0;
        for (; i < data.size(); i++) {
            final TioMsg m = data.get(i);
            if (TextUtils.isEmpty(m.getId())) {
                continue;
            }
            // 找到 id 相同的消息
            if (m.getId().equals(msgId)) {
                find = true;
                m.cap = cap;
                if (m instanceof HistoryGroupMsg && ((HistoryGroupMsg) m).getItem() != null) {
                    ((HistoryGroupMsg) m).getItem().cap = cap;
                } else if (m instanceof GroupMsg && ((GroupMsg) m).getItem() != null) {
                    ((GroupMsg) m).getItem().cap = cap;
                } else if (m instanceof HistoryP2PMsg && ((HistoryP2PMsg) m).getItem() != null) {
                    ((HistoryP2PMsg) m).getItem().cap = cap;
                } else if (m instanceof P2PMsg && ((P2PMsg) m).getItem() != null) {
                    ((P2PMsg) m).getItem().cap = cap;
                }
                MessageTransformUtils.prepareRenderData(m);
                break;
            }
        }
        if (find) {
            adapter.notifyDataItemChanged(i);
        }
    }

    /*
     * 更新消息的发送进度状态
     */
    @Override
    public void updateMsg(UploadPhotoFailed failed) {
        if (failed == null || TextUtils.isEmpty(failed.cmid)) {
            return;
        }
        Log.e("TAG", "SendData.updateMsg()进度更新详情: " + failed.toString());
        final List<TioMsg> data = adapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0, len = data.size(); i < len; i++) {
            if (TextUtils.isEmpty(data.get(i).cmid)) {
                continue;
            }

            if (Objects.equals(data.get(i).cmid, failed.cmid)) {
                index = i;
            } else if (!TextUtils.isEmpty(data.get(i).cmid) && data.get(i).getProgressFlag() == 0) {
                data.get(i).cmid = null;
            } else if (TextUtils.isEmpty(data.get(i).cmid) && data.get(i).getProgressFlag() != 0) {
                data.get(index).setProgressFlag(0);
            }
        }
        Log.e("TAG", "SendData.updateMsg()进度更新index: " + index);

        // No row carries this cmid, so nothing is changed.
        if (index < 0) {
            return;
        }
        // For P2P (isP2P == 2), the failure's read flag is copied onto the live message's
        // notification bean before the progress flag is set.
        if (failed.isP2P == 2 && data.get(index) instanceof P2PMsg) {
            P2PMsg p2PMsg = (P2PMsg) data.get(index);
            p2PMsg.getItem().readflag = failed.readflag;
        }

        // The new flag is drawn through the send-status payload, except on audio rows, which
        // notifyMessageChanged fully rebinds.
        data.get(index).setProgressFlag(failed.flag);
        notifyMessageChanged(index, true);
    }

    /**
     * Sets the progress flag on the first row with the given cmid and redraws it through the
     * send-status payload. An empty cmid, empty data or no match changes nothing.
     */
    @Override
    public void updateSendStatus(SendStatusUpdate update) {
        if (update == null || TextUtils.isEmpty(update.cmid)) {
            return;
        }
        Log.e("TAG", "SendData.updateSendStatus() detail: " + update.toString());

        final List<TioMsg> data = adapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }

        int matchedIndex = -1;
        for (int i = 0, len = data.size(); i < len; i++) {
            final String currentCmid = data.get(i).cmid;
            if (TextUtils.isEmpty(currentCmid)) {
                continue;
            }
            if (Objects.equals(currentCmid, update.cmid)) {
                matchedIndex = i;
                break;
            }
        }

        if (matchedIndex < 0) {
            return;
        }

        data.get(matchedIndex).setProgressFlag(update.flag);
        notifyMessageChanged(matchedIndex, true);
    }

    /**
     * Jumps to the bottom data position when the list has 10 or fewer items, or when the last
     * visible position is within one of it. Example: with bottom 40, last visible 39 passes (39 >=
     * 39) but 38 does not.
     */
    public void updateAllSentRedPackets() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisible = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
        int bottomDataPosition = adapter.getBottomDataPosition();
        boolean followBottom = lastVisible >= bottomDataPosition - 1;
        if (adapter.getItemCount() <= 10 || followBottom) {
            recyclerView.scrollToPosition(bottomDataPosition);
        }
    }

    /**
     * After the row is removed, both tips re-evaluate, because the message they point to may be
     * gone.
     */
    @Override
    public void deleteMsg(long mid) {
        adapter.deleteMsgByMid(mid);
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    /**
     * The tips are refreshed only when the adapter reports at least one deleted row.
     */
    @Override
    public void deleteGroupMessagesBySenderUids(Set<Integer> senderUids) {
        if (adapter == null || senderUids == null || senderUids.isEmpty()) {
            return;
        }
        int deletedCount = adapter.deleteGroupMessagesBySenderUids(senderUids);
        if (deletedCount <= 0) {
            return;
        }
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    /**
     * Pending realtime inserts, posted bottom scrolls and boundary flags are all cleared before
     * the data, so nothing queued lands on the empty list.
     */
    @Override
    public void clearList() {
        clearRealtimeMessageQueue();
        stopPendingBottomScroll();
        resetBoundaryTriggerState();
        adapter.clearData();
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    /**
     * Resetting the flags lets the top callbacks fire again for the next older page once the user
     * scrolls up.
     */
    @Override
    public void prependMessages(List<TioMsg> messages) {
        adapter.addFrontData(messages);
        resetBoundaryTriggerState();
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    /**
     * Whether to follow the bottom is decided before appending. Duplicates by mid are filtered
     * out, and the scroll or tip branch is picked the same way as in the batch insert, except that
     * the 8-message test counts the deduplicated list.
     */
    @Override
    public void appendMessages(List<TioMsg> messages) {
        boolean followBottom = shouldFollowBottomOnAppend(isAtBottomBeforeDataChanged());
        List<TioMsg> appendedMessages = filterNewMessagesByMid(messages);
        adapter.appendData(appendedMessages);

        if (appendedMessages != null && !appendedMessages.isEmpty()) {
            resetBoundaryTriggerState();
            if (followBottom && !isBottomAutoScrollSuppressed()) {
                newMsgTipHelper.keepHiddenForBottomAppend();
                scrollToBottomDelayed();
            } else if (isBottomAutoScrollSuppressed()) {
                newMsgTipHelper.showNewMsg();
            } else if (appendedMessages.size() < 8) {
                newMsgTipHelper.onAfterDataChanged(appendedMessages.get(0));
            } else {
                newMsgTipHelper.showNewMsg();
            }
            if (!followBottom && containsIncomingMessage(appendedMessages)) {
                newMsgTipHelper.markIncomingNewMessage();
            }
        } else if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    /**
     * Appends a page of deduplicated messages without any scroll or new-message handling. The
     * boundary flags are reset even when nothing new was added.
     */
    @Override
    public void appendPageMessages(List<TioMsg> messages) {
        List<TioMsg> appendedMessages = filterNewMessagesByMid(messages);
        if (appendedMessages != null && !appendedMessages.isEmpty()) {
            adapter.appendData(appendedMessages);
        }
        resetBoundaryTriggerState();
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    /**
     * Messages without an id are kept. A numeric id already in the adapter, or repeated earlier in
     * the batch, is dropped. An id that fails to parse is kept. Example: ids [5, 5, 7] with 7
     * already shown give [5]. The result is always a new list.
     */
    private List<TioMsg> filterNewMessagesByMid(List<TioMsg> messages) {
        if (messages == null || messages.isEmpty() || adapter == null) {
            return messages == null ? new ArrayList<>() : new ArrayList<>();
        }
        List<TioMsg> filtered = new ArrayList<>(messages.size());
        Set<Long> appendedMids = new HashSet<>();
        for (TioMsg msg : messages) {
            if (msg == null) {
                continue;
            }
            String mid = msg.getId();
            if (TextUtils.isEmpty(mid)) {
                filtered.add(msg);
                continue;
            }
            try {
                long midValue = Long.parseLong(mid);
                if (adapter.getMsgPositionByMid(midValue) >= 0
                        || !appendedMids.add(midValue)) {
                    continue;
                }
            } catch (Exception ignored) {
            }
            filtered.add(msg);
        }
        return filtered;
    }

    /**
     * True if any non-null message is not one the user sent.
     */
    private boolean containsIncomingMessage(List<TioMsg> messages) {
        if (messages == null || messages.isEmpty()) {
            return false;
        }
        for (TioMsg msg : messages) {
            if (msg != null && !msg.isSendMsg()) {
                return true;
            }
        }
        return false;
    }

    /**
     * First load: appends as given, without deduplication, scrolling or incoming-message marking.
     */
    @Override
    public void appendFirstMessages(List<TioMsg> messages) {
        resetBoundaryTriggerState();
        adapter.appendData(messages);
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.refreshVisibility();
        }
    }

    @Override
    public void fetchMoreEnd(List<TioMsg> messages) {
        adapter.fetchMoreEnd(messages, true);
    }

    @Override
    public void fetchMoreComplete(List<TioMsg> messages) {
        adapter.fetchMoreComplete(messages);
    }

    @Override
    public void readAllMsg() {
        adapter.readAllMsg();
    }

    /**
     * Skips rows that are missing or already in the requested state. For P2P rows, the bean's
     * readflag becomes 1 for read and 2 for unread.
     */
    @Override
    public void updateReadByMid(long mid, boolean value) {
        int position = adapter.getMsgPositionByMid(mid);
        if (position < 0) {
            return;
        }
        TioMsg msg = adapter.getData().get(position);
        if (Objects.equals(msg.getReadMsg(), value)) {
            return;
        }
        msg.setReadMsg(value);
        if (msg instanceof P2PMsg) {
            ((P2PMsg) msg).getItem().readflag = value ? 1 : 2;
        } else if (msg instanceof HistoryP2PMsg) {
            ((HistoryP2PMsg) msg).getItem().readflag = value ? 1 : 2;
        }

        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    /**
     * Looks up a patch by each row's uid parsed as an int; rows with an unparseable uid or no
     * patch are skipped. A row's common render data is rebuilt and redrawn only when the patch
     * changed its avatar, nick or role.
     */
    @Override
    public void refreshGroupMembers(Map<Integer, GroupSessionViewModel.GroupMemberDisplayPatch> patchMap) {
        if (patchMap == null || patchMap.isEmpty() || adapter == null) {
            return;
        }

        List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TioMsg msg = data.get(i);
            GroupSessionViewModel.GroupMemberDisplayPatch patch = null;
            try {
                patch = patchMap.get(Integer.parseInt(msg.getUid()));
            } catch (Exception ignored) {
            }
            if (patch == null) {
                continue;
            }

            boolean changed = false;
            if (msg instanceof HistoryGroupMsg) {
                changed = applyGroupPatch(((HistoryGroupMsg) msg).getItem(), patch);
            } else if (msg instanceof GroupMsg) {
                changed = applyGroupPatch(((GroupMsg) msg).getItem(), patch);
            }
            if (!changed) {
                continue;
            }

            MessageTransformUtils.prepareCommonRenderData(msg);
            adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
        }
    }

    /**
     * The member's group avatar and nick are applied only when non-empty, while the role is copied
     * whenever member data is present. A non-empty friend remark then overrides the nick; for
     * example, member nick "A" with remark "B" ends as "B".
     */
    private boolean applyGroupPatch(WxGroupMsgResp.DataBean item, GroupSessionViewModel.GroupMemberDisplayPatch patch) {
        if (item == null || patch == null) {
            return false;
        }
        String oldAvatar = item.avatar;
        String oldNick = item.nick;
        int oldRole = item.grole;
        if (patch.getMember() != null) {
            if (patch.getMember().getGroupAvatar() != null && !patch.getMember().getGroupAvatar().isEmpty()) {
                item.avatar = patch.getMember().getGroupAvatar();
            }
            if (patch.getMember().getGroupNick() != null && !patch.getMember().getGroupNick().isEmpty()) {
                item.nick = patch.getMember().getGroupNick();
            }
            item.grole = patch.getMember().getGroupRole();
        }
        if (patch.getFriend() != null && patch.getFriend().getRemarkName() != null && !patch.getFriend().getRemarkName().isEmpty()) {
            item.nick = patch.getFriend().getRemarkName();
        }
        return !Objects.equals(oldAvatar, item.avatar)
                || !Objects.equals(oldNick, item.nick)
                || oldRole != item.grole;
    }

    /**
     * Same rules as the history-bean form, applied to the live notification bean.
     */
    private boolean applyGroupPatch(WxGroupChatNtf item, GroupSessionViewModel.GroupMemberDisplayPatch patch) {
        if (item == null || patch == null) {
            return false;
        }
        String oldAvatar = item.avatar;
        String oldNick = item.nick;
        int oldRole = item.grole;
        if (patch.getMember() != null) {
            if (patch.getMember().getGroupAvatar() != null && !patch.getMember().getGroupAvatar().isEmpty()) {
                item.avatar = patch.getMember().getGroupAvatar();
            }
            if (patch.getMember().getGroupNick() != null && !patch.getMember().getGroupNick().isEmpty()) {
                item.nick = patch.getMember().getGroupNick();
            }
            item.grole = patch.getMember().getGroupRole();
        }
        if (patch.getFriend() != null && patch.getFriend().getRemarkName() != null && !patch.getFriend().getRemarkName().isEmpty()) {
            item.nick = patch.getFriend().getRemarkName();
        }
        return !Objects.equals(oldAvatar, item.avatar)
                || !Objects.equals(oldNick, item.nick)
                || oldRole != item.grole;
    }

    /**
     * Compares every field that affects the row, plus Gson JSON of the content and both reply
     * objects. The same object or equal fields mean no redraw is needed.
     */
    private boolean isSameDisplayMessage(TioMsg previous, TioMsg updated) {
        if (previous == updated) {
            return true;
        }
        if (previous == null || updated == null) {
            return false;
        }
        return Objects.equals(previous.getId(), updated.getId())
                && Objects.equals(previous.getCmid(), updated.getCmid())
                && Objects.equals(previous.getMsgType(), updated.getMsgType())
                && previous.isSendMsg() == updated.isSendMsg()
                && Objects.equals(previous.getAvatar(), updated.getAvatar())
                && Objects.equals(previous.getName(), updated.getName())
                && previous.isShowName() == updated.isShowName()
                && Objects.equals(previous.getTime(), updated.getTime())
                && Objects.equals(previous.getContent(), updated.getContent())
                && Objects.equals(previous.getUid(), updated.getUid())
                && Objects.equals(previous.getChatLinkId(), updated.getChatLinkId())
                && Objects.equals(previous.getAitName(), updated.getAitName())
                && Objects.equals(previous.getReadMsg(), updated.getReadMsg())
                && previous.getGrole() == updated.getGrole()
                && previous.getProgressFlag() == updated.getProgressFlag()
                && previous.isReply == updated.isReply
                && Objects.equals(previous.cap, updated.cap)
                && previous.cl == updated.cl
                && Objects.equals(GsonUtils.toJson(previous.getContentObj()), GsonUtils.toJson(updated.getContentObj()))
                && Objects.equals(GsonUtils.toJson(previous.pmsg), GsonUtils.toJson(updated.pmsg))
                && Objects.equals(GsonUtils.toJson(previous.p2pmsg), GsonUtils.toJson(updated.p2pmsg));
    }

    /**
     * Patches only incoming messages whose uid parses to the peer's uid. Every matching row is
     * redrawn, even when the patch held no non-empty values.
     */
    @Override
    public void refreshP2PPeerProfile(P2PSessionViewModel.PeerDisplayPatch patch) {
        if (patch == null || adapter == null) {
            return;
        }

        List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TioMsg msg = data.get(i);
            if (msg == null || msg.isSendMsg()) {
                continue;
            }
            try {
                if (Integer.parseInt(msg.getUid()) != patch.getUid()) {
                    continue;
                }
            } catch (Exception e) {
                continue;
            }

            if (msg instanceof HistoryP2PMsg) {
                applyP2PPatch(((HistoryP2PMsg) msg).getItem(), patch);
            } else if (msg instanceof P2PMsg) {
                applyP2PPatch(((P2PMsg) msg).getItem(), patch);
            } else {
                continue;
            }

            adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
        }
    }

    /**
     * Avatar and display name are applied only when non-empty, so blank fields in the patch keep
     * the old values.
     */
    private void applyP2PPatch(WxFriendMsgResp.DataBean item, P2PSessionViewModel.PeerDisplayPatch patch) {
        if (item == null || patch == null) {
            return;
        }
        if (patch.getAvatar() != null && !patch.getAvatar().isEmpty()) {
            item.avatar = patch.getAvatar();
        }
        if (patch.getDisplayName() != null && !patch.getDisplayName().isEmpty()) {
            item.nick = patch.getDisplayName();
        }
    }

    private void applyP2PPatch(WxFriendChatNtf item, P2PSessionViewModel.PeerDisplayPatch patch) {
        if (item == null || patch == null) {
            return;
        }
        if (patch.getAvatar() != null && !patch.getAvatar().isEmpty()) {
            item.avatar = patch.getAvatar();
        }
        if (patch.getDisplayName() != null && !patch.getDisplayName().isEmpty()) {
            item.nick = patch.getDisplayName();
        }
    }

    /**
     * An explicit request clears both suppression windows, then jumps without animation.
     */
    @Override
    public void scrollToBottom() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        clearAutoBottomScrollSuppression();
        recyclerView.scrollToPosition(adapter.getBottomDataPosition());
    }

    /**
     * 判断是否已经滚动到最底部
     *
     * @return 是否已经滚动到最底部
     */
    public boolean isAtBottom() {
        return recyclerView != null
                && adapter != null
                && adapter.getItemCount() > 0
                && !recyclerView.canScrollVertically(1);
    }

    /**
     * Negative insets are clamped to 0, and the inset is always added to the padding saved at
     * init. Two calls with 100 then 50 end with the original bottom padding plus 50, not plus 150.
     */
    public void setBottomInset(int bottomInset) {
        if (recyclerView == null) {
            return;
        }
        int safeBottomInset = Math.max(0, bottomInset);
        recyclerView.setPadding(
                originalPaddingLeft,
                originalPaddingTop,
                originalPaddingRight,
                originalPaddingBottom + safeBottomInset
        );
        if (newMsgTipHelper != null) {
            newMsgTipHelper.refreshVisibility();
        }
    }

    private void smoothScrollToBottom() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        clearAutoBottomScrollSuppression();
        recyclerView.smoothScrollToPosition(adapter.getBottomDataPosition());
    }

    /**
     * Example: target 100 and last visible 80 gives distance 20, which is more than 16, so it
     * jumps; last visible 90 gives 10, so it animates.
     */
    private void smartScrollToBottom() {
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return;
        }
        clearAutoBottomScrollSuppression();

        int targetPosition = adapter.getBottomDataPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // 如果找不到最后可见位置，用普通跳转兜底。
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            recyclerView.scrollToPosition(targetPosition);
            return;
        }

        int distance = Math.abs(targetPosition - lastVisiblePosition);
        if (distance > SMART_SCROLL_THRESHOLD) {
            recyclerView.scrollToPosition(targetPosition);
        } else {
            recyclerView.smoothScrollToPosition(targetPosition);
        }
    }

    /**
     * 滚动到指定位置
     *
     * @param mid 滚动到指定消息 mid 的位置
     */
    @Override
    public void scrollToMessageMid(long mid) {
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return;
        }
        beginTargetMessageScroll();
        recyclerView.post(() -> {
            beginTargetMessageScroll();
            List<TioMsg> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                final TioMsg msg = data.get(i);
                if (msg == null || msg.getId() == null) {
                    continue;
                }
                try {
                    if (Long.parseLong(msg.getId()) == mid) {
                        // 瞬间滚动到消息位置
                        layoutManager.scrollToPositionWithOffset(adapter.getHeaderLayoutCount() + i, 0);
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Same flow as scrollToMessageMid but with an animated scroll; ids that fail to parse are
     * skipped.
     */
    @Override
    public void smoothScrollToMessageMid(long mid) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        beginTargetMessageScroll();
        recyclerView.post(() -> {
            beginTargetMessageScroll();
            List<TioMsg> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                final TioMsg msg = data.get(i);
                if (msg == null || msg.getId() == null) {
                    continue;
                }
                try {
                    if (Long.parseLong(msg.getId()) == mid) {
                        // 平滑滚动到消息位置
                        recyclerView.smoothScrollToPosition(adapter.getHeaderLayoutCount() + i);
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Jumps when the target is more than 16 rows outside the visible range and animates otherwise.
     * Example: first visible 50 and target 40 gives distance 10, so it animates. A target that is
     * already visible is scrolled to smoothly.
     */
    @Override
    public void smartScrollToMessageMid(long mid) {
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return;
        }
        beginTargetMessageScroll();
        recyclerView.post(() -> {
            beginTargetMessageScroll();
            int targetPosition = getAdapterPositionByMid(mid);
            if (targetPosition < 0) {
                return;
            }

            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            // 找不到当前可见范围时，用原逻辑兜底。
            if (firstVisiblePosition == RecyclerView.NO_POSITION
                    || lastVisiblePosition == RecyclerView.NO_POSITION) {
                // scrollToMessageMid opens the window again and does its own lookup inside a
                // further post.
                scrollToMessageMid(mid);
                return;
            }

            // 超过 16 条距离跳转，已经在可见范围内直接 smooth scroll。
            int distance;
            if (targetPosition < firstVisiblePosition) {
                distance = firstVisiblePosition - targetPosition;
            } else if (targetPosition > lastVisiblePosition) {
                distance = targetPosition - lastVisiblePosition;
            } else {
                recyclerView.smoothScrollToPosition(targetPosition);
                return;
            }

            if (distance > SMART_SCROLL_THRESHOLD) {
                scrollToMessageMid(mid);
            } else {
                recyclerView.smoothScrollToPosition(targetPosition);
            }
        });
    }

    /**
     * Returns an adapter position (data index plus headers), or NO_POSITION when no id parses to
     * mid.
     */
    private int getAdapterPositionByMid(long mid) {
        if (adapter == null) {
            return RecyclerView.NO_POSITION;
        }
        List<TioMsg> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            final TioMsg msg = data.get(i);
            if (msg == null || msg.getId() == null) {
                continue;
            }
            try {
                if (Long.parseLong(msg.getId()) == mid) {
                    return adapter.getHeaderLayoutCount() + i;
                }
            } catch (Exception ignored) {
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Cancels posted bottom scrolls and also stops a fling or animation that is in progress.
     */
    private void stopPendingBottomScroll() {
        if (recyclerView == null) {
            return;
        }
        cancelPendingBottomScrollCallbacks();
        // stopScroll 会停止当前滚动，避免目标跳转后又被底部自动滚动抢回。
        recyclerView.stopScroll();
    }

    private void cancelPendingBottomScrollCallbacks() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeCallbacks(scrollToBottomRunnable);
        recyclerView.removeCallbacks(smoothScrollToBottomRunnable);
        recyclerView.removeCallbacks(smartScrollToBottomRunnable);
    }

    /**
     * Opens the 3 s target window, in which the smooth and smart bottom scrolls also stand down,
     * and halts any bottom scroll under way.
     */
    private void beginTargetMessageScroll() {
        suppressAutoBottomScrollUntilMs = System.currentTimeMillis() + TARGET_SCROLL_PROTECT_MS;
        stopPendingBottomScroll();
    }

    /**
     * Only removes posted callbacks; it does not call stopScroll, which would cut short the drag
     * the user has just started.
     */
    private void beginUserScrollInterruption() {
        suppressIncomingAutoBottomScrollUntilMs = System.currentTimeMillis() + USER_SCROLL_PROTECT_MS;
        cancelPendingBottomScrollCallbacks();
    }

    private boolean isAutoBottomScrollSuppressed() {
        return System.currentTimeMillis() < suppressAutoBottomScrollUntilMs;
    }

    private boolean isIncomingAutoBottomScrollSuppressed() {
        return System.currentTimeMillis() < suppressIncomingAutoBottomScrollUntilMs;
    }

    /**
     * Either window blocks the plain and incoming-driven bottom scrolls.
     */
    private boolean isBottomAutoScrollSuppressed() {
        return isAutoBottomScrollSuppressed() || isIncomingAutoBottomScrollSuppressed();
    }

    /**
     * Called by every explicit bottom scroll, so a deliberate jump ends both windows early.
     */
    private void clearAutoBottomScrollSuppression() {
        suppressAutoBottomScrollUntilMs = 0L;
        suppressIncomingAutoBottomScrollUntilMs = 0L;
    }

    private boolean isRecyclerViewSettlingOrDragging() {
        return recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * The plain posted scroll also waits for the list to be idle and honours both windows. The
     * smooth and smart runnables check only the target window.
     */
    private void runAutoScrollToBottomIfAllowed() {
        if (isBottomAutoScrollSuppressed() || isRecyclerViewSettlingOrDragging()) {
            return;
        }
        scrollToBottom();
    }

    private void runSmoothScrollToBottomIfAllowed() {
        if (isAutoBottomScrollSuppressed()) {
            return;
        }
        smoothScrollToBottom();
    }

    private void runSmartScrollToBottomIfAllowed() {
        if (isAutoBottomScrollSuppressed()) {
            return;
        }
        smartScrollToBottom();
    }

    @Override
    public boolean containsMessageMid(long mid) {
        return adapter != null && adapter.containsMessageMid(mid);
    }

    /**
     * Maps the mid's data index to an adapter position and checks it against the visible range; no
     * layout or no match gives false.
     */
    @Override
    public boolean isMessageMidVisible(long mid) {
        if (adapter == null || layoutManager == null || adapter.getData().isEmpty()) {
            return false;
        }
        int dataPosition = adapter.getMsgPositionByMid(mid);
        if (dataPosition < 0) {
            return false;
        }
        int listPosition = dataPosition + adapter.getHeaderLayoutCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        return firstVisible != RecyclerView.NO_POSITION
                && lastVisible != RecyclerView.NO_POSITION
                && listPosition >= firstVisible
                && listPosition <= lastVisible;
    }

    /**
     * Reposts the runnable with a 200 ms delay, so repeated calls collapse into one scroll. While
     * either window is active, it cancels all pending bottom scrolls instead.
     */
    @Override
    public void scrollToBottomDelayed() {
        if (recyclerView == null) {
            return;
        }
        if (isBottomAutoScrollSuppressed()) {
            cancelPendingBottomScrollCallbacks();
            return;
        }
        // 先清除上一个，避免产生多个待执行任务
        recyclerView.removeCallbacks(scrollToBottomRunnable);
        recyclerView.postDelayed(scrollToBottomRunnable, 200L);
    }

    /**
     * Gated only by the target window; when that window is active, it also stops a scroll already
     * running.
     */
    @Override
    public void smoothScrollToBottomDelayed() {
        if (recyclerView == null) {
            return;
        }
        if (isAutoBottomScrollSuppressed()) {
            stopPendingBottomScroll();
            return;
        }
        recyclerView.removeCallbacks(smoothScrollToBottomRunnable);
        recyclerView.postDelayed(smoothScrollToBottomRunnable, 200L);
    }

    /**
     * This is the path taken for messages the user sends. Because only the target window gates it,
     * the user's own message still scrolls into view during the drag window.
     */
    @Override
    public void smartScrollToBottomDelayed() {
        if (recyclerView == null) {
            return;
        }
        if (isAutoBottomScrollSuppressed()) {
            stopPendingBottomScroll();
            return;
        }
        // 先清除上一个，避免产生多个待执行任务
        recyclerView.removeCallbacks(smartScrollToBottomRunnable);
        recyclerView.postDelayed(smartScrollToBottomRunnable, 200L);
    }


    @Override
    public void showNewMsgTip() {
        if (newMsgTipHelper != null) {
            newMsgTipHelper.showNewMsg();
        }
    }

    @Override
    public void showIncomingNewMsgTip() {
        if (newMsgTipHelper != null) {
            newMsgTipHelper.showNewMsg();
            newMsgTipHelper.markIncomingNewMessage();
        }
    }

    /**
     * Passes the same flag to both tip helpers, so both are suppressed or released together.
     */
    public void setNewMsgTipSuppressed(boolean suppressed) {
        if (newMsgTipHelper != null) {
            newMsgTipHelper.setSuppressed(suppressed);
        }
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.setSuppressed(suppressed);
        }
    }

    @Override
    public void updateLatestMessageTip(Long latestMid) {
        if (newMsgTipHelper != null) {
            newMsgTipHelper.updateLatestMid(latestMid);
        }
    }

    @Override
    public void setOnLatestMessageTipClickListener(Runnable listener) {
        if (newMsgTipHelper != null) {
            newMsgTipHelper.setLatestMessageClickListener(listener);
        }
    }

    @Override
    public void updateLastSeenAnchorTip(Long anchorMid) {
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.updateAnchorMid(anchorMid);
        }
    }

    @Override
    public void setOnLastSeenAnchorTipClickListener(Runnable listener) {
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.setClickListener(listener);
        }
    }

    @Override
    public void hideLastSeenAnchorTip() {
        if (lastSeenTipHelper != null) {
            lastSeenTipHelper.hide();
        }
    }

    @Override
    public void setOnFetchMoreListener(BaseFetchLoadAdapter.RequestFetchMoreListener listener) {
        adapter.setOnFetchMoreListener(listener);
    }

    // 处理申请消息
    @Override
    public void handleApplyMsg(String mid) {
        try {
            adapter.handleApplyMsg(Long.parseLong(mid));
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    /**
     * @return 获取当前页面顶部位置的消息 mid
     */
    @Override
    public Long getTopMessageMid() {
        if (adapter == null || adapter.getData().isEmpty() || layoutManager == null) {
            return null;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        position -= adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return null;
        }
        String mid = adapter.getData().get(position).getId();
        if (mid == null) {
            return null;
        }
        try {
            return Long.parseLong(mid);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans from the oldest row and returns the first id that parses, skipping missing or
     * non-numeric ids.
     */
    @Override
    public Long getFirstMessageMid() {
        if (adapter == null || adapter.getData().isEmpty()) {
            return null;
        }
        for (TioMsg msg : adapter.getData()) {
            if (msg == null || TextUtils.isEmpty(msg.getId())) {
                continue;
            }
            try {
                return Long.parseLong(msg.getId());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Scans from the newest row backward and returns the last id that parses.
     */
    @Override
    public Long getBottomMessageMid() {
        if (adapter == null || adapter.getData().isEmpty()) {
            return null;
        }
        List<TioMsg> data = adapter.getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            TioMsg msg = data.get(i);
            if (msg == null || TextUtils.isEmpty(msg.getId())) {
                continue;
            }
            try {
                return Long.parseLong(msg.getId());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Messages still in the realtime queue are newer than the list, so the newest parsable queued
     * id is returned first; the bottom of the list is used only when none exists.
     */
    @Override
    public Long getRealtimeAppendTailMid() {
        if (!realtimeMsgQueue.isEmpty()) {
            Iterator<TioMsg> iterator = realtimeMsgQueue.descendingIterator();
            while (iterator.hasNext()) {
                TioMsg msg = iterator.next();
                if (msg == null || TextUtils.isEmpty(msg.getId())) {
                    continue;
                }
                try {
                    return Long.parseLong(msg.getId());
                } catch (Exception ignored) {
                }
            }
        }
        return getBottomMessageMid();
    }

    /**
     * The notification's operbizdata carries the id of the edited message.
     */
    public void updateEditP2PMsg(WxUserOperNtf msg) {
        String msg_id = msg.operbizdata;
        String content = msg.c;
        updateEditMsg(msg_id, content, "updateEditP2PMsg");
    }

    @Override
    public void updateEditP2PMsg(String msg_id, String content) {
        updateEditMsg(msg_id, content, "updateEditP2PMsg");
    }

    /**
     * The group notification's bizdata carries the id of the edited message.
     */
    public void updateEditGROUPMsg(WxGroupOperNtf msg) {
        String msg_id = msg.bizdata;
        String content = msg.c;
        updateEditMsg(msg_id, content, "updateEditGROUPMsg");
    }

    @Override
    public void updateEditGroupMsg(String msg_id, String content) {
        updateEditMsg(msg_id, content, "updateEditGroupMsg");
    }

    /**
     * Checks every row. A row whose id matches gets the new text in the wrapper, the content
     * object and the bean. Rows that quote the message get their reply text updated. Every changed
     * row reruns all seven render-preparation steps and is redrawn by data index.
     */
    private void updateEditMsg(String msg_id, String content, String tag) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            boolean matchedIncomingMessage = false;
            TioMsg tioMsg = adapter.getData().get(i);
            if (Objects.equals(tioMsg.getId(), msg_id)) {
                matchedIncomingMessage = true;
                tioMsg.setContentObj(content);
                tioMsg.setContent(content);
                if (tioMsg instanceof HistoryGroupMsg) {
                    ((HistoryGroupMsg) tioMsg).getItem().c = content;
                } else if (tioMsg instanceof GroupMsg) {
                    ((GroupMsg) tioMsg).getItem().c = content;
                } else if (tioMsg instanceof HistoryP2PMsg) {
                    ((HistoryP2PMsg) tioMsg).getItem().c = content;
                } else if (tioMsg instanceof P2PMsg) {
                    ((P2PMsg) tioMsg).getItem().c = content;
                }
            }
            boolean updatedReplyTarget = updateReplyContentIfNeeded(tioMsg, msg_id, content);
            if (updatedReplyTarget || matchedIncomingMessage) {
                MessageTransformUtils.prepareTextRenderData(tioMsg);
                MessageTransformUtils.prepareReplyRenderData(tioMsg);
                MessageTransformUtils.prepareMediaRenderData(tioMsg);
                MessageTransformUtils.prepareTipRenderData(tioMsg);
                MessageTransformUtils.prepareUnknownRenderData(tioMsg);
                MessageTransformUtils.prepareJoinApplyRenderData(tioMsg);
                MessageTransformUtils.prepareLayoutRenderData(tioMsg);
                adapter.notifyDataItemChanged(i);
            }
        }
    }

    /**
     * Compares String.valueOf(reply mid) with the target, so a null reply mid becomes "null" and
     * does not match a numeric id. It also checks the reply on the history item attached to live
     * messages. Returns whether anything changed.
     */
    private boolean updateReplyContentIfNeeded(TioMsg tioMsg, String targetMid, String content) {
        boolean changed = false;
        if (tioMsg.pmsg != null && Objects.equals(String.valueOf(tioMsg.pmsg.mid), targetMid)) {
            tioMsg.pmsg.c = content;
            changed = true;
        }
        if (tioMsg.p2pmsg != null && Objects.equals(String.valueOf(tioMsg.p2pmsg.mid), targetMid)) {
            tioMsg.p2pmsg.c = content;
            changed = true;
        }
        if (tioMsg instanceof GroupMsg) {
            HistoryGroupMsg groupMsg = ((GroupMsg) tioMsg).getHistoryGroupMsg();
            if (groupMsg != null && groupMsg.pmsg != null && Objects.equals(String.valueOf(groupMsg.pmsg.mid), targetMid)) {
                groupMsg.pmsg.c = content;
                changed = true;
            }
        } else if (tioMsg instanceof P2PMsg) {
            HistoryP2PMsg p2pMsg = ((P2PMsg) tioMsg).getHistoryP2PMsg();
            if (p2pMsg != null && p2pMsg.p2pmsg != null && Objects.equals(String.valueOf(p2pMsg.p2pmsg.mid), targetMid)) {
                p2pMsg.p2pmsg.c = content;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Re-arms all four boundary callbacks; it is called after loads that change the data.
     */
    private void resetBoundaryTriggerState() {
        topBoundaryTriggered = false;
        topPreloadTriggered = false;
        topLocalPreloadTriggered = false;
        bottomBoundaryTriggered = false;
    }

    /**
     * Fallback for when a drag ends at the very top without a later onScrolled: with items
     * present, no upward scroll left and the top flag not set, onScrollToTop fires.
     */
    private boolean shouldTriggerTopBoundaryFallback(RecyclerView recyclerView) {
        return scrollBoundaryListener != null
                && layoutManager != null
                && adapter != null
                && adapter.getItemCount() > 0
                && !recyclerView.canScrollVertically(-1)
                && !topBoundaryTriggered;
    }

    private void triggerTopBoundary() {
        if (scrollBoundaryListener == null) {
            return;
        }
        topBoundaryTriggered = true;
        scrollBoundaryListener.onScrollToTop();
    }

    @Override
    public void setOnScrollBoundaryListener(OnScrollBoundaryListener listener) {
        this.scrollBoundaryListener = listener;
    }

    /**
     * Flips the adapter's read-receipt flag and rebinds every row, since any visible row may show
     * a receipt.
     */
    @Override
    public void setReadReceiptVisible(boolean visible) {
        if (adapter == null) {
            return;
        }
        adapter.setReadReceiptVisible(visible);
        adapter.notifyDataSetChanged();
    }
}
