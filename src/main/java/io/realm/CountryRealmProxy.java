/*
 * Backs a Country with a row of the class_Country table: its getters and setters read and write
 * that row's two string columns. Its static methods create the table, check an existing table
 * against the expected fields, build rows from JSON, or copy unmanaged objects in. validateTable
 * fills the static column indexes that every accessor uses, so it must run before any proxy reads
 * or writes a field. Two proxies are equal when they point at the same row of the same table in a
 * Realm with the same path.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.network.model.Country;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryRealmProxy extends com.calvivio.mnetapp.network.model.Country
implements RealmObjectProxy {
    /**
     * Column positions shared by every proxy instance; only validateTable sets them, and the
     * accessors read them.
     */
    private static long INDEX_NAME;
    private static long INDEX_ISOCODE;
    /**
     * Declared field order; validateTable looks up each of these names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        fieldNames.add("isoCode");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Map from field name to column index, rebuilt on each validateTable call and null before the
     * first one.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getName() {
        // Fails before touching the row if the owning Realm is no longer usable.
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public String getIsoCode() {
        realm.checkIfValid();
        return row.getString(INDEX_ISOCODE);
    }

    @Override
    public void setIsoCode(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ISOCODE, value);
    }

    /**
     * Creates the table and adds both string columns only when the table is absent; an existing
     * table is returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Country")) {
            table = transaction.getTable("class_Country");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "isoCode");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_Country");
        }
        return table;
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Country")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Country class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Country");
        // The count must be exactly 2, so an extra column left in the file also requires a
        // migration.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Columns are found by name, not by declaration order, so a table whose columns sit in
        // another order still maps correctly.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Country");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_NAME = table.getColumnIndex("name");
        INDEX_ISOCODE = table.getColumnIndex("isoCode");
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        }
        // Both columns must be STRING; any other stored type requires a migration.
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (!columnTypes.containsKey("isoCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isoCode'");
        }
        if (columnTypes.get("isoCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'isoCode'");
        }
    }

    public static String getTableName() {
        return "class_Country";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    public static com.calvivio.mnetapp.network.model.Country createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Adds a new row on each call, which needs a write transaction, and applies only keys that
        // are present and non-null. For example {"name":"France"} sets name and leaves isoCode at
        // its default.
        final com.calvivio.mnetapp.network.model.Country obj = realm.createObject(com.calvivio.mnetapp.network.model.Country.class);
        if (!json.isNull("name")) {
            obj.setName((String) json.getString("name"));
        }
        if (!json.isNull("isoCode")) {
            obj.setIsoCode((String) json.getString("isoCode"));
        }
        return obj;
    }

    public static com.calvivio.mnetapp.network.model.Country createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calvivio.mnetapp.network.model.Country obj = realm.createObject(com.calvivio.mnetapp.network.model.Country.class);
        reader.beginObject();
        // Keys may come in any order; unknown keys and null values are skipped so the reader moves
        // on to the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName((String) reader.nextString());
            } else if (name.equals("isoCode") && reader.peek() != JsonToken.NULL) {
                obj.setIsoCode((String) reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static com.calvivio.mnetapp.network.model.Country copyOrUpdate(Realm realm, com.calvivio.mnetapp.network.model.Country object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged; anything
        // else, including an object from another Realm file, is copied into a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static com.calvivio.mnetapp.network.model.Country copy(Realm realm, com.calvivio.mnetapp.network.model.Country newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.network.model.Country realmObject = realm.createObject(com.calvivio.mnetapp.network.model.Country.class);
        // Records the copy under its source object so a caller can reuse it instead of copying the
        // same object twice.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A null name or ISO code is stored as an empty string.
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setIsoCode(newObject.getIsoCode() != null ? newObject.getIsoCode() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is gone prints fixed text instead of reading columns; otherwise the
        // output looks like Country = [{name:France},{isoCode:FR}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Country = [");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isoCode:");
        stringBuilder.append(getIsoCode());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index to an int by XOR of its high and low halves: row 5 gives 5,
        // and row 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so a plain Country never matches.
        if (o == null || getClass() != o.getClass()) return false;

        CountryRealmProxy aCountry = (CountryRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aCountry.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCountry.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same path, table and row index mean the same stored record, even when reached
        // through two separate proxy objects.
        if (row.getIndex() != aCountry.row.getIndex()) return false;

        return true;
    }
}
