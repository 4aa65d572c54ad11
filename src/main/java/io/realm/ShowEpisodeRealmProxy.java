/*
 * Maps the ShowEpisode model onto a Realm table with six columns: two strings, two dates, an
 * integer and a link to the Show table. Every getter and setter reads or writes the inherited row
 * through static column indices that only validateTable assigns, so validateTable must run before
 * any accessor is used; until then each index holds the long default of 0. initTable creates the
 * table, first setting up the Show table when it is absent. The JSON readers and the copy and
 * update methods all write through the setters and hand the nested show to ShowRealmProxy, and
 * copy and update share one cache map so that a source Show yields one managed copy. equals and
 * hashCode treat two proxies as the same when realm path, table name and row index all match.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowEpisode;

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

public class ShowEpisodeRealmProxy extends com.calvivio.mnetapp.home.model.ShowEpisode
implements RealmObjectProxy {
    /**
     * Column positions of the fields, looked up by name in validateTable; being static, they are
     * shared by every proxy instance and overwritten by each validation.
     */
    private static long INDEX_SHOW;
    private static long INDEX_ENDDATETIME;
    private static long INDEX_EPISODENUMBER;
    private static long INDEX_STARTDATETIME;
    private static long INDEX_EPISODETITLE;
    private static long INDEX_SYNOPSIS;
    /**
     * Field names in the same order as the columns initTable adds; the list is read-only, and
     * validateTable walks it to fill columnIndices.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("episodeTitle");
        fieldNames.add("synopsis");
        fieldNames.add("startDateTime");
        fieldNames.add("endDateTime");
        fieldNames.add("episodeNumber");
        fieldNames.add("show");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Name-to-column-index map, replaced by a fresh map on each validateTable call; it is null
     * before the first call, and getColumnIndices returns it as it is.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getEpisodeTitle() {
        // Each accessor calls checkIfValid on the owning Realm before touching the row, so misuse
        // fails there rather than inside the row read or write.
        realm.checkIfValid();
        return row.getString(INDEX_EPISODETITLE);
    }

    @Override
    public void setEpisodeTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EPISODETITLE, value);
    }

    @Override
    public String getSynopsis() {
        realm.checkIfValid();
        return row.getString(INDEX_SYNOPSIS);
    }

    @Override
    public void setSynopsis(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SYNOPSIS, value);
    }

    @Override
    public Date getStartDateTime() {
        realm.checkIfValid();
        return row.getDate(INDEX_STARTDATETIME);
    }

    @Override
    public void setStartDateTime(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_STARTDATETIME, value);
    }

    @Override
    public Date getEndDateTime() {
        realm.checkIfValid();
        return row.getDate(INDEX_ENDDATETIME);
    }

    @Override
    public void setEndDateTime(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_ENDDATETIME, value);
    }

    @Override
    public int getEpisodeNumber() {
        realm.checkIfValid();
        // The column stores a long and the cast keeps only the low 32 bits, so a stored 4294967297
        // reads back as 1.
        return (int) row.getLong(INDEX_EPISODENUMBER);
    }

    @Override
    public void setEpisodeNumber(int value) {
        realm.checkIfValid();
        // Widening int to long loses nothing, so every int round-trips through this column.
        row.setLong(INDEX_EPISODENUMBER, (long) value);
    }

    @Override
    public Show getShow() {
        // A link with no target gives null; otherwise realm.get wraps the target row index as a
        // Show.
        if (row.isNullLink(INDEX_SHOW)) {
            return null;
        }
        return realm.get(Show.class, row.getLink(INDEX_SHOW));
    }

    @Override
    public void setShow(Show value) {
        // Null clears the link; any other Show is linked by the index of its own row, so value.row
        // is dereferenced and must be present.
        if (value == null) {
            row.nullifyLink(INDEX_SHOW);
        } else {
            row.setLink(INDEX_SHOW, value.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // Columns are added only when the table is first created; an existing table is returned
        // without changes, and any mismatch in it is left for validateTable to report.
        if (!transaction.hasTable("class_ShowEpisode")) {
            table = transaction.getTable("class_ShowEpisode");
            table.addColumn(ColumnType.STRING, "episodeTitle");
            table.addColumn(ColumnType.STRING, "synopsis");
            table.addColumn(ColumnType.DATE, "startDateTime");
            table.addColumn(ColumnType.DATE, "endDateTime");
            table.addColumn(ColumnType.INTEGER, "episodeNumber");
            // The link column needs its target table to exist at the moment it is added, so the
            // Show table is created first when missing.
            if (!transaction.hasTable("class_Show")) {
                ShowRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "show", transaction.getTable("class_Show"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_ShowEpisode");
        }
        return table;
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShowEpisode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ShowEpisode class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ShowEpisode");
        // Exactly six columns are required: a table with seven columns fails here with "expected 6
        // but was 7", before any name or type is checked.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        // Records each column's type under its name so the checks below can look fields up by name
        // whatever their column order.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // getColumnIndex gives -1 for an unknown name, which is reported as a missing field.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type ShowEpisode");
            }
            columnIndices.put(fieldName, index);
        }

        // These are the indices every accessor uses; they are assigned before the type checks, so
        // they are already updated even when a later check throws.
        INDEX_EPISODETITLE = table.getColumnIndex("episodeTitle");
        INDEX_SYNOPSIS = table.getColumnIndex("synopsis");
        INDEX_STARTDATETIME = table.getColumnIndex("startDateTime");
        INDEX_ENDDATETIME = table.getColumnIndex("endDateTime");
        INDEX_EPISODENUMBER = table.getColumnIndex("episodeNumber");
        INDEX_SHOW = table.getColumnIndex("show");
        // Each field must exist with the column type the model expects; the message names the Java
        // type of the field.
        if (!columnTypes.containsKey("episodeTitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodeTitle'");
        }
        if (columnTypes.get("episodeTitle") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'episodeTitle'");
        }
        if (!columnTypes.containsKey("synopsis")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'synopsis'");
        }
        if (columnTypes.get("synopsis") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'synopsis'");
        }
        if (!columnTypes.containsKey("startDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startDateTime'");
        }
        if (columnTypes.get("startDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'startDateTime'");
        }
        if (!columnTypes.containsKey("endDateTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endDateTime'");
        }
        if (columnTypes.get("endDateTime") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'endDateTime'");
        }
        if (!columnTypes.containsKey("episodeNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'episodeNumber'");
        }
        if (columnTypes.get("episodeNumber") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'episodeNumber'");
        }
        if (!columnTypes.containsKey("show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'show'");
        }
        if (columnTypes.get("show") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Show' for field 'show'");
        }
        // The show column must not only be a link but point at the Show table itself, so its link
        // target is compared with that table.
        if (!transaction.hasTable("class_Show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Show' for field 'show'");
        }
        Table showTable = transaction.getTable("class_Show");
        if (!table.getLinkTarget(INDEX_SHOW).equals(showTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'show': '" + table.getLinkTarget(INDEX_SHOW).getName() + "' expected - was '" + showTable.getName() + "'");
        }
    }

    public static String getTableName() {
        // The same name initTable and validateTable use, the model name with a class_ prefix.
        return "class_ShowEpisode";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    public static com.calvivio.mnetapp.home.model.ShowEpisode createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is always created; keys that are absent or JSON null leave that column at the
        // new row's default, and the update flag is only passed on to the nested show.
        final com.calvivio.mnetapp.home.model.ShowEpisode obj =
            realm.createObject(com.calvivio.mnetapp.home.model.ShowEpisode.class);
        if (json.isNull("episodeTitle")) {
            // default value
        } else {
            obj.setEpisodeTitle((String) json.getString("episodeTitle"));
        }
        if (json.isNull("synopsis")) {
            // default value
        } else {
            obj.setSynopsis((String) json.getString("synopsis"));
        }
        if (json.isNull("startDateTime")) {
            // default value
        } else {
            // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
            // taken as milliseconds since the epoch, e.g. 60000 gives one minute past it.
            Object timestamp = json.get("startDateTime");
            if (timestamp instanceof String) {
                obj.setStartDateTime(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setStartDateTime(new Date(json.getLong("startDateTime")));
            }
        }
        if (json.isNull("endDateTime")) {
            // default value
        } else {
            Object timestamp = json.get("endDateTime");
            if (timestamp instanceof String) {
                obj.setEndDateTime(JsonUtils.stringToDate((String) timestamp));
            } else {
                obj.setEndDateTime(new Date(json.getLong("endDateTime")));
            }
        }
        if (json.isNull("episodeNumber")) {
            // default value
        } else {
            obj.setEpisodeNumber((int) json.getInt("episodeNumber"));
        }
        if (json.isNull("show")) {
            // default value
        } else {
            // The nested object goes to ShowRealmProxy, which builds its own Show row; the result
            // is then linked from this episode.
            JSONObject showJson = json.getJSONObject("show");
            Show showObj = ShowRealmProxy.createOrUpdateUsingJsonObject(realm, showJson, update);
            obj.setShow(showObj);
        }
        return obj;
    }

    public static com.calvivio.mnetapp.home.model.ShowEpisode createUsingJsonStream(Realm realm, JsonReader reader)
        throws java.io.IOException {
        // Reads a single JSON object key by key in stream order, creating the row up front; the
        // reader ends just past the object's closing brace.
        final com.calvivio.mnetapp.home.model.ShowEpisode obj =
            realm.createObject(com.calvivio.mnetapp.home.model.ShowEpisode.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("episodeTitle")) {
                // A null value still has to be consumed with skipValue, or the reader would not be
                // positioned at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEpisodeTitle((String) reader.nextString());
                }
            } else if (name.equals("synopsis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setSynopsis((String) reader.nextString());
                }
            } else if (name.equals("startDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // A number is taken as milliseconds and stored only when it is 0 or more, so
                    // -1 leaves the column at its default; any other token is read as a string and
                    // parsed by JsonUtils.
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setStartDateTime(new Date(timestamp));
                        }
                    } else {
                        obj.setStartDateTime((Date)JsonUtils.stringToDate(reader.nextString()));
                    }
                }
            } else if (name.equals("endDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setEndDateTime(new Date(timestamp));
                        }
                    } else {
                        obj.setEndDateTime((Date)JsonUtils.stringToDate(reader.nextString()));
                    }
                }
            } else if (name.equals("episodeNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    obj.setEpisodeNumber((int) reader.nextInt());
                }
            } else if (name.equals("show")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else {
                    // The reader sits at the start of the show object; ShowRealmProxy consumes
                    // that whole object, leaving the reader at this object's next key.
                    final Show showObj = ShowRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setShow(showObj);
                }
            } else {
                // Unknown keys are skipped along with their whole value, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static com.calvivio.mnetapp.home.model.ShowEpisode copyOrUpdate(Realm realm, com.calvivio.mnetapp.home.model.ShowEpisode object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already belonging to a Realm with the same path is returned as it is; an
        // unmanaged object, whose realm is null, or one from another file is copied, and the
        // update flag is only passed on.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static com.calvivio.mnetapp.home.model.ShowEpisode copy(Realm realm, com.calvivio.mnetapp.home.model.ShowEpisode newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.home.model.ShowEpisode realmObject = realm.createObject(com.calvivio.mnetapp.home.model.ShowEpisode.class);
        // The source is entered in the shared cache before its link is followed, so any later
        // lookup of this same source during the pass finds this copy instead of creating another
        // row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Null strings become "" and null dates become the epoch, new Date(0L), so a copied row
        // holds no null in these four columns.
        realmObject.setEpisodeTitle(newObject.getEpisodeTitle() != null ? newObject.getEpisodeTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0L));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0L));
        realmObject.setEpisodeNumber(newObject.getEpisodeNumber());
        
        // When the source has no show, the link of the new row is left unset.
        Show showObj = newObject.getShow();
        if (showObj != null) {
            // The cache is keyed by source object, so a Show reached through several episodes in
            // one pass is copied once and then linked from each of them.
            Show cacheshow = (Show) cache.get(showObj);
            if (cacheshow != null) {
                realmObject.setShow(cacheshow);
            } else {
                realmObject.setShow(ShowRealmProxy.copyOrUpdate(realm, showObj, update, cache));
            }
        }
        return realmObject;
    }

    static com.calvivio.mnetapp.home.model.ShowEpisode update(Realm realm, com.calvivio.mnetapp.home.model.ShowEpisode realmObject, com.calvivio.mnetapp.home.model.ShowEpisode newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Overwrites every field of an existing managed row from newObject with the same null
        // defaults as copy; unlike copy, a null show clears the link, and a nested Show is always
        // passed on with update set to true.
        realmObject.setEpisodeTitle(newObject.getEpisodeTitle() != null ? newObject.getEpisodeTitle() : "");
        realmObject.setSynopsis(newObject.getSynopsis() != null ? newObject.getSynopsis() : "");
        realmObject.setStartDateTime(newObject.getStartDateTime() != null ? newObject.getStartDateTime() : new Date(0L));
        realmObject.setEndDateTime(newObject.getEndDateTime() != null ? newObject.getEndDateTime() : new Date(0L));
        realmObject.setEpisodeNumber(newObject.getEpisodeNumber());
        
        Show showObj = newObject.getShow();
        if (showObj != null) {
            Show cacheshow = (Show) cache.get(showObj);
            if (cacheshow != null) {
                realmObject.setShow(cacheshow);
            } else {
                realmObject.setShow(ShowRealmProxy.copyOrUpdate(realm, showObj, true, cache));
            }
        } else {
            realmObject.setShow(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so an invalid object is described without any getter reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ShowEpisode = [");
        stringBuilder.append("{episodeTitle:");
        stringBuilder.append(getEpisodeTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{synopsis:");
        stringBuilder.append(getSynopsis());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDateTime:");
        stringBuilder.append(getStartDateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDateTime:");
        stringBuilder.append(getEndDateTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodeNumber:");
        stringBuilder.append(getEpisodeNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{show:");
        // Only whether a Show is linked is printed, not its contents.
        stringBuilder.append(getShow() != null ? "Show" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, so two proxies over the same row give the
        // same hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for index 5 the
        // high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a plain ShowEpisode instance never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ShowEpisodeRealmProxy aShowEpisode = (ShowEpisodeRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aShowEpisode.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShowEpisode.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are never compared: two proxies are equal exactly when path, table name and
        // row index all match.
        if (row.getIndex() != aShowEpisode.row.getIndex()) return false;

        return true;
    }
}
