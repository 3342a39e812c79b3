/*
 * Reacts to layout changes. For any kind other than 0, it resizes and shifts a search view's
 * suggestion drop-down so that it lines up with its anchor view. The calculation allows for the
 * drop-down background's padding and, when the view is iconified by default, for the icon space.
 */
package app.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;


public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public SearchViewLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                SearchView searchView = (SearchView) this.target;
                AutoCompleteTextView autoCompleteTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
                View dropDownAnchor = searchView.findViewById(autoCompleteTextView.getDropDownAnchor());
                // Nothing changes while the anchor is 0 or 1 pixel wide.
                if (dropDownAnchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.findViewById(androidx.appcompat.R.id.search_plate).getPaddingLeft();
                    Rect rect = new Rect();
                    boolean isRtl = searchView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    // Icon space is added only for views that are iconified by default; otherwise
                    // it is 0.
                    int dimensionPixelSize = searchView.isIconfiedByDefault() ? resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_dropdownitem_text_padding_left) : 0;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // Example, left-to-right: an anchor of 400, background padding of 10 on each
                    // side, icon space of 0 and plate padding of 16 give an offset of 16-(10+0)=6
                    // and a width of 400+10+10+0-16=404. Right-to-left, the offset is simply -10.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                    autoCompleteTextView.setDropDownWidth((dropDownAnchor.getWidth() + rect.left + rect.right + dimensionPixelSize) - paddingLeft);
                    return;
                }
                return;
        }
    }
}
