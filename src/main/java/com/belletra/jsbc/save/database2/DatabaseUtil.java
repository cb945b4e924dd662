/*
 * Reads the Table and Column annotations of model classes by reflection. BaseDao uses columns and
 * tableName to map fields to table columns. createTables and dropTables each execute one SQL
 * statement per class given.
 */
package com.belletra.jsbc.save.database2;

import android.database.sqlite.SQLiteDatabase;

import com.belletra.jsbc.save.database.annotation.Column;
import com.belletra.jsbc.save.database.annotation.PrimaryKey;
import com.belletra.jsbc.save.database.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and drops the tables of annotated model classes.
 */
public class DatabaseUtil {

	/** Fields of clazz that carry @Column, made accessible, in declaration order. */
	public static List<Field> columns(Class clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Only fields declared on clazz itself are seen, not inherited ones.
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	public static String tableName(Class clazz) {
		// For a class without @Table, getAnnotation returns null and this call then throws a
		// NullPointerException.
		return ((Table) clazz.getAnnotation(Table.class)).name();
	}

	public static void createTables(SQLiteDatabase db, Class[] classes) {
		for (Class clazz : classes) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
			List<Field> fields = columns(clazz);
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				Column column = field.getAnnotation(Column.class);
				Class type = field.getType();
				// For example, an int id with @PrimaryKey and a String name with length 20 give
				// CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT, name
				// VARCHAR(20)).
				sql.append(i == 0 ? "" : ", ").append(column.name());
				if (field.isAnnotationPresent(PrimaryKey.class)) {
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				} else if (type == Integer.class || type == int.class || type == Long.class || type == long.class) {
					sql.append(" INTEGER");
				} else {
					// Dates and all other non-integer types get text columns, which matches
					// BaseDao storing them as strings.
					sql.append(column.length() > 0 ? " VARCHAR(" + column.length() + ")" : " TEXT");
				}
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	public static void dropTables(SQLiteDatabase db, Class[] classes) {
		for (Class clazz : classes) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
		}
	}
}
