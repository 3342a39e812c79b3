package com.mireno.cbcrevision;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SubscriptionStatus {

    @SerializedName("SubscriptionStatus")
    private String subscriptionStatus;

    @SerializedName("LastPaymentID")
    private String lastPaymentId;

    @SerializedName("HasPaidFor")
    private String paidFor;

    @SerializedName("Date")
    private String date;

    /**
     * Returns HasPaidFor minus the queued downloads, and can go negative. Example: "5" with 2
     * queued gives 3. Empty, null or non-numeric values give 0.
     */
    public int getRemainingDownloads(){
        if (paidFor == null || paidFor.isEmpty()) {
            return 0;
        }
        int downloading = MainActivity.downloadQueue.size();
        int numberDownload;
        try {
            numberDownload = Integer.parseInt(paidFor);
            Log.i("Bfes","NumPainFor "+numberDownload+" Downloading "+downloading);
        } catch (NumberFormatException e) {
            return 0;
        }
        return numberDownload - downloading;
    }
    public String getLastPaymentId() {
        // Never returns null. A missing id comes back as an empty string.
        if(lastPaymentId!=null) return lastPaymentId;
        return "";
    }

    /**
     * True only when the status contains "until", in any case, and Date parses to a moment after
     * now. An unparseable or missing date gives false.
     */
    public Boolean isSubscriptionActive() {
        String status = subscriptionStatus==null ? "" : subscriptionStatus;
        if(status.toLowerCase().contains("until")) {
            // Stripping the suffixes turns a day like "21st" into "21" so the "d MMM yyyy h:mm a"
            // pattern can parse it. Only a suffix right after a digit goes, so "August" stays whole.
            String dateStr = date==null ? "" : date;
            // Remove the suffixes st, nd, rd, th after a day number
            dateStr = dateStr.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
            DateFormat sdf = new SimpleDateFormat("d MMM yyyy h:mm a", Locale.ENGLISH);
            Date dateOfExpiry = null;
            boolean isExpired = false;
            try {
                dateOfExpiry = sdf.parse(dateStr);
                Calendar c = Calendar.getInstance();
               if(dateOfExpiry!=null)isExpired = dateOfExpiry.after(c.getTime());
            }catch (ParseException ignored){
            }
            return isExpired;

        }
        return false;
    }
}
