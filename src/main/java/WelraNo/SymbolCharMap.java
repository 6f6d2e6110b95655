/*
 * Character table of three entries, each mapping a code point to another one.
 */
package WelraNo;

final class SymbolCharMap extends CharsetTable
{
    public SymbolCharMap()
    {
        loadMappings(new int[][] {
            { 193, 8593, 0},
            { 249, 8226, 0},
            { 250, 183, 0},
        });
    }
}
