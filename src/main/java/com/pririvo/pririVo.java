/*
 * Shows an App Inventor component's view inside an Android Dialog and turns the dialog's show,
 * dismiss and key events into block events. CriarDialogo must run first: it detaches the
 * component's view, builds the dialog and installs the listeners. MostrarDialogo then shows the
 * dialog and applies the full-screen flag and size, and FecharDialogo dismisses it and drops the
 * reference. The key listener reads consumirBotaoVoltar and capturaAtiva on each key, and
 * MostrarDialogo reads usarTamanhoEnvolvente on each show, so changing them after creation still
 * takes effect. Typed characters build up in one buffer that persists across calls until it is
 * cleared.
 */
package com.pririvo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

@DesignerComponent(
    version = 17,
    description = "Exibe um layout dentro de um Dialog para Android TV, TV Box e celular. Suporta evento para botão VOLTAR e captura de teclas.",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "https://i.imgur.com/M5YymsZ.png")
@SimpleObject(external = true)
public class pririVo extends AndroidNonvisibleComponent {

  private Context contexto;
  /**
   * Null until CriarDialogo runs and again after FecharDialogo; MostrarDialogo and FecharDialogo
   * leave the window untouched while it is null.
   */
  private Dialog dialogo;
  private WindowManager.LayoutParams parametros;

  private boolean consumirBotaoVoltar = true;
  private boolean usarTamanhoEnvolvente;
  /**
   * Grows by one character per accepted key release and is emptied only by FecharDialogo or
   * LimparTextoDigitado, so text carries over when a dialog is created again without closing the
   * previous one.
   */
  private StringBuilder textoDigitado = new StringBuilder();
  private boolean capturaAtiva = true;

  public pririVo(ComponentContainer container) {
    super(container.$form());
    contexto = container.$context();
    // Defaults to sizing the dialog to its content rather than filling the screen.
    this.usarTamanhoEnvolvente = true;
  }

  @SimpleFunction(description = "Cria um Dialog com o layout fornecido. Use MostrarDialogo para exibir.")
  public void CriarDialogo(AndroidViewComponent component, boolean cancelavel) {
    View content = component.getView();
    content.setVisibility(View.VISIBLE);

    // A view can have only one parent, so it is taken out of its current layout before
    // setContentView attaches it to the dialog.
    if (content.getParent() != null) {
      ((ViewGroup) content.getParent()).removeView(content);
    }

    this.dialogo = new Dialog(this.contexto);
    this.dialogo.setCancelable(cancelavel);
    // Window features must be requested before content is set, which is why this precedes
    // setContentView.
    this.dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.dialogo.setContentView(content);

    // Fundo transparente
    this.dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Eventos de exibição e fechamento
    this.dialogo.setOnDismissListener(new AoFechar());
    this.dialogo.setOnShowListener(new AoMostrar());

    // Captura automática de teclas e digitação
    this.dialogo.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled, so each press fires the events once rather than on both
        // down and up; for the A key, QuandoTeclaPressionada receives "KEYCODE_A".
        if (event.getAction() == KeyEvent.ACTION_UP) {
          String tecla = KeyEvent.keyCodeToString(keyCode);
          QuandoTeclaPressionada(tecla);

          if (capturaAtiva) {
            // getUnicodeChar yields 0 for keys with no printed character, such as BACK or the
            // D-pad, and 0 fails the letter, digit and space test, so only printable keys reach
            // the buffer; pressing 1 then 2 fires QuandoTextoDigitado with "1" and then "12".
            char c = (char) event.getUnicodeChar();
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
              textoDigitado.append(c);
              QuandoTextoDigitado(textoDigitado.toString());
            }
          }

          if (keyCode == KeyEvent.KEYCODE_BACK) {
            QuandoVoltarPressionado();
            // Consumed, BACK leaves the dialog shown; otherwise the dialog cancels itself when it
            // is cancelable.
            return consumirBotaoVoltar;
          }
        }
        // Returning false leaves every other key to the dialog's normal handling.
        return false;
      }
    });
  }

  @SimpleFunction(description = "Define se o botão voltar será tratado pela extensão. Se verdadeiro, o Zaldatec não será notificado.")
  public void DefinirConsumirBotaoVoltar(boolean consumirBotaoVoltar) {
    // Read on each BACK release, so it may be changed while the dialog is open.
    this.consumirBotaoVoltar = consumirBotaoVoltar;
  }

  @SimpleFunction(description = "Define se o Dialog deve usar tamanho automático (envolvente).")
  public void DefinirTamanhoEnvolvente(boolean usarTamanhoEnvolvente) {
    this.usarTamanhoEnvolvente = usarTamanhoEnvolvente;
  }

  @SimpleFunction(description = "Exibe o Dialog criado anteriormente.")
  public void MostrarDialogo() {
    if (dialogo != null) {
      dialogo.show();

      // Tela cheia
      dialogo.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      );

      parametros = dialogo.getWindow().getAttributes();
      // Width and height get the same value: WRAP_CONTENT sizes the window to the view, while
      // MATCH_PARENT fills the screen.
      int tamanho = usarTamanhoEnvolvente ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
      parametros.width = tamanho;
      parametros.height = tamanho;
      dialogo.getWindow().setAttributes(parametros);
      dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @SimpleFunction(description = "Fecha o Dialog se estiver visível.")
  public void FecharDialogo() {
    if (dialogo != null) {
      dialogo.dismiss();

      // android.R.id.content is the container that setContentView filled, so emptying it detaches
      // the component's view before the dialog reference is dropped.
      View content = dialogo.findViewById(android.R.id.content);
      if (content instanceof ViewGroup) {
        ((ViewGroup) content).removeAllViews();
      }

      dialogo = null;
    }
    // Runs even when no dialog exists, so calling FecharDialogo always resets the typed text.
    textoDigitado.setLength(0); // Limpa ao fechar
  }

  @SimpleFunction(description = "Ativa ou desativa a captura de texto digitado.")
  public void DefinirCapturaAtiva(boolean capturaAtiva) {
    this.capturaAtiva = capturaAtiva;
  }

  @SimpleFunction(description = "Limpa o texto acumulado digitado.")
  public void LimparTextoDigitado() {
    textoDigitado.setLength(0);
  }

  @SimpleProperty(description = "Retorna se o Dialog está com tamanho envolvente (true) ou ocupando a tela toda (false).")
  public boolean ObterTamanhoEnvolvente() {
    return usarTamanhoEnvolvente;
  }

  @SimpleEvent(description = "Chamado quando o botão VOLTAR for pressionado com o Dialog visível.")
  public void QuandoVoltarPressionado() {
    EventDispatcher.dispatchEvent(this, "QuandoVoltarPressionado");
  }

  @SimpleEvent(description = "Chamado quando o Dialog for fechado.")
  public void QuandoFechado() {
    EventDispatcher.dispatchEvent(this, "QuandoFechado");
  }

  @SimpleEvent(description = "Chamado quando o Dialog for exibido.")
  public void QuandoExibido() {
    EventDispatcher.dispatchEvent(this, "QuandoExibido");
  }

  @SimpleEvent(description = "Disparado quando uma tecla for pressionada.")
  public void QuandoTeclaPressionada(String tecla) {
    EventDispatcher.dispatchEvent(this, "QuandoTeclaPressionada", tecla);
  }

  @SimpleEvent(description = "Disparado com o texto digitado até agora (ex: números, letras).")
  public void QuandoTextoDigitado(String texto) {
    EventDispatcher.dispatchEvent(this, "QuandoTextoDigitado", texto);
  }

  /**
   * Fires on every dismissal, whether from FecharDialogo or from BACK cancelling a cancelable
   * dialog, so QuandoFechado is not limited to explicit closes.
   */
  private class AoFechar implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogo) {
      QuandoFechado();
    }
  }

  /**
   * Fires once for each show() call made by MostrarDialogo.
   */
  private class AoMostrar implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialogo) {
      QuandoExibido();
    }
  }
}
