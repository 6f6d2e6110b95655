/*
 * Decodes like CharsetTable but adds eight byte mappings loaded after the base table, so for the
 * same byte these entries replace the base ones.
 */
package WelraNo;

final class LatinCharset extends CharsetTable {

    public LatinCharset() {
        super();
        loadMappings(new int[][] {
            {0xbb,0x25a0,0}, {0xfe,0x00fe,0},
            {0xc6,0x00c6,0}, {0xd8,0x00d8,0}, {0xc5,0x00c5,0},
            {0xe6,0x00e6,0}, {0xf8,0x00f8,0}, {0xe5,0x00e5,0}
        });
    }
}
