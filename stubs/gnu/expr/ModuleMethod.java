// Stand-in for Kawa's gnu.expr.ModuleMethod (the served kawa 3.x has none): a compiled procedure,
// named by its body and a selector. numArgs packs the most and fewest arguments as (max << 12) + min.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleMethod {
  public final ModuleBody module;
  public final int selector;
  public final Object name;
  public final int numArgs;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public Object apply1(Object arg) throws Throwable {
    CallContext context = new CallContext();
    if (module.match1(this, arg, context) != 0) {
      throw new IllegalArgumentException("procedure " + name + " does not take one argument");
    }
    return module.apply1(this, context.value1);
  }

  public Object applyN(Object[] args) throws Throwable {
    return module.applyN(this, args);
  }
}
