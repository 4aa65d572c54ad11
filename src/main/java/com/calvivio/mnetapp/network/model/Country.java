package com.calvivio.mnetapp.network.model;

import io.realm.RealmObject;

/**
 * Realm-persisted country the app can be set to: its name and ISO 3166 code.
 */
public class Country extends RealmObject {
    /**
     * Field names double as the Realm column names, so renaming one changes the schema and needs a
     * migration.
     */
    private String name;
    private String isoCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }
}
