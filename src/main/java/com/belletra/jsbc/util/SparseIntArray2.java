package com.belletra.jsbc.util;

import java.io.Serializable;

/**
 * Int-to-int map held as two parallel arrays, with keys kept sorted and unique; entries [0, mSize)
 * are valid.
 */
public class SparseIntArray2 implements Serializable{
	private static final long serialVersionUID = 1L;
	private int[] mKeys;
    private int[] mValues;
    private int mSize;

    /**
     * Creates a new SparseIntArray mapping integers to integers. By default, the
     * size is 10.
     */
    public SparseIntArray2() {
        this(10);
    }

    /**
     * Creates a new SparseIntArray containing no mappings that will not
     * require any additional memory allocation to store the specified number of
     * mappings.
     */
    public SparseIntArray2(int initialCapacity) {
        // Capacity is rounded up, e.g. 10 becomes 13 (52 bytes = 64 - 12).
        initialCapacity = ArraySizes.idealIntArraySize(initialCapacity);

        mKeys = new int[initialCapacity];
        mValues = new int[initialCapacity];
        mSize = 0;
    }

    /**
     * Returns the index of key, or ~insertionPoint when absent, so a result of 0 or more means
     * found.
     */
    private static int binarySearch(int[] a, int start, int len, int key) {
        // Open bounds: low starts one below start and high at the end, so the loop ends with high
        // at the first element not below key.
        int high = start + len, low = start - 1, guess;

        while (high - low > 1) {
            guess = (high + low) / 2;

            if (a[guess] < key)
                low = guess;
            else
                high = guess;
        }

        // All elements are below key, so the insertion point is the end.
        if (high == start + len)
            return ~(start + len);
        else if (a[high] == key)
            return high;
        else
            return ~high;
    }

    public int size() {
        return mSize;
    }

    /**
     * Gets the int mapped from the specified key, or <code>0</code> if no such
     * mapping has been made.
     */
    public int get(int key) {
        // A stored 0 and a missing key both return 0; use indexOfKey to tell them apart.
        return get(key, 0);
    }

    /**
     * Gets the int mapped from the specified key, or the specified value if no
     * such mapping has been made.
     */
    public int get(int key, int valueIfKeyNotFound) {
        int i = binarySearch(mKeys, 0, mSize, key);

        if (i < 0) {
            return valueIfKeyNotFound;
        } else {
            return mValues[i];
        }
    }

    /**
     * Returns the index for which {@link #keyAt} would return the specified
     * key, or a negative number if the specified key is not mapped.
     */
    public int indexOfKey(int key) {
        return binarySearch(mKeys, 0, mSize, key);
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing
     * the previous mapping from the specified key if there was one.
     */
    public void put(int key, int value) {
        int i = binarySearch(mKeys, 0, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            // Turns the negative result back into the slot that keeps keys sorted.
            i = ~i;

            if (mSize >= mKeys.length) {
                // Grows to the next ideal size, e.g. 13 entries fill up, then 14 becomes 29.
                int n = ArraySizes.idealIntArraySize(mSize + 1);

                int[] nkeys = new int[n];
                int[] nvalues = new int[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shifts the tail right by one to open slot i; the shift is skipped when appending.
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key
     * from the <code>index</code>th key-value mapping that this SparseIntArray
     * stores.
     * 
     * <p>
     * The keys corresponding to indices in ascending order are guaranteed to be
     * in ascending order, e.g., <code>keyAt(0)</code> will return the smallest
     * key and <code>keyAt(size()-1)</code> will return the largest key.
     * </p>
     */
    public int keyAt(int index) {
        // Index is not checked against mSize, so indices up to capacity - 1 return stale or zero
        // slots.
        return mKeys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value
     * from the <code>index</code>th key-value mapping that this SparseIntArray
     * stores.
     * 
     * <p>
     * The values corresponding to indices in ascending order are guaranteed to
     * be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.
     * </p>
     */
    public int valueAt(int index) {
        return mValues[index];
    }

}
