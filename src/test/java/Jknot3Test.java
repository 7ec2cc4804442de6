/*
 * Checks jknot3 without a window against results worked by hand: reduction with confinement,
 * augmentation or modulus, Smith form, Dowker conversion, and the rowReduce, round, floor and
 * sortRows calls. parse reads plain output back into arrays for the matrix products.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// The rules that the Cross Mat, Mat Input and Drawer jobs rest on.
public class Jknot3Test {
  jknot3 k = new jknot3();

  int[][] parse(String plain) {
    String[] rows = plain.trim().split("\n");
    int[][] m = new int[rows.length][];
    for (int i = 0; i < rows.length; i++) {
      // Splitting on runs of spaces removes the alignment padding; Maple output can't be read this
      // way.
      String[] s = rows[i].trim().split(" +");
      m[i] = new int[s.length];
      for (int j = 0; j < s.length; j++) m[i][j] = Integer.parseInt(s[j]);
    }
    return m;
  }

  @Test public void euclidStepsPositivePivotsReducedAboveAndZeroRowsLast() {
    // -2 is moved up and negated to 2; round(-1, 3) is floorDiv(1, 6) = 0, so -1 stays.
    assertEquals("  2 -1\n  0  3\n  0  0\n", k.reduce("[[0,-3],[0,0],[-2,1]]", 0, false, false, true));
    assertEquals("[[ 2, 3],[ 0, 0]]", k.reduce("[[4,6],[6,9]]", 0, false, true, true));
  }

  @Test public void confineStopsAtIJAndPastTheSizeReducesAll() {
    String m = "[[4,6,1],[6,9,2],[2,5,3]]";
    // Only column 0 is cleared: 4 - 2*2 and 6 - 3*2 give the lower rows. Larger sizes are cut to
    // the matrix.
    assertEquals("  2  5  3\n  0 -6 -7\n  0 -4 -5\n", k.reduce(1, 1, m, 0, false, false, true));
    assertEquals(k.reduce(m, 0, false, false, true), k.reduce(9, 3, m, 0, false, false, true));
  }

  @Test public void augmentGivesAWithATimesCEqualToR() {
    for (String[] in : new String[][] { { "4,5,1,2,3", "false" }, { "[[4,6,1],[6,9,2],[2,5,3],[1,1,1]]", "true" } }) {
      boolean edit = Boolean.parseBoolean(in[1]);
      int[][] c = parse(k.crossMatrix(in[0], false, false, edit));
      int[][] ra = parse(k.reduce(in[0], 0, true, false, edit));
      int n = c.length, w = c[0].length;
      assertEquals(w + n, ra[0].length);
      for (int i = 0; i < n; i++)
        for (int j = 0; j < w; j++) {
          int s = 0;
          // A is ra past column w.
          for (int t = 0; t < n; t++) s += ra[i][w + t] * c[t][j];
          assertEquals(ra[i][j], s);
        }
    }
  }

  @Test public void modTakesEntriesIntoRangeAndFindsTheRank() {
    assertEquals(" 1 0 4 3 2\n 0 1 0 2 2\n 0 0 2 1 2\n 0 0 0 0 0\n 0 0 0 0 0\n", k.reduce("4,5,1,2,3", 5, false, false, false));
  }

  @Test public void smithMakesEachDiagonalEntryDivideTheNext() {
    // 4 doesn't divide 6, so the next pass gives gcd 2, and 12 keeps the product 24.
    assertEquals("  2  0\n  0 12\n", k.smithForm("[[4,0],[0,6]]", 0, false, true));
    assertEquals(" 1 0\n 0 0\n 0 0\n", k.smithForm("[[2,4],[3,6],[5,10]]", 0, false, true));
  }

  @Test public void convertDowkerWithSignsAndNonsense() {
    assertEquals("3,1,2", k.dowkerToNotation("4,6,2"));
    assertEquals("2,2,2", k.dowkerToNotation("4,-6,2"));
    // x, odd 11 and 40 past 2n become 0.
    assertEquals("4,0,1,2,3", k.dowkerToNotation("6,x,10,2,4"));
    assertEquals("4,5,0,2,0", k.dowkerToNotation("6,8,11,2,40"));
    assertEquals("0", k.dowkerToNotation("Default User Err"));
  }

  @Test public void rowReduceSolvesTwoLinesWithScreenSizedCoefficientsAndKeepsItsInput() {
    int[][] lines = { { 300, -500, 123456 }, { -299, 400, -234567 } };
    int[][] r = k.rowReduce(1, 1, lines);
    assertEquals(300, lines[0][0]);
    assertEquals(0, r[1][0]);
    // The point that Finish computes lies on both lines (within rounding).
    long y = k.round(-r[1][2], r[1][1]);
    long x = k.round(r[0][1] * r[1][2] - r[0][2] * r[1][1], r[1][1] * r[0][0]);
    for (int[] l : lines) assertTrue(Math.abs(l[0] * x + l[1] * y + l[2]) <= 500);
  }

  @Test public void roundingAndFloorForEitherSign() {
    // round(-7, 2) is floorDiv(-12, 4) = -3, so halves go up.
    assertEquals(-3, k.round(-7, 2));
    assertEquals(3, k.round(-10, -3));
    assertEquals(-4, k.floor(-7, 2));
    assertEquals(-4, k.floor(7, -2));
    int[][] s = k.sortRows(0, new int[][] { { 5, 1 }, { -2, 2 }, { 3, 3 } });
    assertArrayEquals(new int[] { -2, 3, 5 }, new int[] { s[0][0], s[1][0], s[2][0] });
  }
}
