/*
 * Character table of sixteen entries, each mapping a code point between 192 and 251 to itself with
 * a zero third value, loaded through the inherited loadMappings.
 */
package WelraNo;

final class IdentityCharMap
extends CharsetTable
{
    public IdentityCharMap()
    {
        loadMappings(new int[][] {
            { 192, 192, 0},
            { 200, 200, 0},
            { 204, 204, 0},
            { 210, 210, 0},
            { 211, 211, 0},
            { 217, 217, 0},
            { 224, 224, 0},
            { 232, 232, 0},
            { 234, 234, 0},
            { 236, 236, 0},
            { 239, 239, 0},
            { 241, 241, 0},
            { 242, 242, 0},
            { 243, 243, 0},
            { 249, 249, 0},
            { 251, 251, 0},
        });
    }
}
