package com.mireno.cbcrevision;

import android.view.View;

import androidx.annotation.NonNull;

import t0.Y_2;

/**
 * Binding casts the root view to ViewGroup and adds the ad into it, so the ad layout's root must
 * be a ViewGroup.
 */
public final class AdViewHolder extends Y_2 {
    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
