package com.h5g.math.util.beans;

/** One entry of the line paytable: the symbol that pays and how many of a kind. */
public class EvalStruct {

  private final int symbol;
  private final int count;

  public EvalStruct(int symbol, int count) {
    this.symbol = symbol;
    this.count = count;
  }

  public int getSymbol() {
    return symbol;
  }

  public int getCount() {
    return count;
  }
}
