/*
 * Supplies two list callbacks for the Screen1 blocks program through Kawa module-method dispatch.
 * lambda96proc is reached through proc$Fn95 (selector 10) via match1 and apply1. It tests one
 * category entry, an association list, against the category id held in the enclosing frame
 * staticLink. On a match it runs Screen1.proc$Fn96 over the entry's "pacote" list and then escapes
 * through $Styail$Mnbreak$St, which therefore has to be set before the call. lambda97proc copies
 * six fields of one package entry into a new list and appends that list to a global list.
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

public class Screen1$frame9 extends ModuleBody {
    /**
     * Enclosing frame; lambda96proc reads $FLITRO_CATID from it on every call, so the value held
     * at call time decides the match.
     */
    Screen1$frame8 staticLink;
    /**
     * Escape continuation for the surrounding loop; applying it ends that loop at the first
     * matching category, so later entries are never examined.
     */
    Continuation $Styail$Mnbreak$St;
    final ModuleMethod proc$Fn95 = new ModuleMethod(this, 10, Screen1.Lit498, 4097);

    public static Object lambda97proc(Object arg) throws Throwable {
        ModuleMethod addToList = runtime.yail$Mnlist$Mnadd$Mnto$Mnlist$Ex;
        Object globalList = runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.Lit394, runtime.$Stthe$Mnnull$Mnvalue$St);
        ModuleMethod makeList = runtime.make$Mnyail$Mnlist;
        // Each field comes from the alist lookup primitive, giving "not found" when the key is
        // absent; an arg that is a Package signals an unbound-variable runtime error instead.
        Object numValue = runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("num", arg instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : arg, "not found"), Screen1.Lit675, "lookup in pairs");
        Pair items = LList.list1(numValue);
        // chain4 links four more lookups after items and returns the last pair, so chain1 extends
        // the same chain; items ends up holding num, name, stream_id, stream_icon, rating and
        // category_id in that order.
        Pair tail = LList.chain4(items, runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("name", arg instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : arg, "not found"), Screen1.Lit676, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_id", arg instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : arg, "not found"), Screen1.Lit677, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("stream_icon", arg instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : arg, "not found"), Screen1.Lit678, "lookup in pairs"), runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("rating", arg instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : arg, "not found"), Screen1.Lit679, "lookup in pairs"));
        LList.chain1(tail, runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", arg instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit480), " is not bound in the current context"), "Unbound Variable") : arg, "not found"), Screen1.Lit680, "lookup in pairs"));
        // The six values form one new list, appended as a single element of the global list, one
        // row per call.
        return runtime.callYailPrimitive(addToList, LList.list2(globalList, runtime.callYailPrimitive(makeList, items, Screen1.Lit681, "make a list")), Screen1.Lit682, "add items to list");
    }

    public Object lambda96proc(Object obj) throws Throwable {
        // A missing category_id defaults to "0", and the test is text equality, so an entry with
        // category_id "7" matches only when $FLITRO_CATID is "7" as text.
        if (runtime.callYailPrimitive(strings.string$Eq$Qu, LList.list2(runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("category_id", obj instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit655), " is not bound in the current context"), "Unbound Variable") : obj, "0"), Screen1.Lit673, "lookup in pairs"), this.staticLink.$FLITRO_CATID instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit657), " is not bound in the current context"), "Unbound Variable") : this.staticLink.$FLITRO_CATID), Screen1.Lit674, "text=") != Boolean.FALSE) {
            // A missing "pacote" key yields an empty list, so nothing is added, but the break
            // still fires.
            runtime.yailForEach(Screen1.proc$Fn96, runtime.callYailPrimitive(runtime.yail$Mnalist$Mnlookup, LList.list3("pacote", obj instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit655), " is not bound in the current context"), "Unbound Variable") : obj, runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.Empty, LList.Empty, "make a list")), Screen1.Lit683, "lookup in pairs"));
            return this.$Styail$Mnbreak$St.apply1(Boolean.FALSE);
        }
        // No match: returns no value and the enclosing loop goes on to the next entry.
        return Values.empty;
    }

    @Override // gnu.expr.ModuleBody
    public Object apply1(ModuleMethod moduleMethod, Object obj) throws Throwable {
        return moduleMethod.selector == 10 ? lambda96proc(obj) : super.apply1(moduleMethod, obj);
    }

    @Override // gnu.expr.ModuleBody
    public int match1(ModuleMethod moduleMethod, Object obj, CallContext callContext) {
        if (moduleMethod.selector != 10) {
            return super.match1(moduleMethod, obj, callContext);
        }
        // Only selector 10 is accepted here; the argument and method are stored in the context so
        // the call is later dispatched through apply1.
        callContext.value1 = obj;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }
}
