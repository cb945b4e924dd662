/*
 * Data access for the Tasks model through BaseDao's reflective insert, update, delete and queries.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.Tasks;

public class TasksDao extends BaseDao<Tasks> {

	public TasksDao(Context context, Class<Tasks> clazz) {
		super(context, clazz);
	}
}
