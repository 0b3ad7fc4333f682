package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.List;
import java.util.Random;

/**
 * Replacement schemas: entry r of a schema is the symbol that the blank symbol becomes on reel r.
 */
public class Replacement {

  /** A schema drawn with probability its weight over the total. */
  public static byte[] randomReplacement(Random rng, int numberOfReels, byte[][] schemas, List<Integer> weights) {
    int total = 0;
    for (int weight : weights) total += weight;
    int pick = rng.nextInt(total);
    int i = 0;
    while (pick >= weights.get(i)) pick -= weights.get(i++);
    return schemas[i].clone();
  }

  /** Every cell of reel r that holds the blank symbol becomes replacement[r]. */
  public static void performReplacement(byte[][] window, byte[] replacement, int blank) {
    for (int reel = 0; reel < window.length; reel++) {
      for (int row = 0; row < window[reel].length; row++) {
        if (window[reel][row] == blank) window[reel][row] = replacement[reel];
      }
    }
  }

  /** The gaffe's replacement for this free spin when it has one, else a drawn schema. */
  public static byte[] gaffeBonusReplacement(Gaffe gaffe, int spin, Random rng, int numberOfReels, byte[][] schemas, List<Integer> weights) {
    if (gaffe.getBonusReplacements() != null && spin < gaffe.getBonusReplacements().length) {
      return gaffe.getBonusReplacements()[spin];
    }
    return randomReplacement(rng, numberOfReels, schemas, weights);
  }
}
