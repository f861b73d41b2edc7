package com.renvozo.room.database;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The column names an entity class gives its fields with Room's @ColumnInfo(name = ...). Room keeps
 * that annotation in the class file only (CLASS retention, as its generated DAOs read it at build
 * time), so it is read here from the class file's RuntimeInvisibleAnnotations of each field.
 */
final class ColumnNames {
    private static final String COLUMN_INFO = "Landroid/arch/persistence/room/ColumnInfo;";

    private ColumnNames() {
    }

    /** Field name to column name, for the fields of this class (not its superclasses) that name one. */
    static Map<String, String> of(Class<?> type) {
        // Entries put before a read failure stay in the result.
        Map<String, String> result = new HashMap<>();
        String resource = type.getName().replace('.', '/') + ".class";
        // A class from the bootstrap loader has a null loader, so the system loader stands in.
        ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : ClassLoader.getSystemClassLoader();
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in != null) {
                read(new DataInputStream(in), result);
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable class file leaves the fields to be matched by their own names.
        }
        return result;
    }

    private static void read(DataInputStream in, Map<String, String> result) throws IOException {
        // The magic number and the minor and major versions are skipped without checks.
        in.readInt();
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        // Pool indexes start at 1. Only Utf8 entries (tag 1) are kept; all other slots stay null.
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:
                    utf8[i] = in.readUTF();
                    break;
                case 3: case 4:
                    in.readInt();
                    break;
                case 5: case 6:
                    in.readLong();
                    // A long or double takes two pool slots, so the next index is skipped.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    in.readUnsignedShort();
                    break;
                case 9: case 10: case 11: case 12: case 17: case 18:
                    in.readInt();
                    break;
                case 15:
                    // A method handle is one kind byte and one reference index.
                    in.readUnsignedByte();
                    in.readUnsignedShort();
                    break;
                default:
                    throw new IOException("constant tag " + tag);
            }
        }
        // Access flags, this class and super class, then two bytes per interface index.
        in.readUnsignedShort();
        in.readUnsignedShort();
        in.readUnsignedShort();
        skipBytes(in, 2 * in.readUnsignedShort());
        int fields = in.readUnsignedShort();
        // Reading stops after the fields; methods and class attributes are never read.
        for (int f = 0; f < fields; f++) {
            in.readUnsignedShort();
            // The descriptor index follows; only the name is needed.
            String fieldName = utf8[in.readUnsignedShort()];
            in.readUnsignedShort();
            int attributes = in.readUnsignedShort();
            for (int a = 0; a < attributes; a++) {
                String attribute = utf8[in.readUnsignedShort()];
                int length = in.readInt();
                // Both visibilities are read, so a @ColumnInfo kept at runtime is found too.
                if ("RuntimeInvisibleAnnotations".equals(attribute) || "RuntimeVisibleAnnotations".equals(attribute)) {
                    int annotations = in.readUnsignedShort();
                    for (int n = 0; n < annotations; n++) {
                        String column = annotation(in, utf8);
                        // With several matches on one field, the last one wins.
                        if (column != null) {
                            result.put(fieldName, column);
                        }
                    }
                } else {
                    skipBytes(in, length);
                }
            }
        }
    }

    /** Reads one annotation; returns its name element when it is @ColumnInfo. */
    private static String annotation(DataInputStream in, String[] utf8) throws IOException {
        // The type and every element value are read even for other annotations, to keep the stream
        // aligned.
        String type = utf8[in.readUnsignedShort()];
        String name = null;
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) {
            String element = utf8[in.readUnsignedShort()];
            int tag = in.readUnsignedByte();
            // 's' is a string constant held as one Utf8 index.
            if (tag == 's') {
                String value = utf8[in.readUnsignedShort()];
                if (COLUMN_INFO.equals(type) && "name".equals(element)) {
                    name = value;
                }
            } else {
                skipValue(in, utf8, tag);
            }
        }
        return name;
    }

    private static void skipValue(DataInputStream in, String[] utf8, int tag) throws IOException {
        switch (tag) {
            case 'e':
                in.readUnsignedShort();
                in.readUnsignedShort();
                break;
            case '@':
                // A nested annotation's result is dropped; only a field's top-level @ColumnInfo
                // counts.
                annotation(in, utf8);
                break;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    skipValue(in, utf8, in.readUnsignedByte());
                }
                break;
            default:
                // Every other tag, meaning primitive constants and class values, is a single pool
                // index.
                in.readUnsignedShort();
        }
    }

    private static void skipBytes(DataInputStream in, int count) throws IOException {
        int left = count;
        while (left > 0) {
            // skipBytes may skip less than asked, even nothing. Reading one byte then either makes
            // progress or throws EOFException at the end, so the loop cannot spin.
            int skipped = in.skipBytes(left);
            if (skipped <= 0) {
                in.readByte();
                skipped = 1;
            }
            left -= skipped;
        }
    }
}
