/*
 * A text view that, whenever a text appearance is applied, also applies that appearance's line
 * height in pixels if the theme allows it.
 */
package app.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.mireno.cbcrevision.R;

import androidx.appcompat.widget.AppCompatTextView;

import theme.ThemeAttributes;

public final class AutoLineHeightTextView extends AppCompatTextView {

    /**
     * Tries each index in order and stops at the first non-negative pixel size, resolving a
     * theme-attribute reference through the context's theme. For indexes {a, b} with a unset, a
     * gives -1 and b is tried; if b gives 16 the result is 16. A size of 0 also stops the scan,
     * and -1 means no index yielded a size.
     */
    public static int resolveFirstDimensionPixelSize(Context context, TypedArray ta, int... indexes) {
        int value = -1;
        // The loop stops as soon as value is 0 or more.
        for (int i = 0; i < indexes.length && value < 0; i++) {
            int idx = indexes[i];
            TypedValue tv = new TypedValue();
            if (ta.getValue(idx, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                // theme reference → resolve through context
                TypedArray resolved = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
                value = resolved.getDimensionPixelSize(0, -1);
                resolved.recycle();
            } else {
                value = ta.getDimensionPixelSize(idx, -1);
            }
        }
        return value;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        // line height from the text appearance is applied only when the theme's boolean attribute allows it
        if (ThemeAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            // The framework lineHeight attribute is tried before the library one.
            TypedArray ta = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            int heightPx = resolveFirstDimensionPixelSize(getContext(), ta,
                    R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            ta.recycle();
            // A result of -1 means neither attribute was set, so the current line height is left
            // as it is.
            if (heightPx >= 0) {
                this.setLineHeight(heightPx);
            }
        }
    }

    public AutoLineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
