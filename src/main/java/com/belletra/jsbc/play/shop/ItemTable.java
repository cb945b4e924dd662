/*
 * Id-to-object lookup whose subclass fills entries in populate, which runs during construction.
 */
package com.belletra.jsbc.play.shop;

import android.util.SparseArray;

abstract class ItemTable {
    protected final SparseArray entries = new SparseArray();

    ItemTable() {
        populate();
    }

    final Object get(int id) {
        return entries.get(id);
    }

    protected abstract void populate();
}
