/*
 * Keeps List<DriveItem> visible at runtime so Gson can deserialize into it.
 */
package com.mireno.cbcrevision;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FileListTypeToken extends TypeToken<List<DriveItem>> {
    public FileListTypeToken() {
    }
}
