/*
 * Holds the ad_item container view; FileListAdapter empties it and adds that row's AdView to it
 * during binding.
 */
package com.mireno.cbcrevision;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
