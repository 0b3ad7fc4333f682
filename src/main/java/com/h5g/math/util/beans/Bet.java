package com.h5g.math.util.beans;

/** A bet: the multiplier on every line played, and the number of lines played. */
public class Bet {

  private final int multiplier;
  private final int lines;

  public Bet(int multiplier, int lines) {
    this.multiplier = multiplier;
    this.lines = lines;
  }

  public long getMultiplierAsLong() {
    return multiplier;
  }

  /** The credits staked: multiplier times lines. */
  public long getTotalBet() {
    return (long) multiplier * lines;
  }
}
