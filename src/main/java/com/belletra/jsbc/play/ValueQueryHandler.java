/*
 * Looks up a value by numeric id; callers cast the returned Object.
 */
package com.belletra.jsbc.play;

/**
 * 查询一个值
 *
 */
public interface ValueQueryHandler {

    Object queryValue(int id, Object[] args);

}
