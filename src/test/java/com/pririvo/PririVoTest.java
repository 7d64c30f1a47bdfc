/*
 * Drives the pririVo1 dialog component of a started Screen1 and checks the events it raises, which
 * are recorded in order by name and arguments. Each test first shows the dialog through show().
 * That method waits on the main looper for QuandoExibido and then takes the dialog Robolectric saw
 * last. The test then presses keys on the dialog or calls the component's setters, and checks the
 * window or the event list.
 */
package com.pririvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.WindowManager;

import io.zaldatec.ronnyyapp.RPV25_V1.ScreenCase;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PririVoTest extends ScreenCase {
  private pririVo dialogs;

  @Before
  public void recordEvents() {
    dialogs = screen.pririVo1;
    // Handlers are bound before any dialog is shown, so that QuandoExibido is recorded.
    // keysAndTypedText compares the whole event list, starting with that event.
    record("pririVo1", "QuandoExibido", "QuandoFechado", "QuandoTeclaPressionada", "QuandoTextoDigitado", "QuandoVoltarPressionado");
  }

  private Dialog show() throws InterruptedException {
    dialogs.CriarDialogo(screen.VerticalArrangement2, true);
    dialogs.MostrarDialogo();
    // The wait runs the main looper until QuandoExibido is recorded, so the dialog returned is the
    // one just shown.
    until(() -> events.contains("QuandoExibido"));
    return ShadowDialog.getLatestDialog();
  }

  private static void press(Dialog dialog, int keyCode) {
    // A down and an up event make one press, and the tests expect one QuandoTeclaPressionada for
    // each press.
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
  }

  /** The event for the key, named as the platform names it (KEYCODE_4 on a device). */
  private static String key(int keyCode) {
    return "QuandoTeclaPressionada[" + KeyEvent.keyCodeToString(keyCode) + "]";
  }

  @Test
  public void showsTheLayoutInADialogAndCloses() throws Exception {
    Dialog dialog = show();
    assertTrue(dialog.isShowing());
    // The arrangement's view is the dialog's content, so its root view is the dialog's decor view.
    assertSame(dialog.getWindow().getDecorView(), screen.VerticalArrangement2.getView().getRootView());
    assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().width);
    dialogs.FecharDialogo();
    until(() -> events.contains("QuandoFechado"));
    assertFalse(dialog.isShowing());
    // With wrap sizing turned off, the next dialog shown fills the window in both directions.
    dialogs.DefinirTamanhoEnvolvente(false);
    assertFalse(dialogs.ObterTamanhoEnvolvente());
    Dialog full = show();
    assertEquals(WindowManager.LayoutParams.MATCH_PARENT, full.getWindow().getAttributes().width);
    assertEquals(WindowManager.LayoutParams.MATCH_PARENT, full.getWindow().getAttributes().height);
  }

  @Test
  public void keysAndTypedText() throws Exception {
    Dialog dialog = show();
    press(dialog, KeyEvent.KEYCODE_4);
    press(dialog, KeyEvent.KEYCODE_2);
    // With capture off, key 5 is still reported but adds nothing to the typed text. Clearing then
    // makes 7 start a new text, so the texts read 4, then 42, then just 7.
    dialogs.DefinirCapturaAtiva(false);
    press(dialog, KeyEvent.KEYCODE_5);
    dialogs.DefinirCapturaAtiva(true);
    dialogs.LimparTextoDigitado();
    press(dialog, KeyEvent.KEYCODE_7);
    assertEquals(Arrays.asList("QuandoExibido", key(KeyEvent.KEYCODE_4), "QuandoTextoDigitado[4]", key(KeyEvent.KEYCODE_2),
        "QuandoTextoDigitado[42]", key(KeyEvent.KEYCODE_5), key(KeyEvent.KEYCODE_7), "QuandoTextoDigitado[7]"), events);
  }

  @Test
  public void backIsReportedAndConsumedOnlyWhenAsked() throws Exception {
    Dialog dialog = show();
    // Back is consumed by default: it is reported and the dialog stays open. Once consuming is
    // off, the same key closes the dialog and QuandoFechado follows.
    press(dialog, KeyEvent.KEYCODE_BACK);
    assertTrue(events.contains("QuandoVoltarPressionado"));
    assertTrue(dialog.isShowing());
    dialogs.DefinirConsumirBotaoVoltar(false);
    press(dialog, KeyEvent.KEYCODE_BACK);
    until(() -> events.contains("QuandoFechado"));
    assertFalse(dialog.isShowing());
  }
}
