/*
 * Answers a numbered query with an Object built from optional arguments.
 */
package com.belletra.jsbc.play;

/**
 * 查询一个结果
 *
 */
public interface ResultQueryHandler {

    Object queryResult(int id, Object[] args);

}
