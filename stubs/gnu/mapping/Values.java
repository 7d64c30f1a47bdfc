// Stand-in for Kawa's gnu.mapping.Values: the result of an expression that gives no value.
package gnu.mapping;

public final class Values {
  public static final Values empty = new Values();

  private Values() {
  }
}
