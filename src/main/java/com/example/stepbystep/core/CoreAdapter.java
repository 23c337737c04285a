/*
 * Feeds a RecyclerView from a list of CoreItem entries, inflating one core_item row per entry and
 * filling its text, icon and background drawable from the item's resource IDs. Taps on a row and
 * taps on its check box both go to one listener registered on the adapter, along with the row's
 * current adapter position. Each view holder receives the listener when it is created, so
 * setOnItemClickListener has to be called before rows are inflated. The adapter keeps a reference
 * to the caller's list rather than a copy, so whoever changes that list must also notify the
 * adapter.
 */
package com.example.stepbystep.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;

import java.util.ArrayList;

public class CoreAdapter extends RecyclerView.Adapter<CoreAdapter.ExampleViewHolder>{

    private ArrayList<CoreItem> coreItemList;
    private MainActivity main;

    /**
     * Each holder captures this at creation time in onCreateViewHolder, so replacing it later does
     * not reach holders that already exist.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);

        void onItemChecked(int position, CheckBox btnAchieved);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        private TextView itemText;
        private ImageView itemResolutionIcon;
        private RelativeLayout itemResolutionColor;
        private CheckBox btnAchieved;

        public ExampleViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_text);
            itemResolutionIcon = itemView.findViewById(R.id.item_resolution_icon);
            itemResolutionColor = itemView.findViewById(R.id.item_resolution_color);
            btnAchieved = itemView.findViewById(R.id.btn_achieved);
            // Starts each new row unchecked, and binding does not touch the check box afterwards,
            // so its checked state is left to the listener.
            btnAchieved.setChecked(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so it stays correct after insertions and removals. NO_POSITION,
                        // which appears while a row is being removed or a layout is pending, is
                        // skipped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
            btnAchieved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The check box itself is passed so the listener can read or change
                            // its checked state.
                            listener.onItemChecked(position, btnAchieved);
                        }
                    }
                }
            });
        }
    }

    public CoreAdapter(ArrayList<CoreItem> coreItemList, Context context) {
        this.coreItemList = coreItemList;
        // The cast fails with ClassCastException unless the context is a MainActivity; the
        // activity is kept only to reach resources when binding.
        main = (MainActivity) context;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.core_item, parent, false);
        return new ExampleViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // RecyclerView supplies positions from 0 to getItemCount() - 1, and those index straight
        // into the shared list.
        CoreItem currentItem = coreItemList.get(position);
        holder.itemText.setText(currentItem.getItemText());
        holder.itemResolutionIcon.setImageResource(currentItem.getItemIconID());
        // The colour ID names a drawable resource, loaded through the activity's resources with no
        // theme and used as the row's background.
        holder.itemResolutionColor.setBackground(ResourcesCompat.getDrawable(main.getResources(), currentItem.getItemColorID(), null));
    }

    @Override
    public int getItemCount() {
        return coreItemList.size();
    }
}
