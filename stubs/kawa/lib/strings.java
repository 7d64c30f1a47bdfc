// Stand-in for Kawa's kawa.lib.strings: string-append, and string=? as a procedure.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;

public class strings extends ModuleBody {
  public static final ModuleMethod string$Eq$Qu = new ModuleMethod(new strings(), 1, "string=?", 8194);

  public static String stringAppend(Object... parts) {
    StringBuilder text = new StringBuilder();
    for (Object part : parts) {
      text.append(part);
    }
    return text.toString();
  }

  /** string=? of its two arguments: true when they are the same text, else Boolean.FALSE. */
  @Override
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    if (method.selector == 1 && args.length == 2) {
      return args[0].toString().equals(args[1].toString()) ? Boolean.TRUE : Boolean.FALSE;
    }
    return super.applyN(method, args);
  }
}
