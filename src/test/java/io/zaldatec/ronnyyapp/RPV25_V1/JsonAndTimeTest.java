/*
 * Checks the time converter and the JSON helper of a started Screen1. It covers millisecond
 * formatting, grouping packages under top-level categories, and a password encryption round trip.
 * It also covers search that ignores accents and case over flat, grouped and runtime-list input,
 * and trimming an EPG feed to upcoming programmes. Each call takes and returns text, and the
 * failures checked here come back as a JSON object with an erro field instead of an exception.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonAndTimeTest extends ScreenCase {
  @Test
  public void millisecondsBecomeHoursMinutesSeconds() {
    // 3723000 ms is 3723 s, that is 1 h, 2 min and 3 s. 90000000 ms gives 25 hours, so hours do
    // not wrap at 24. A string of digits, unlike a number, gives 00:00:00.
    assertEquals("01:02:03", screen.rpConversorTempo1.ConverterMilissegundos(3723000L));
    assertEquals("25:00:00", screen.rpConversorTempo1.ConverterMilissegundos(90000000));
    assertEquals("00:00:00", screen.rpConversorTempo1.ConverterMilissegundos("3723000"));
  }

  @Test
  public void packagesAreGroupedUnderTheirCategories() throws Exception {
    // Categories 1 and 2 have parent_id 0, once as a number and once as a string, and both are
    // kept. Category 3 lacks parent_id and is left out, hence two groups.
    String categories = "[{\"category_id\":\"1\",\"category_name\":\"Filmes\",\"parent_id\":0},"
        + "{\"category_id\":\"2\",\"category_name\":\"Séries\",\"parent_id\":\"0\"},{\"category_id\":\"3\",\"category_name\":\"Sem pai\"}]";
    // A and B name category 1 as a string and as a number, and both land in it in input order for
    // a total of 2. C has no category and is in no group.
    String packages = "[{\"name\":\"A\",\"category_id\":\"1\"},{\"name\":\"B\",\"category_id\":1},{\"name\":\"C\"}]";
    JSONArray grouped = new JSONArray(screen.RPJsonFiltro1.AgruparCategorias(categories, packages));
    assertEquals(2, grouped.length());
    assertEquals(2, grouped.getJSONObject(0).getInt("total"));
    assertEquals("B", grouped.getJSONObject(0).getJSONArray("pacote").getJSONObject(1).getString("name"));
    // A category with no packages still appears, with total 0 and an empty pacote.
    assertEquals("Séries", grouped.getJSONObject(1).getString("category_name"));
    assertEquals(0, grouped.getJSONObject(1).getInt("total"));
    assertEquals(0, grouped.getJSONObject(1).getJSONArray("pacote").length());
    // Malformed category text gives an object with erro instead of throwing.
    assertTrue(new JSONObject(screen.RPJsonFiltro1.AgruparCategorias("[{", packages)).has("erro"));
  }

  @Test
  public void encryptedTextComesBackWithItsPassword() throws Exception {
    String sealed = screen.RPJsonFiltro1.CriptografarTexto("{\"lista\":[1,2]} ação", "senha");
    // The sealed result is JSON text with an iv field, and the round trip keeps quotes, brackets
    // and accented letters.
    assertTrue(new JSONObject(sealed).has("iv"));
    assertEquals("{\"lista\":[1,2]} ação", screen.RPJsonFiltro1.DescriptografarTexto(sealed, "senha"));
    // Without a MAC, a wrong password fails its padding check, and so gives the error object, in
    // about 255 cases of 256; it never gives the text back.
    assertNotEquals("{\"lista\":[1,2]} ação", screen.RPJsonFiltro1.DescriptografarTexto(sealed, "outra"));
    // Input lacking the parts of a sealed text gives an erro object rather than text.
    assertTrue(new JSONObject(screen.RPJsonFiltro1.DescriptografarTexto("{\"salt\":\"\"}", "senha")).has("erro"));
  }

  @Test
  public void searchIgnoresAccentsSpacesAndCase() throws Throwable {
    String flat = "[{\"name\":\"Ação 24h\"},{\"name\":\"Comédia\"},{\"title\":\"Ação\"}]";
    // acao24 matches Ação 24h once accents, the space and case are dropped. Comédia does not
    // match, so one item comes back.
    assertEquals("Ação 24h", new JSONArray(screen.RPJsonFiltro1.PesquisarItens(flat, "acao24")).getJSONObject(0).getString("name"));
    assertEquals(1, new JSONArray(screen.RPJsonFiltro1.PesquisarItens(flat, "acao24")).length());
    String grouped = "[{\"category_id\":\"1\",\"pacote\":[{\"name\":\"Comédia\"}]},{\"category_id\":\"2\",\"pacote\":[{\"name\":\"AÇÃO 24H\"}]}]";
    // For grouped input the search looks inside each pacote and returns the matching items
    // themselves, not their packages.
    assertEquals("AÇÃO 24H", new JSONArray(screen.RPJsonFiltro1.PesquisarItens(grouped, "acao24")).getJSONObject(0).getString("name"));
    // A lone object, not an array, yields exactly this error text.
    assertEquals("{\"erro\":\"JSON inválido\"}", screen.RPJsonFiltro1.PesquisarItens("{\"name\":\"Ação\"}", "acao"));
    // The same packages as the blocks decode them: the runtime's lists of pairs.
    Object decoded = list(list(list("category_id", "1"), list("pacote", list(list(list("name", "Comédia"))))),
        list(list("category_id", "2"), list("pacote", list(list(list("name", "AÇÃO 24H"), list("num", 7))))));
    // Runtime lists of pairs are read as objects, and the match keeps its other fields, here num
    // as the number 7.
    JSONObject found = new JSONArray(screen.RPJsonFiltro1.PesquisarItens(decoded, "acao24")).getJSONObject(0);
    assertEquals("AÇÃO 24H", found.getString("name"));
    assertEquals(7, found.getInt("num"));
  }

  @Test
  public void guideKeepsTheNextTwentyProgrammes() throws Exception {
    TimeZone zone = TimeZone.getDefault();
    Locale locale = Locale.getDefault();
    // UTC and the US locale fix the formatted times. Both defaults are restored in finally so that
    // other tests keep them.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    Locale.setDefault(Locale.US);
    try {
      JSONArray listings = new JSONArray();
      // Builds 23 listings: p-1 far in the past, then p0 to p21, one hour apart.
      for (int i = -1; i < 22; i++) {
        // 4102444800 is 2100-01-01 00:00 UTC; the first programme started in 1970.
        long start = i < 0 ? 1000 : 4102444800L + 3600L * i;
        listings.put(new JSONObject().put("title", i < 0 ? "Antigo" : "Tm90w61jaWFz").put("description", "Sem base 64!")
            .put("epg_id", "e").put("lang", "pt").put("id", "p" + i).put("channel_id", "c")
            .put("start_timestamp", start).put("stop_timestamp", start + 3600));
      }
      JSONArray guide = new JSONArray(screen.RPJsonFiltro1.ProcessarGuiaEPG(new JSONObject().put("epg_listings", listings).toString()));
      // The past listing is dropped, leaving 22 upcoming ones, of which only the first 20 are
      // kept.
      assertEquals(20, guide.length());
      JSONObject first = guide.getJSONObject(0);
      assertEquals("p0", first.getString("id"));
      // The test expects the encoded title to come back as Notícias, and the description, which is
      // not base 64, to come back unchanged.
      assertEquals("Notícias", first.getString("title"));
      assertEquals("Sem base 64!", first.getString("description"));
      // p0 runs from midnight UTC for one hour, shown in the 12-hour US form as 12:00 AM and 01:00
      // AM.
      assertEquals("12:00 AM", first.getString("start_time_formatado"));
      assertEquals("01:00 AM", first.getString("stop_time_formatado"));
    } finally {
      TimeZone.setDefault(zone);
      Locale.setDefault(locale);
    }
  }
}
