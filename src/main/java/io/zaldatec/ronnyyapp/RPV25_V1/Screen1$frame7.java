/*
 * Finds the package whose category_id equals the filter held in the enclosing Screen1$frame6 and
 * appends each of its rows to the global list bound to Screen1.Lit394. lambda92proc is applied to
 * one package per call through proc$Fn91 (selector 9). On the first match it walks the package's
 * pacote list and then applies the break continuation. lambda93proc turns one row into a six-value
 * list whose fifth value is rating. staticLink and the break continuation have to be assigned
 * before the procedure runs.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lang.Continuation;
import kawa.lib.strings;

public class Screen1$frame7 extends ModuleBody
{
  /**
   * Continuation of the enclosing loop; applying it ends the loop, so at most one package's rows
   * are added per run.
   */
  Continuation $Styail$Mnbreak$St;
  /**
   * Enclosing frame holding $FLITRO_CATID. It is read on every call, not captured once.
   */
  Screen1$frame6 staticLink;
  /**
   * Procedure object dispatched back to lambda92proc through selector 9.
   */
  final ModuleMethod proc$Fn91 = new ModuleMethod(this, 9, Screen1.Lit498, 4097);

  // Builds a six-field entry from the row and appends it to the global list
  public static Object lambda93proc(Object row) throws Throwable
  {
    ModuleMethod addToList = runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex;
    // Re-fetched on every call; if the global is unbound, the runtime null value is what
    // add-items-to-list receives.
    Object itemList = runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.Lit394, runtime.$Stthe$Mnnull$Mnvalue$St);
    ModuleMethod makeList = runtime.make$Mnyail$Mnlist;
    ModuleMethod lookup = runtime.yail$Mnalist$Mnlookup;
    // A java.lang.Package row is handled as an unbound variable, so each lookup below would go
    // through signalRuntimeError.
    boolean unbound = row instanceof Package;
    // An absent key gives "not found" for this and each later field, keeping the entry at six
    // values.
    Pair entry = LList.list1(runtime.callYailPrimitive(lookup, LList.list3("num", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit659, "lookup in pairs"));
    // Chains name, stream_id, stream_icon and rating, then category_id, onto entry's tail. Here
    // rating takes the fifth position, giving num, name, stream_id, stream_icon, rating,
    // category_id.
    LList.chain1(LList.chain4(entry, runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("name", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit660, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit661, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_icon", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit662, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("rating", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit663, "lookup in pairs")), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit664, "lookup in pairs"));
    // Adds the six values as a single list element. For example, a row without rating adds [num,
    // name, stream_id, stream_icon, "not found", category_id].
    return runtime.callYailPrimitive(addToList, LList.list2(itemList, runtime.callYailPrimitive(makeList, entry, Screen1.Lit665, "make a list")), Screen1.Lit666, "add items to list");
  }

  // For the package whose category matches the filter, adds its items and breaks out of the loop
  public Object lambda92proc(Object pac) throws Throwable
  {
    ModuleMethod textEquals = strings.string$Eq$Qu;
    boolean unbound = pac instanceof Package;
    // Missing category_id defaults to "0", which matches only a filter equal to the text "0".
    Object categoryId = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit655), " is not bound in the current context"), "Unbound Variable") : pac, "0"), Screen1.Lit656, "lookup in pairs");
    Object filter;
    // The filter is taken from the enclosing frame when the call runs. A Package value there
    // signals Unbound Variable.
    if (this.staticLink.$FLITRO_CATID instanceof Package) {
      filter = runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit657), " is not bound in the current context"), "Unbound Variable");
    } else {
      filter = this.staticLink.$FLITRO_CATID;
    }
    Object result;
    // Any text= result except Boolean.FALSE is treated as equal.
    if (runtime.callYailPrimitive(textEquals, LList.list2(categoryId, filter), Screen1.Lit658, "text=") != Boolean.FALSE)
    {
      ModuleMethod addItem = Screen1.proc$Fn92;
      // Defaults to an empty YAIL list when pacote is absent. Nothing is added then, but the break
      // is still applied.
      Object items = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("pacote", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit655), " is not bound in the current context"), "Unbound Variable") : pac, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.Empty, LList.Empty, "make a list")), Screen1.Lit667, "lookup in pairs");
      // Each row is passed to Screen1.proc$Fn92.
      runtime.yailForEach(addItem, items);
      // Exits the enclosing loop with false after the rows are handed off.
      result = this.$Styail$Mnbreak$St.apply1(Boolean.FALSE);
    } else {
      // No match returns the empty value, and the loop continues with the next package.
      result = Values.empty;
    }
    return result;
  }

  @Override
  public Object apply1(ModuleMethod method, Object value) throws Throwable
  {
    // Only selector 9, the one proc$Fn91 carries, runs lambda92proc; other selectors fall through
    // to ModuleBody.
    if (method.selector == 9) {
      return lambda92proc(value);
    }
    return super.apply1(method, value);
  }

  @Override
  public int match1(ModuleMethod method, Object value, CallContext context)
  {
    // For selector 9, records the single argument and the procedure in the context and returns 0
    // to accept the call.
    if (method.selector == 9)
    {
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    return super.match1(method, value, context);
  }
}
