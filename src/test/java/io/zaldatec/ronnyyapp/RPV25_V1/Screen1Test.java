/*
 * Checks that Screen1 registers its components and empty result globals at start. It also checks
 * that its four filter procedures copy the items of a chosen category into a result global.
 * Packages are built as the runtime's lists of pairs and stored under a global name, and then a
 * filter is run. The global is compared by its display text, which holds one row of six fields per
 * item.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.youngandroid.runtime;

import org.junit.Test;

public class Screen1Test extends ScreenCase {
  /**
   * Lets the screen's filter procedures, which may throw Throwable, be passed as method
   * references.
   */
  private interface Filter {
    Object run(Object category) throws Throwable;
  }

  /** A decoded item: its fields as pairs, without rating, which shows as "not found". */
  private static Object item(int n) throws Throwable {
    return list(list("num", n), list("name", "Item " + n), list("stream_id", 100 + n), list("stream_icon", "i" + n + ".png"),
        list("epg_channel_id", "c" + n), list("category_id", n < 3 ? "1" : "2"));
  }

  private static Object pack(String category, Object... items) throws Throwable {
    return list(list("category_id", category), list("pacote", list(items)));
  }

  private String global(String name) {
    // Reads a global by name and renders it as the blocks would show it, so lists print as
    // bracketed, comma-separated text.
    return runtime.getDisplayRepresentation(screen.lookupInFormEnvironment(name, null));
  }

  @Test
  public void startCreatesTheComponents() {
    assertSame(screen.VerticalArrangement1, screen.lookupInFormEnvironment("VerticalArrangement1", null));
    assertSame(screen.VerticalArrangement2, screen.lookupInFormEnvironment("VerticalArrangement2", null));
    assertSame(screen.ExoVideoPlayer1, screen.lookupInFormEnvironment("ExoVideoPlayer1", null));
    assertSame(screen.pririVo1, screen.lookupInFormEnvironment("pririVo1", null));
    assertSame(screen.rpConversorTempo1, screen.lookupInFormEnvironment("rpConversorTempo1", null));
    assertSame(screen.RPJsonFiltro1, screen.lookupInFormEnvironment("RPJsonFiltro1", null));
    // Both result globals start as empty lists.
    assertEquals("[]", global(Screen1.Lit394));
    assertEquals("[]", global(Screen1.Lit400));
  }

  private String row(int n, String fifth) {
    // For example, row(3, "c3") is [3, Item 3, 103, i3.png, c3, 2]. The fifth field is the epg
    // channel for the channel filters and not found for the VOD ones.
    return "[" + n + ", Item " + n + ", " + (100 + n) + ", i" + n + ".png, " + fifth + ", " + (n < 3 ? "1" : "2") + "]";
  }

  /** Each filter leaves in the result list only the items of the first package of its category. */
  private void checkFilter(String packages, String result, Filter filter, boolean channels) throws Throwable {
    // Category 2 has two packages. Only the first, with items 3 and 4, reaches the result, so item
    // 5 never shows.
    screen.addToFormEnvironment(packages, list(pack("1", item(1), item(2)), pack("2", item(3), item(4)), pack("2", item(5))));
    filter.run("2");
    String three = row(3, channels ? "c3" : "not found");
    String four = row(4, channels ? "c4" : "not found");
    assertEquals("[" + three + ", " + four + "]", global(result));
    filter.run("1");
    assertEquals("[" + row(1, channels ? "c1" : "not found") + ", " + row(2, channels ? "c2" : "not found") + "]", global(result));
    // An unknown category empties the result rather than keeping the last one.
    filter.run("9");
    assertEquals("[]", global(result));
    // A number matches the category given as text.
    filter.run(2);
    assertEquals("[" + three + ", " + four + "]", global(result));
  }

  @Test
  public void vodFiltersFillTheVodList() throws Throwable {
    checkFilter(Screen1.Lit392, Screen1.Lit394, screen::FILTRAR_VOD, false);
    checkFilter(Screen1.Lit392, Screen1.Lit394, screen::FILTRAR_VOD_2, false);
  }

  @Test
  public void channelFiltersFillTheChannelList() throws Throwable {
    checkFilter(Screen1.Lit398, Screen1.Lit400, screen::FILTRAR_CANAIS, true);
    checkFilter(Screen1.Lit398, Screen1.Lit400, screen::FILTRAR_CANAIS_2, true);
  }

  @Test
  public void packagesLackingAKey() throws Throwable {
    // The first package lacks category_id, the second lacks pacote and the third is a full
    // category 2.
    screen.addToFormEnvironment(Screen1.Lit392, list(list(list("pacote", list(item(1)))), list(list("category_id", "2")), pack("2", item(3))));
    // The package without pacote is the first for category 2, so the result is empty and item 3 is
    // never reached.
    screen.FILTRAR_VOD("2");
    assertEquals("[]", global(Screen1.Lit394));
    // The package with no category_id is matched by 0.
    screen.FILTRAR_VOD("0");
    assertEquals("[" + row(1, "not found") + "]", global(Screen1.Lit394));
  }

  @Test(expected = runtime.YailRuntimeError.class)
  public void packagesThatAreNotAListSignalAnError() throws Throwable {
    // Text where a list is expected makes the filter raise the runtime's error.
    screen.addToFormEnvironment(Screen1.Lit398, "[]");
    screen.FILTRAR_CANAIS("1");
  }
}
