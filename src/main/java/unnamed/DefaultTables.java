/*
 * Holds a shared default byte array as a public static field that any caller can read or
 * overwrite.
 */
package unnamed;

public final class DefaultTables {

    /** Default table data. */
    public static byte[] defaultData = {
        0, 77, 4, 1,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    static {
        char[][] texts = {
            { 'Ă', '⇨' }, { '´', '⇦' }, { 'Â', '⇩' }, { 'Á', '⇧' }, { 'ů', '•' }, { 'ú', '‧' }, { '\ufffd', 'T' }, { 'ţ', '■' },
        };
    }
}
