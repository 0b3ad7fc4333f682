package com.h5g.math;

import java.util.Random;

/**
 * Base of every slot engine: what the host configures it with and the two calls it makes. Symbols
 * are byte indices into getSymbols(); strips are [reel][position] and paylines [line][reel] give
 * the row.
 */
public abstract class SlotEngine {

  private String[] symbols;
  private byte[][] reelStrips;
  private byte[][] bonusReelStrips;
  private int[][] paylines;
  private int numberOfReels;
  private int numberOfStops;
  private int maxOfAKind;
  private Random rng = new Random();

  /** Runs once, after the host has set the configuration and before the first spin. */
  public abstract void initializeEngine();

  public abstract EngineResponse doSpin(EngineRequest request);

  public String[] getSymbols() {
    return symbols;
  }

  public byte[][] getReelStrips() {
    return reelStrips;
  }

  public byte[][] getBonusReelStrips() {
    return bonusReelStrips;
  }

  public int[][] getPaylines() {
    return paylines;
  }

  public int getNumberOfReels() {
    return numberOfReels;
  }

  /** The number of visible rows on each reel. */
  public int getNumberOfStops() {
    return numberOfStops;
  }

  public int getMaxOfAKind() {
    return maxOfAKind;
  }

  public Random getRng() {
    return rng;
  }

  public void setSymbols(String[] symbols) {
    this.symbols = symbols;
  }

  public void setReelStrips(byte[][] reelStrips) {
    this.reelStrips = reelStrips;
  }

  public void setBonusReelStrips(byte[][] bonusReelStrips) {
    this.bonusReelStrips = bonusReelStrips;
  }

  public void setPaylines(int[][] paylines) {
    this.paylines = paylines;
  }

  public void setNumberOfReels(int numberOfReels) {
    this.numberOfReels = numberOfReels;
  }

  public void setNumberOfStops(int numberOfStops) {
    this.numberOfStops = numberOfStops;
  }

  public void setMaxOfAKind(int maxOfAKind) {
    this.maxOfAKind = maxOfAKind;
  }

  public void setRng(Random rng) {
    this.rng = rng;
  }
}
