package com.h5g.math.util.evaluators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.h5g.math.util.beans.EvalStruct;

import org.junit.Test;

public class LinesEvaluationTest {

  // Symbol 0 is the wild; symbols 1 and 2 pay; symbol 3 pays nothing.
  private static final short[][] PAYS = {{0, 0, 50, 100}, {0, 0, 20, 200}, {0, 5, 10, 40}, {0, 0, 0, 0}};
  private static final EvalStruct[][][][][][] TABLE = LinesEvaluation.generatePaytable(new String[4], PAYS, 6, 4);

  private static void assertEntry(int symbol, int count, EvalStruct entry) {
    assertEquals(symbol, entry.getSymbol());
    assertEquals(count, entry.getCount());
  }

  @Test
  public void paytableTakesTheHighestPayingRunWithWildsCountedToMaxOfAKind() {
    assertEquals(1, TABLE[0][0][0][0].length);
    // Wilds stand in for the symbol that follows them when that pays more.
    assertEntry(1, 4, TABLE[0][0][0][1][0][0]);
    // ...and pay as the wild when that pays more.
    assertEntry(0, 3, TABLE[0][0][0][2][0][0]);
    assertEntry(2, 2, TABLE[0][2][3][0][0][0]);
    // Runs start on the first reel, and wilds alone never pay as a symbol that is absent.
    assertNull(TABLE[3][1][1][1][0][0]);
    assertNull(TABLE[0][0][3][3][0][0]);
  }
}
