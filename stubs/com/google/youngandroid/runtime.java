// Stand-in for App Inventor's YAIL runtime (part of the App Inventor host, not served): the list
// primitives, the coercion of primitive arguments, and the globals of the current form. A YAIL list
// is a Pair whose car is the $Stlist$St header and whose cdr holds the items; a pair is a YAIL list
// of two items.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import java.util.ArrayList;
import java.util.List;

/**
 * Imitates three YAIL list primitives, which applyN picks by selector, and the helpers they share
 * walk a list's items from the cdr of its header pair; the global-variable calls read and write
 * the environment of whichever form is active.
 */
public class runtime extends ModuleBody {
  /** Signalled by the blocks' runtime errors. */
  public static class YailRuntimeError extends RuntimeException {
    public final String errorType;

    public YailRuntimeError(String message, String errorType) {
      super(message);
      this.errorType = errorType;
    }
  }

  public static final Object $Stthe$Mnnull$Mnvalue$St = null;
  public static final Object $Stlist$St = new Object() {
    @Override
    public String toString() {
      return "*list*";
    }
  };
  private static final runtime body = new runtime();
  public static final ModuleMethod make$Mnyail$Mnlist = new ModuleMethod(body, 1, "make-yail-list", -4096);
  public static final ModuleMethod yail$Mnlist$Mnadd$Mnto$Mnlist$Ex = new ModuleMethod(body, 2, "yail-list-add-to-list!", -4095);
  public static final ModuleMethod yail$Mnalist$Mnlookup = new ModuleMethod(body, 3, "yail-alist-lookup", 12291);

  @Override
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    switch (method.selector) {
      case 1:
        return new Pair($Stlist$St, toLList(args, 0));
      case 2:
        Pair last = (Pair) coerceToList(args[0], "add items to list");
        while (last.cdr instanceof Pair) {
          last = (Pair) last.cdr;
        }
        last.cdr = toLList(args, 1);
        return $Stthe$Mnnull$Mnvalue$St;
      case 3:
        for (Object pair : items(coerceToList(args[1], "lookup in pairs"))) {
          List<Object> keyAndValue = isYailList(pair) ? items(pair) : null;
          if (keyAndValue == null || keyAndValue.size() != 2) {
            return signalRuntimeError("Lookup in pairs: the list " + getDisplayRepresentation(args[1])
                + " is not a well-formed list of pairs", "Invalid list of pairs");
          }
          if (isYailEqual(keyAndValue.get(0), args[0])) {
            return keyAndValue.get(1);
          }
        }
        return args[2];
      default:
        return super.applyN(method, args);
    }
  }

  private static LList toLList(Object[] args, int from) {
    LList list = LList.Empty;
    for (int i = args.length - 1; i >= from; i--) {
      list = new Pair(args[i], list);
    }
    return list;
  }

  private static boolean isYailList(Object x) {
    return x instanceof Pair && ((Pair) x).car == $Stlist$St;
  }

  private static Object coerceToList(Object x, String operation) {
    return isYailList(x) ? x : signalRuntimeError("The operation " + operation
        + " cannot accept the argument " + getDisplayRepresentation(x) + ", which is not a list", "Bad arguments");
  }

  private static List<Object> items(Object yailList) {
    List<Object> items = new ArrayList<>();
    for (Object rest = ((Pair) yailList).cdr; rest instanceof Pair; rest = ((Pair) rest).cdr) {
      items.add(((Pair) rest).car);
    }
    return items;
  }

  private static boolean isYailEqual(Object a, Object b) {
    return a == null ? b == null : a.equals(b) || getDisplayRepresentation(a).equals(getDisplayRepresentation(b));
  }

  /** Coerces each argument to its named type (text, or any), then applies the primitive. */
  public static Object callYailPrimitive(ModuleMethod proc, Object args, Object types, String name) throws Throwable {
    // This stub converts only arguments typed "text", turning them into their display text, and
    // passes every other value through unchanged, unlike App Inventor's runtime, which also
    // converts numbers, booleans and lists and signals a runtime error when a conversion fails.
    List<Object> values = new ArrayList<>();
    Object type = types;
    for (Object rest = args; rest instanceof Pair; rest = ((Pair) rest).cdr) {
      Object value = ((Pair) rest).car;
      if (type instanceof Pair && "text".equals(((Pair) type).car)) {
        value = getDisplayRepresentation(value);
      }
      values.add(value);
      type = type instanceof Pair ? ((Pair) type).cdr : type;
    }
    return proc.applyN(values.toArray());
  }

  public static Object yailForEach(ModuleMethod proc, Object list) throws Throwable {
    if (!isYailList(list)) {
      return signalRuntimeError("The second argument to foreach is not a list. The second argument is: "
          + getDisplayRepresentation(list), "Bad list argument to foreach");
    }
    for (Object item : items(list)) {
      proc.apply1(item);
    }
    return $Stthe$Mnnull$Mnvalue$St;
  }

  public static Object lookupGlobalVarInCurrentFormEnvironment(String name, Object defaultValue) {
    return Form.getActiveForm().lookupInFormEnvironment(name, defaultValue);
  }

  public static Object addGlobalVarToCurrentFormEnvironment(String name, Object value) {
    Form.getActiveForm().addToFormEnvironment(name, value);
    return $Stthe$Mnnull$Mnvalue$St;
  }

  public static Object signalRuntimeError(String message, String errorType) {
    throw new YailRuntimeError(message, errorType);
  }

  /** The text that shows a value: whole numbers without a decimal point, lists in brackets. */
  public static String getDisplayRepresentation(Object x) {
    if (x == null) {
      return "";
    }
    if ((x instanceof Double || x instanceof Float) && ((Number) x).doubleValue() == Math.rint(((Number) x).doubleValue())) {
      return String.valueOf(((Number) x).longValue());
    }
    if (isYailList(x)) {
      StringBuilder text = new StringBuilder("[");
      for (Object item : items(x)) {
        text.append(text.length() > 1 ? ", " : "").append(getDisplayRepresentation(item));
      }
      return text.append(']').toString();
    }
    return x.toString();
  }
}
