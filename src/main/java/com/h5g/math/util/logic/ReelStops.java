package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.Random;

/** Where the reels stop: drawn, or forced by a gaffe. */
public class ReelStops {

  /** One uniform position on each reel's strip. */
  public static int[] randomStops(Random rng, int numberOfReels, byte[][] strips) {
    int[] stops = new int[numberOfReels];
    for (int reel = 0; reel < numberOfReels; reel++) {
      stops[reel] = rng.nextInt(strips[reel].length);
    }
    return stops;
  }

  /** The gaffe's base stops. */
  public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] strips) {
    return wrap(gaffe.getStops(), strips);
  }

  /** The gaffe's stops for this free spin when it has them, else random ones. */
  public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] bonusStrips, int spin, Random rng, int numberOfReels) {
    if (gaffe.getBonusStops() != null && spin < gaffe.getBonusStops().length) {
      return wrap(gaffe.getBonusStops()[spin], bonusStrips);
    }
    return randomStops(rng, numberOfReels, bonusStrips);
  }

  /** A copy of the stops, each wrapped onto its strip. */
  private static int[] wrap(int[] gaffeStops, byte[][] strips) {
    int[] stops = new int[gaffeStops.length];
    for (int reel = 0; reel < stops.length; reel++) {
      stops[reel] = Math.floorMod(gaffeStops[reel], strips[reel].length);
    }
    return stops;
  }
}
