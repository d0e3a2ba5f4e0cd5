/*
 * Fills a RecyclerView with the mods stored by ConfigStorage. Each row is an ItemModBinding card
 * whose image Glide loads from assets, and a tap on the card passes that mod's id to the listener.
 * The list is read once, in the constructor, so mods saved later appear only in a new adapter.
 */
package app.mods.core.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import mods.app.common.databinding.ItemModBinding;
import mods.app.common.model.ModItem;
import mods.app.common.storage.ConfigStorage;

import java.util.List;

/**
 * The saved mods as cards of image and title; a tap hands the mod's id to the listener.
 */
public class ModsAdapter extends RecyclerView.Adapter<ModsAdapter.ViewHolder> {

    public interface OnModClickListener {
        void onModClick(int modId);
    }

    private final Context context;
    private final OnModClickListener listener;
    private final List<ModItem> mods;

    public ModsAdapter(Context context, OnModClickListener listener){
        this.context = context;
        this.listener = listener;
        // Before any config is saved, load returns an empty config, so the adapter then shows no
        // rows.
        this.mods = ConfigStorage.load(context).getMods();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // attachToParent is false because the RecyclerView attaches each row itself.
        return new ViewHolder(ItemModBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        ModItem mod = mods.get(position);
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/" + mod.getImage()))
                .into(holder.binding.image);
        holder.binding.title.setText(mod.getTitle());
        // The lambda captures the mod bound at this position, and every bind sets a new listener,
        // so a recycled card never reports the id of its previous mod.
        holder.binding.card.setOnClickListener(view -> listener.onModClick(mod.getId()));
    }

    @Override
    public int getItemCount(){
        return mods.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ItemModBinding binding;

        public ViewHolder(ItemModBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
