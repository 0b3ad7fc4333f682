package com.h5g.math.util.progressives;

/** Jackpot levels, lowest first. */
public enum ProgressiveType {
  MINI, MINOR, MAJOR, GRAND
}
