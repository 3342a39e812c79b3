package com.mireno.cbcrevision;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import t0.Y_2;

public final class FileViewHolder extends Y_2 {

    public TextView titleView;

    public ImageView iconView;

    public ImageView downloadIcon;
    /**
     * The three views are assigned right after construction in FileListAdapter.e, and stay null
     * until then.
     */
    public FileViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
