/*
 * Decodes single bytes to chars. Bytes 0x00–0x7F pass through unchanged, and higher bytes are
 * looked up in a table that the constructor loads. Subclasses call loadMappings after super() to
 * add entries or override them, because a Hashtable put replaces the earlier value for the same
 * byte. A second table records which bytes carry a flag, and isFlagged tests it. Static helpers
 * turn language numbers into locale codes and list the language names in the order the language
 * choice lists use.
 */
package WelraNo;

import java.util.Hashtable;

public abstract class CharsetTable {

    

    /**
     * Maps a byte value (0–255) to a Unicode code point, both boxed as Integer.
     */
    private Hashtable mappings;
    /**
     * Holds only bytes whose row had 1 in the third column. Only the presence of a key matters,
     * not its value.
     */
    private Hashtable flags;

    public CharsetTable() {
        super();
        mappings = new Hashtable(255);
        flags = new Hashtable(32);
        // Each row is {byte, code point, flag}.
        loadMappings(new int[][] {

            {0x80,0x25a0,  0},
            {0x87,0x0053,1}, {0x88,0x0054,1}, {0x89,0x0059,1}, {0x8a,0x0160,  0},
            {0x8b,0x004a,1}, {0x8c,0x015a,  0}, {0x8d,0x0164,  0}, {0x8e,0x017d,  0},
            {0x8f,0x0179,  0}, {0x90,0x2191,  0}, {0x91,0x00b7,  0}, {0x92,0x0041,1},
            {0x93,0x2022,  0}, {0x94,0x0049,  1}, {0x96,0x004f,  1}, {0x97,0x004b,  1},
            {0x9a,0x0161,  0}, {0x9c,0x015b,  0}, {0x9d,0x0165,  0},
            {0x9e,0x017e,  0}, {0x9f,0x017a,  0}, {0xa3,0x0141,  0}, {0xa5,0x0104,  0},
            {0xaf,0x017b,  0}, {0xb0,0x00b0,  0}, {0xb3,0x0142,  0},
            {0xb4,0x003c,  0}, {0xb9,0x0105,  0}, {0xbc,0x013d,  0}, {0xbe,0x013e,  0},
            {0xbf,0x017c,  0}, {0xc0,0x0154,  0}, {0xc1,0x00c1,  0},
            {0xc2,0x2193,  0}, {0xc3,0x003e,  0}, {0xc4,0x00c4,  0}, {0xc5,0x0139,  0},
            {0xc6,0x0106,  0}, {0xc8,0x010c,  0}, {0xc9,0x00c9,  0},
            {0xca,0x0118,  0}, {0xcc,0x011a,  0}, {0xcd,0x00cd,  0}, {0xce,0x00ce,  0},
            {0xcf,0x010e,  0}, {0xd0,0x0110,  0}, {0xd1,0x0143,  0},
            {0xd2,0x0147,  0}, {0xd3,0x00d3,  0}, {0xd4,0x00d4,  0}, {0xd5,0x00d5,  0},
            {0xd6,0x00d6,  0}, {0xd8,0x0158,  0}, {0xd9,0x016e,  0},
            {0xda,0x00da,  0}, {0xdb,0x0168,  0}, {0xdc,0x00dc,  0}, {0xdd,0x00dd,  0},
            {0xde,0x0162,  0}, {0xdf,0x00df,  0}, {0xe0,0x0155,  0},
            {0xe1,0x00e1,  0}, {0xe2,0x00e2,  0}, {0xe4,0x00e4,  0}, {0xe5,0x013a,  0},
            {0xe6,0x0107,  0}, {0xe7,0x00e7,  0}, {0xe8,0x010d,  0},
            {0xe9,0x00e9,  0}, {0xea,0x0119,  0}, {0xeb,0x00eb,  0}, {0xec,0x011b,  0},
            {0xed,0x00ed,  0}, {0xee,0x00ee,  0}, {0xef,0x010f,  0},
            {0xf0,0x0111,  0}, {0xf1,0x0144,  0}, {0xf2,0x0148,  0}, {0xf3,0x00f3,  0},
            {0xf4,0x00f4,  0}, {0xf5,0x00f5,  0}, {0xf6,0x00f6,  0}, {0xf8,0x0159,  0},
            {0xf9,0x016f,  0}, {0xfa,0x00fa,  0}, {0xfb,0x0169,  0},
            {0xfc,0x00fc,  0}, {0xfd,0x00fd,  0}, {0xfe,0x25a0,  0}, {0xff,0x00ff,  0}
            });
    }

    /**
     * A row whose byte is already present replaces the earlier code point.
     */
    protected final void loadMappings(int[][] table) {
        for (int i = 0; i < table.length; ++i) {
            mappings.put(new Integer(table[i][0]), new Integer(table[i][1]));
            // A 0 never removes an existing flag, so a later row with 0 for a flagged byte leaves
            // the byte flagged.
            if (table[i][2] == 1) {
                flags.put(new Integer(table[i][0]), new Integer(1));
            }
        }
    }

    public final boolean isFlagged(byte b) {
        // Masks the signed byte to 0–255, so (byte)0x87, which is -121, looks up 0x87.
        int code = b & 0xff;
        Integer flag = (Integer) flags.get(new Integer(code));
        return  flag != null;
    }

    /**
     * Returns one char per input byte at the same index. An empty array gives an empty result.
     */
    public final char[] decodeBytes(byte[] bytes) {
        char[] rc = new char[bytes.length];
        char ch;
        for (int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            // Masking first makes negative bytes 0x80–0xFF, so they go to the table lookup instead
            // of counting as ASCII.
            ch = (char)(b & 0xff);
            if (ch <= '\u007f') {
                rc[i] = ch;
            }
            else {
                // An unrecognized byte is represented by 'X'.
                if (mappings.get(new Integer(b & 0xff)) != null) {
                    ch = (char) ((Integer)mappings.get(new Integer(b & 0xff))).intValue();
                    rc[i] = ch ;
                }
                else {
                    rc[i] = 'X';
                }
            }
        }
        return  rc;
    }

    /**
     * Returns the locale code for a language number.
     */
    public static String languageCode(int type) {
        // Numbers 1–21 each give a locale. Number 2 and any number outside that range give en_GB.
        switch (type) {
            case 1:
                return  "pl_PL";
            case 3:
                return  "uk_UA";
            case 4:
                return  "ru_RU";
            case 2:
                return  "en_GB";
            case 5:
                return  "de_DE";
            case 6:
                return  "sk_SK";
            case 7:
                return  "it_IT";
            case 8:
                return  "cs_CZ";
            case 9:
                return  "hu_HU";
            case 10:
                return  "nl_NL";
            case 11:
                return  "en_IE";
            case 12:
                return  "no_NO";
            case 13:
                return  "da_DK";
            case 14:
                return  "is_IS";
            case 15:
                return  "el_gr";
            case 16:
                return  "fr_FR";
            case 17:
                return  "es_ES";
            case 18:
                return  "pt_PT";
            case 19:
                return  "fi_FI";
            case 20:
                return  "si_SI";
            case 21:
                return  "sv_SE";
            // English by default.
            default:
                return  "en_GB";
        }
    }

    /**
     * Returns the language names shown in the language lists.
     */
    public static String[] languageNames() {
        // Index i holds the name for language number i+1, except that the first two are swapped:
        // index 0 "English" is number 2 and index 1 "polski" is number 1. A new array is built on
        // each call.
        String[] lng = {
            "English", "polski", "\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430",
            "\u0440\u0443\u0441\u0441\u043a\u0438\u0439", "Deutsch", "Sloven\u010dina",
            "italiano", "\u010de\u0161tina", "magyar", "Nederlands", "English",
            "norsk", "Dansk", "\u00edslenska", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
            "fran\u00e7ais", "espa\u00f1ol", "portugu\u00eas", "suomi",
            "Sloven\u0161\u010dina", "svenska"
        };
        return  lng;
    }
}
