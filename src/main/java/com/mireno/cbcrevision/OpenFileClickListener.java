/*
 * Button handler for two actions named by a string. otherapp opens MainActivity's selected item in
 * an external app through an ACTION_VIEW intent on its file in the granted folder. selectfolder
 * asks for folder access again, and any other action string does nothing.
 */
package com.mireno.cbcrevision;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import java.net.URLConnection;

public final class OpenFileClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final String action;
    public final Context context;

    public OpenFileClickListener(MainActivity activity, String action, Context context) {
        this.activity = activity;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String action = this.action;
        MainActivity activity = this.activity;
        // The matches are exact and case-sensitive, and every path through this branch returns.
        if (action.equals("otherapp")) {
            String fileName = activity.selectedItem.driveName;
            Uri treeUri = MainActivity.treeUri;
            Context context = this.context;
            DocumentFile[] files = DocumentFile.fromTreeUri(context, treeUri).listFiles();
            DocumentFile match = null;
            // The first name match wins, and listFiles gives only the folder's direct children, so
            // a file inside a subfolder is not found.
            for (DocumentFile file : files) {
                if (fileName.equals(file.getName())) {
                    match = file;
                    break;
                }
            }
            if (match != null && match.exists()) {
                MainActivity.currentFileUri = match.getUri();
                // The MIME type is guessed from the name's extension; an unknown extension yields
                // null, which leaves the intent's type unset.
                String mimeType = URLConnection.guessContentTypeFromName(activity.selectedItem.driveName);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(MainActivity.currentFileUri, mimeType);
                // Without this grant, the receiving app could not read the document URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // No installed app accepts this data and type.
                    activity.showToast("Can't Open this file type.");
                    return;
                }
            }
            // Reached when no file has the name or the match no longer exists; the user is then
            // asked to pick the folder again.
            activity.showToast("File does not exist.");
            MainActivity.requestFolderAccess(activity);
            return;
        }
        if (action.equals("selectfolder")) {
            MainActivity.requestFolderAccess(activity);
        }
    }
}
