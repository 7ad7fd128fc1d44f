package com.lanrafen.chat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.databinding.OpenBrowserBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's "more" sheet: who serves the page, then its actions. The first flag shows the
 * floating-window action, the second the share, favourite and report actions.
 */
public class WebMoreDialog extends Dialog {

    public interface BrowserActionClickListener {
        void shareToLifeCircle();

        void sendToFriend();

        void shareWechat();

        void shareWechatMoments();

        void collection();

        void floatingWindow();

        void complaint();

        void copyLink();

        void refresh();

        void searchContent();

        void modifyFontSize();

        void openOutSide();
    }

    private static final class Action {
        final String name;
        final Runnable run;

        Action(String name, Runnable run) {
            this.name = name;
            this.run = run;
        }
    }

    public WebMoreDialog(Context context, String url, boolean showFloatingWindow, boolean showShare,
                         BrowserActionClickListener listener) {
        super(context);
        OpenBrowserBinding binding = OpenBrowserBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        String host = Uri.parse(url).getHost();
        binding.browserProvideTv.setText(host == null ? url : host);

        List<Action> actions = new ArrayList<>();
        if (showShare) {
            actions.add(new Action("Share to moments", listener::shareToLifeCircle));
            actions.add(new Action("Send to friend", listener::sendToFriend));
            actions.add(new Action("WeChat", listener::shareWechat));
            actions.add(new Action("WeChat moments", listener::shareWechatMoments));
            actions.add(new Action("Favourite", listener::collection));
        }
        if (showFloatingWindow) {
            actions.add(new Action("Floating window", listener::floatingWindow));
        }
        if (showShare) {
            actions.add(new Action("Report", listener::complaint));
        }
        actions.add(new Action("Copy link", listener::copyLink));
        actions.add(new Action("Refresh", listener::refresh));
        actions.add(new Action("Search page", listener::searchContent));
        actions.add(new Action("Font size", listener::modifyFontSize));
        actions.add(new Action("Open in browser", listener::openOutSide));

        binding.browserRy.setLayoutManager(new GridLayoutManager(context, 4));
        binding.browserRy.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#FF333333"));
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad / 2, pad, pad / 2, pad);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Action action = actions.get(position);
                ((TextView) holder.itemView).setText(action.name);
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    action.run.run();
                });
            }

            @Override
            public int getItemCount() {
                return actions.size();
            }
        });
    }
}
