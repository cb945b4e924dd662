/*
 * Data access for the UserBehaviorSingle model through BaseDao's reflective insert, update, delete
 * and query methods.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.UserBehaviorSingle;

public class UserBehaviorSingleDao extends BaseDao<UserBehaviorSingle> {

	public UserBehaviorSingleDao(Context context, Class<UserBehaviorSingle> clazz) {
		super(context, clazz);
	}
}
