package com.lanrafen.chat.feature.home.friend.adapter.model;

import com.lanrafen.chat.feature.home.friend.adapter.model.item.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact list's rows. build() puts the "*" rows first (in the order added), then each index
 * letter A-Z with a head row and its contacts, then "#"; it records each letter's head position.
 */
public class IData {
    public static final String GROUP_TOP = "*";
    public static final String GROUP_OTHER = "#";

    private final List<IItem> added = new ArrayList<>();
    private final List<IItem> items = new ArrayList<>();
    private final Map<String, Integer> groupPositionMap = new HashMap<>();
    private String[] groupIds = new String[0];

    public void add(IItem item) {
        if (item != null) {
            added.add(item);
        }
    }

    public void build() {
        items.clear();
        groupPositionMap.clear();
        Map<String, List<IItem>> groups = new LinkedHashMap<>();
        List<IItem> top = new ArrayList<>();
        for (IItem item : added) {
            String group = item.groupId();
            if (GROUP_TOP.equals(group)) {
                top.add(item);
                continue;
            }
            List<IItem> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(item);
        }
        items.addAll(top);
        List<String> ids = new ArrayList<>(groups.keySet());
        ids.sort((a, b) -> {
            if (a.equals(b)) return 0;
            if (GROUP_OTHER.equals(a)) return 1;
            if (GROUP_OTHER.equals(b)) return -1;
            return a.compareTo(b);
        });
        for (String id : ids) {
            groupPositionMap.put(id, items.size());
            items.add(new HeadItem(id));
            List<IItem> list = groups.get(id);
            for (int i = 0; i < list.size(); i++) {
                IItem item = list.get(i);
                if (item instanceof ContactItem) {
                    ((ContactItem) item).setLastPosition(i == list.size() - 1);
                }
                items.add(item);
            }
        }
        groupIds = ids.toArray(new String[0]);
    }

    public int getCount() {
        return items.size();
    }

    public IItem getItem(int position) {
        return items.get(position);
    }

    public Map<String, Integer> getGroupPositionMap() {
        return groupPositionMap;
    }

    public String[] getGroupIds() {
        return groupIds;
    }

    /**
     * The head row of one index letter (view type -1).
     */
    public static class HeadItem extends IItem {
        private final String groupId;

        public HeadItem(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public String groupId() {
            return groupId;
        }

        @Override
        public int getType() {
            return -1;
        }
    }
}
