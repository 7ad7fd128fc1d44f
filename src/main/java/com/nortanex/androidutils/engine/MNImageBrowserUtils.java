package com.nortanex.androidutils.engine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

/**
 * Full-screen image browser: swipes through the given images, a tap closes it. Subclasses turn
 * stored paths into URLs and choose the load width.
 */
public abstract class MNImageBrowserUtils {

    public abstract String getResUrl(String url);

    public abstract int getScreenWidth(Context context);

    public void showPic(View view, String url) {
        showPic(view, 0, new String[]{url});
    }

    public void showPic(View view, int index, String[] urls) {
        Context context = view.getContext();
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager2 pager = new ViewPager2(context);
        pager.setBackgroundColor(Color.BLACK);
        int width = getScreenWidth(context);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(getResUrl(urls[position]))
                        .override(width).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.length;
            }
        });
        pager.setCurrentItem(index, false);
        dialog.setContentView(pager);
        dialog.show();
    }
}
