/*
 * Converts annotated model objects to and from rows of one SQLite table. The constructor reads by
 * reflection, once, the table name, the @Column fields and the @PrimaryKey field. Writes turn each
 * non-key field into ContentValues. Reads create an instance through the no-argument constructor
 * and fill its fields from the cursor by column name. Each operation fetches the writable database
 * from the GameDataHelper singleton anew.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belletra.jsbc.save.database.GameDataHelper;
import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database2.DatabaseUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps one annotated model class to its table in GameDataHelper's database. Date fields are stored
 * as "yyyy-MM-dd HH:mm:ss" text; null stays NULL both ways.
 */
public class BaseDao<T> {

	private final Class<T> clazz;
	private final String table;
	private final List<Field> fields;
	private Field primaryKey;

	public BaseDao(Context context, Class<T> clazz) {
		this.clazz = clazz;
		this.table = DatabaseUtil.tableName(clazz);
		this.fields = DatabaseUtil.columns(clazz);
		// If several fields carry @PrimaryKey the last one wins; if none does, primaryKey stays
		// null and keyName throws a NullPointerException.
		for (Field field : fields) {
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				primaryKey = field;
			}
		}
	}

	private SQLiteDatabase db() {
		return GameDataHelper.getInstance().getWritableDatabase();
	}

	private String keyName() {
		return primaryKey.getAnnotation(Column.class).name();
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each conversion gets its own instance.
	 */
	private SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				// The key is left out, so AUTOINCREMENT assigns it on insert and update never
				// rewrites it.
				if (field == primaryKey) {
					continue;
				}
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Date) {
					values.put(name, format().format((Date) value));
				} else if (value instanceof Number) {
					// Every Number is written through longValue; for example 2.7 would be stored
					// as 2.
					values.put(name, ((Number) value).longValue());
				} else {
					// Any other type, such as Boolean, is stored as its toString text.
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private T fromCursor(Cursor cursor) {
		try {
			T entity = clazz.newInstance();
			for (Field field : fields) {
				int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
				// A column that is absent from the cursor, or NULL, leaves the field at its
				// constructor default.
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class type = field.getType();
				if (type == Integer.class || type == int.class) {
					field.set(entity, cursor.getInt(index));
				} else if (type == Long.class || type == long.class) {
					field.set(entity, cursor.getLong(index));
				} else if (type == Date.class) {
					field.set(entity, format().parse(cursor.getString(index)));
				} else {
					// Every remaining field type receives the column text, so a field that is not
					// a String makes field.set throw IllegalArgumentException.
					field.set(entity, cursor.getString(index));
				}
			}
			return entity;
		} catch (ParseException e) {
			throw new RuntimeException(e);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				list.add(fromCursor(cursor));
			}
		} finally {
			// The cursor is closed even when a row fails to convert.
			cursor.close();
		}
		return list;
	}

	/** Returns the new row id, -1 on failure. */
	public long insert(T entity) {
		return db().insert(table, null, toValues(entity));
	}

	/** Updates the row with the entity's id. */
	public void update(T entity) {
		try {
			// The WHERE matches the entity's key rendered as text; a null key becomes the string
			// "null" and matches no row.
			db().update(table, toValues(entity), keyName() + "=?", new String[] { String.valueOf(primaryKey.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteById(int id) {
		db().delete(table, keyName() + "=?", new String[] { String.valueOf(id) });
	}

	public T queryById(int id) {
		List<T> list = toList(db().query(table, null, keyName() + "=?", new String[] { String.valueOf(id) }, null, null, null));
		// Returns null when no row has that id.
		return list.isEmpty() ? null : list.get(0);
	}

	/** All rows, oldest id first. */
	public List<T> queryAll() {
		return toList(db().query(table, null, null, null, null, null, keyName() + " ASC"));
	}

	public List<T> rawQuery(String sql, String[] args) {
		// The SQL must select columns named as in @Column for fields to be filled; any other
		// column is ignored.
		return toList(db().rawQuery(sql, args));
	}
}
