package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;

import java.util.ArrayList;
import java.util.List;

/** Wins of symbols counted anywhere in the window. */
public class ScattersEvaluation {

  /**
   * Counts the bonus symbol in the window. When the draw for that count (draws[count - 1], or the
   * last draw for a larger count) is above 0, returns one outcome awarding that many free spins;
   * otherwise none. The symbol names are not read.
   */
  public static List<Outcome> evaluateBonus(byte[][] window, String[] symbols, int bonusSymbol, int[] draws) {
    List<int[]> positions = new ArrayList<int[]>();
    for (int reel = 0; reel < window.length; reel++) {
      for (int row = 0; row < window[reel].length; row++) {
        if (window[reel][row] == bonusSymbol) positions.add(new int[] {reel, row});
      }
    }
    List<Outcome> wins = new ArrayList<Outcome>();
    int count = positions.size();
    int spins = count == 0 ? 0 : draws[Math.min(count, draws.length) - 1];
    if (spins > 0) {
      ScatterOutcome win = new ScatterOutcome(bonusSymbol, count, positions);
      win.setSpinsValue(spins);
      wins.add(win);
    }
    return wins;
  }
}
