package com.h5g.math.util.beans;

/**
 * A forced outcome for testing. The base spin plays the stops given, the replacement if not null,
 * and the option "v1,v2,...;nudge" if not null. Each free spin plays its entry of bonusStops and
 * bonusReplacements where there is one, and the bonus option if not null; the rest is drawn.
 */
public class Gaffe {

  private final int[] stops;
  private final byte[] replacement;
  private final String option;
  private final int[][] bonusStops;
  private final byte[][] bonusReplacements;
  private final String bonusOption;

  public Gaffe(int[] stops, byte[] replacement, String option, int[][] bonusStops, byte[][] bonusReplacements, String bonusOption) {
    this.stops = stops;
    this.replacement = replacement;
    this.option = option;
    this.bonusStops = bonusStops;
    this.bonusReplacements = bonusReplacements;
    this.bonusOption = bonusOption;
  }

  public int[] getStops() {
    return stops;
  }

  public byte[] getReplacement() {
    return replacement;
  }

  public String getOption() {
    return option;
  }

  public int[][] getBonusStops() {
    return bonusStops;
  }

  public byte[][] getBonusReplacements() {
    return bonusReplacements;
  }

  public String getBonusOption() {
    return bonusOption;
  }
}
