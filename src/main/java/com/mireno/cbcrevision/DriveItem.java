package com.mireno.cbcrevision;

public class DriveItem {

    @C2.b_2("Adx")
    public Integer adx;

    @C2.b_2("Ady")
    public Integer ady;

    @C2.b_2("DriveCode")
    public String driveCode;

    @C2.b_2("DriveName")
    public String driveName;

    @C2.b_2("Downloaded")
    public Integer downloaded = 0;

    @C2.b_2("IsFolder")
    public String isFolder;

    @C2.b_2("IsPaid")
    public String paid = "0";

    public long timestamp;

    public final Boolean isPaid() {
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
