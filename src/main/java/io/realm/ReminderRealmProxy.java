/*
 * Maps a reminder with a string id and two int fields (episode number and minutes before) onto the
 * "class_Reminder" table of a Realm database. Each getter and setter reads or writes one column of
 * the row this instance is bound to. The static initTable creates the table, and validateTable
 * checks a stored table and sets the static column indexes that the accessors read, so
 * validateTable has to run before any accessor is used. The JSON factories and copy each start
 * from realm.createObject and fill the new row through the setters. Equality and hashing go by
 * Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.Reminder;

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

public class ReminderRealmProxy extends com.calvivio.mnetapp.home.model.Reminder
implements RealmObjectProxy {
    /**
     * Column positions shared by every instance. They hold the default 0 until validateTable
     * assigns them from the stored table.
     */
    private static long INDEX_ID;
    private static long INDEX_EPISODENUMBER;
    private static long INDEX_MINUTESBEFORE;
    /**
     * Field names in the order validateTable looks them up. The list is unmodifiable, so the one
     * handed out by getFieldNames cannot be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("episodeNumber");
        fieldNames.add("minutesBefore");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private static Map<String, Long> columnIndices;

    @Override
    public String getId() {
        // Every accessor checks the owning Realm before it touches the row, and then addresses the
        // column through the static index.
        realm.checkIfValid();
        return row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    @Override
    public int getEpisodeNumber() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_EPISODENUMBER);
    }

    @Override
    public void setEpisodeNumber(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_EPISODENUMBER, (long) value);
    }

    @Override
    public int getMinutesBefore() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_MINUTESBEFORE);
    }

    @Override
    public void setMinutesBefore(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_MINUTESBEFORE, (long) value);
    }

    /**
     * Creates the table only when it is absent, adding the columns id, episodeNumber and
     * minutesBefore in that order. A table that already exists is returned as it is, without any
     * check of its columns; checking them is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Reminder")) {
            table = transaction.getTable("class_Reminder");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.INTEGER, "episodeNumber");
            table.addColumn(ColumnType.INTEGER, "minutesBefore");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_Reminder");
        }
        return table;
    }

    /**
     * Throws RealmMigrationNeededException with the Realm file path at the first mismatch it
     * finds: a missing table, a column count other than 3, a field name that is not found, or a
     * field of the wrong type. When every check passes, it has filled columnIndices and the static
     * indexes.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Reminder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Reminder class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Reminder");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        // getColumnIndex gives -1 for a name the table lacks. So a column named "episode" instead
        // of "episodeNumber" fails here even though the count of 3 matched.
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Reminder");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_ID = table.getColumnIndex("id");
        INDEX_EPISODENUMBER = table.getColumnIndex("episodeNumber");
        INDEX_MINUTESBEFORE = table.getColumnIndex("minutesBefore");
        // The map is keyed by the stored column names. id must be STRING, and both int fields must
        // be INTEGER.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        }
        if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id'");
        }
        if (!columnTypes.containsKey("episodeNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodeNumber'");
        }
        if (columnTypes.get("episodeNumber") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'episodeNumber'");
        }
        if (!columnTypes.containsKey("minutesBefore")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minutesBefore'");
        }
        if (columnTypes.get("minutesBefore") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'minutesBefore'");
        }
    }

    public static String getTableName() {
        return "class_Reminder";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Always creates a new row, then copies each field that is present. JSONObject.isNull is true
     * for a missing key and for an explicit null, so such fields keep the new row's defaults. For
     * {"id":"r1","episodeNumber":4}, the row gets id "r1" and episode 4, and minutesBefore stays
     * as created.
     */
    public static com.calvivio.mnetapp.home.model.Reminder createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final com.calvivio.mnetapp.home.model.Reminder obj = realm.createObject(com.calvivio.mnetapp.home.model.Reminder.class);
        if (!json.isNull("id")) {
            obj.setId((String) json.getString("id"));
        }
        if (!json.isNull("episodeNumber")) {
            obj.setEpisodeNumber((int) json.getInt("episodeNumber"));
        }
        if (!json.isNull("minutesBefore")) {
            obj.setMinutesBefore((int) json.getInt("minutesBefore"));
        }
        return obj;
    }

    public static com.calvivio.mnetapp.home.model.Reminder createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calvivio.mnetapp.home.model.Reminder obj = realm.createObject(com.calvivio.mnetapp.home.model.Reminder.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A known field whose value is JSON null fails the peek test and falls through to
            // skipValue, which consumes the null so the loop stays aligned. Unknown names are
            // skipped the same way.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((String) reader.nextString());
            } else if (name.equals("episodeNumber") && reader.peek() != JsonToken.NULL) {
                obj.setEpisodeNumber((int) reader.nextInt());
            } else if (name.equals("minutesBefore") && reader.peek() != JsonToken.NULL) {
                obj.setMinutesBefore((int) reader.nextInt());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a Realm at the same path is returned unchanged. An object with no
     * Realm, or with a Realm at another path, is copied into a new row.
     */
    public static com.calvivio.mnetapp.home.model.Reminder copyOrUpdate(Realm realm, com.calvivio.mnetapp.home.model.Reminder object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is registered in cache under the source object before its fields are set, so a
     * caller copying links can find the row there.
     */
    public static com.calvivio.mnetapp.home.model.Reminder copy(Realm realm, com.calvivio.mnetapp.home.model.Reminder newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.home.model.Reminder realmObject = realm.createObject(com.calvivio.mnetapp.home.model.Reminder.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A null id is stored as the empty string.
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setEpisodeNumber(newObject.getEpisodeNumber());
        realmObject.setMinutesBefore(newObject.getMinutesBefore());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Reminder = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodeNumber:");
        stringBuilder.append(getEpisodeNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minutesBefore:");
        stringBuilder.append(getMinutesBefore());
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
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReminderRealmProxy aReminder = (ReminderRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aReminder.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aReminder.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aReminder.row.getIndex()) return false;

        return true;
    }
}
