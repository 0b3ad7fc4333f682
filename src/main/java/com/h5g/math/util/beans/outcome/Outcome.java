package com.h5g.math.util.beans.outcome;

/** A win of a spin: credits and free spins, both 0 unless set. */
public class Outcome {

  private long creditsValue;
  private int spinsValue;

  public long getCreditsValue() {
    return creditsValue;
  }

  public void setCreditsValue(long creditsValue) {
    this.creditsValue = creditsValue;
  }

  public int getSpinsValue() {
    return spinsValue;
  }

  public void setSpinsValue(int spinsValue) {
    this.spinsValue = spinsValue;
  }
}
