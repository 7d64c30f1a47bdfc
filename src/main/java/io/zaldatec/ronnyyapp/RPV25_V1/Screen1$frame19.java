/*
 * Selects the first package whose category_id equals a filter and appends each of its rows to a
 * global list as a six-value entry. lambda126proc receives one package per call through proc$Fn125
 * (selector 16) and reads the filter from the enclosing Screen1$frame18. After walking the
 * matching package's pacote list, it applies the break continuation. lambda127proc builds each
 * entry and adds it to the global list bound to Screen1.Lit400. staticLink and the break
 * continuation must be set before the first call.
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

public class Screen1$frame19 extends ModuleBody
{
  /**
   * Break continuation for the surrounding loop. Once a match is processed, applying it stops the
   * scan of later packages.
   */
  Continuation $Styail$Mnbreak$St;
  /**
   * Frame supplying $CATEGORY_ID_FLITRO; it is dereferenced on each call, so a null link fails at
   * the first comparison.
   */
  Screen1$frame18 staticLink;
  /**
   * Wraps this frame as a one-argument procedure; selector 16 is what apply1 and match1 test for.
   */
  final ModuleMethod proc$Fn125 = new ModuleMethod(this, 16, Screen1.Lit498, 4097);

  // Builds a six-field entry from the channel row and appends it to the global list
  public static Object lambda127proc(Object row) throws Throwable
  {
    ModuleMethod addToList = runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex;
    // Looked up on each call; an unbound global falls back to the runtime null value before
    // add-items-to-list receives it.
    Object channelList = runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.Lit400, runtime.$Stthe$Mnnull$Mnvalue$St);
    ModuleMethod makeList = runtime.make$Mnyail$Mnlist;
    ModuleMethod lookup = runtime.yail$Mnalist$Mnlookup;
    // If the row is a java.lang.Package, each field lookup is routed to signalRuntimeError with
    // the Unbound Variable message instead of reading the row.
    boolean unbound = row instanceof Package;
    // The fallback "not found" is used for any absent key, so every entry has exactly six values.
    Pair entry = LList.list1(runtime.callYailPrimitive(lookup, LList.list3("num", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1058, "lookup in pairs"));
    // Appends name, stream_id, stream_icon, epg_channel_id and category_id after num by chaining
    // onto entry's tail. The results of chain4 and chain1 are not kept, because entry still heads
    // the list.
    LList.chain1(LList.chain4(entry, runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("name", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1059, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1060, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_icon", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1061, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("epg_channel_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1062, "lookup in pairs")), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1063, "lookup in pairs"));
    // Adds the six values as one YAIL list element. For example, {num:3, name:"A"} with the other
    // keys missing becomes [3, "A", "not found", "not found", "not found", "not found"].
    return runtime.callYailPrimitive(addToList, LList.list2(channelList, runtime.callYailPrimitive(makeList, entry, Screen1.Lit1064, "make a list")), Screen1.Lit1065, "add items to list");
  }

  // For the package whose category matches the filter, adds its channels and breaks out of the loop
  public Object lambda126proc(Object canal) throws Throwable
  {
    ModuleMethod textEquals = strings.string$Eq$Qu;
    boolean unbound = canal instanceof Package;
    // A package lacking category_id defaults to "0" and is compared as that text.
    Object categoryId = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1041), " is not bound in the current context"), "Unbound Variable") : canal, "0"), Screen1.Lit1056, "lookup in pairs");
    Object filter;
    // The filter is read from the enclosing frame at call time. A Package value there signals
    // Unbound Variable.
    if (this.staticLink.$CATEGORY_ID_FLITRO instanceof Package) {
      filter = runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit462), " is not bound in the current context"), "Unbound Variable");
    } else {
      filter = this.staticLink.$CATEGORY_ID_FLITRO;
    }
    Object result;
    // text= returns Boolean.FALSE on a mismatch; every other result selects this package.
    if (runtime.callYailPrimitive(textEquals, LList.list2(categoryId, filter), Screen1.Lit1057, "text=") != Boolean.FALSE)
    {
      ModuleMethod addChannel = Screen1.proc$Fn126;
      // Reads the package's pacote list, defaulting to an empty YAIL list. With the default, no
      // rows are added, yet the loop is still broken.
      Object channels = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("pacote", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1041), " is not bound in the current context"), "Unbound Variable") : canal, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.Empty, LList.Empty, "make a list")), Screen1.Lit1066, "lookup in pairs");
      // Hands each row of the list to Screen1.proc$Fn126.
      runtime.yailForEach(addChannel, channels);
      // Leaves the enclosing loop with false once the rows have been handed off.
      result = this.$Styail$Mnbreak$St.apply1(Boolean.FALSE);
    } else {
      // A mismatch returns the empty value and leaves the loop running.
      result = Values.empty;
    }
    return result;
  }

  @Override
  public Object apply1(ModuleMethod method, Object value) throws Throwable
  {
    // Selector 16 is the value proc$Fn125 was built with; other selectors are delegated to
    // ModuleBody.
    if (method.selector == 16) {
      return lambda126proc(value);
    }
    return super.apply1(method, value);
  }

  @Override
  public int match1(ModuleMethod method, Object value, CallContext context)
  {
    // For selector 16, stores the lone argument and the procedure in the context and returns 0 so
    // the call is accepted.
    if (method.selector == 16)
    {
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    return super.match1(method, value, context);
  }
}
