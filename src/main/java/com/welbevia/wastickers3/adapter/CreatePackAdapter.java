/*
 * Shows a pack's sticker images in a RecyclerView, followed by one trailing add tile. The adapter
 * keeps the caller's sticker list by reference and reports one more item than the list holds, and
 * the last position always maps to the add tile. Tapping the add tile checks camera and storage
 * permissions. It either requests them or asks a CreatePackActivity to open its image picker.
 * Tapping a sticker's remove icon hands that sticker and its current position back to the
 * activity. Both taps play a sound when the sound preference is on.
 */
package com.welbevia.wastickers3.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welbevia.wastickers3.GlideApp;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.databinding.AddPackItemBinding;
import com.welbevia.wastickers3.databinding.SquareImageBaseBinding;
import com.welbevia.wastickers3.design.CreatePackActivity;
import com.welbevia.wastickers3.utils.AppPreferences;

import java.io.File;
import java.util.ArrayList;

public class CreatePackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, not copied, so the owner changes this list and then calls one of the
     * notify methods below. Positions 0 to size-1 index straight into it.
     */
    private ArrayList<StickerImage> stickers;
    private Activity activity;

    /**
     * Passed to requestPermissions, so the activity's permission result callback receives this
     * code.
     */
    private final int permissionRequestCode = 12;
    private final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    public CreatePackAdapter(ArrayList<StickerImage> stickers, Activity activity) {
        this.stickers = stickers;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The extra item is the add tile, so an empty list still shows one item.
        return stickers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 stickers the count is 4. Position 3 is type 0, the add tile, and
        // positions 0 to 2 are type 1, stickers.
        if (position == getItemCount() - 1){
            return 0;
        }
        else
            return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case 0:
                AddPackItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_layout_add_new_sticker_item, viewGroup, false);
                return new AddPackViewHolder(binding);
            case 1:
                SquareImageBaseBinding baseBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_layout_sticker_image_item, viewGroup, false);
                return new StickerViewHolder(baseBinding);
        }
        // Any view type other than 0 or 1 falls back to an add tile.
        AddPackItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_layout_add_new_sticker_item, viewGroup, false);
        return new AddPackViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Visibility and listeners are set again on every bind because RecyclerView reuses
        // holders.
        if(holder instanceof AddPackViewHolder){
            // From 30 stickers on (size > 29), the view set to GONE here is hidden on the add
            // tile, and shown again below that.
            if(stickers.size() > 29)
                ((AddPackViewHolder) holder).binding.addIcon.setVisibility(View.GONE);
            else ((AddPackViewHolder) holder).binding.addIcon.setVisibility(View.VISIBLE);
            ((AddPackViewHolder) holder).binding.addCard.setOnClickListener(this::onAddClicked);
        }
        else if(holder instanceof StickerViewHolder){
            // The adapter position equals the sticker index because stickers fill every position
            // before the add tile.
            StickerImage sticker = stickers.get(holder.getAdapterPosition());
            // Example: a sticker named a.webp resolves to the app's private files directory, a
            // separator, then a.webp.
            String imagePath = activity.getFilesDir().getAbsolutePath() + File.separator + sticker.getName();
            // Both caches are skipped, so each bind decodes the file as it is now, even if a file
            // with the same name was rewritten.
            GlideApp.with(activity)
                    .load(imagePath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(((StickerViewHolder) holder).binding.stickerImage);
            ((StickerViewHolder) holder).binding.removeIcon.setOnClickListener(view -> onStickerClicked(sticker, holder, view));
        }
    }

    private void onAddClicked(View view) {
        playSound(R.raw.tap);
        // If either permission is missing, both are requested. The picker opens only when all are
        // already granted and the host is a CreatePackActivity, so a tap that triggers the request
        // does not open the picker.
        if(!hasPermissions(activity, permissions)){
            ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
        }
        else if(activity instanceof CreatePackActivity) {
            ((CreatePackActivity) activity).openImagePicker();
        }
    }

    /**
     * The position is read from the holder at click time rather than captured at bind, so it
     * reflects removals made since the item was bound.
     */
    private void onStickerClicked(StickerImage sticker, RecyclerView.ViewHolder holder, View view) {
        playSound(R.raw.tap);
        if(activity instanceof CreatePackActivity){
            ((CreatePackActivity) activity).newStickers.add(sticker);
            ((CreatePackActivity) activity).removeSticker(holder.getAdapterPosition());
            ((CreatePackActivity) activity).setChanged(true);
        }
    }

    private boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or with a null context or array, no check runs and true is returned.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void playSound(int resId) {
        if (AppPreferences.isSoundOn(activity)) {
            // A new player is made for each tap and released by the completion listener. If create
            // returns null, the call on it throws and ends in the catch.
            MediaPlayer player = MediaPlayer.create(activity, resId);
            try {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(activity, resId);
                }
                player.start();
                player.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for the trailing add tile; it keeps its binding so onBindViewHolder can reach addIcon
     * and addCard.
     */
    class AddPackViewHolder extends RecyclerView.ViewHolder{
        AddPackItemBinding binding;
        AddPackViewHolder(AddPackItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder for one sticker cell; its binding gives access to the image and the remove icon.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder{
        SquareImageBaseBinding binding;
        StickerViewHolder(SquareImageBaseBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** The sticker list changed as a whole. */
    public void notifyStickersChanged() {
        // Rebinds every position including the add tile, so the tile's icon visibility follows the
        // new count.
        notifyDataSetChanged();
    }

    /** Stickers were appended: the list grew from start to newSize. */
    public void notifyStickerRangeInserted(int start, int newSize) {
        // The count is newSize minus start. Example: growing from 5 to 8 stickers inserts 3 items
        // at positions 5 to 7, and the add tile moves from position 5 to 8.
        notifyItemRangeInserted(start, newSize - start);
    }
}
