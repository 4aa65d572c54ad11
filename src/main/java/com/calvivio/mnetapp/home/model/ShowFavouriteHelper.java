/*
 * Static helpers that check, add, remove and list favourite records, keyed by their favourite
 * term, in a Realm the caller supplies.
 */
package com.calvivio.mnetapp.home.model;

import io.realm.Realm;
import io.realm.RealmResults;

public class ShowFavouriteHelper {
    public static Boolean isFavourite(String favouriteTerm, Realm realm) {
        // True as soon as any record with this exact term exists.
        ShowFavourite favourite = realm.where(ShowFavourite.class).equalTo("favouriteTerm", favouriteTerm).findFirst();
        return favourite != null;
    }

    public static void removeFavourite(final String favouriteTerm, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ShowFavourite favourite = realm.where(ShowFavourite.class).equalTo("favouriteTerm", favouriteTerm).findFirst();
                // Removes only the first matching record. It expects such a record to exist, since
                // the result is used without a null check.
                favourite.removeFromRealm();
            }
        });
    }

    public static void setFavourite(final String favouriteTerm, final String showTitle, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Creates a new record without looking for an existing one, so two calls with the
                // same term store two records.
                ShowFavourite favourite = realm.createObject(ShowFavourite.class);
                favourite.setFavouriteTerm(favouriteTerm);
                favourite.setName(showTitle);
            }
        });
    }

    public static RealmResults<ShowFavourite> findAllShowFavourites(Realm realm) {
        // Returns every favourite, ordered by name in ascending order.
        return realm.where(ShowFavourite.class).findAllSorted("name");
    }
}
