// Stand-in for Realm's io.realm.exceptions.RealmIOException: a file could not be opened. Not a RealmException, as its callers catch both.
package io.realm.exceptions;

public class RealmIOException extends RuntimeException {
    public RealmIOException(String message) {
        super(message);
    }
}
