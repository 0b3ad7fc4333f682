/*
 * Runs one paid slot spin: a line-pay base game, a bonus-symbol award that starts a run of free
 * bonus spins, and an arrow feature where each reel but the last carries a drawn value that is
 * paid wherever an arrow lands, scaled by a multiplier symbol on the last reel. doSpin builds each
 * window from reel stops and a replacement schema, scores it with the line, bonus and arrow
 * evaluators, and may insert a nudged twin spin before the real one. findNudgeStop and doNudge
 * search neighbouring stops for a window that pays nothing. Config fields are filled by setters;
 * initializeEngine must then run before any spin.
 */
package com.h5g.math.games.goldenknightii;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.UnfairCoin;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.ScatterBucksDisplayOutcome;
import com.h5g.math.util.beans.outcome.ScatterBucksOutcome;
import com.h5g.math.util.beans.outcome.ScatterOutcome;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;
import com.h5g.math.util.progressives.ProgressiveType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoldenKnightII extends SlotEngine {
  

  private short[][] pays;
  private byte[][] schemas;
  /**
   * Built by initializeEngine from the symbols and pays, so it reflects pays only as they stood at
   * that call.
   */
  private EvalStruct[][][][][][] paytable;
  private ArrayList<Integer> schemaWeights;
  private ArrayList<Integer> bonusSchemaWeights;
  private WeightedTable bonusSpinAwards;
  private WeightedTable wysiwygWeights;
  private WeightedTable bonusWysiwygWeights;
  private int bonusSymbolType;
  private int blankSymbolIndex;
  private int arrowIndex;
  private int minBonusToTrigger;
  /**
   * Parallel to multiplierValues: the value at index k applies when the last reel shows the symbol
   * at index k.
   */
  private int[] multiplierSymbolTypes;
  private int[] multiplierValues;
  /**
   * Two ints handed to the UnfairCoin that decides base-game nudges; read only in
   * initializeEngine.
   */
  private int[] nudgeProbability;
  private int[] bonusNudgeProbability;
  private UnfairCoin nudgeUnfairCoin;
  /**
   * Largest distance, in stops, that doNudge shifts a reel before it gives up.
   */
  private int largestSearchStop;
  private UnfairCoin bonusNudgeUnfairCoin;
  
  @Override
  public void initializeEngine() {
    // Both coins are created here, so the nudge probabilities must be set before this call and
    // doSpin must not run before it.
    setPaytable(LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(), getMaxOfAKind()));
    nudgeUnfairCoin = new UnfairCoin(nudgeProbability[0], nudgeProbability[1]);
    bonusNudgeUnfairCoin = new UnfairCoin(bonusNudgeProbability[0], bonusNudgeProbability[1]);
  }
  
  @Override
  public EngineResponse doSpin(EngineRequest request) {

    // Initialize the response object to
    // store outcome(s) for this spin.
    EngineResponse response = new EngineResponse();
    

    int[] stops;
    byte[] replacement;
    // get the list of stops where the reels stopped after the spin
    if (request.getGaffe() != null)
      stops = ReelStops.gaffeBaseStops(request.getGaffe(), this.getReelStrips());
    else stops = ReelStops.randomStops(getRng(), this.getNumberOfReels(), this.getReelStrips());
    // get the replacement scheme for this spin
    if (request.getGaffe() != null && request.getGaffe().getReplacement() != null) {
      replacement = request.getGaffe().getReplacement();
    } else {
      replacement = Replacement.randomReplacement(getRng(), this.getNumberOfReels(), this.getSchemas(), this.getSchemaWeights());  
    }
    // generate the visible window outcome
    byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getReelStrips(), this.getNumberOfReels(), this.getNumberOfStops()); 
    // perform replacement on a certain schema
    Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());
    //Initialize the spin record object to store
    // the results of this individual spin.  This goes into response
    SpinRecord baseSpin = new SpinRecord(stops, replacement);

    // Index k holds the award drawn for k+1 bonus symbols. With minBonusToTrigger 3 and three
    // award rows the array has 5 slots; the loop fills indices 2, 3 and 4 with draws from rows 0,
    // 1 and 2, and leaves indices 0 and 1 at zero.
    int[] bonusSpinAwardDraws = new int[getMinBonusToTrigger() + getBonusSpinAwards().getValues().length - 1];
    for (int count = getMinBonusToTrigger(); count <= bonusSpinAwardDraws.length; count++) {
      bonusSpinAwardDraws[count - 1] = getBonusSpinAwards().drawValue(count - getMinBonusToTrigger(), getRng());
    }
    
    // Drawn before scoring because the same values are reused when a nudged window for this spin
    // is scored.
    int[] wysiwygs = drawWysiwygs(getWysiwygWeights(), request.getGaffe() != null ? request.getGaffe().getOption() : null);
    
    baseSpin.setVisibleWindow(visibleWindow);
    // Evaluate Wins
    baseSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), getPaytable(), getPays()));
    baseSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, getSymbols(), getBonusSymbolType(), bonusSpinAwardDraws));
    baseSpin.addOutcomes(evaluateWYSIWYGs(visibleWindow, request.getBet(), getMultiplierSymbolTypes(), getMultiplierValues(), wysiwygs, getArrowIndex()));
    
    boolean gaffeNudge = false;
    if (request.getGaffe() != null && request.getGaffe().getOption() != null) {
      // The option text is "values;flag", and a flag of 1 forces the nudge; a non-numeric flag
      // makes Integer.valueOf throw.
      String[] gaffeWysiwyg = request.getGaffe().getOption().split(";");
      if (gaffeWysiwyg.length > 1) {
        int nudge = Integer.valueOf(gaffeWysiwyg[1]);
        if (nudge == 1) gaffeNudge = true;
      }
    }
    
    // perform nudge on gaffe request or random chance
    if (baseSpin.getCreditsWon() > request.getBet().getTotalBet() && (nudgeUnfairCoin.flip(getRng()) || gaffeNudge)) {
      // Called with isBonus false, so the nudged window is scored without the bonus-symbol check;
      // the check below does it.
      SpinRecord virtualSpin = findNudgeStop(visibleWindow, stops, request, false, replacement, bonusSpinAwardDraws, wysiwygs);
      if (virtualSpin != null) {
        // make 100% sure prize bonus is not triggered by nudging
        SpinRecord tempSpin = new SpinRecord(stops, replacement);
        tempSpin.addOutcomes(ScattersEvaluation.evaluateBonus(virtualSpin.getVisibleWindow(), getSymbols(), getBonusSymbolType(), bonusSpinAwardDraws));
        if (tempSpin.getSpinsWon() == 0) {
          virtualSpin.setRespinTriggered();
          baseSpin.setIsRespin();
          // The nudged spin is added ahead of the real spin, so it comes first in the response.
          response.addSpin(virtualSpin);
        }
      }
    }
    response.addSpin(baseSpin);

    // Bonus spins use the bonus strips, bonus schema weights and bonus arrow weights, and they are
    // not scored for bonus symbols, so they cannot add spins.
    if (baseSpin.bonusTriggered()) {
      for (int spin = 0; spin < baseSpin.getSpinsWon(); spin++) {
        // get the list of stops where the reels stopped after the spin
        if (request.getGaffe() != null) {
          stops = ReelStops.gaffeBonusStops(request.getGaffe(), this.getBonusReelStrips(), spin, getRng(), this.getNumberOfReels());
        } else {
          stops = ReelStops.randomStops(getRng(), this.getNumberOfReels(), this.getBonusReelStrips());
        }
     // get the replacement scheme for this spin
        if (request.getGaffe() != null) {
          replacement = Replacement.gaffeBonusReplacement(request.getGaffe(), spin, getRng(), this.getNumberOfReels(), this.getSchemas(), this.getBonusSchemaWeights());
        } else {
          replacement = Replacement.randomReplacement(getRng(), this.getNumberOfReels(), this.getSchemas(), this.getBonusSchemaWeights());  
        }
        // generate the visible window outcome
        visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getNumberOfStops()); 
        // perform replacement on a certain schema
        Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());
        //Initialize the spin record object to store
        // the results of this individual spin.  This goes into response
        SpinRecord bonusSpin = new SpinRecord(stops, replacement);
        
        bonusSpin.setIsBonus();  
        
        // Values are drawn afresh for each bonus spin.
        wysiwygs = drawWysiwygs(getBonusWysiwygWeights(), request.getGaffe() != null ? request.getGaffe().getBonusOption() : null);
        
        bonusSpin.setVisibleWindow(visibleWindow);
        // Evaluate Wins
        bonusSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), getPaytable(), getPays()));
        bonusSpin.addOutcomes(evaluateWYSIWYGs(visibleWindow, request.getBet(), getMultiplierSymbolTypes(), getMultiplierValues(), wysiwygs, getArrowIndex()));
        
        boolean bonusGaffeNudge = false;
        if (request.getGaffe() != null && request.getGaffe().getBonusOption() != null) {
          String[] gaffeWysiwyg = request.getGaffe().getBonusOption().split(";");
          if (gaffeWysiwyg.length > 1) {
            int nudge = Integer.valueOf(gaffeWysiwyg[1]);
            if (nudge == 1) bonusGaffeNudge = true;
          }
        }
        
        // perform a nudge if gaffe request or by random chance
        if (bonusSpin.getCreditsWon() > request.getBet().getTotalBet() && (bonusNudgeUnfairCoin.flip(getRng()) || bonusGaffeNudge)) {
          // With isBonus true, doNudge itself rejects windows that trigger the bonus, so no second
          // check is needed here.
          SpinRecord virtualSpin = findNudgeStop(visibleWindow, stops, request, true, replacement, bonusSpinAwardDraws, wysiwygs);
          if (virtualSpin != null) {
            virtualSpin.setRespinTriggered();
            virtualSpin.setIsBonus();
            bonusSpin.setIsRespin();
            response.addSpin(virtualSpin);
          }
        }
        
        response.addSpin(bonusSpin);
      }
    }
    
   return response;
    
  }
  
  private SpinRecord findNudgeStop(byte[][] visibleWindow, int[] stops, EngineRequest request, boolean isBonus, byte[] replacement, int[] bonusSpinAwardDraws,  int[] wysiwygs) {
    SpinRecord virtualSpin = null;
    for (int curReel = 0; curReel < getNumberOfReels(); curReel++) {
      // Arrows and symbol 0 are counted together; a reel is a nudge candidate when it is full of
      // them.
      int numOfWilds = VisibleWindow.countSymbolAppearancesOnCertainReel(visibleWindow, getArrowIndex(), curReel) + VisibleWindow.countSymbolAppearancesOnCertainReel(visibleWindow, 0, curReel);
      // Or when one cell is missing and that cell is in the top or bottom row, so a one-stop shift
      // could move a further cell into or out of view.
      if (numOfWilds == getNumberOfStops() || (numOfWilds == getNumberOfStops() - 1 &&
          ((visibleWindow[curReel][0] != getArrowIndex() && visibleWindow[curReel][0] != 0) ||
           (visibleWindow[curReel][getNumberOfStops() - 1] != getArrowIndex() && visibleWindow[curReel][getNumberOfStops() - 1] != 0)))) {
        // The search begins one stop away; the first reel that yields a result wins, and later
        // reels are not tried.
        virtualSpin = doNudge(request, stops, replacement, curReel, 1, isBonus, bonusSpinAwardDraws, wysiwygs);
        if (virtualSpin != null) return virtualSpin;
      }
    }
    
    return virtualSpin;
  }
  
  private SpinRecord doNudge(EngineRequest request, int[] stops, byte[] replacement, int curReel, int curDist, boolean isBonus, int[] bonusSpinAwardDraws, int[] wysiwygs) {
    // Ends the recursion: distances run 1, 2, ... up to largestSearchStop, then null.
    if (curDist > getLargestSearchStop()) return null;
    
    // Tries exactly two offsets, -curDist then +curDist, since the step is twice the distance.
    for (int i = -curDist; i <= curDist;  i += (2 * curDist)) {
      // Copied so the caller's stops stay unchanged while each offset is tested.
      int[] testStop = Arrays.copyOf(stops, stops.length);
      testStop[curReel] += i;
      byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(testStop, isBonus ? this.getBonusReelStrips() : this.getReelStrips(), this.getNumberOfReels(), this.getNumberOfStops()); 
      // The original spin's schema is reused, so only the shifted reel's symbols differ.
      Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());
      SpinRecord testSpin = new SpinRecord(testStop, replacement);
      
      testSpin.setVisibleWindow(visibleWindow);
      testSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), getPaytable(), getPays()));
      if (isBonus) testSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, getSymbols(), getBonusSymbolType(), bonusSpinAwardDraws));
      testSpin.addOutcomes(evaluateWYSIWYGs(visibleWindow, request.getBet(), getMultiplierSymbolTypes(), getMultiplierValues(), wysiwygs, getArrowIndex()));
      // The first shifted window with no credits and no triggered bonus is returned; upward shifts
      // are tried before downward ones at each distance.
      if (testSpin.getCreditsWon() == 0 && !testSpin.bonusTriggered()) return testSpin;
    }
    
    return doNudge(request, stops, replacement, curReel, curDist + 1, isBonus, bonusSpinAwardDraws, wysiwygs);
  }
  
  private int[] drawWysiwygs(WeightedTable wysiwygWeights, String option) {
    // One value per reel except the last, which holds multipliers instead of arrow values.
    int[] wysiwygs = new int[getNumberOfReels() - 1];
    if (option != null) {
      String[] gaffeWysiwyg = option.split(";");
      // Only the part before ";" holds values, comma-separated in reel order; with 5 reels
      // "10,20,5,50;1" gives {10, 20, 5, 50}. Fewer entries than reels minus one throws an index
      // error.
      String[] gaffeWysiwygValues = gaffeWysiwyg[0].split(",");
      for (int reel = 0; reel < getNumberOfReels() - 1; reel++) {
        wysiwygs[reel] = Integer.valueOf(gaffeWysiwygValues[reel]);
      }
    } else {
      for (int reel = 0; reel < getNumberOfReels() - 1; reel++) {
        // Each reel draws from its own row of the table.
        wysiwygs[reel] = wysiwygWeights.drawValue(reel, getRng());
      }
    }
    return wysiwygs;
  }
  
  private static List<Outcome> evaluateWYSIWYGs(byte[][] visibleWindow, Bet bet, int[] multiplierSymbols, int[] multiplierValues, int[] wysiwygs, int arrowSymbol) {
    List<Outcome> wins = new ArrayList<Outcome>();
    for (int reel = 0; reel < visibleWindow.length - 1; reel++) {
      // One display outcome per value reel shows its value scaled by the bet multiplier.
      wins.add(new ScatterBucksDisplayOutcome(arrowSymbol, wysiwygs[reel] * bet.getMultiplierAsLong(), new int[] {reel}));
    }
    
    // Rows are counted from reel 0, so every reel is taken to have the same number of rows.
    for (int stop = 0; stop < visibleWindow[0].length; stop++) {
      // Stays 1 when the last reel's symbol in this row is not a multiplier symbol; the first
      // matching entry wins.
      int multiplier = 1;
      for (int multSymbol = 0; multSymbol < multiplierSymbols.length; multSymbol++) {
        if (multiplierSymbols[multSymbol] == visibleWindow[visibleWindow.length - 1][stop]) {
          multiplier = multiplierValues[multSymbol];
          break;
        }
      }
      for (int reel = 0; reel < visibleWindow.length - 1; reel++) {
        if (visibleWindow[reel][stop] == arrowSymbol) {
          ScatterBucksOutcome win = new ScatterBucksOutcome(reel, stop);
          // For example, a value of 20, a bet multiplier of 2 and a multiplier value of 3 in the
          // same row pay 120 credits for this arrow.
          win.setCreditsValue(wysiwygs[reel] * bet.getMultiplierAsLong() * multiplier);
          wins.add(win);
        }
      }
    }
    
    return wins;
  }
  
  /**
   * Linear search returning the index of the first schema equal to the replacement, element by
   * element.
   */
  public static int findSchema(byte[] replacement, byte[][] schemas) {
    for (int i = 0; i < schemas.length; i++) {
      if (Arrays.equals(replacement, schemas[i])) {
        return i;
      }
    }
    
    // A replacement matching no schema is reported on standard output and gives -1.
    System.out.println("Schema not found!");
    return -1;
  }
  
  /**
   * Awards at most one progressive tier, based on how many progressive symbols appear anywhere in
   * the window; the thresholds are read as ascending counts.
   */
  public static void evaluateProgressive(SpinRecord spin, byte[][] window, int progressiveSymbolType, ProgressiveType[] progressives, int[] progressiveThresholds) {
    List<int[]> pairs = new ArrayList<int[]>();
    for (int reel = 0; reel < window.length; reel++) {
      for (int stop = 0; stop < window[reel].length; stop++) {
        if (window[reel][stop] == progressiveSymbolType) pairs.add(new int[]{reel, stop});
      }
    }
    // Below the lowest threshold no outcome is added.
    if (pairs.size() < progressiveThresholds[0]) return;
    
    for (int i = 0; i < progressiveThresholds.length; i++) {
      // Picks the highest tier whose threshold is reached. With thresholds {3, 5, 7}, six symbols
      // stop at i = 1 because 6 is below 7, giving progressives[1]; eight symbols reach the last
      // index and give progressives[2].
      if (i + 1 == progressiveThresholds.length || pairs.size() < progressiveThresholds[i + 1]) {
        // All collected positions are passed along, so the outcome records each cell.
        ScatterOutcome progressiveWin = new ScatterOutcome(progressiveSymbolType, pairs.size(), pairs);
        progressiveWin.setProgressive(progressives[i]);
        spin.addOutcome(progressiveWin);
        return;
      }
    }
  }

  public short[][] getPays() {
    return pays;
  }

  public byte[][] getSchemas() {
    return schemas;
  }

  public EvalStruct[][][][][][] getPaytable() {
    return paytable;
  }

  public ArrayList<Integer> getSchemaWeights() {
    return schemaWeights;
  }

  public ArrayList<Integer> getBonusSchemaWeights() {
    return bonusSchemaWeights;
  }

  public WeightedTable getBonusSpinAwards() {
    return bonusSpinAwards;
  }

  public int getBonusSymbolType() {
    return bonusSymbolType;
  }

  public int getBlankSymbolIndex() {
    return blankSymbolIndex;
  }

  public int getArrowIndex() {
    return arrowIndex;
  }

  public int getMinBonusToTrigger() {
    return minBonusToTrigger;
  }

  public WeightedTable getWysiwygWeights() {
    return wysiwygWeights;
  }

  public WeightedTable getBonusWysiwygWeights() {
    return bonusWysiwygWeights;
  }

  public int[] getMultiplierSymbolTypes() {
    return multiplierSymbolTypes;
  }

  public int[] getMultiplierValues() {
    return multiplierValues;
  }

  public int[] getNudgeProbability() {
    return nudgeProbability;
  }

  public int getLargestSearchStop() {
    return largestSearchStop;
  }

  public int[] getBonusNudgeProbability() {
    return bonusNudgeProbability;
  }

  /**
   * The paytable is derived from this array in initializeEngine, so a later change is not seen in
   * line wins until that method runs again.
   */
  public void setPays(short[][] pays) {
    this.pays = pays;
  }

  public void setSchemas(byte[][] schemas) {
    this.schemas = schemas;
  }

  public void setPaytable(EvalStruct[][][][][][] paytable) {
    this.paytable = paytable;
  }

  public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
    this.schemaWeights = schemaWeights;
  }

  public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
    this.bonusSchemaWeights = bonusSchemaWeights;
  }

  public void setBonusSpinAwards(WeightedTable bonusSpinAwards) {
    this.bonusSpinAwards = bonusSpinAwards;
  }

  public void setBonusSymbolType(int bonusSymbolType) {
    this.bonusSymbolType = bonusSymbolType;
  }

  public void setBlankSymbolIndex(int blankSymbolIndex) {
    this.blankSymbolIndex = blankSymbolIndex;
  }

  public void setArrowIndex(int arrowIndex) {
    this.arrowIndex = arrowIndex;
  }

  public void setMinBonusToTrigger(int minBonusToTrigger) {
    this.minBonusToTrigger = minBonusToTrigger;
  }

  public void setWysiwygWeights(WeightedTable wysiwygWeights) {
    this.wysiwygWeights = wysiwygWeights;
  }

  public void setBonusWysiwygWeights(WeightedTable bonusWysiwygWeights) {
    this.bonusWysiwygWeights = bonusWysiwygWeights;
  }

  public void setMultiplierSymbolTypes(int[] multiplierSymbolTypes) {
    this.multiplierSymbolTypes = multiplierSymbolTypes;
  }

  public void setMultiplierValues(int[] multiplierValues) {
    this.multiplierValues = multiplierValues;
  }

  /**
   * The base nudge coin is built from this array in initializeEngine, so changing it afterwards
   * has no effect until initializeEngine runs again.
   */
  public void setNudgeProbability(int[] nudgeProbability) {
    this.nudgeProbability = nudgeProbability;
  }

  /**
   * Zero or less makes doNudge return null at once, which turns nudging off.
   */
  public void setLargestSearchStop(int largestSearchStop) {
    this.largestSearchStop = largestSearchStop;
  }

  /**
   * Same as the base setting: it takes effect only when initializeEngine next builds the bonus
   * nudge coin.
   */
  public void setBonusNudgeProbability(int[] bonusNudgeProbability) {
    this.bonusNudgeProbability = bonusNudgeProbability;
  }
}
