/*
 * Part of the stand-in for the store's in-app billing helper (see IabHelper).
 */
package com.renlenix.four.qul.inapp;

public class IabResult {

    private final boolean success;
    private final String message;

    IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // This gives the bare message, while the imitated class puts "IabResult: " before it.
        return message;
    }
}
