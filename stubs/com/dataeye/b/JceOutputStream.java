/*
 * Stand-in for the analytics SDK's codec (not obtainable): a small tagged binary format of its
 * own. Each field is a head byte (tag in the high nibble, type in the low; tag 15 and up takes
 * one more byte) followed by its value, big-endian. Strings are a 4-byte length and UTF-8; lists
 * and maps a 4-byte count and their elements (tag 0, map values tag 1); a struct is its fields
 * between STRUCT_BEGIN and STRUCT_END.
 */
package com.dataeye.b;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public final class JceOutputStream {
    static final int BYTE = 0, INT = 2, LONG = 3, DOUBLE = 5, STRING = 6, MAP = 8, LIST = 9,
            STRUCT_BEGIN = 10, STRUCT_END = 11;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public void writeByte(byte value, int tag) {
        head(tag, BYTE);
        bytes.write(value);
    }

    public void writeInt(int value, int tag) {
        head(tag, INT);
        put(4, value);
    }

    public void writeLong(long value, int tag) {
        head(tag, LONG);
        put(8, value);
    }

    public void writeDouble(double value, int tag) {
        head(tag, DOUBLE);
        put(8, Double.doubleToLongBits(value));
    }

    public void writeString(String value, int tag) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        head(tag, STRING);
        put(4, data.length);
        bytes.write(data, 0, data.length);
    }

    public void writeStruct(JceStruct value, int tag) {
        head(tag, STRUCT_BEGIN);
        value.writeTo(this);
        head(0, STRUCT_END);
    }

    public void writeList(Collection values, int tag) {
        head(tag, LIST);
        put(4, values.size());
        for (Object value : values) {
            writeObject(value, 0);
        }
    }

    public void writeMap(Map values, int tag) {
        head(tag, MAP);
        put(4, values.size());
        for (Object entry : values.entrySet()) {
            writeObject(((Map.Entry) entry).getKey(), 0);
            writeObject(((Map.Entry) entry).getValue(), 1);
        }
    }

    public void writeObject(Object value, int tag) {
        if (value instanceof Byte) {
            writeByte((Byte) value, tag);
        } else if (value instanceof Integer) {
            writeInt((Integer) value, tag);
        } else if (value instanceof Long) {
            writeLong((Long) value, tag);
        } else if (value instanceof Double) {
            writeDouble((Double) value, tag);
        } else if (value instanceof String) {
            writeString((String) value, tag);
        } else if (value instanceof JceStruct) {
            writeStruct((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            writeList((Collection) value, tag);
        } else if (value instanceof Map) {
            writeMap((Map) value, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + value);
        }
    }

    private void head(int tag, int type) {
        if (tag < 15) {
            bytes.write(tag << 4 | type);
        } else {
            bytes.write(0xF0 | type);
            bytes.write(tag);
        }
    }

    private void put(int size, long value) {
        for (int i = size - 1; i >= 0; i--) {
            bytes.write((int) (value >>> (8 * i)));
        }
    }
}
