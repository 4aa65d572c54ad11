/*
 * Holds one decoder's description, smart-card number and whether it can record, and lets Android
 * pass it between components as a Parcel. The parcel constructor reads the fields in the order
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.calvivio.mnetapp.remoterecording;

import android.os.Parcel;
import android.os.Parcelable;

public class Explora implements Parcelable {

    private String description;
    private int smartCardNumber;
    private boolean canRecord;

    /**
     * canRecord stays false here until setCanRecord is called, so a new decoder counts as unable
     * to record.
     */
    public Explora(String description, int smartCardNumber) {
        this.description = description;
        this.smartCardNumber = smartCardNumber;
    }

    public String getDescription() {
        return description;
    }

    public int getSmartCardNumber() {
        return smartCardNumber;
    }

    public boolean canRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    /** Parcel **/

    public Explora(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one order
        // without the other misreads every later field.
        this.description = in.readString();
        this.smartCardNumber = in.readInt();
        this.canRecord = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.description);
        out.writeInt(this.smartCardNumber);
        // The flag travels as a single byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        out.writeByte((byte) (this.canRecord ? 1 : 0));
    }

    public static final Parcelable.Creator<Explora> CREATOR = new Parcelable.Creator<Explora>() {
        public Explora createFromParcel(Parcel in) {
            return new Explora(in);
        }

        public Explora[] newArray(int size) {
            return new Explora[size];
        }
    };
}
