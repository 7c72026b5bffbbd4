/*
 * Stand-in for LitePal's chained query (LitePal is served by no registry reachable here): the rows
 * of a model's table sorted ascending by one column.
 */
package org.litepal;

import java.util.List;

/**
 * Unlike LitePal's query chain, this offers no where, limit, offset or select steps.
 */
public class OrderedQuery {

    public final String column;

    public OrderedQuery(String column) {
        this.column = column;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, null, null, column);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = find(modelClass);
        return rows.isEmpty() ? null : rows.get(0);
    }

}
