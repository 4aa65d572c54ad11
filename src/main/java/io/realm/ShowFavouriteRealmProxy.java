/*
 * Binds a show favourite to the "class_ShowFavourite" table of a Realm database: two string
 * columns, name and favouriteTerm, plus a link-list column of Show rows. initTable creates the
 * table, and first the Show table when that is absent, because the link column targets it.
 * validateTable checks a stored table's columns and link target and sets the static column indexes
 * that every accessor reads, so it has to run first. The JSON object, JSON stream and copy paths
 * each create a new row and delegate nested shows to ShowRealmProxy. Equality and hashing rest on
 * Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.ShowFavourite;
import com.calvivio.mnetapp.home.model.Show;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFavouriteRealmProxy extends com.calvivio.mnetapp.home.model.ShowFavourite
implements RealmObjectProxy {
    /**
     * Column positions used by every instance's accessors. Only validateTable sets them, and
     * before it runs they are 0.
     */
    private static long INDEX_NAME;
    private static long INDEX_FAVOURITETERM;
    private static long INDEX_SHOWS;
    /**
     * Lookup order for validateTable. It is wrapped as unmodifiable so the list from getFieldNames
     * cannot be altered.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        fieldNames.add("favouriteTerm");
        fieldNames.add("shows");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Rebuilt on each validateTable call. getColumnIndices returns null before the first one.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getName() {
        // The string accessors validate the owning Realm first, then address the row by the static
        // column index.
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public String getFavouriteTerm() {
        realm.checkIfValid();
        return row.getString(INDEX_FAVOURITETERM);
    }

    @Override
    public void setFavouriteTerm(String value) {
        realm.checkIfValid();
        row.setString(INDEX_FAVOURITETERM, value);
    }

    @Override
    public RealmList<Show> getShows() {
        return new RealmList<Show>(Show.class, row.getLinkList(INDEX_SHOWS), realm);
    }

    @Override
    public void setShows(RealmList<Show> value) {
        // A null argument returns after fetching the link list and leaves the current links
        // untouched. Otherwise the links are cleared and each item's row index is appended in list
        // order, which requires every item to already be a row of the Show table.
        LinkView links = row.getLinkList(INDEX_SHOWS);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table only when it is absent. A table that already exists is returned with no
     * check of its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_ShowFavourite")) {
            table = transaction.getTable("class_ShowFavourite");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "favouriteTerm");
            // addColumnLink needs its target table to exist, so the Show table is set up here
            // first when it is missing.
            if (!transaction.hasTable("class_Show")) {
                ShowRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "shows", transaction.getTable("class_Show"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_ShowFavourite");
        }
        return table;
    }

    /**
     * Throws RealmMigrationNeededException carrying the Realm path at the first problem found: no
     * table, a column count other than 3, an unknown field name, a column of the wrong type, no
     * Show table, or a shows column that links to a different table. On success, columnIndices and
     * the three static indexes are set.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShowFavourite")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ShowFavourite class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ShowFavourite");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Only columns 0 to 2 are read, which covers the whole table because the count check has
        // fixed it at exactly 3.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            // A -1 from getColumnIndex means the name is absent, so a renamed column fails here
            // even when the count matched.
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type ShowFavourite");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_NAME = table.getColumnIndex("name");
        INDEX_FAVOURITETERM = table.getColumnIndex("favouriteTerm");
        INDEX_SHOWS = table.getColumnIndex("shows");
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (!columnTypes.containsKey("favouriteTerm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'favouriteTerm'");
        }
        if (columnTypes.get("favouriteTerm") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'favouriteTerm'");
        }
        if (!columnTypes.containsKey("shows")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shows'");
        }
        if (columnTypes.get("shows") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Show' for field 'shows'");
        }
        // The link target must be the Show table itself, not just any link list. A shows column
        // pointing elsewhere fails with a message naming both tables.
        if (!transaction.hasTable("class_Show")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Show' for field 'shows'");
        }
        Table showsTable = transaction.getTable("class_Show");
        if (!table.getLinkTarget(INDEX_SHOWS).equals(showsTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'shows': '" + showsTable.getName() + "' expected - was '" + table.getLinkTarget(INDEX_SHOWS).getName() + "'");
        }
    }

    public static String getTableName() {
        return "class_ShowFavourite";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Always creates a new row. name and favouriteTerm are copied only when present and not null.
     * A present, non-null shows array rebuilds the list from scratch: each element becomes a new
     * Show through ShowRealmProxy, appended in array order. For {"name":"n","shows":[{},{}]}, the
     * row gets name "n", favouriteTerm as created, and two links.
     */
    public static com.calvivio.mnetapp.home.model.ShowFavourite createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final com.calvivio.mnetapp.home.model.ShowFavourite obj = realm.createObject(com.calvivio.mnetapp.home.model.ShowFavourite.class);
        if (!json.isNull("name")) {
            obj.setName((String) json.getString("name"));
        }
        if (!json.isNull("favouriteTerm")) {
            obj.setFavouriteTerm((String) json.getString("favouriteTerm"));
        }
        if (!json.isNull("shows")) {
            obj.getShows().clear();
            JSONArray array = json.getJSONArray("shows");
            for (int i = 0; i < array.length(); i++) {
                Show item = ShowRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getShows().add(item);
            }
        }
        return obj;
    }

    public static com.calvivio.mnetapp.home.model.ShowFavourite createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calvivio.mnetapp.home.model.ShowFavourite obj = realm.createObject(com.calvivio.mnetapp.home.model.ShowFavourite.class);
        reader.beginObject();
        while (reader.hasNext()) {
            // Null values and unknown names fall through to skipValue, which consumes the value so
            // the next nextName call lines up.
            String name = reader.nextName();
            if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName((String) reader.nextString());
            } else if (name.equals("favouriteTerm") && reader.peek() != JsonToken.NULL) {
                obj.setFavouriteTerm((String) reader.nextString());
            } else if (name.equals("shows") && reader.peek() != JsonToken.NULL) {
                // The reader enters the array, and ShowRealmProxy.createUsingJsonStream reads one
                // element per pass. Each resulting Show is appended before endArray closes the
                // array.
                reader.beginArray();
                while (reader.hasNext()) {
                    Show item = ShowRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getShows().add(item);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already owned by a Realm at the same path is returned unchanged. Anything else
     * goes to copy.
     */
    public static com.calvivio.mnetapp.home.model.ShowFavourite copyOrUpdate(Realm realm, com.calvivio.mnetapp.home.model.ShowFavourite object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is placed in cache under its source before the links are copied, so a lookup of
     * this source during the rest of the copy finds it.
     */
    public static com.calvivio.mnetapp.home.model.ShowFavourite copy(Realm realm, com.calvivio.mnetapp.home.model.ShowFavourite newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.home.model.ShowFavourite realmObject = realm.createObject(com.calvivio.mnetapp.home.model.ShowFavourite.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Null strings become "", so a source with a null favouriteTerm yields a row whose
        // favouriteTerm reads "".
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setFavouriteTerm(newObject.getFavouriteTerm() != null ? newObject.getFavouriteTerm() : "");

        // A null source list leaves the new row with no links.
        RealmList<Show> showsList = newObject.getShows();
        if (showsList != null) {
            RealmList<Show> showsRealmList = realmObject.getShows();
            for (int i = 0; i < showsList.size(); i++) {
                Show showsItem = showsList.get(i);
                // An item already in cache is linked to the row stored there. Other items go
                // through ShowRealmProxy.copyOrUpdate.
                Show cacheshows = (Show) cache.get(showsItem);
                if (cacheshows != null) {
                    showsRealmList.add(cacheshows);
                } else {
                    showsRealmList.add(ShowRealmProxy.copyOrUpdate(realm, showsItem, update, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object is described by a fixed string without calling the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ShowFavourite = [");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favouriteTerm:");
        stringBuilder.append(getFavouriteTerm());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shows:");
        // Shows are printed only as their count, for example "RealmList<Show>[0]" for an empty
        // list.
        stringBuilder.append("RealmList<Show>[" + getShows().size() + "]");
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

        ShowFavouriteRealmProxy aShowFavourite = (ShowFavouriteRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aShowFavourite.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShowFavourite.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aShowFavourite.row.getIndex()) return false;

        return true;
    }
}
