/*
 * Shows a dialog pinned to the bottom of the screen where the user searches a list of SMS country
 * codes and picks one. Its whole view tree is built in code: a title, a search field and a list
 * shown through an inner adapter. The constructor copies the given data into a full list and a
 * filtered list. Each edit in the search field rebuilds the filtered list from the full list and
 * refreshes the adapter, which reads only the filtered list. Tapping a row hands the filtered item
 * at that position to the listener and then dismisses the dialog.
 */
package com.lanrafen.account.feature.bind_phone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.httpclient.model.response.SmsCountryCodeResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePickerDialog extends Dialog {

    public interface OnCountryCodeSelectedListener {
        void onCountryCodeSelected(SmsCountryCodeResp item);
    }

    /**
     * Holds the full set of entries and is never changed after construction, so each search starts
     * again from the complete data.
     */
    private final List<SmsCountryCodeResp> source = new ArrayList<>();
    /**
     * Holds the entries currently on screen; the adapter and the click handler both index into
     * this list, so the two always agree on which item a position means.
     */
    private final List<SmsCountryCodeResp> filtered = new ArrayList<>();
    private final OnCountryCodeSelectedListener listener;
    private CountryCodeAdapter adapter;

    public CountryCodePickerDialog(@NonNull Context context, @Nullable List<SmsCountryCodeResp> data,
                                   OnCountryCodeSelectedListener listener) {
        super(context);
        // A null list leaves both lists empty, so the dialog opens with no rows rather than
        // failing.
        if (data != null) {
            source.addAll(data);
            filtered.addAll(data);
        }
        this.listener = listener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded top corners of the content's own
            // background show instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(14), SizeUtils.dp2px(16), SizeUtils.dp2px(12));
        root.setBackground(createTopRoundBg());

        TextView title = new TextView(getContext());
        title.setText(StringUtils.getString(R.string.j1781));
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        title.setTextSize(17f);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(32)
        ));

        EditText searchInput = new EditText(getContext());
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setHint(StringUtils.getString(R.string.j1782));
        searchInput.setTextSize(14f);
        searchInput.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        searchInput.setHintTextColor(Color.rgb(0xa0, 0xa0, 0xa0));
        searchInput.setBackground(createSearchBg());
        searchInput.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(42)
        );
        inputLp.topMargin = SizeUtils.dp2px(10);
        root.addView(searchInput, inputLp);

        ListView listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(Color.rgb(0xf2, 0xf2, 0xf2)));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(0);
        adapter = new CountryCodeAdapter();
        listView.setAdapter(adapter);
        // The position refers to the filtered list, so after a search the tapped row maps to the
        // matching item and not to the one at that index in the full data. The listener may be
        // null, and the dialog closes in either case.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SmsCountryCodeResp item = filtered.get(position);
            if (listener != null) {
                listener.onCountryCodeSelected(item);
            }
            dismiss();
        });
        LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(360)
        );
        listLp.topMargin = SizeUtils.dp2px(12);
        root.addView(listView, listLp);

        // The watcher is attached after the adapter is assigned above, so filter() only runs once
        // the adapter exists.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character typed or deleted, so the list narrows or widens live
                // with the search text.
                filter(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return root;
    }

    private GradientDrawable createTopRoundBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float radius = SizeUtils.dp2px(16);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded, at 16dp.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }

    private GradientDrawable createSearchBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.rgb(0xf6, 0xf8, 0xfb));
        // 21dp is half the 42dp height of the search field, so the ends are fully round and the
        // field looks like a pill.
        drawable.setCornerRadius(SizeUtils.dp2px(21));
        return drawable;
    }

    private void filter(@Nullable String keyword) {
        filtered.clear();
        // Trimming and lowercasing with Locale.ROOT makes the match case-insensitive and
        // independent of the device language; " 86 " becomes "86".
        String filter = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        // A blank search brings back every entry, null ones included, while a non-empty search
        // drops null entries through matches().
        if (TextUtils.isEmpty(filter)) {
            filtered.addAll(source);
        } else {
            for (SmsCountryCodeResp item : source) {
                if (matches(item, filter)) {
                    filtered.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An entry matches when its code, region or name contains the search text, so "86" matches a
     * code of "86" as well as any name or region containing those digits.
     */
    private boolean matches(SmsCountryCodeResp item, String filter) {
        if (item == null) {
            return false;
        }
        return contains(item.code, filter)
                || contains(item.region, filter)
                || contains(item.name, filter);
    }

    private boolean contains(@Nullable String value, @NonNull String filter) {
        // A null field never matches. Only the field is lowercased here because the filter text
        // was already lowercased in filter().
        return value != null && value.toLowerCase(Locale.ROOT).contains(filter);
    }

    /**
     * Cached on each row view through its tag, so a recycled row reuses its two text views instead
     * of building new ones.
     */
    private static class ViewHolder {
        final TextView name;
        final TextView code;

        ViewHolder(TextView name, TextView code) {
            this.name = name;
            this.code = code;
        }
    }

    private class CountryCodeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filtered.size();
        }

        @Override
        public Object getItem(int position) {
            return filtered.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so a given entry gets a different id once the filtered
            // list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is built only when the list has no view to recycle. The name takes
            // whatever width remains through weight 1, and the code sits in a fixed 82dp column
            // aligned right. Both are 52dp tall.
            if (convertView == null) {
                LinearLayout root = new LinearLayout(getContext());
                root.setGravity(Gravity.CENTER_VERTICAL);
                root.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);

                TextView name = new TextView(getContext());
                name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                name.setTextSize(15f);
                name.setSingleLine(true);
                root.addView(name, new LinearLayout.LayoutParams(0, SizeUtils.dp2px(52), 1));

                TextView code = new TextView(getContext());
                code.setTextColor(Color.rgb(0x4c, 0x94, 0xff));
                code.setTextSize(15f);
                code.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                root.addView(code, new LinearLayout.LayoutParams(SizeUtils.dp2px(82), SizeUtils.dp2px(52)));

                holder = new ViewHolder(name, code);
                root.setTag(holder);
                convertView = root;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SmsCountryCodeResp item = filtered.get(position);
            holder.name.setText(buildNameText(item));
            // A null entry or a null code still shows a lone "+".
            holder.code.setText("+" + nullToEmpty(item == null ? null : item.code));
            return convertView;
        }

        private String buildNameText(SmsCountryCodeResp item) {
            if (item == null) {
                return "";
            }
            String name = nullToEmpty(item.name);
            String region = nullToEmpty(item.region);
            // A name of "France" with region "FR" shows as "France  FR", separated by two spaces;
            // an empty region leaves the name alone.
            return TextUtils.isEmpty(region) ? name : (name + "  " + region);
        }

        private String nullToEmpty(@Nullable String value) {
            return value == null ? "" : value;
        }
    }
}
