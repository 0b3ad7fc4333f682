package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

/**
 * One spin shown to the player: its stops, replacement schema, window and outcomes. A near-miss
 * window (respin triggered) is shown before the real spin that follows it (respin).
 */
public class SpinRecord {

  private final int[] stops;
  private final byte[] replacement;
  private final List<Outcome> outcomes = new ArrayList<Outcome>();
  private byte[][] visibleWindow;
  private boolean bonus;
  private boolean respinTriggered;
  private boolean respin;

  public SpinRecord(int[] stops, byte[] replacement) {
    this.stops = stops;
    this.replacement = replacement;
  }

  public void addOutcome(Outcome outcome) {
    outcomes.add(outcome);
  }

  public void addOutcomes(List<? extends Outcome> outcomes) {
    this.outcomes.addAll(outcomes);
  }

  /** The credits of all outcomes. */
  public long getCreditsWon() {
    long credits = 0;
    for (Outcome outcome : outcomes) credits += outcome.getCreditsValue();
    return credits;
  }

  /** The free spins of all outcomes. */
  public int getSpinsWon() {
    int spins = 0;
    for (Outcome outcome : outcomes) spins += outcome.getSpinsValue();
    return spins;
  }

  public boolean bonusTriggered() {
    return getSpinsWon() > 0;
  }

  public int[] getStops() {
    return stops;
  }

  public byte[] getReplacement() {
    return replacement;
  }

  public List<Outcome> getOutcomes() {
    return outcomes;
  }

  public byte[][] getVisibleWindow() {
    return visibleWindow;
  }

  public void setVisibleWindow(byte[][] visibleWindow) {
    this.visibleWindow = visibleWindow;
  }

  public boolean isBonus() {
    return bonus;
  }

  public void setIsBonus() {
    bonus = true;
  }

  public boolean isRespinTriggered() {
    return respinTriggered;
  }

  public void setRespinTriggered() {
    respinTriggered = true;
  }

  public boolean isRespin() {
    return respin;
  }

  public void setIsRespin() {
    respin = true;
  }
}
