package res;

public final class Styleables {
    private Styleables() {
    }

    /** material's MaterialTextAppearance: 0 android:letterSpacing, 1 android:lineHeight, 2 lineHeight. */
    public static final int[] textAppearance = com.google.android.material.R.styleable.MaterialTextAppearance;
}
