/*
 * Data access for the AssetsFlow model through BaseDao's reflective insert, update, delete and
 * query methods.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.AssetsFlow;

public class AssetsFlowDao extends BaseDao<AssetsFlow> {

	public AssetsFlowDao(Context context, Class<AssetsFlow> clazz) {
		super(context, clazz);
	}
}
