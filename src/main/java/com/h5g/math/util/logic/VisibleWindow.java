package com.h5g.math.util.logic;

/** The window the player sees, indexed [reel][row]. */
public class VisibleWindow {

  /**
   * Row i of reel r shows strips[r][stops[r] + i], the position wrapped around the strip either
   * way, so a stop moved below 0 or past the end still reads the strip as a loop.
   */
  public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int numberOfReels, int numberOfStops) {
    byte[][] window = new byte[numberOfReels][numberOfStops];
    for (int reel = 0; reel < numberOfReels; reel++) {
      for (int row = 0; row < numberOfStops; row++) {
        window[reel][row] = strips[reel][Math.floorMod(stops[reel] + row, strips[reel].length)];
      }
    }
    return window;
  }

  public static int countSymbolAppearancesOnCertainReel(byte[][] window, int symbol, int reel) {
    int count = 0;
    for (int row = 0; row < window[reel].length; row++) {
      if (window[reel][row] == symbol) count++;
    }
    return count;
  }
}
