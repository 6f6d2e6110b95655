/*
 * Replaces the base table's entries for three bytes with its own code points.
 */
package WelraNo;

final class SymbolCharset extends CharsetTable {

    public SymbolCharset() {
        super();
        loadMappings(new int[][] {
            {0xc1,0x2191,0}, {0xf9,0x2022,0}, {0xfa,0x00b7,0}
        });
    }
}
