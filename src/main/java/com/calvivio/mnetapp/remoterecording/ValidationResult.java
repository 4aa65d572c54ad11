/*
 * Carries one decoder's validation reply: whether it can record, its smart-card number and a
 * message. ExploraSpiceRequest copies only canRecord onto the matching Explora.
 */
package com.calvivio.mnetapp.remoterecording;

public class ValidationResult {

    private boolean canRecord;
    private int smartCardNumber;
    private String message;

    public ValidationResult(boolean canRecord, int smartCardNumber, String message) {
        this.canRecord = canRecord;
        this.smartCardNumber = smartCardNumber;
        this.message = message;
    }

    public boolean canRecord() {
        return canRecord;
    }

    public int getSmartCardNumber() {
        return smartCardNumber;
    }

    public String getMessage() {
        return message;
    }
}
