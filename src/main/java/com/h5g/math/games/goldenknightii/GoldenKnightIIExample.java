/*
 * Builds a GoldenKnightII engine with a small made-up math, the way a host would, and plays it
 * from the command line. createEngine calls every setter first and initializeEngine last, because
 * SlotEngine expects the configuration to be in place before that call. main reads an optional
 * spin count, defaulting to 10, and optional forced stops and option, then sends the same Bet and
 * the same gaffe with every request. It prints each returned record's stops, schema index, window
 * and outcomes, and ends with total bet against total won.
 */
package com.h5g.math.games.goldenknightii;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Plays the part of the game server that loads an engine: configures GoldenKnightII with a small
 * made-up math, plays spins and prints what each response holds. Arguments: [spins] [stops
 * [option]], where stops is "s0,s1,..." (one per reel) and option is "v1,...,v5;nudge".
 */
public class GoldenKnightIIExample {

  /**
   * Each constant is the index of its name in SYMBOLS, so W is 0, the index LinesEvaluation treats
   * as the wild.
   */
  static final byte W = 0, K = 1, D = 2, S = 3, H = 4, B = 5, A = 6, N = 7, X2 = 8, X3 = 9, X5 = 10;
  static final String[] SYMBOLS = {"WILD", "KNIGHT", "DRAGON", "SHIELD", "HELM", "BONUS", "ARROW", "BLANK", "X2", "X3", "X5"};
  /**
   * Replacement schemas, one entry per reel: schema 0 turns blanks into arrows on reels 0 to 4 and
   * into X2 on reel 5; the tests refer to these schemas by index.
   */
  static final byte[][] SCHEMAS = {{A, A, A, A, A, X2}, {K, D, S, H, K, N}, {W, A, W, A, W, X5}};

  /** A GoldenKnightII configured and initialized as the server would: six reels of three rows. */
  public static GoldenKnightII createEngine() {
    GoldenKnightII engine = new GoldenKnightII();
    engine.setSymbols(SYMBOLS);
    engine.setNumberOfReels(6);
    engine.setNumberOfStops(3);
    engine.setMaxOfAKind(5);
    // Reels 0 to 4 hold 16 positions each, while reel 5 holds only multipliers and blanks over 12
    // positions.
    engine.setReelStrips(new byte[][] {
        {K, D, S, H, W, K, B, D, H, A, S, K, N, D, B, H},
        {W, H, N, K, D, S, B, H, W, W, A, D, K, S, B, H},
        {K, S, H, D, B, K, A, S, H, N, D, W, K, S, B, D},
        {D, H, S, K, B, A, H, D, N, S, K, W, D, H, B, S},
        {S, K, H, D, B, H, A, S, K, N, D, H, W, S, B, K},
        {X2, N, N, X3, N, N, X5, N, N, X2, N, X3}});
    engine.setBonusReelStrips(new byte[][] {
        {A, K, D, W, S, S, N, H, A, D, K, N},
        {K, A, W, W, D, N, S, H, H, K, B, N},
        {D, A, K, N, W, S, H, S, H, K, D, N},
        {S, N, A, H, K, D, W, D, S, N, H, K},
        {H, A, D, N, K, H, S, W, S, N, D, S},
        {X2, N, X3, N, X5, N, X2, N, X3, N}});
    // Each payline gives the row read on each of the six reels; their count, 5, is also the number
    // of lines main bets on.
    engine.setPaylines(new int[][] {{1, 1, 1, 1, 1, 1}, {0, 0, 0, 0, 0, 0}, {2, 2, 2, 2, 2, 2}, {0, 1, 2, 1, 0, 0}, {2, 1, 0, 1, 2, 2}});
    // One row per symbol, indexed by count minus one; the rows left all zero, from BONUS on, pay
    // nothing on a line, and with maxOfAKind 5 a run counts at most five reels.
    short[][] pays = new short[SYMBOLS.length][5];
    pays[W] = new short[] {0, 0, 50, 150, 500};
    pays[K] = new short[] {0, 0, 20, 80, 300};
    pays[D] = new short[] {0, 0, 15, 50, 200};
    pays[S] = new short[] {0, 0, 10, 30, 100};
    pays[H] = new short[] {0, 0, 5, 20, 80};
    engine.setPays(pays);
    engine.setSchemas(SCHEMAS);
    // Weights match SCHEMAS by index, so a draw by weight with 5, 10, 1 gives schema 1 ten times
    // in sixteen.
    engine.setSchemaWeights(new ArrayList<Integer>(Arrays.asList(5, 10, 1)));
    engine.setBonusSchemaWeights(new ArrayList<Integer>(Arrays.asList(8, 4, 2)));
    engine.setBonusSymbolType(B);
    engine.setMinBonusToTrigger(3);
    engine.setBonusSpinAwards(new WeightedTable(new int[][] {{5, 8}, {8, 12}, {12, 20}}, new int[][] {{3, 1}, {3, 1}, {1, 1}}));
    int[][] prizes = new int[5][];
    int[][] prizeWeights = new int[5][];
    int[][] bonusPrizes = new int[5][];
    // Reels 0 to 4 share the same prize weights, but base prizes run from 1 to 5 and bonus prizes
    // from 10 to 50, which the test uses to tell a free spin's prizes from a base spin's.
    for (int reel = 0; reel < 5; reel++) {
      prizes[reel] = new int[] {1, 2, 3, 5};
      prizeWeights[reel] = new int[] {50, 30, 15, 5};
      bonusPrizes[reel] = new int[] {10, 15, 25, 50};
    }
    engine.setWysiwygWeights(new WeightedTable(prizes, prizeWeights));
    engine.setBonusWysiwygWeights(new WeightedTable(bonusPrizes, prizeWeights));
    engine.setArrowIndex(A);
    engine.setBlankSymbolIndex(N);
    engine.setMultiplierSymbolTypes(new int[] {X2, X3, X5});
    engine.setMultiplierValues(new int[] {2, 3, 5});
    engine.setNudgeProbability(new int[] {1, 9});
    engine.setBonusNudgeProbability(new int[] {1, 4});
    engine.setLargestSearchStop(3);
    engine.initializeEngine();
    return engine;
  }

  public static void main(String[] args) {
    int spins = args.length > 0 ? Integer.parseInt(args[0]) : 10;
    Gaffe gaffe = null;
    if (args.length > 1) {
      String[] given = args[1].split(",");
      int[] stops = new int[given.length];
      for (int reel = 0; reel < stops.length; reel++) stops[reel] = Integer.parseInt(given[reel]);
      // Only the base stops and the option are forced: a null replacement and null bonus fields
      // leave the schema and every free spin to be drawn.
      gaffe = new Gaffe(stops, null, args.length > 2 ? args[2] : null, null, null, null);
    }
    GoldenKnightII engine = createEngine();
    Bet bet = new Bet(1, engine.getPaylines().length);
    long won = 0;
    for (int spin = 1; spin <= spins; spin++) {
      EngineResponse response = engine.doSpin(new EngineRequest(bet, gaffe));
      for (SpinRecord record : response.getSpins()) {
        System.out.println("spin " + spin + (record.isBonus() ? " free spin" : " base") + (record.isRespinTriggered() ? " near-miss" : "")
            + (record.isRespin() ? " respin" : "") + ": stops " + Arrays.toString(record.getStops())
            + ", schema " + GoldenKnightII.findSchema(record.getReplacement(), engine.getSchemas()));
        byte[][] window = record.getVisibleWindow();
        for (int row = 0; row < engine.getNumberOfStops(); row++) {
          StringBuilder line = new StringBuilder("   ");
          for (int reel = 0; reel < window.length; reel++) line.append(String.format(" %-7s", SYMBOLS[window[reel][row]]));
          System.out.println(line);
        }
        for (Outcome outcome : record.getOutcomes()) {
          System.out.println("    " + outcome + ", credits " + outcome.getCreditsValue());
        }
        System.out.println("    credits won " + record.getCreditsWon());
        // won sums every record, free spins included, while the total bet counts only requests: 10
        // spins at 5 credits make 50.
        won += record.getCreditsWon();
      }
    }
    System.out.println("total bet " + bet.getTotalBet() * spins + ", total won " + won);
  }
}
