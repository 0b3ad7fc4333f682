package com.h5g.math.util.beans;

import java.util.Random;

/** A coin that lands heads with probability heads / (heads + tails). */
public class UnfairCoin {

  private final int heads;
  private final int tails;

  public UnfairCoin(int heads, int tails) {
    this.heads = heads;
    this.tails = tails;
  }

  /** Returns true for heads. */
  public boolean flip(Random rng) {
    return rng.nextInt(heads + tails) < heads;
  }
}
