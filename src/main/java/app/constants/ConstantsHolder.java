/*
 * Holds one Constants instance, created once at class initialization.
 */
package app.constants;

public abstract class ConstantsHolder {
    public static final Constants INSTANCE = new Constants();
}
