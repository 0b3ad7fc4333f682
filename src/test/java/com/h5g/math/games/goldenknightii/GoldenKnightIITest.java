/*
 * Drives GoldenKnightII through doSpin with gaffes, on the engine and constants built by
 * GoldenKnightIIExample. JUnit makes a new instance for each test, so each test gets a fresh
 * engine from the field, and a seeded rng set in one test does not reach another. Every spin bets
 * 1 on five lines, and values flattens a record's outcomes into credits or shown prizes so they
 * can be compared as arrays. The expected numbers are traced from the example's strips, pays and
 * prize tables, so changing that math changes them.
 */
package com.h5g.math.games.goldenknightii;

import static com.h5g.math.games.goldenknightii.GoldenKnightIIExample.A;
import static com.h5g.math.games.goldenknightii.GoldenKnightIIExample.N;
import static com.h5g.math.games.goldenknightii.GoldenKnightIIExample.SCHEMAS;
import static com.h5g.math.games.goldenknightii.GoldenKnightIIExample.X2;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h5g.math.EngineRequest;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.ScatterBucksDisplayOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.progressives.ProgressiveType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class GoldenKnightIITest {

  /** Stops showing three bonus symbols in the base game. */
  private static final int[] TRIGGER = {6, 10, 14, 4, 0, 0};

  private final GoldenKnightII engine = GoldenKnightIIExample.createEngine();

  private List<SpinRecord> spin(Gaffe gaffe) {
    return engine.doSpin(new EngineRequest(new Bet(1, 5), gaffe)).getSpins();
  }

  /** Each outcome's credits, in order, or the shown prize values when shown is true. */
  private static long[] values(SpinRecord spin, boolean shown) {
    List<Long> values = new ArrayList<Long>();
    for (Outcome outcome : spin.getOutcomes()) {
      if (!shown) values.add(outcome.getCreditsValue());
      else if (outcome instanceof ScatterBucksDisplayOutcome) values.add(((ScatterBucksDisplayOutcome) outcome).getValue());
    }
    long[] array = new long[values.size()];
    for (int i = 0; i < array.length; i++) array[i] = values.get(i);
    return array;
  }

  @Test
  public void baseSpinPaysLinesArrowsTimesRowMultiplierAndFillsBlanks() {
    // Reel 0 stops at 11 and shows KNIGHT, BLANK, DRAGON, and reel 5 stops at 10 and shows BLANK,
    // X3, X2, so schema 0 puts an arrow at [0][1] and X2 at [5][0].
    List<SpinRecord> spins = spin(new Gaffe(new int[] {11, 10, 11, 0, 5, 10}, SCHEMAS[0], "1,2,1,2,1;0", null, null, null));
    assertEquals(1, spins.size());
    SpinRecord spin = spins.get(0);
    // The blank on reel 0 became an arrow and the one on the multiplier reel an X2.
    assertEquals(A, spin.getVisibleWindow()[0][1]);
    assertEquals(X2, spin.getVisibleWindow()[5][0]);
    // DRAGON, DRAGON, WILD on line 4 pays 15; five shown prizes pay 0; arrows pay 2 x2, 1 x3, 1 x3.
    assertArrayEquals(new long[] {15, 0, 0, 0, 0, 0, 4, 3, 3}, values(spin, false));
    // The arrows sit at reel 1 row 0 (prize 2, times X2 on row 0) and at reels 0 and 4 row 1
    // (prize 1, times X3 on row 1), giving 4, 3, 3 listed row by row; 15 + 4 + 3 + 3 = 25.
    assertEquals(25, spin.getCreditsWon());
  }

  @Test
  public void bonusSymbolsAwardThatManyFreeSpinsOnBonusStrips() {
    // A seeded rng fixes the drawn free spin stops, schemas and prizes, so the run and its count
    // repeat.
    engine.setRng(new Random(3));
    List<SpinRecord> spins = spin(new Gaffe(TRIGGER, null, "1,1,1,1,1;0", null, null, null));
    SpinRecord base = spins.get(0);
    assertTrue(base.bonusTriggered() && !base.isBonus());
    int freeSpins = 0;
    // Records after the base are the free spins; near-miss records are skipped so each free spin
    // is counted once, by its real window.
    for (SpinRecord spin : spins.subList(1, spins.size())) {
      assertTrue(spin.isBonus());
      if (spin.isRespinTriggered()) continue;
      freeSpins++;
      byte[][] strips = engine.getBonusReelStrips();
      for (int reel = 0; reel < 6; reel++) {
        for (int row = 0; row < 3; row++) {
          // Rebuilds the expected window from the bonus strips, with blanks replaced by the
          // record's schema entry for that reel.
          byte symbol = strips[reel][(spin.getStops()[reel] + row) % strips[reel].length];
          assertEquals(symbol == N ? spin.getReplacement()[reel] : symbol, spin.getVisibleWindow()[reel][row]);
        }
      }
      // Base prizes are below 10 and bonus prizes 10 or more.
      for (long value : values(spin, true)) assertTrue(value >= 10);
    }
    assertEquals(base.getSpinsWon(), freeSpins);
  }

  @Test
  public void nudgeFlagShowsZeroWinWindowOneReelMovedBeforeTheWin() {
    List<SpinRecord> spins = spin(new Gaffe(new int[] {0, 7, 11, 9, 15, 2}, SCHEMAS[0], "1,2,1,2,1;1", null, null, null));
    assertEquals(2, spins.size());
    assertTrue(spins.get(0).isRespinTriggered() && !spins.get(0).isRespin());
    assertEquals(0, spins.get(0).getCreditsWon());
    assertArrayEquals(new int[] {0, 5, 11, 9, 15, 2}, spins.get(0).getStops());
    assertTrue(spins.get(1).isRespin());
    assertEquals(40, spins.get(1).getCreditsWon());

    // In the bonus, forced stop 0 on reel 3 is recorded as -2 for the near-miss; the respin's 10
    // credits are two arrows on reel 3 with prize 2, times X3 on row 1 and times X2 on row 2.
    spins = spin(new Gaffe(TRIGGER, SCHEMAS[0], "1,1,1,1,1;0", new int[][] {{1, 8, 5, 0, 10, 1}}, new byte[][] {SCHEMAS[0]}, "1,2,1,2,1;1"));
    SpinRecord nearMiss = spins.get(1);
    assertTrue(nearMiss.isBonus() && nearMiss.isRespinTriggered());
    assertEquals(0, nearMiss.getCreditsWon());
    assertArrayEquals(new int[] {1, 8, 5, -2, 10, 1}, nearMiss.getStops());
    assertTrue(spins.get(2).isBonus() && spins.get(2).isRespin());
    assertEquals(10, spins.get(2).getCreditsWon());
  }

  @Test
  public void gaffePlaysItsStopsReplacementsAndPrizes() {
    int[][] bonusStops = {{2, 3, 4, 5, 6, 7}, {8, 9, 10, 11, 0, 1}};
    // The bonus option applies to every free spin, scripted or drawn, so each one shows 9, 8, 7,
    // 6, 5.
    List<SpinRecord> spins = spin(new Gaffe(TRIGGER, SCHEMAS[1], "1,2,3,4,5;0", bonusStops, new byte[][] {SCHEMAS[2], SCHEMAS[0]}, "9,8,7,6,5;0"));
    assertArrayEquals(TRIGGER, spins.get(0).getStops());
    assertArrayEquals(SCHEMAS[1], spins.get(0).getReplacement());
    assertArrayEquals(new long[] {1, 2, 3, 4, 5}, values(spins.get(0), true));
    int free = 0;
    for (SpinRecord spin : spins.subList(1, spins.size())) {
      if (spin.isRespinTriggered()) continue;
      // Only the first two free spins have scripted stops and schemas; the later ones are drawn.
      if (free < 2) {
        assertArrayEquals(bonusStops[free], spin.getStops());
        assertArrayEquals(free == 0 ? SCHEMAS[2] : SCHEMAS[0], spin.getReplacement());
      }
      assertArrayEquals(new long[] {9, 8, 7, 6, 5}, values(spin, true));
      free++;
    }
  }

  @Test
  public void findSchemaGivesTheIndexOrMinusOne() {
    assertEquals(2, GoldenKnightII.findSchema(SCHEMAS[2].clone(), SCHEMAS));
    // An all-blank schema matches none of SCHEMAS.
    assertEquals(-1, GoldenKnightII.findSchema(new byte[] {N, N, N, N, N, N}, SCHEMAS));
  }

  @Test
  public void progressiveAwardsTheHighestThresholdReached() {
    // Levels pair with thresholds by index: 3 arrows reach MINOR, 4 reach MAJOR and 5 reach GRAND.
    ProgressiveType[] levels = {ProgressiveType.MINOR, ProgressiveType.MAJOR, ProgressiveType.GRAND};
    int[] thresholds = {3, 4, 5};
    int[] counts = {2, 4, 7};
    ProgressiveType[] expected = {null, ProgressiveType.MAJOR, ProgressiveType.GRAND};
    for (int i = 0; i < counts.length; i++) {
      byte[][] window = new byte[3][3];
      // Fills the first counts[i] cells with arrows, reel by reel; the rest stay 0, the wild.
      for (int cell = 0; cell < counts[i]; cell++) window[cell / 3][cell % 3] = A;
      SpinRecord spin = new SpinRecord(new int[3], null);
      GoldenKnightII.evaluateProgressive(spin, window, A, levels, thresholds);
      // 2 arrows reach no threshold and give no outcome, while 7 pass every threshold and the
      // first outcome holds the highest, GRAND.
      if (expected[i] == null) assertTrue(spin.getOutcomes().isEmpty());
      else assertEquals(expected[i], ((ScatterOutcome) spin.getOutcomes().get(0)).getProgressive());
    }
  }
}
