/*
 * Builds the app's single screen and runs four category filters over package data kept in form
 * globals. $define creates the player and helper components, registers each one by name, and seeds
 * the four globals with separate empty lists. Each filter method stores its category argument in
 * an outer frame, links an inner frame to it, and gives the inner frame a fresh continuation. It
 * then hands the continuation and a procedure to fill, which resets the target list global and
 * iterates over the package global. The frame class at the bottom routes the one-argument calls of
 * the four module methods, by selector, to static procedures of the inner frames.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.youngandroid.runtime;

import com.pririvo.pririVo;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;

import kawa.lang.Continuation;

import rp.ConversorTempo.rpConversorTempo;
import rp.rpjsonfiltro.RPJsonFiltro;

import yt.deephost.exovideoplayer.ExoVideoPlayer;

/**
 * The app's one screen: its components, its globals and the four category filters whose closures
 * are the Screen1$frameNN classes.
 */
public class Screen1 extends Form
{
  /** Globals: the grouped VOD packages, the VOD list, the grouped live packages, the channel list. */
  static final String Lit392 = "g$PACOTES_VOD";
  static final String Lit394 = "g$LISTA_VOD";
  static final String Lit398 = "g$PACOTES_CANAIS";
  static final String Lit400 = "g$LISTA_CANAIS";
  /** Names of the variables that the error messages show. */
  static final String Lit462 = "CATEGORY_ID_FLITRO";
  static final String Lit480 = "item";
  static final String Lit498 = "proc";
  static final String Lit655 = "pac";
  static final String Lit657 = "FLITRO_CATID";
  static final String Lit1041 = "pac";
  static final String Lit1044 = "item";
  /** Argument types of the primitives. */
  static final LList Lit656 = LList.list3("any", "any", "any");
  /**
   * Every name on these four lines refers to the same list object as Lit656, so they are one
   * shared instance and not copies.
   */
  static final LList Lit659 = Lit656, Lit660 = Lit656, Lit661 = Lit656, Lit662 = Lit656, Lit663 = Lit656, Lit664 = Lit656, Lit667 = Lit656;
  static final LList Lit673 = Lit656, Lit675 = Lit656, Lit676 = Lit656, Lit677 = Lit656, Lit678 = Lit656, Lit679 = Lit656, Lit680 = Lit656, Lit683 = Lit656;
  static final LList Lit1042 = Lit656, Lit1045 = Lit656, Lit1046 = Lit656, Lit1047 = Lit656, Lit1048 = Lit656, Lit1049 = Lit656, Lit1050 = Lit656, Lit1053 = Lit656;
  static final LList Lit1056 = Lit656, Lit1058 = Lit656, Lit1059 = Lit656, Lit1060 = Lit656, Lit1061 = Lit656, Lit1062 = Lit656, Lit1063 = Lit656, Lit1066 = Lit656;
  /**
   * Lit674, Lit1043 and Lit1057 share this two-element list.
   */
  static final LList Lit658 = LList.list2("text", "text");
  static final LList Lit674 = Lit658, Lit1043 = Lit658, Lit1057 = Lit658;
  /**
   * Lit681, Lit1051 and Lit1064 share this one-element list.
   */
  static final Pair Lit665 = LList.list1("any");
  static final LList Lit681 = Lit665, Lit1051 = Lit665, Lit1064 = Lit665;
  static final LList Lit666 = LList.list2("list", "any");
  static final LList Lit682 = Lit666, Lit1052 = Lit666, Lit1065 = Lit666;

  static
  {
    LList.chain1(LList.chain4(Lit665, "any", "any", "any", "any"), "any");
  }

  /**
   * One ModuleBody backs all four procedure objects below. Each ModuleMethod carries a selector
   * that frame's switches look up, so a new procedure needs a matching case in both apply1 and
   * match1.
   */
  static final frame $frame = new frame();
  /**
   * All four share the name Lit498 for error messages and differ only in their selector: 92, 96,
   * 122 and 126.
   */
  static final ModuleMethod proc$Fn92 = new ModuleMethod($frame, 92, Lit498, 4097);
  static final ModuleMethod proc$Fn96 = new ModuleMethod($frame, 96, Lit498, 4097);
  static final ModuleMethod proc$Fn122 = new ModuleMethod($frame, 122, Lit498, 4097);
  static final ModuleMethod proc$Fn126 = new ModuleMethod($frame, 126, Lit498, 4097);

  public VerticalArrangement VerticalArrangement1;
  public VerticalArrangement VerticalArrangement2;
  public ExoVideoPlayer ExoVideoPlayer1;
  public pririVo pririVo1;
  public rpConversorTempo rpConversorTempo1;
  public RPJsonFiltro RPJsonFiltro1;

  @Override
  public void $define() throws Throwable
  {
    // Each component is built against this form and then registered under a string equal to its
    // field name, which is how the runtime finds it by name.
    VerticalArrangement1 = new VerticalArrangement(this);
    addToFormEnvironment("VerticalArrangement1", VerticalArrangement1);
    VerticalArrangement2 = new VerticalArrangement(this);
    addToFormEnvironment("VerticalArrangement2", VerticalArrangement2);
    ExoVideoPlayer1 = new ExoVideoPlayer(this);
    addToFormEnvironment("ExoVideoPlayer1", ExoVideoPlayer1);
    pririVo1 = new pririVo(this);
    addToFormEnvironment("pririVo1", pririVo1);
    rpConversorTempo1 = new rpConversorTempo(this);
    addToFormEnvironment("rpConversorTempo1", rpConversorTempo1);
    RPJsonFiltro1 = new RPJsonFiltro(this);
    addToFormEnvironment("RPJsonFiltro1", RPJsonFiltro1);
    // Each global gets its own list from a separate emptyList call, so filling one never shows in
    // another; fill later replaces the two result globals by the same names.
    for (String global : new String[] {Lit392, Lit394, Lit398, Lit400}) {
      runtime.addGlobalVarToCurrentFormEnvironment(global, emptyList());
    }
  }

  /** Fills the VOD list with the items of the first VOD package of category FLITRO_CATID. */
  public Object FILTRAR_VOD(Object FLITRO_CATID) throws Throwable
  {
    // The outer frame holds the category argument, and staticLink ties the inner frame to it. Both
    // are set before fill starts iterating.
    Screen1$frame6 outer = new Screen1$frame6();
    outer.$FLITRO_CATID = FLITRO_CATID;
    Screen1$frame7 inner = new Screen1$frame7();
    inner.staticLink = outer;
    // Each call gets a new continuation, which fill receives as yailBreak.
    inner.$Styail$Mnbreak$St = new Continuation();
    // The target is the VOD list global (Lit394) and the source is the VOD packages global
    // (Lit392).
    return fill(Lit394, Lit392, inner.$Styail$Mnbreak$St, inner.proc$Fn91);
  }

  /** The same filter as FILTRAR_VOD, through its own frames. */
  public Object FILTRAR_VOD_2(Object FLITRO_CATID) throws Throwable
  {
    Screen1$frame8 outer = new Screen1$frame8();
    outer.$FLITRO_CATID = FLITRO_CATID;
    Screen1$frame9 inner = new Screen1$frame9();
    inner.staticLink = outer;
    inner.$Styail$Mnbreak$St = new Continuation();
    // The target and source globals are the same as in FILTRAR_VOD, so whichever of the two runs
    // last decides the VOD list.
    return fill(Lit394, Lit392, inner.$Styail$Mnbreak$St, inner.proc$Fn95);
  }

  /** Fills the channel list with the channels of the first live package of category CATEGORY_ID_FLITRO. */
  public Object FILTRAR_CANAIS(Object CATEGORY_ID_FLITRO) throws Throwable
  {
    Screen1$frame16 outer = new Screen1$frame16();
    outer.$CATEGORY_ID_FLITRO = CATEGORY_ID_FLITRO;
    Screen1$frame17 inner = new Screen1$frame17();
    inner.staticLink = outer;
    inner.$Styail$Mnbreak$St = new Continuation();
    // The target is the channel list global (Lit400) and the source is the live packages global
    // (Lit398).
    return fill(Lit400, Lit398, inner.$Styail$Mnbreak$St, inner.proc$Fn121);
  }

  /** The same filter as FILTRAR_CANAIS, through its own frames. */
  public Object FILTRAR_CANAIS_2(Object CATEGORY_ID_FLITRO) throws Throwable
  {
    Screen1$frame18 outer = new Screen1$frame18();
    outer.$CATEGORY_ID_FLITRO = CATEGORY_ID_FLITRO;
    Screen1$frame19 inner = new Screen1$frame19();
    inner.staticLink = outer;
    inner.$Styail$Mnbreak$St = new Continuation();
    // The target and source globals are the same as in FILTRAR_CANAIS, so a later run replaces the
    // channels of an earlier one.
    return fill(Lit400, Lit398, inner.$Styail$Mnbreak$St, inner.proc$Fn125);
  }

  private static Object emptyList() throws Throwable
  {
    // Calls the runtime's make-list primitive with no arguments and no argument types, which gives
    // a new empty YAIL list on each call.
    return runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, LList.Empty, LList.Empty, "make a list");
  }

  /** Empties the result list, then applies proc to each package of the named global until the list ends or proc breaks. */
  private static Object fill(String result, String packages, Continuation yailBreak, ModuleMethod proc) throws Throwable
  {
    // Re-adding the global under the same name replaces its value, so each filter starts from an
    // empty result even after earlier runs.
    runtime.addGlobalVarToCurrentFormEnvironment(result, emptyList());
    // The packages global is looked up when fill runs, with the runtime's null value as the
    // fallback when that name is not defined.
    return yailBreak.run(() -> runtime.yailForEach(proc, runtime.lookupGlobalVarInCurrentFormEnvironment(packages, runtime.$Stthe$Mnnull$Mnvalue$St)));
  }

  /** The body of the screen's own procedures: each adds one package item to a list. */
  static final class frame extends ModuleBody
  {
    @Override
    public Object apply1(ModuleMethod method, Object value) throws Throwable
    {
      // Each selector calls the static procedure of the inner frame whose filter uses it; any
      // other selector falls through to ModuleBody's default handling.
      switch (method.selector) {
        case 92:
          return Screen1$frame7.lambda93proc(value);
        case 96:
          return Screen1$frame9.lambda97proc(value);
        case 122:
          return Screen1$frame17.lambda123proc(value);
        case 126:
          return Screen1$frame19.lambda127proc(value);
        default:
          return super.apply1(method, value);
      }
    }

    @Override
    public int match1(ModuleMethod method, Object value, CallContext context)
    {
      // For the four selectors, this stores the single argument and the method in the context and
      // sets pc to 1 for a one-argument call. Returning 0 accepts the call.
      switch (method.selector) {
        case 92:
        case 96:
        case 122:
        case 126:
          context.value1 = value;
          context.proc = method;
          context.pc = 1;
          return 0;
        default:
          return super.match1(method, value, context);
      }
    }
  }
}
