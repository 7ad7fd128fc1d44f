/*
 * Renders two kinds of rows in one RecyclerView list: switchable address rows built from an
 * address-to-latency map, followed by ready-made special rows. Switchable rows get a colour band
 * based on latency and a button that reports the row's address through OperCallback. The row
 * matching the current domain, compared without http or https prefixes, shows the current style
 * unless suppressNormalCurrent is set. Special rows show a status and a button with no click
 * action. Setters return the adapter for chaining; setSpecialLineList, setCurrentDomain and
 * setSuppressNormalCurrent refresh the list themselves.
 */
package com.lanrafen.chat.feature.home.user.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorDomainAdapter extends RecyclerView.Adapter<MonitorDomainAdapter.MonitorDomainViewHolder> {
    private final Context context;
    private List<MonitorData> domainList = new ArrayList<>();
    private List<MonitorData> specialLineList = new ArrayList<>();
    /**
     * Never null, because setCurrentDomain turns null and empty input into "".
     */
    private String mCurrentDomain = "";
    private OperCallback operCallback;
    private boolean showFullDomain = false;
    /**
     * When true, every switchable row shows the switch button even if it matches mCurrentDomain.
     */
    private boolean suppressNormalCurrent = false;

    public MonitorDomainAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MonitorDomainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_monitor_domain, parent, false);
        return new MonitorDomainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonitorDomainViewHolder holder, int position) {
        // A null item, from a position beyond both lists, leaves the holder as it was.
        MonitorData monitorData = getItem(position);
        if (monitorData == null) {
            return;
        }
        // Rows built by MonitorData.specialLine have switchable set to false and use the separate
        // binding.
        if (!monitorData.switchable) {
            bindSpecialLine(holder, monitorData);
            return;
        }
        String ip = monitorData.ip;
        holder.actvBtn.setVisibility(View.VISIBLE);
        // With showFullDomain off, the label is a string resource plus the 1-based position, so
        // position 0 ends in 1. The number follows map iteration order, so it can change when the
        // map is rebuilt.
        holder.actvIPPort.setText(!showFullDomain ? context.getString(R.string.j1012) + (position + 1) : ip);
        // Latency bands are below 200, 200 to 499, 500 to 1499, and 1500 or more. For example, 350
        // picks the 200_500 drawable and the text ends in "350 ms", while 1500 or more replaces
        // the time with a fixed message.
        if (monitorData.time < 200) {
            holder.vTips.setBackgroundResource(R.drawable.monitor_domain_bellow200);
            holder.actvTips.setText(context.getString(R.string.j1040)  + monitorData.time + " ms");
        } else if (monitorData.time >= 200 && monitorData.time < 500) {
            holder.vTips.setBackgroundResource(R.drawable.monitor_domain_200_500);
            holder.actvTips.setText(context.getString(R.string.j1040)  + monitorData.time + " ms");
        } else if (monitorData.time >= 500 && monitorData.time < 1500) {
            holder.actvTips.setText(context.getString(R.string.j1040)  + monitorData.time + " ms");
            holder.vTips.setBackgroundResource(R.drawable.monitor_domain_500_1500);
        } else {
            holder.actvTips.setText(R.string.j1013);
            holder.vTips.setBackgroundResource(R.drawable.monitor_domain_above1500);
        }


        String currentDomain = replaceStr(mCurrentDomain);
        String ip1 = replaceStr(monitorData.ip);
        if (!suppressNormalCurrent && Objects.deepEquals(currentDomain, ip1)) {
            holder.actvBtn.setBackgroundResource(R.drawable.monitor_domain_btn_current);
            holder.actvBtn.setText(R.string.j413);
        } else {
            holder.actvBtn.setText(R.string.j696);
            holder.actvBtn.setBackgroundResource(R.drawable.monitor_domain_btn_switch);
        }

        // The listener is set on every bind because holders are recycled, and it sends the raw row
        // address, including any scheme.
        holder.actvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operCallback != null) {
                    operCallback.operCallback(monitorData.ip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Normal and special rows share one count, and getItem splits positions between them.
        return domainList.size() + specialLineList.size();
    }


    // ----------------  封装方法 ---------------- //
    public MonitorDomainAdapter setDomainMap(ConcurrentHashMap<String, Long> domainList) {
        // Builds a fresh list each time, in the map's iteration order, and a null map gives an
        // empty list. This setter does not notify, so callers must follow it with
        // notifyDataSetChanged or another setter that notifies.
        this.domainList = new ArrayList<>();
        if (domainList == null) return this;
        for (Map.Entry<String, Long> entry : domainList.entrySet()) {
            MonitorData monitorData = new MonitorData(entry.getKey(), entry.getValue());
            this.domainList.add(monitorData);
        }
        return this;
    }

    public MonitorDomainAdapter setSpecialLineList(List<MonitorData> specialLineList) {
        // Copied so that later changes to the caller's list do not change the rows RecyclerView is
        // showing.
        this.specialLineList = specialLineList == null ? new ArrayList<>() : new ArrayList<>(specialLineList);
        notifyDataSetChanged();
        return this;
    }

    public MonitorDomainAdapter setCurrentDomain(String currentDomain) {
        mCurrentDomain = TextUtils.isEmpty(currentDomain) ? "" : currentDomain;
        notifyDataSetChanged();
        return this;
    }

    public MonitorDomainAdapter setCallBack(OperCallback operCallback) {
        this.operCallback = operCallback;
        return this;
    }

    public MonitorDomainAdapter setShowFullDomain(boolean showFullDomain) {
        this.showFullDomain = showFullDomain;
        return this;
    }

    public MonitorDomainAdapter setSuppressNormalCurrent(boolean suppressNormalCurrent) {
        this.suppressNormalCurrent = suppressNormalCurrent;
        notifyDataSetChanged();
        return this;
    }

    private String replaceStr(String string) {
        return !TextUtils.isEmpty(string) ? string.replace("http://", "").replace("https://", "") : "";
    }

    // 普通域名在前，特殊线路排在其后
    private MonitorData getItem(int position) {
        // For example, with 3 domains and 1 special row, positions 0 to 2 are domains, position 3
        // maps to special index 0, and position 4 gives null.
        if (position < domainList.size()) {
            return domainList.get(position);
        }

        int specialPosition = position - domainList.size();
        if (specialPosition < 0 || specialPosition >= specialLineList.size()) {
            return null;
        }
        return specialLineList.get(specialPosition);
    }

    /**
     * The button always uses the current drawable, and its text shows whether the line is current.
     * The listener is cleared because a recycled holder may still carry a normal row's click
     * action.
     */
    private void bindSpecialLine(MonitorDomainViewHolder holder, MonitorData monitorData) {
        holder.actvBtn.setVisibility(View.VISIBLE);
        if (showFullDomain && !TextUtils.isEmpty(monitorData.ip)) {
            holder.actvIPPort.setText(monitorData.displayName + "\n" + monitorData.ip);
        } else {
            holder.actvIPPort.setText(monitorData.displayName);
        }
        holder.vTips.setBackgroundResource(monitorData.current
                ? R.drawable.monitor_domain_bellow200
                : R.drawable.monitor_domain_200_500);
        holder.actvTips.setText(monitorData.statusText);
        holder.actvBtn.setBackgroundResource(R.drawable.monitor_domain_btn_current);
        holder.actvBtn.setText(monitorData.current ? R.string.j413 : R.string.j1703);
        holder.actvBtn.setOnClickListener(null);
    }


    // ----------------  内部类 ---------------- //
    static class MonitorDomainViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView actvIPPort;
        public AppCompatTextView actvTips;
        public AppCompatTextView actvBtn;
        public View vTips;
        public View vDevider;

        public MonitorDomainViewHolder(@NonNull View itemView) {
            super(itemView);

            actvIPPort = itemView.findViewById(R.id.actvIPPort);
            actvTips = itemView.findViewById(R.id.actvTips);
            actvBtn = itemView.findViewById(R.id.actvBtn);
            vTips = itemView.findViewById(R.id.vTips);
            vDevider = itemView.findViewById(R.id.vDevider);
        }
    }

    public interface OperCallback {
        void operCallback(String baseUrl);
    }

    static class MonitorData {
        public String ip;
        /**
         * Latency in milliseconds, as shown by the " ms" suffix in binding.
         */
        public long time;
        public String displayName;
        public String statusText;
        /**
         * Defaults to true for map rows; only specialLine sets it to false, which sends binding to
         * bindSpecialLine.
         */
        public boolean switchable = true;
        /**
         * Read only for special rows, where it chooses the colour band and the button text.
         */
        public boolean current;

        public MonitorData(String ip, long time) {
            this.ip = ip;
            this.time = time;
        }

        public static MonitorData specialLine(String displayName, String ip, String statusText, boolean current) {
            // A time of 0 is never displayed, because non-switchable rows skip the latency bands.
            MonitorData monitorData = new MonitorData(ip, 0);
            monitorData.displayName = displayName;
            monitorData.statusText = statusText;
            monitorData.current = current;
            monitorData.switchable = false;
            return monitorData;
        }

        @Override
        public String toString() {
            return "MonitorData{" +
                    "ip='" + ip + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
