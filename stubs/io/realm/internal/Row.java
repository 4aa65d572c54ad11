// Stand-in for Realm's row accessor (the type of RealmObject.row): reads and writes one row of a Table.
package io.realm.internal;

import java.util.Date;
import java.util.List;

public class Row {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return table.isAttached(index);
    }

    public long getLong(long column) {
        return (Long) table.get(index, column);
    }

    public void setLong(long column, long value) {
        table.set(index, column, value);
    }

    public boolean getBoolean(long column) {
        return (Boolean) table.get(index, column);
    }

    public void setBoolean(long column, boolean value) {
        table.set(index, column, value);
    }

    public String getString(long column) {
        return (String) table.get(index, column);
    }

    public void setString(long column, String value) {
        table.set(index, column, value);
    }

    public Date getDate(long column) {
        Date date = (Date) table.get(index, column);
        return date == null ? null : new Date(date.getTime());
    }

    public void setDate(long column, Date value) {
        table.set(index, column, value == null ? null : new Date(value.getTime()));
    }

    public boolean isNullLink(long column) {
        return getLink(column) == -1;
    }

    public long getLink(long column) {
        return (Long) table.get(index, column);
    }

    public void setLink(long column, long target) {
        table.set(index, column, target);
    }

    public void nullifyLink(long column) {
        table.set(index, column, -1L);
    }

    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long column) {
        return new LinkView(table.group, (List<Long>) table.get(index, column));
    }
}
