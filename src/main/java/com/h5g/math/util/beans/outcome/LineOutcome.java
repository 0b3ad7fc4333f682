package com.h5g.math.util.beans.outcome;

/** A payline win: count of a kind of symbol from the first reel along the line. */
public class LineOutcome extends Outcome {

  private final int line;
  private final int symbol;
  private final int count;

  public LineOutcome(int line, int symbol, int count) {
    this.line = line;
    this.symbol = symbol;
    this.count = count;
  }

  @Override
  public String toString() {
    return "line " + line + ": " + count + " x symbol " + symbol;
  }
}
