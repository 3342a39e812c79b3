package app.constants;

/** The app's shared constants holder; ConstantsHolder.INSTANCE is its only instance. */
public final class Constants {
}
