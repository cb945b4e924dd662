/*
 * Stand-in for the analytics SDK's codec (not obtainable): reads the format that JceOutputStream
 * writes. Fields are read in rising tag order; fields of lower tags that nobody asks for are
 * skipped, and an absent optional field gives the caller's default (null for objects).
 * Prototypes tell which struct, list element or map entry types to build.
 */
package com.dataeye.b;

import static com.dataeye.b.JceOutputStream.*;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {
    private final ByteBuffer buf;

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    public byte readByte(byte value, int tag, boolean required) {
        Object read = read(null, tag, required);
        return read == null ? value : ((Number) read).byteValue();
    }

    public int readInt(int value, int tag, boolean required) {
        Object read = read(null, tag, required);
        return read == null ? value : ((Number) read).intValue();
    }

    public long readLong(long value, int tag, boolean required) {
        Object read = read(null, tag, required);
        return read == null ? value : ((Number) read).longValue();
    }

    public double readDouble(double value, int tag, boolean required) {
        Object read = read(null, tag, required);
        return read == null ? value : ((Number) read).doubleValue();
    }

    public String readString(int tag, boolean required) {
        return (String) read(null, tag, required);
    }

    public JceStruct readStruct(JceStruct proto, int tag, boolean required) {
        return (JceStruct) read(proto, tag, required);
    }

    public Object readObject(Object proto, int tag, boolean required) {
        return read(proto, tag, required);
    }

    private Object read(Object proto, int tag, boolean required) {
        while (buf.hasRemaining()) {
            int start = buf.position();
            int head = buf.get() & 0xFF;
            int fieldTag = head >> 4 == 15 ? buf.get() & 0xFF : head >> 4;
            if ((head & 15) == STRUCT_END || fieldTag > tag) {
                buf.position(start);
                break;
            }
            Object value = value(head & 15, fieldTag == tag ? proto : null);
            if (fieldTag == tag) {
                return value;
            }
        }
        if (required) {
            throw new IllegalStateException("required field " + tag + " is missing");
        }
        return null;
    }

    private Object value(int type, Object proto) {
        switch (type) {
        case BYTE:
            return buf.get();
        case INT:
            return buf.getInt();
        case LONG:
            return buf.getLong();
        case DOUBLE:
            return buf.getDouble();
        case STRING:
            byte[] data = new byte[buf.getInt()];
            buf.get(data);
            return new String(data, StandardCharsets.UTF_8);
        case LIST: {
            Object element = proto == null || ((List) proto).isEmpty() ? null : ((List) proto).get(0);
            int n = buf.getInt();
            List list = new ArrayList(n);
            for (int i = 0; i < n; i++) {
                list.add(read(element, 0, true));
            }
            return list;
        }
        case MAP: {
            Map.Entry entry = proto == null || ((Map) proto).isEmpty() ? null
                    : (Map.Entry) ((Map) proto).entrySet().iterator().next();
            int n = buf.getInt();
            Map map = new HashMap();
            for (int i = 0; i < n; i++) {
                map.put(read(entry == null ? null : entry.getKey(), 0, true),
                        read(entry == null ? null : entry.getValue(), 1, true));
            }
            return map;
        }
        case STRUCT_BEGIN: {
            JceStruct struct = null;
            if (proto != null) {
                try {
                    struct = (JceStruct) proto.getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                struct.readFrom(this);
            }
            for (int head = buf.get() & 0xFF; (head & 15) != STRUCT_END; head = buf.get() & 0xFF) {
                if (head >> 4 == 15) {
                    buf.get();
                }
                value(head & 15, null);
            }
            return struct;
        }
        default:
            throw new IllegalStateException("unknown field type " + type);
        }
    }
}
