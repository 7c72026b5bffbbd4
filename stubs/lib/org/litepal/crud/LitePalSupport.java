/*
 * Stand-in for LitePal's model base class (LitePal is served by no registry reachable here):
 * save() inserts the model as a new row of its table and sets its id.
 */
package org.litepal.crud;

import android.content.ContentValues;

import java.lang.reflect.Field;

import org.litepal.LitePal;

public class LitePalSupport {

    /**
     * Returns false when the row breaks the table's constraints, such as a null NOT NULL column.
     */
    public boolean save() {
        // This always inserts a new row, whereas LitePal's save() updates the existing row when
        // the model has been saved before.
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                } else if (value instanceof Number) {
                    values.put(LitePal.column(field), ((Number) value).longValue());
                } else {
                    values.put(LitePal.column(field), value == null ? null : value.toString());
                }
            }
            long id = LitePal.database(getClass()).insert(LitePal.table(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                idField.set(this, idField.getType() == long.class ? (Object) id : (Object) (int) id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

}
