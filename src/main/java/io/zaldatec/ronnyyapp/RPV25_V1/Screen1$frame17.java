/*
 * Copies the rows of the package whose category matches a filter into a global list. lambda122proc
 * is applied to one package at a time through proc$Fn121 (selector 15). It compares the package's
 * category_id with the filter kept in the enclosing Screen1$frame16, and on a match walks the
 * package's pacote list and then applies the break continuation. lambda123proc turns one row into
 * a six-value YAIL list and appends it to the global list bound to Screen1.Lit400. Both staticLink
 * and the break continuation must be assigned before the procedure is first applied.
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

public class Screen1$frame17 extends ModuleBody
{
  /**
   * Escape continuation of the enclosing loop. Applying it ends that loop, so no package after the
   * first match is examined.
   */
  Continuation $Styail$Mnbreak$St;
  /**
   * Enclosing frame whose $CATEGORY_ID_FLITRO is read on every call, so the filter value current
   * at call time is the one used.
   */
  Screen1$frame16 staticLink;
  /**
   * Procedure object that routes one-argument calls back into this frame through selector 15 in
   * apply1 and match1.
   */
  final ModuleMethod proc$Fn121 = new ModuleMethod(this, 15, Screen1.Lit498, 4097);

  // Builds a six-field entry from the channel row and appends it to the global list
  public static Object lambda123proc(Object row) throws Throwable
  {
    ModuleMethod addToList = runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex;
    // The global list is fetched again on every call. When it is unbound, the runtime's null value
    // is passed to add-items-to-list instead.
    Object channelList = runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.Lit400, runtime.$Stthe$Mnnull$Mnvalue$St);
    ModuleMethod makeList = runtime.make$Mnyail$Mnlist;
    ModuleMethod lookup = runtime.yail$Mnalist$Mnlookup;
    // A java.lang.Package argument is treated as an unbound variable, so every lookup below would
    // pass through signalRuntimeError instead of reading the row.
    boolean unbound = row instanceof Package;
    // Each of the six lookups falls back to the string "not found" when the key is absent, so a
    // sparse row still produces six values.
    Pair entry = LList.list1(runtime.callYailPrimitive(lookup, LList.list3("num", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1045, "lookup in pairs"));
    // Chains name, stream_id, stream_icon, epg_channel_id and then category_id onto the tail of
    // entry, which keeps the field order fixed. The tail pairs these calls return are discarded.
    LList.chain1(LList.chain4(entry, runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("name", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1046, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1047, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_icon", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1048, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("epg_channel_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1049, "lookup in pairs")), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1044), " is not bound in the current context"), "Unbound Variable") : row, "not found"), Screen1.Lit1050, "lookup in pairs"));
    // The six values are wrapped as one YAIL list and added as a single element. For example, a
    // row lacking stream_icon adds [num, name, stream_id, "not found", epg_channel_id,
    // category_id].
    return runtime.callYailPrimitive(addToList, LList.list2(channelList, runtime.callYailPrimitive(makeList, entry, Screen1.Lit1051, "make a list")), Screen1.Lit1052, "add items to list");
  }

  // For the package whose category matches the filter, adds its channels and breaks out of the loop
  public Object lambda122proc(Object pac) throws Throwable
  {
    ModuleMethod textEquals = strings.string$Eq$Qu;
    boolean unbound = pac instanceof Package;
    // A package without category_id gets "0", so it matches only when the filter is the text "0".
    Object categoryId = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1041), " is not bound in the current context"), "Unbound Variable") : pac, "0"), Screen1.Lit1042, "lookup in pairs");
    Object filter;
    if (this.staticLink.$CATEGORY_ID_FLITRO instanceof Package) {
      filter = runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit462), " is not bound in the current context"), "Unbound Variable");
    } else {
      filter = this.staticLink.$CATEGORY_ID_FLITRO;
    }
    Object result;
    // Any text= result other than Boolean.FALSE counts as a match.
    if (runtime.callYailPrimitive(textEquals, LList.list2(categoryId, filter), Screen1.Lit1043, "text=") != Boolean.FALSE)
    {
      ModuleMethod addChannel = Screen1.proc$Fn122;
      // A missing pacote key yields an empty YAIL list. The forEach then does nothing, but the
      // break below still fires.
      Object channels = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("pacote", unbound ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit1041), " is not bound in the current context"), "Unbound Variable") : pac, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.Empty, LList.Empty, "make a list")), Screen1.Lit1053, "lookup in pairs");
      // Each row of the package list is passed to Screen1.proc$Fn122.
      runtime.yailForEach(addChannel, channels);
      // Applying the continuation with false transfers control out of the enclosing loop after the
      // rows are added.
      result = this.$Styail$Mnbreak$St.apply1(Boolean.FALSE);
    } else {
      // A non-matching package returns the empty value, so the loop moves on to the next package.
      result = Values.empty;
    }
    return result;
  }

  @Override
  public Object apply1(ModuleMethod method, Object value) throws Throwable
  {
    // Only selector 15, the one proc$Fn121 carries, is handled here; every other selector goes to
    // ModuleBody.
    if (method.selector == 15) {
      return lambda122proc(value);
    }
    return super.apply1(method, value);
  }

  @Override
  public int match1(ModuleMethod method, Object value, CallContext context)
  {
    // Accepts the single argument for selector 15 by recording it and the procedure in the call
    // context, then returns 0 to report the match.
    if (method.selector == 15)
    {
      context.value1 = value;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    return super.match1(method, value, context);
  }
}
