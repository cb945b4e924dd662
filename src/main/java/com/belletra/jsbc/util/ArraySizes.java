package com.belletra.jsbc.util;

public class ArraySizes {
    /**
     * Given a requested number of bytes, return an appropriate number of bytes
     * to allocate. The returned value will be >= the requested number and of
     * the form ((1<<n) - 12), unless no such value fits.
     * 
     * @param need
     *            The desired size.
     * @return The corresponding "ideal" allocation size.
     */
    public static int idealByteArraySize(int need) {
        // Sizes have the form 2^i - 12, e.g. 4, 20, 52, 116; 12 bytes are left for array overhead.
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        // Above 2^31 - 12 no such size exists, so the request comes back as it is.
        return need;
    }

    /**
     * Given a requested number of ints, return an appropriate number of ints
     * to allocate, based on {@link #idealByteArraySize(int)}.
     * 
     * @param need
     *            The desired number of ints.
     * @return The corresponding "ideal" allocation size.
     */
    public static int idealIntArraySize(int need) {
        // For large counts need * 4 overflows to a negative number, which is then returned
        // unchanged and divided by 4.
        return idealByteArraySize(need * 4) / 4;
    }
}
