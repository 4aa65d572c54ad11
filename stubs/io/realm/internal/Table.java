// Stand-in for Realm's io.realm.internal.Table: one class's columns and rows, kept in memory. A deleted row leaves
// its index empty, so the indices of the other rows stay, and links to it are removed.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Table {
    final ImplicitTransaction group;
    private final String name;
    private List<String> names = new ArrayList<String>();
    private List<ColumnType> types = new ArrayList<ColumnType>();
    private List<Table> targets = new ArrayList<Table>();
    private List<Object[]> rows = new ArrayList<Object[]>();

    Table(ImplicitTransaction group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        return addColumnLink(type, columnName, null);
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        synchronized (group) {
            names.add(columnName);
            types.add(type);
            targets.add(target);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = rows.get(i);
                if (row != null) {
                    row = Arrays.copyOf(row, names.size());
                    row[row.length - 1] = defaultValue(type);
                    rows.set(i, row);
                }
            }
            return names.size() - 1;
        }
    }

    public void removeColumn(long columnIndex) {
        synchronized (group) {
            int column = (int) columnIndex;
            names.remove(column);
            types.remove(column);
            targets.remove(column);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = rows.get(i);
                if (row != null) {
                    List<Object> values = new ArrayList<Object>(Arrays.asList(row));
                    values.remove(column);
                    rows.set(i, values.toArray());
                }
            }
        }
    }

    public void setPrimaryKey(String columnName) {
        // No primary keys are used: every proxy passes "".
    }

    public long getColumnCount() {
        synchronized (group) {
            return names.size();
        }
    }

    public String getColumnName(long columnIndex) {
        synchronized (group) {
            return names.get((int) columnIndex);
        }
    }

    public ColumnType getColumnType(long columnIndex) {
        synchronized (group) {
            return types.get((int) columnIndex);
        }
    }

    public long getColumnIndex(String columnName) {
        synchronized (group) {
            return names.indexOf(columnName);
        }
    }

    public Table getLinkTarget(long columnIndex) {
        synchronized (group) {
            return targets.get((int) columnIndex);
        }
    }

    /** Deletes every row. */
    public void clear() {
        synchronized (group) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) != null) {
                    removeRow(i);
                }
            }
        }
    }

    public long addEmptyRow() {
        synchronized (group) {
            Object[] row = new Object[names.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = defaultValue(types.get(i));
            }
            rows.add(row);
            return rows.size() - 1;
        }
    }

    public void removeRow(long rowIndex) {
        synchronized (group) {
            // Unlike Realm's table, which closes the gap so that later rows change index, this
            // stub leaves the slot null and every other index stays.
            rows.set((int) rowIndex, null);
            Long removed = rowIndex;
            for (Table table : group.tables.values()) {
                for (int column = 0; column < table.types.size(); column++) {
                    if (table.targets.get(column) != this) continue;
                    for (Object[] row : table.rows) {
                        if (row == null) continue;
                        if (table.types.get(column) == ColumnType.LINK && removed.equals(row[column])) {
                            row[column] = -1L;
                        } else if (table.types.get(column) == ColumnType.LINK_LIST) {
                            while (((List<?>) row[column]).remove(removed)) {
                                // removes each link to the deleted row
                            }
                        }
                    }
                }
            }
        }
    }

    /** The indices of the rows that are not deleted. */
    public List<Long> rowIndices() {
        synchronized (group) {
            List<Long> indices = new ArrayList<Long>();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) != null) indices.add((long) i);
            }
            return indices;
        }
    }

    public boolean isAttached(long rowIndex) {
        synchronized (group) {
            return rowIndex >= 0 && rowIndex < rows.size() && rows.get((int) rowIndex) != null;
        }
    }

    public Object get(long rowIndex, long columnIndex) {
        synchronized (group) {
            return attached(rowIndex)[(int) columnIndex];
        }
    }

    void set(long rowIndex, long columnIndex, Object value) {
        synchronized (group) {
            attached(rowIndex)[(int) columnIndex] = value;
        }
    }

    private Object[] attached(long rowIndex) {
        if (!isAttached(rowIndex)) {
            throw new IllegalStateException("Row " + rowIndex + " of " + name + " is no longer attached");
        }
        return rows.get((int) rowIndex);
    }

    private static Object defaultValue(ColumnType type) {
        switch (type) {
            case INTEGER: return 0L;
            case BOOLEAN: return Boolean.FALSE;
            case STRING: return "";
            case DATE: return new Date(0);
            case LINK: return -1L;
            default: return new ArrayList<Long>();
        }
    }

    State save() {
        State state = new State();
        state.names = new ArrayList<String>(names);
        state.types = new ArrayList<ColumnType>(types);
        state.targets = new ArrayList<Table>(targets);
        state.rows = new ArrayList<Object[]>();
        for (Object[] row : rows) {
            Object[] copy = row == null ? null : row.clone();
            for (int i = 0; copy != null && i < copy.length; i++) {
                if (copy[i] instanceof List) copy[i] = new ArrayList<Object>((List<?>) copy[i]);
            }
            state.rows.add(copy);
        }
        return state;
    }

    void restore(State state) {
        names = state.names;
        types = state.types;
        targets = state.targets;
        rows = state.rows;
    }

    static class State {
        List<String> names;
        List<ColumnType> types;
        List<Table> targets;
        List<Object[]> rows;
    }
}
