package com.calvivio.mnetapp.remoterecording;

/**
 * Outcome of asking the server to record a programme on a decoder; the message is shown to the
 * user either way.
 */
public class RecordingResult {

    /**
     * Both values are fixed at construction. A failed recording still carries a message for the
     * user.
     */
    private boolean success;
    private String message;

    public RecordingResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
