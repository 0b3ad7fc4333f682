package com.h5g.math.util.beans.outcome;

/** One arrow prize, at a reel and row. */
public class ScatterBucksOutcome extends Outcome {

  private final int reel;
  private final int row;

  public ScatterBucksOutcome(int reel, int row) {
    this.reel = reel;
    this.row = row;
  }

  @Override
  public String toString() {
    return "arrow prize: reel " + reel + ", row " + row;
  }
}
