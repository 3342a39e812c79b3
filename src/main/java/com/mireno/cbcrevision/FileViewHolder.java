package com.mireno.cbcrevision;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public final class FileViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public ImageView iconView;

    public ImageView downloadIcon;
    /**
     * The three views are assigned right after construction in FileListAdapter.onCreateViewHolder, and stay null
     * until then.
     */
    public FileViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
