package com.h5g.math.util.beans.outcome;

import java.util.Arrays;

/** The prize value shown on reels for a symbol. It pays nothing itself. */
public class ScatterBucksDisplayOutcome extends Outcome {

  private final int symbol;
  private final long value;
  private final int[] reels;

  public ScatterBucksDisplayOutcome(int symbol, long value, int[] reels) {
    this.symbol = symbol;
    this.value = value;
    this.reels = reels;
  }

  public long getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "prize shown: symbol " + symbol + " on reels " + Arrays.toString(reels) + " worth " + value;
  }
}
