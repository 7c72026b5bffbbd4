/*
 * Stand-in for the LitePal ORM, which no registry reachable here serves: the calls this app makes,
 * on Android's own SQLite. A model's table is its class's simple name lower-cased, its columns are
 * its fields' names lower-cased, and id is the integer primary key. Each table is created on its
 * model's first use.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.annotation.Column;

public class LitePal {

    public static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        // The database name is fixed to weather.db and the version to 1 here, whereas LitePal
        // reads both from assets/litepal.xml.
        helper = new SQLiteOpenHelper(context, "weather.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static OrderedQuery order(String column) {
        return new OrderedQuery(column);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    /**
     * The model's own instance fields, id included.
     */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * The database, with the model's table created if it does not exist yet.
     */
    public static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(column(field)).append(isInteger(field) ? " integer" : " text");
                Column column = field.getAnnotation(Column.class);
                if (column != null && !column.nullable()) {
                    sql.append(" not null");
                }
            }
        }
        SQLiteDatabase db = getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String orderBy) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(table(modelClass), null, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(column(field));
                    // Only int, long and String fields are read back here, while LitePal also maps
                    // boolean, float, double and Date fields.
                    if (field.getType() == int.class) {
                        field.setInt(row, cursor.getInt(index));
                    } else if (field.getType() == long.class) {
                        field.setLong(row, cursor.getLong(index));
                    } else {
                        field.set(row, cursor.getString(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static boolean isInteger(Field field) {
        return field.getType() == int.class || field.getType() == long.class;
    }

}
