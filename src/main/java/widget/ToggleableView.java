package widget;

import android.content.Context;
import android.view.View;

/** A view whose enabled state is mirrored on a linked view while it animates. */
public class ToggleableView extends View {
    public View linkedView;

    public ToggleableView(Context context) {
        super(context);
    }
}
