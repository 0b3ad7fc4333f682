/*
 * Checks that each visible window row reads its strip from the given start, wrapping past either
 * end of the strip.
 */
package com.h5g.math.util.logic;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VisibleWindowTest {

  @Test
  public void windowWrapsAroundTheStripBothWays() {
    byte[][] strips = {{0, 1, 2, 3}, {4, 5, 6, 7, 8}};
    // Start -1 on strip 0 wraps back to its last symbol; start 3 on strip 1 wraps forward after
    // index 4.
    byte[][] window = VisibleWindow.generateVisibleWindow(new int[] {-1, 3}, strips, 2, 3);
    assertArrayEquals(new byte[] {3, 0, 1}, window[0]);
    assertArrayEquals(new byte[] {7, 8, 4}, window[1]);
  }
}
