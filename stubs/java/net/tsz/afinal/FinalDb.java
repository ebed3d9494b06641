// Stands in for afinal's net.tsz.afinal.FinalDb: a small working replacement written from the app's
// callers (the cart). Entities are kept in SQLite (database file "zeroshop.db"), one table per entity
// class named by its simple name, created on first use, with a column for each public non-static
// field of type String, int, long, double, float or boolean; the field "id" is the primary key and
// is compared as text.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private final SQLiteOpenHelper helper;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "zeroshop.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> found = query(clazz, "id = ?", new String[] { String.valueOf(id) });
		return found.isEmpty() ? null : found.get(0);
	}

	public void save(Object entity) {
		SQLiteDatabase db = table(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (f.getType() == boolean.class) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (f.getName().equals("id") || f.getType() == String.class) {
					values.put(f.getName(), String.valueOf(v));
				} else if (f.getType() == double.class || f.getType() == float.class) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else {
					values.put(f.getName(), ((Number) v).longValue());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(entity.getClass().getSimpleName(), null, values);
	}

	public void delete(Object entity) {
		try {
			Object id = entity.getClass().getField("id").get(entity);
			table(entity.getClass()).delete(entity.getClass().getSimpleName(), "id = ?",
					new String[] { String.valueOf(id) });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args) {
		List<T> result = new ArrayList<T>();
		List<Field> fields = columns(clazz);
		Cursor c = table(clazz).query(clazz.getSimpleName(), null, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> type = f.getType();
					if (type == String.class) {
						f.set(entity, c.getString(i));
					} else if (type == int.class) {
						f.setInt(entity, Integer.parseInt(c.getString(i)));
					} else if (type == long.class) {
						f.setLong(entity, Long.parseLong(c.getString(i)));
					} else if (type == double.class) {
						f.setDouble(entity, c.getDouble(i));
					} else if (type == float.class) {
						f.setFloat(entity, c.getFloat(i));
					} else if (type == boolean.class) {
						f.setBoolean(entity, c.getInt(i) != 0);
					}
				}
				result.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return result;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : clazz.getFields()) {
			Class<?> type = f.getType();
			if (!Modifier.isStatic(f.getModifiers()) && (type == String.class || type == int.class
					|| type == long.class || type == double.class || type == float.class
					|| type == boolean.class)) {
				fields.add(f);
			}
		}
		return fields;
	}

	private synchronized SQLiteDatabase table(Class<?> clazz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String name = clazz.getSimpleName();
		if (!tables.contains(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			List<Field> fields = columns(clazz);
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				Class<?> type = f.getType();
				sql.append(i > 0 ? ", " : "").append(f.getName());
				if (f.getName().equals("id")) {
					sql.append(" TEXT PRIMARY KEY");
				} else if (type == String.class) {
					sql.append(" TEXT");
				} else if (type == double.class || type == float.class) {
					sql.append(" REAL");
				} else {
					sql.append(" INTEGER");
				}
			}
			db.execSQL(sql.append(")").toString());
			tables.add(name);
		}
		return db;
	}
}
