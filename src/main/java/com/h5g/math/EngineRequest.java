package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;

/** One spin asked for by the host: the bet, and a gaffe forcing the outcome or null. */
public class EngineRequest {

  private final Bet bet;
  private final Gaffe gaffe;

  public EngineRequest(Bet bet, Gaffe gaffe) {
    this.bet = bet;
    this.gaffe = gaffe;
  }

  public Bet getBet() {
    return bet;
  }

  public Gaffe getGaffe() {
    return gaffe;
  }
}
