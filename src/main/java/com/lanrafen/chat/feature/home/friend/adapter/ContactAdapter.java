/*
 * List adapter for the contacts screen. It maps each item type to its view holder and can link an
 * alphabetic index bar to a ListView. Touching a letter on the bar scrolls the list to that
 * letter's group. Each setData call pushes the current group ids back into the bar.
 */
package com.lanrafen.chat.feature.home.friend.adapter;

import android.content.Context;
import android.widget.ListView;

import com.lanrafen.chat.feature.home.friend.adapter.model.IData;
import com.lanrafen.chat.feature.home.friend.adapter.viewholder.ContactHolder;
import com.lanrafen.chat.feature.home.friend.adapter.viewholder.FuncHolder;
import com.lanrafen.chat.feature.home.friend.adapter.viewholder.HeadHolder;
import com.lanrafen.chat.feature.home.friend.adapter.viewholder.NumCountHolder;
import com.lanrafen.chat.widget.ContactsCatalogView;

public class ContactAdapter extends BaseContactAdapter {
    public ContactAdapter(Context context) {
        super(context);
        // The keys must equal the items' getType() values: FuncItem returns 0 and NumCountItem
        // returns 2, so they draw with FuncHolder and NumCountHolder.
        addViewHolder(1, ContactHolder.class);
        addViewHolder(-1, HeadHolder.class);
        addViewHolder(0, FuncHolder.class);
        addViewHolder(2, NumCountHolder.class);
    }

    private ContactsCatalogView catalogView;

    /*  将字母栏与列表进行绑定  */
    public void installCatalogView(ContactsCatalogView catalogView, final ListView listView) {
        this.catalogView = catalogView;
        this.catalogView.setOnTouchChangedListener(new ContactsCatalogView.OnTouchChangedListener() {
            @Override
            public void onHit(String letter) {
                IData data = getData();
                // Looks up the list position where the touched letter's group starts; null means
                // the data has no group for that letter, and the touch is ignored.
                Integer matchIndex = (Integer) data.getGroupPositionMap().get(letter);
                if (matchIndex == null) {
                    return;
                }
                // Guards against a stale map whose position lies past the list's current item
                // count.
                if (matchIndex < 0 || matchIndex >= listView.getCount()) {
                    return;
                }
                listView.setSelection(matchIndex);
            }
        });
    }

    @Override
    public void setData(IData data) {
        super.setData(data);
        // The letters are refreshed only if installCatalogView has already run; data set before
        // that is not shown on the bar until the next setData.
        if (catalogView != null) {
            String[] groupIds = data.getGroupIds();
            catalogView.updateLetters(groupIds);
        }
    }
}
