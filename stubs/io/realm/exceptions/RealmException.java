// Stand-in for Realm's io.realm.exceptions.RealmException: a failure inside the database.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
