/*
 * Shows a pack's sticker images, each read from a file in the app's internal files directory named
 * by StickerImage.getName(). RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * hand off to createImageViewHolder and bindStickerImage. Every row is a data-bound
 * row_layout_local_sticker_details layout. Glide loads each file with both its memory and disk
 * caches skipped, so every bind reads the file as it is on disk.
 */
package com.welbevia.wastickers3.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welbevia.wastickers3.GlideApp;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.databinding.StickerImageItemBinding;

import java.io.File;
import java.util.ArrayList;

public class StickerImageAdapter extends RecyclerView.Adapter {
    private ArrayList<StickerImage> stickers;
    private Activity activity;

    /**
     * The list reference is stored as given, and its size answers getItemCount.
     */
    public StickerImageAdapter(ArrayList<StickerImage> stickers, Activity activity) {
        this.stickers = stickers;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createImageViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindStickerImage((StickerImageViewHolder) holder, i);
    }

    /**
     * Builds the file path as files directory plus separator plus name, so a name of "a.webp"
     * resolves to "<filesDir>/a.webp".
     */
    public void bindStickerImage(StickerImageViewHolder stickerImageViewHolder, int position) {
        StickerImage stickerImage = this.stickers.get(position);
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append(stickerImage.getName());
        File file = new File(sb.toString());
        // When the file is missing no request is made, and the image a recycled view showed is cleared.
        if (file.exists()) {
            // With both caches off, a file rewritten under the same name shows its new content and
            // not a cached copy.
            GlideApp.with(activity).loadStringAsDrawable(file.getAbsolutePath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerImageViewHolder.binding.stickerImage);
        }
        else GlideApp.with(activity).clear(stickerImageViewHolder.binding.stickerImage);
    }

    public StickerImageViewHolder createImageViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new StickerImageViewHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.row_layout_local_sticker_details, viewGroup, false));
    }

    /**
     * Keeps the generated binding so binds reach the image view directly.
     */
    class StickerImageViewHolder extends RecyclerView.ViewHolder {
        StickerImageItemBinding binding;

        StickerImageViewHolder(StickerImageItemBinding stickerImageItemBinding) {
            super(stickerImageItemBinding.getRoot());
            this.binding = stickerImageItemBinding;
        }
    }
}
