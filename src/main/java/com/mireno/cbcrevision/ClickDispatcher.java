package com.mireno.cbcrevision;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import m.e1_2;

/**
 * type fixes how target is cast: 0 MainActivity, 1 k_2, 2 h.d_2, 3 k.a_2, 4 Toolbar, and any other
 * value n1.d_2. A wrong target throws ClassCastException.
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
                com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2) target;
                int selectorMode = picker.h1;
                // Toggles h1 between 1 and 2 through H. Any other value is left unchanged.
                if (selectorMode == 2) {
                    picker.H(1);
                } else if (selectorMode == 1) {
                    picker.H(2);
                }
                return;
            }
            case 2: {
                h.d_2 controller = (h.d_2) target;
                controller.v.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
            case 3:
                ((k.a_2) target).a();
                return;
            case 4: {
                e1_2 presenter = ((Toolbar) target).Z0;
                l.n_2 expandedItem;
                // With no Z0, or no expanded item, the click does nothing.
                if (presenter == null) {
                    expandedItem = null;
                } else {
                    expandedItem = presenter.Y;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                return;
            }
            default: {
                n1.d_2 dialog = (n1.d_2) target;
                dialog.G0 = 2;
                dialog.Y.finish();
                return;
            }
        }
    }
}
