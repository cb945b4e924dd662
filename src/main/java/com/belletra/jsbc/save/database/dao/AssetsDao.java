/*
 * Data access for the Assets model through BaseDao's reflective insert, update, delete and
 * queries.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.Assets;

public class AssetsDao extends BaseDao<Assets> {

	public AssetsDao(Context context, Class<Assets> clazz) {
		super(context, clazz);
	}
}
