/*
 * Fixes save-data persistence to the database type at compile time.
 */
package com.belletra.jsbc.config;

import com.belletra.jsbc.save.PersisitenceHelper.PersisitenceType;

public class PersistenceConfig {

	public static final PersisitenceType PERSISTENCE_TYPE = PersisitenceType.DATABASE;

}
