package com.h5g.math.util;

import java.util.Random;

/** Rows of values, each value with a weight in the matching row of weights. */
public class WeightedTable {

  private final int[][] values;
  private final int[][] weights;

  public WeightedTable(int[][] values, int[][] weights) {
    this.values = values;
    this.weights = weights;
  }

  public int[][] getValues() {
    return values;
  }

  /** Draws one value of the row, each with probability its weight over the row's total. */
  public int drawValue(int row, Random rng) {
    int total = 0;
    for (int weight : weights[row]) total += weight;
    int pick = rng.nextInt(total);
    int i = 0;
    while (pick >= weights[row][i]) pick -= weights[row][i++];
    return values[row][i];
  }
}
