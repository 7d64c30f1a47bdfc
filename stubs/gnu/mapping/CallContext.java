// Stand-in for Kawa's gnu.mapping.CallContext: the arguments a matched call carries.
package gnu.mapping;

import gnu.expr.ModuleMethod;

public class CallContext {
  public Object value1;
  public ModuleMethod proc;
  public int pc;
}
