package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.LineOutcome;

import java.util.ArrayList;
import java.util.List;

/**
 * Payline wins, read from a paytable with one dimension per reel (six at most). Symbol 0 is the
 * wild and stands for any other symbol.
 */
public class LinesEvaluation {

  /**
   * Holds, for each combination of symbols on the first min(numberOfReels, maxOfAKind) reels, the
   * highest-paying run from reel 0, or null when none pays. Dimensions past those reels have
   * length 1 and are read at index 0.
   */
  public static EvalStruct[][][][][][] generatePaytable(String[] symbols, short[][] pays, int numberOfReels, int maxOfAKind) {
    int reels = Math.min(numberOfReels, maxOfAKind);
    int[] size = new int[6];
    int combinations = 1;
    for (int reel = 0; reel < 6; reel++) {
      size[reel] = reel < reels ? symbols.length : 1;
      combinations *= size[reel];
    }
    EvalStruct[][][][][][] paytable = new EvalStruct[size[0]][size[1]][size[2]][size[3]][size[4]][size[5]];
    int[] c = new int[6];
    for (int n = 0; n < combinations; n++) {
      int rest = n;
      for (int reel = 5; reel >= 0; reel--) {
        c[reel] = rest % size[reel];
        rest /= size[reel];
      }
      paytable[c[0]][c[1]][c[2]][c[3]][c[4]][c[5]] = bestRun(c, reels, pays);
    }
    return paytable;
  }

  /**
   * The run that pays most. A run of a symbol counts the wilds in it, but a run of wilds alone
   * pays as the wild.
   */
  private static EvalStruct bestRun(int[] combination, int reels, short[][] pays) {
    EvalStruct best = null;
    int bestPay = 0;
    for (int symbol = 0; symbol < pays.length; symbol++) {
      int count = 0;
      boolean present = symbol == 0;
      while (count < reels && (combination[count] == symbol || combination[count] == 0)) {
        if (combination[count] == symbol) present = true;
        count++;
      }
      if (count > 0 && present && pays[symbol][count - 1] > bestPay) {
        bestPay = pays[symbol][count - 1];
        best = new EvalStruct(symbol, count);
      }
    }
    return best;
  }

  /** One win for each payline whose paytable entry pays: its pay times the bet multiplier. */
  public static List<LineOutcome> evaluate(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays) {
    int[] size = {paytable.length, paytable[0].length, paytable[0][0].length, paytable[0][0][0].length,
        paytable[0][0][0][0].length, paytable[0][0][0][0][0].length};
    List<LineOutcome> wins = new ArrayList<LineOutcome>();
    for (int line = 0; line < paylines.length; line++) {
      int[] c = new int[6];
      for (int reel = 0; reel < 6; reel++) {
        if (size[reel] > 1) c[reel] = window[reel][paylines[line][reel]];
      }
      EvalStruct entry = paytable[c[0]][c[1]][c[2]][c[3]][c[4]][c[5]];
      if (entry != null) {
        LineOutcome win = new LineOutcome(line, entry.getSymbol(), entry.getCount());
        win.setCreditsValue(pays[entry.getSymbol()][entry.getCount() - 1] * bet.getMultiplierAsLong());
        wins.add(win);
      }
    }
    return wins;
  }
}
