/*
 * Gson model of one drive listing entry, with JSON keys mapped by annotation. The timestamp field
 * has no annotation, so it maps by its own name.
 */
package com.mireno.cbcrevision;

import com.google.gson.annotations.SerializedName;

public class DriveItem {

    @SerializedName("Adx")
    public Integer adx;

    @SerializedName("Ady")
    public Integer ady;

    @SerializedName("DriveCode")
    public String driveCode;

    @SerializedName("DriveName")
    public String driveName;

    /**
     * The defaults of 0 here and "0" for paid stay in place when the JSON omits those keys.
     */
    @SerializedName("Downloaded")
    public Integer downloaded = 0;

    @SerializedName("IsFolder")
    public String isFolder;

    @SerializedName("IsPaid")
    public String paid = "0";

    public long timestamp;

    /**
     * Returns true only when paid parses to exactly 1. A null value or non-numeric text such as
     * "yes" gives false.
     */
    public final Boolean isPremium() {
        try {
            return Integer.parseInt(this.paid) == 1;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    @Override
    public final String toString() {
        return "Drive{DriveName='" + this.driveName + '\'' + "DriveCode='" + this.driveCode + "', IsFolder='" + this.isFolder + "', Downloaded='" + this.downloaded + "'}";
    }
}
