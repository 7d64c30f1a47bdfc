/*
 * Provides a non-visible App Inventor block that turns a millisecond count into HH:MM:SS text.
 */
package rp.ConversorTempo;

import android.app.Activity;
import android.content.Context;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

@DesignerComponent(
    version = 2,
    description = "Extensão para Zaldatec e App Inventor. Converte milissegundos em horas, minutos e segundos. "
                  + "Compatível com celular, TV Box e Android TV.",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "https://i.imgur.com/M5YymsZ.png")
@SimpleObject(external = true)
public class rpConversorTempo extends AndroidNonvisibleComponent {
  private final Context context;
  private final Activity activity;

  public rpConversorTempo(ComponentContainer container) {
    super(container.$form());
    this.context = container.$context();
    this.activity = container.$context();
 
  }

  @SimpleFunction(description = "Converte milissegundos para o formato HH:MM:SS. Retorna '00:00:00' se o valor for inválido.")
  public String ConverterMilissegundos(Object milissegundos) {
    try {
      long totalSegundos = 0;
      
      if (milissegundos instanceof Number) {
        // Non-Number input, numeric text included, leaves the total at 0 and gives "00:00:00";
        // integer division drops the remainder, so 1999 ms becomes 1 s.
        totalSegundos = ((Number) milissegundos).longValue() / 1000; // Converte para segundos
      }
      
      // Hours are not wrapped at 24: 3723500 ms is 3723 s, giving "01:02:03", while 90000000 ms
      // gives "25:00:00".
      long horas = totalSegundos / 3600;
      long minutos = (totalSegundos % 3600) / 60;
      long segundos = totalSegundos % 60;

      // %02d pads to two digits but never truncates, so 100 or more hours print with three digits.
      return String.format("%02d:%02d:%02d", horas, minutos, segundos);
    } catch (Exception e) {
      return "00:00:00"; // Retorna valor padrão em caso de erro
    }
  }
}
