/*
 * Sorts a history message list in place into ascending order of numeric message id (mid), using
 * bubble sort that stops after a pass with no swaps. There are two copies of the same algorithm,
 * one that casts elements to group history messages and one that casts them to P2P history
 * messages. The element being compared is held in instance fields, so both methods are
 * synchronized and clear those fields when they finish.
 */
package com.lanrafen.chat.feature.session;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;

import java.util.List;

public class OptimizedBubbleSort {
    // 置顶
    public static final int PIN = 13;
    // 取消置顶消息
    public static final int PIN_CANCEL = 14;

    /**
     * Scratch references shared by the sorting loops; they are non-null only while a synchronized
     * sort is running.
     */
    private HistoryGroupMsg current = null;
    private HistoryGroupMsg next = null;
    private HistoryP2PMsg currentP2P = null;
    private HistoryP2PMsg nextP2P = null;

    /**
     * Every element must be a HistoryGroupMsg whose mid parses as a long; otherwise a
     * ClassCastException or NumberFormatException is thrown partway through, and the list is left
     * partly sorted.
     */
    public synchronized void optimizedBubbleSortGroupByDateTimeDesc(List<TioMsg> historyBaseMsg) {
        final int size = historyBaseMsg.size();
        for (int i = 0; i < size - 1; i++) {
            boolean flag = false;
            // After pass i, the i+1 largest mids sit in their final places at the end, so the
            // inner bound shrinks by one each pass.
            for (int j = 0; j < size - 1 - i; j++) {
                current = (HistoryGroupMsg) historyBaseMsg.get(j);
                next = (HistoryGroupMsg) historyBaseMsg.get(j + 1);
                long currentMid = Long.parseLong(current.getItem().mid);
                long nextMid = Long.parseLong(next.getItem().mid);
                // The strict comparison keeps equal mids in their original order. For example,
                // [5,3,4] becomes [3,5,4] and then [3,4,5]; the next pass makes no swap and stops.
                if (nextMid < currentMid) {
                    historyBaseMsg.set(j, next);
                    historyBaseMsg.set(j + 1, current);
                    flag = true;
                }
            }
            // If a full pass made no swaps the list is already sorted, so an already-ordered list
            // costs a single pass.
            if (!flag) {
                break;
            }
        }
        current = null;
        next = null;
    }

    /**
     * Same algorithm as the group version, but every element must be a HistoryP2PMsg with a
     * parseable mid.
     */
    public synchronized void optimizedBubbleSortP2PByDateTimeDesc(List<TioMsg> historyBaseMsg) {
        final int size = historyBaseMsg.size();
        for (int i = 0; i < size - 1; i++) {
            boolean flag = false;
            for (int j = 0; j < size - 1 - i; j++) {
                currentP2P = (HistoryP2PMsg) historyBaseMsg.get(j);
                nextP2P = (HistoryP2PMsg) historyBaseMsg.get(j + 1);
                long currentMid = Long.parseLong(currentP2P.getItem().mid);
                long nextMid = Long.parseLong(nextP2P.getItem().mid);
                if (nextMid < currentMid) {
                    historyBaseMsg.set(j, nextP2P);
                    historyBaseMsg.set(j + 1, currentP2P);
                    flag = true;
                }
            }
            if (!flag) {
                break;
            }
        }
        currentP2P = null;
        nextP2P = null;
    }
}
