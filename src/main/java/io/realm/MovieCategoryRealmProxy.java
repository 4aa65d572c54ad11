/*
 * Backs a MovieCategory with a row of class_MovieCategory. Slug and name are string columns, and
 * movies is a link list into class_Movie, so each listed movie is a separate Movie row referenced
 * by index. Static methods create the table along with the Movie table it links to, validate an
 * existing schema, and build rows from JSON or by copying an unmanaged category. In each path,
 * nested movies go through MovieRealmProxy. validateTable sets the static column indexes the
 * accessors read, so it must run before any field access.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calvivio.mnetapp.home.model.MovieCategory;
import com.calvivio.mnetapp.home.model.Movie;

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

public class MovieCategoryRealmProxy extends com.calvivio.mnetapp.home.model.MovieCategory
implements RealmObjectProxy {
    /**
     * Shared by all instances; only validateTable sets them.
     */
    private static long INDEX_SLUG;
    private static long INDEX_NAME;
    private static long INDEX_MOVIES;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("slug");
        fieldNames.add("name");
        fieldNames.add("movies");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Map from field name to column index; null until validateTable runs.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public String getSlug() {
        realm.checkIfValid();
        return row.getString(INDEX_SLUG);
    }

    @Override
    public void setSlug(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SLUG, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public RealmList<Movie> getMovies() {
        // Each call wraps the row's link list in a new RealmList; adding or removing through it
        // changes the stored links, not a copy.
        return new RealmList<Movie>(Movie.class, row.getLinkList(INDEX_MOVIES), realm);
    }

    @Override
    public void setMovies(RealmList<Movie> value) {
        LinkView links = row.getLinkList(INDEX_MOVIES);
        // A null argument leaves the existing links as they are rather than clearing them.
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            // Links by row index, so every element must already be a managed Movie row in this
            // Realm. The old links are cleared first, so the list is replaced, not appended to.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * An existing table is returned without changes; checking is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_MovieCategory")) {
            table = transaction.getTable("class_MovieCategory");
            table.addColumn(ColumnType.STRING, "slug");
            table.addColumn(ColumnType.STRING, "name");
            // The link column needs its target table, so the Movie table is created first when it
            // is absent.
            if (!transaction.hasTable("class_Movie")) {
                MovieRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "movies", transaction.getTable("class_Movie"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_MovieCategory");
        }
        return table;
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MovieCategory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MovieCategory class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MovieCategory");
        // Exactly three columns are expected: two strings and the movies link list.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Rebuilt on every validation, with positions found by column name, so the column order in
        // the file does not matter.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type MovieCategory");
            }
            columnIndices.put(fieldName, index);
        }

        INDEX_SLUG = table.getColumnIndex("slug");
        INDEX_NAME = table.getColumnIndex("name");
        INDEX_MOVIES = table.getColumnIndex("movies");
        if (!columnTypes.containsKey("slug")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'slug'");
        }
        if (columnTypes.get("slug") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'slug'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (!columnTypes.containsKey("movies")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'movies'");
        }
        if (columnTypes.get("movies") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Movie' for field 'movies'");
        }
        // The Movie table itself must exist before the link target can be compared with it.
        if (!transaction.hasTable("class_Movie")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Movie' for field 'movies'");
        }
        Table moviesTable = transaction.getTable("class_Movie");
        // Compares the stored target table with class_Movie, so a link list to any other table
        // requires a migration; the message names both tables.
        if (!table.getLinkTarget(INDEX_MOVIES).equals(moviesTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'movies': '" + moviesTable.getName() + "' expected - was '" + table.getLinkTarget(INDEX_MOVIES).getName() + "'");
        }
    }

    public static String getTableName() {
        return "class_MovieCategory";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String, Long> getColumnIndices() {
        return columnIndices;
    }

    public static com.calvivio.mnetapp.home.model.MovieCategory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Adds a new row on each call and applies only keys that are present and non-null. A
        // movies array replaces the list: each element becomes a Movie row through
        // MovieRealmProxy, given the same update flag, and is appended in array order.
        final com.calvivio.mnetapp.home.model.MovieCategory obj = realm.createObject(com.calvivio.mnetapp.home.model.MovieCategory.class);
        if (!json.isNull("slug")) {
            obj.setSlug((String) json.getString("slug"));
        }
        if (!json.isNull("name")) {
            obj.setName((String) json.getString("name"));
        }
        if (!json.isNull("movies")) {
            obj.getMovies().clear();
            JSONArray array = json.getJSONArray("movies");
            for (int i = 0; i < array.length(); i++) {
                Movie item = MovieRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getMovies().add(item);
            }
        }
        return obj;
    }

    public static com.calvivio.mnetapp.home.model.MovieCategory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.calvivio.mnetapp.home.model.MovieCategory obj = realm.createObject(com.calvivio.mnetapp.home.model.MovieCategory.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may come in any order, and null or unknown values are skipped. For movies, the
            // same reader walks the array, each element is consumed by
            // MovieRealmProxy.createUsingJsonStream, and endArray closes it.
            if (name.equals("slug") && reader.peek() != JsonToken.NULL) {
                obj.setSlug((String) reader.nextString());
            } else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName((String) reader.nextString());
            } else if (name.equals("movies") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    Movie item = MovieRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getMovies().add(item);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static com.calvivio.mnetapp.home.model.MovieCategory copyOrUpdate(Realm realm, com.calvivio.mnetapp.home.model.MovieCategory object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Objects already managed by a Realm with the same path are returned untouched; all others
        // are copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static com.calvivio.mnetapp.home.model.MovieCategory copy(Realm realm, com.calvivio.mnetapp.home.model.MovieCategory newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final com.calvivio.mnetapp.home.model.MovieCategory realmObject = realm.createObject(com.calvivio.mnetapp.home.model.MovieCategory.class);
        // The category is cached before its movies are copied, so each source object maps to one
        // copy throughout this copy run.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A null slug or name becomes an empty string.
        realmObject.setSlug(newObject.getSlug() != null ? newObject.getSlug() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");

        RealmList<Movie> moviesList = newObject.getMovies();
        // A null movies list leaves the new row with no links.
        if (moviesList != null) {
            RealmList<Movie> moviesRealmList = realmObject.getMovies();
            for (int i = 0; i < moviesList.size(); i++) {
                Movie moviesItem = moviesList.get(i);
                // A movie already copied earlier in this run, for example one shared by two
                // categories, is linked again instead of copied twice. Otherwise MovieRealmProxy
                // copies it, or returns it unchanged when it already belongs to this Realm.
                Movie cachemovies = (Movie) cache.get(moviesItem);
                if (cachemovies != null) {
                    moviesRealmList.add(cachemovies);
                } else {
                    moviesRealmList.add(MovieRealmProxy.copyOrUpdate(realm, moviesItem, update, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MovieCategory = [");
        stringBuilder.append("{slug:");
        stringBuilder.append(getSlug());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{movies:");
        // Movies are shown only as a count, for example MovieCategory =
        // [{slug:drama},{name:Drama},{movies:RealmList<Movie>[3]}].
        stringBuilder.append("RealmList<Movie>[" + getMovies().size() + "]");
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
        // Folds the row index to an int by XOR of its high and low 32 bits, so row 7 contributes
        // 7; path, table name and row index together mirror what equals compares.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another MovieCategoryRealmProxy can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        MovieCategoryRealmProxy aMovieCategory = (MovieCategoryRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aMovieCategory.realm.getPath();
        // Two null paths count as equal; otherwise the paths must match as strings.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMovieCategory.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same path, table and row index mean the same stored category.
        if (row.getIndex() != aMovieCategory.row.getIndex()) return false;

        return true;
    }
}
