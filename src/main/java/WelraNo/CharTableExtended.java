/*
 * Builds a character table from twenty rows of three ints each and hands them to the inherited
 * loadMappings in its constructor.
 */
package WelraNo;

final class CharTableExtended extends CharsetTable {
   public CharTableExtended() {
      int[][] mappings = new int[20][];
      // Only the first two rows pair a code with a different value; every later row repeats its
      // code as its second value, and each row ends in 0.
      mappings[0] = new int[]{133, 62, 0};
      mappings[1] = new int[]{134, 8595, 0};
      mappings[2] = new int[]{192, 192, 0};
      mappings[3] = new int[]{194, 194, 0};
      mappings[4] = new int[]{195, 195, 0};
      mappings[5] = new int[]{199, 199, 0};
      mappings[6] = new int[]{202, 202, 0};
      mappings[7] = new int[]{211, 211, 0};
      mappings[8] = new int[]{224, 224, 0};
      mappings[9] = new int[]{226, 226, 0};
      mappings[10] = new int[]{227, 227, 0};
      mappings[11] = new int[]{234, 234, 0};
      mappings[12] = new int[]{243, 243, 0};
      mappings[13] = new int[]{245, 245, 0};
      mappings[14] = new int[]{161, 161, 0};
      mappings[15] = new int[]{170, 170, 0};
      mappings[16] = new int[]{186, 186, 0};
      mappings[17] = new int[]{191, 191, 0};
      mappings[18] = new int[]{209, 209, 0};
      mappings[19] = new int[]{241, 241, 0};
      this.loadMappings(mappings);
   }
}
