// Stand-in for LitePal (org.litepal): one SQLite table per model class (named after the class,
// columns from its fields, an "id" primary key); only what this app calls. Written for this project.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The database is always litepal.db, and a table is made the first time its class is used, not
 * from litepal.xml as in LitePal. There is no schema version, so a table that already exists keeps
 * its old columns when model fields change.
 */
public class LitePal {

    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    public static class FluentQuery {
        private final String orderBy;

        FluentQuery(String orderBy) {
            this.orderBy = orderBy;
        }

        /** Every row of modelClass's table, in the given order. */
        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            try (Cursor c = db(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, orderBy)) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (c.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field f : fields(modelClass)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(model, c.getString(i));
                        else if (t == int.class) f.setInt(model, c.getInt(i));
                        else if (t == long.class) f.setLong(model, c.getLong(i));
                        else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
                        else if (t == double.class) f.setDouble(model, c.getDouble(i));
                    }
                    idField().setLong(model, c.getLong(c.getColumnIndexOrThrow("id")));
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }

    /** Used by LitePalSupport.save(): values are bound as parameters through ContentValues. */
    public static boolean save(LitePalSupport model) {
        Class<?> type = model.getClass();
        try {
            ContentValues values = new ContentValues();
            for (Field f : fields(type)) {
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof String) values.put(f.getName(), (String) v);
                else if (v instanceof Integer) values.put(f.getName(), (Integer) v);
                else if (v instanceof Long) values.put(f.getName(), (Long) v);
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double) values.put(f.getName(), (Double) v);
            }
            SQLiteDatabase database = db(type);
            long id = model.getBaseObjId();
            if (id > 0) {
                return database.update(type.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = database.insert(type.getSimpleName(), null, values);
            if (id == -1) return false;
            idField().setLong(model, id);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The database, with modelClass's table created on first use. */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT" : t == double.class ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** Non-static String/int/long/boolean/double fields of the model class and its superclasses. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                // Only these five field types get a column and are saved or loaded. LitePal also
                // maps types such as float, short and Date, which are skipped here.
                if (t != String.class && t != int.class && t != long.class && t != boolean.class && t != double.class) continue;
                if (f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField() throws NoSuchFieldException {
        Field f = LitePalSupport.class.getDeclaredField("baseObjId");
        f.setAccessible(true);
        return f;
    }
}
