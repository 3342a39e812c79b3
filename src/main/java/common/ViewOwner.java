package common;

import android.view.View;

/** Owns a view that may not be created yet (null until then). */
public class ViewOwner {
    public View view;
}
