/*
 * Maps the TVGuideDate model onto a table named class_TVGuideDate with a string id column and a
 * date column; each accessor calls realm.checkIfValid() and then goes through the backing row.
 * Static methods create or check the table, build objects from a JSONObject or a streamed
 * JsonReader, and copy objects in from another source. validateTable must run before any accessor,
 * since it sets the two shared INDEX_ column numbers. Both JSON paths accept the date as either a
 * number of milliseconds or a string, but they treat negative numbers differently.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.tvguide.model.TVGuideDate;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TVGuideDateRealmProxy extends com.calvivio.mnetapp.tvguide.model.TVGuideDate
implements RealmObjectProxy {
    /**
     * Column numbers shared by every instance; they stay 0 until validateTable assigns them by
     * name.
     */
    private static long INDEX_ID;
    private static long INDEX_LASTDOWNLOADDATE;
    /**
     * Read-only list that validateTable walks to find each column.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("lastDownloadDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Rebuilt by each validateTable call; getColumnIndices returns null before the first call.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    /**
     * Reads the DATE column through row.getDate; setLastDownloadDate writes it back through
     * row.setDate.
     */
    @Override
    public Date getLastDownloadDate() {
        realm.checkIfValid();
        return row.getDate(INDEX_LASTDOWNLOADDATE);
    }

    @Override
    public void setLastDownloadDate(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_LASTDOWNLOADDATE, value);
    }

    /**
     * Adds the table with its id and date columns only if it is absent. An existing table is
     * returned unchecked, leaving the schema check to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_TVGuideDate")) {
            table = transaction.getTable("class_TVGuideDate");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.DATE, "lastDownloadDate");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_TVGuideDate");
        }
        return table;
    }

    /**
     * Throws RealmMigrationNeededException, in this order, for a missing table, a column count
     * other than two, a listed field with no column, or a column of the wrong type. columnIndices
     * and the INDEX_ values are set before the type checks run, so a failing call can still have
     * updated them.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TVGuideDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TVGuideDate class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TVGuideDate");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reading only columns 0 and 1 covers every column, because the count check above has
        // already passed.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // A result of -1 from getColumnIndex means the table has no such column.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type TVGuideDate");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_ID = table.getColumnIndex("id");
        INDEX_LASTDOWNLOADDATE = table.getColumnIndex("lastDownloadDate");
        // id must be STRING and lastDownloadDate must be DATE, matching the row calls the
        // accessors make.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        }
        if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id'");
        }
        if (!columnTypes.containsKey("lastDownloadDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastDownloadDate'");
        }
        if (columnTypes.get("lastDownloadDate") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastDownloadDate'");
        }
    }

    public static String getTableName() {
        return "class_TVGuideDate";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Creates a new row and sets each field whose key is present and not JSON null. For the date,
     * a string value goes through JsonUtils.stringToDate. Any other value is read with getLong as
     * milliseconds since the epoch, so 86400000 becomes one day after 1 January 1970; a value that
     * is neither throws JSONException. Negative numbers are stored here too.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideDate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final com.calvivio.mnetapp.tvguide.model.TVGuideDate obj = realm.createObject(com.calvivio.mnetapp.tvguide.model.TVGuideDate.class);
        if (!json.isNull("id")) {
            obj.setId((String) json.getString("id"));
        }
        if (!json.isNull("lastDownloadDate")) {
            Object timestamp = json.get("lastDownloadDate");
            if (timestamp instanceof String) {
                obj.setLastDownloadDate(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setLastDownloadDate(new Date(json.getLong("lastDownloadDate")));
            }
        }
        return obj;
    }

    /**
     * Streams one object into a new row. Unknown keys and null values are consumed by skipValue,
     * which keeps the reader on the next name.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideDate createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calvivio.mnetapp.tvguide.model.TVGuideDate obj = realm.createObject(com.calvivio.mnetapp.tvguide.model.TVGuideDate.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((String) reader.nextString());
            } else if (name.equals("lastDownloadDate") && reader.peek() != JsonToken.NULL) {
                // A number is taken as milliseconds, and only values of 0 or more are stored, so
                // -1 or -5 leaves the date unset, while the JSONObject path stores any number. Any
                // other token is read as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setLastDownloadDate(new Date(timestamp));
                    }
                } else {
                    obj.setLastDownloadDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when its realm has the same path as the target; otherwise,
     * including when object.realm is null, copies it into a new row.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideDate copyOrUpdate(Realm realm, com.calvivio.mnetapp.tvguide.model.TVGuideDate object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Records the source against its new row in the caller's cache, then copies the fields. A null
     * id becomes an empty string and a null date becomes Date(0L), the epoch, so the copy never
     * holds null.
     */
    public static com.calvivio.mnetapp.tvguide.model.TVGuideDate copy(Realm realm, com.calvivio.mnetapp.tvguide.model.TVGuideDate newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.tvguide.model.TVGuideDate realmObject = realm.createObject(com.calvivio.mnetapp.tvguide.model.TVGuideDate.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setLastDownloadDate(newObject.getLastDownloadDate() != null ? newObject.getLastDownloadDate() : new Date(0L));
        return realmObject;
    }

    /**
     * For an invalid object, gives the fixed text without reading the row. Otherwise the result
     * looks like TVGuideDate = [{id:x},{lastDownloadDate:...}], with the date in Date.toString
     * form, or null.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TVGuideDate = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastDownloadDate:");
        stringBuilder.append(getLastDownloadDate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17 and 31 steps, folding the row
     * index from 64 to 32 bits by xoring its halves. These are the same values equals compares, so
     * equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Row identity decides equality: same class, realm path, table name and row index. Stored
     * field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TVGuideDateRealmProxy aTVGuideDate = (TVGuideDateRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aTVGuideDate.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTVGuideDate.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTVGuideDate.row.getIndex()) return false;

        return true;
    }
}
