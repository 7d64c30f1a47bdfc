// Stand-in for Kawa's gnu.expr.ModuleBody (the served kawa 3.x has no ModuleMethod): the body of
// compiled procedures, which dispatches a call to its procedure by the method's selector.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody {
  /** What match1 gives for a call that no procedure of this body takes. */
  public static final int NO_MATCH = -1;

  public Object apply1(ModuleMethod method, Object arg) throws Throwable {
    throw new IllegalArgumentException("no procedure " + method.name + " of one argument");
  }

  /** Accepts a one-argument call by storing it in the context and giving 0. */
  public int match1(ModuleMethod method, Object arg, CallContext context) {
    return NO_MATCH;
  }

  /** A call of one argument goes through match1 and apply1. */
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    if (args.length == 1) {
      return method.apply1(args[0]);
    }
    throw new IllegalArgumentException("no procedure " + method.name + " of " + args.length + " arguments");
  }
}
