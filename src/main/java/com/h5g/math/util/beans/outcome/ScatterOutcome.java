package com.h5g.math.util.beans.outcome;

import com.h5g.math.util.progressives.ProgressiveType;

import java.util.List;

/** A symbol counted anywhere in the window, at the positions {reel, row} given. */
public class ScatterOutcome extends Outcome {

  private final int symbol;
  private final int count;
  private final List<int[]> positions;
  private ProgressiveType progressive;

  public ScatterOutcome(int symbol, int count, List<int[]> positions) {
    this.symbol = symbol;
    this.count = count;
    this.positions = positions;
  }

  /** The jackpot level awarded, or null. */
  public ProgressiveType getProgressive() {
    return progressive;
  }

  public void setProgressive(ProgressiveType progressive) {
    this.progressive = progressive;
  }

  @Override
  public String toString() {
    return "scatter: " + count + " x symbol " + symbol + ", free spins " + getSpinsValue() + (progressive != null ? ", progressive " + progressive : "");
  }
}
