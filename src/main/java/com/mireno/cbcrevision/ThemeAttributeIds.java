/*
 * Three constant int arrays of attribute resource ids, holding 13, 7 and 12 entries; within each
 * array the ids are in ascending order.
 */
package com.mireno.cbcrevision;

public abstract class ThemeAttributeIds {
    public static final int[] itemAttributes = {2130903947, 2130903948, 2130903949, 2130903952, 2130903953, 2130903954, 2130903955,
            2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903961};
    public static final int[] paletteAttributes = {2130903946, 2130903950, 2130903951, 2130903962, 2130903963, 2130903964, 2130903965};
    public static final int[] viewAttributes = {2130903485, 2130903486, 2130903520, 2130903521, 2130903522, 2130903966, 2130903967,
            2130903968, 2130903969, 2130903970, 2130903975, 2130903976};
}
