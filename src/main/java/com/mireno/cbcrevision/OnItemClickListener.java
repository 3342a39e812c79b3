package com.mireno.cbcrevision;

/** Told which row of the file list was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
