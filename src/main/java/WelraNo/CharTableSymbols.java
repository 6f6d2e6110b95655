/*
 * Builds a three-row character table, each row of three ints, through the inherited loadMappings.
 */
package WelraNo;

final class CharTableSymbols extends CharsetTable {
   public CharTableSymbols() {
      int[][] mappings = new int[3][];
      mappings[0] = new int[]{193, 8593, 0};
      mappings[1] = new int[]{249, 8226, 0};
      mappings[2] = new int[]{250, 183, 0};
      this.loadMappings(mappings);
   }
}
