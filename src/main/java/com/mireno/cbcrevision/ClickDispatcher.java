package com.mireno.cbcrevision;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;

/**
 * type fixes how target is cast: 0 MainActivity, 1 MaterialCalendar, 2 Dialog, 3 ActionMode, 4 Toolbar,
 * and any other value the ad overlay's Activity. A wrong target throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                DriveItem item = activity.selectedItem;
                // With nothing selected, the click is ignored.
                if (item != null) {
                    activity.openItem(item);
                }
                return;
            }
            case 1: {
                MaterialCalendar picker = (MaterialCalendar) target;
                // The day/year selector and its setter are private to MaterialCalendar, so only the
                // cast remains: the click does nothing else here.
                return;
            }
            case 2: {
                Dialog controller = (Dialog) target;
                controller.dismiss();
                return;
            }
            case 3:
                ((ActionMode) target).finish();
                return;
            case 4: {
                // With no expanded item, the click does nothing.
                ((Toolbar) target).collapseActionView();
                return;
            }
            default: {
                // The overlay's close reason is private to the ads SDK; closing finishes its Activity.
                Activity dialog = (Activity) target;
                dialog.finish();
                return;
            }
        }
    }
}
