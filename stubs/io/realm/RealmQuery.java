// Stand-in for Realm's io.realm.RealmQuery: ANDed conditions on a field, which may be a dotted path through
// links ("show.id") and link lists ("categories.slug", any element matches).
package io.realm;

import io.realm.internal.ColumnType;
import io.realm.internal.LinkView;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<String> fields = new ArrayList<String>();
    private final List<Condition> conditions = new ArrayList<Condition>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.table(clazz);
    }

    /**
     * Field names and value types are checked only when findFirst or findAll runs, where an
     * unknown field throws IllegalArgumentException and a field of another type just matches no
     * row; Realm checks them as each condition is added and throws IllegalArgumentException there
     * for both.
     */
    private RealmQuery<E> add(String field, Condition condition) {
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String field, final String value) {
        return add(field, new Condition() {
            public boolean matches(Object stored) {
                return value == null ? stored == null : value.equals(stored);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, final int value) {
        return add(field, new Condition() {
            public boolean matches(Object stored) {
                return stored instanceof Long && (Long) stored == value;
            }
        });
    }

    public RealmQuery<E> notEqualTo(String field, final int value) {
        return add(field, new Condition() {
            public boolean matches(Object stored) {
                return stored instanceof Long && (Long) stored != value;
            }
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, final Date value) {
        return add(field, new Condition() {
            public boolean matches(Object stored) {
                return stored instanceof Date && ((Date) stored).compareTo(value) >= 0;
            }
        });
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, final Date value) {
        return add(field, new Condition() {
            public boolean matches(Object stored) {
                return stored instanceof Date && ((Date) stored).compareTo(value) <= 0;
            }
        });
    }

    public RealmQuery<E> lessThan(String field, final Date value) {
        return add(field, new Condition() {
            public boolean matches(Object stored) {
                return stored instanceof Date && ((Date) stored).compareTo(value) < 0;
            }
        });
    }

    public E findFirst() {
        List<Long> rows = matchingRows();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, matchingRows());
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, true);
    }

    public RealmResults<E> findAllSorted(String field, final boolean ascending) {
        final long column = column(table, field);
        List<Long> rows = matchingRows();
        Collections.sort(rows, new Comparator<Long>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Long a, Long b) {
                Comparable x = (Comparable) table.get(a, column);
                Comparable y = (Comparable) table.get(b, column);
                int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return ascending ? order : -order;
            }
        });
        return new RealmResults<E>(realm, clazz, rows);
    }

    private List<Long> matchingRows() {
        realm.checkIfValid();
        List<Long> result = new ArrayList<Long>();
        for (long row : table.rowIndices()) {
            boolean all = true;
            for (int i = 0; i < conditions.size() && all; i++) {
                all = matches(table, row, fields.get(i).split("\\."), 0, conditions.get(i));
            }
            if (all) result.add(row);
        }
        return result;
    }

    private static boolean matches(Table table, long row, String[] path, int step, Condition condition) {
        long column = column(table, path[step]);
        Object value = table.get(row, column);
        if (step == path.length - 1) {
            return condition.matches(value);
        }
        Table target = table.getLinkTarget(column);
        if (table.getColumnType(column) == ColumnType.LINK) {
            long link = (Long) value;
            return link != -1 && matches(target, link, path, step + 1, condition);
        }
        LinkView links = new Row(table, row).getLinkList(column);
        for (long i = 0; i < links.size(); i++) {
            if (matches(target, links.getTargetRowIndex(i), path, step + 1, condition)) return true;
        }
        return false;
    }

    private static long column(Table table, String field) {
        long column = table.getColumnIndex(field);
        if (column == -1) {
            throw new IllegalArgumentException("Field '" + field + "' does not exist in " + table.getName());
        }
        return column;
    }
}
