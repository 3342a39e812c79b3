package com.mireno.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Stand-in for the device's storage behind the folder picker, which Robolectric does not have: a
 * documents provider over a local folder, with only what DocumentFile and the app call (children,
 * document, create, open). Robolectric hands a DocumentsProvider the old query form, which it
 * refuses, so this speaks the documents contract as a plain ContentProvider. Document ids are
 * "root" and paths below it, such as "root/a.pdf".
 */
public class LocalFolderProvider extends ContentProvider {
    public static final String AUTHORITY = "com.mireno.stubs.documents";
    public static final String ROOT = "root";
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};
    /** The key of DocumentsContract's create call for the parent's and the new document's URI. */
    private static final String EXTRA_URI = "uri";

    /** The folder that the provider serves. */
    public static File folder;

    /** Registers the provider over folder and gives the tree URI that the folder picker would. */
    public static Uri install(File folder) {
        LocalFolderProvider.folder = folder;
        Robolectric.setupContentProvider(LocalFolderProvider.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File file(String documentId) throws FileNotFoundException {
        if (documentId.equals(ROOT)) {
            return folder;
        }
        if (!documentId.startsWith(ROOT + "/")) {
            throw new FileNotFoundException(documentId);
        }
        return new File(folder, documentId.substring(ROOT.length() + 1));
    }

    private static String documentId(File file) {
        return file.equals(folder) ? ROOT : ROOT + "/" + folder.toPath().relativize(file.toPath()).toString().replace('\\', '/');
    }

    private static void addRow(MatrixCursor cursor, File file) {
        String type = file.isDirectory() ? Document.MIME_TYPE_DIR : URLConnection.guessContentTypeFromName(file.getName());
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, documentId(file))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, type == null ? "application/octet-stream" : type)
                .add(Document.COLUMN_FLAGS, file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE)
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }

    /** A document's row, or its children's rows for a ".../children" URI. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        try {
            File file = file(DocumentsContract.getDocumentId(uri));
            if ("children".equals(uri.getLastPathSegment())) {
                File[] children = file.listFiles();
                for (File child : children == null ? new File[0] : children) {
                    addRow(cursor, child);
                }
            } else if (file.exists()) {
                addRow(cursor, file);
            }
        } catch (FileNotFoundException e) {
            // An unknown document has no rows.
        }
        return cursor;
    }

    /** DocumentsContract.createDocument: creates the file under its display name, or keeps one already there. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:createDocument".equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri parent = extras.getParcelable(EXTRA_URI, Uri.class);
        try {
            File file = new File(file(DocumentsContract.getDocumentId(parent)), extras.getString(Document.COLUMN_DISPLAY_NAME));
            boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdir() : file.exists() || file.createNewFile();
            Bundle out = new Bundle();
            out.putParcelable(EXTRA_URI, made ? DocumentsContract.buildDocumentUriUsingTree(parent, documentId(file)) : null);
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
