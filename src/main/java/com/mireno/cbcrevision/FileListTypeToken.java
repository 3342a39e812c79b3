package com.mireno.cbcrevision;

import java.util.List;

/**
 * The subclass keeps List<DriveItem> in its generic superclass signature, where reflection can
 * read it at runtime.
 */
class FileListTypeToken extends I2.a_2<List<DriveItem>> {
    public FileListTypeToken() {
    }
}
