/*
 * Exposes JSON and text utilities as blocks of a non-visible App Inventor extension. They group
 * package objects under their categories, search items by name, pick upcoming programme-guide
 * entries, and encrypt text with a password in a form that DescriptografarTexto reverses. Every
 * block returns a string and catches all exceptions, replying with a {"erro": message} object in
 * place of the normal result, so callers must check the shape. PesquisarItens uses normalizar for
 * accent- and case-insensitive matching and paraJson to turn a runtime list into JSON;
 * ProcessarGuiaEPG runs isBase64, decodeBase64 and formatarTimestamp on each kept entry.
 */
package rp.rpjsonfiltro;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

import gnu.lists.Pair;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DesignerComponent(
    version = 11,
    description = "Agrupa por category_id, adiciona o total e retorna JSON formatado.",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "https://i.imgur.com/M5YymsZ.png")
@SimpleObject(external = true)
@UsesLibraries(libraries = "json-20231013.jar")
public class RPJsonFiltro extends AndroidNonvisibleComponent {
  private final Context context;
  private final Activity activity;

  public RPJsonFiltro(ComponentContainer container) {
    super(container.$form());
    this.context = container.$context();
    this.activity = container.$context();
  }

  /**
   * Output follows the input order of the categories; each group scans the whole package array, so
   * cost grows with categories times packages.
   */
  @SimpleFunction(
      description = "Agrupa por categoria, adiciona o total e retorna JSON formatado. Inclui categorias mesmo sem itens e ignora categorias inválidas.")
  public String AgruparCategorias(String categoryJson, String pacotesJson) {
    try {
      JSONArray categorias = new JSONArray(categoryJson);
      JSONArray pacotes = new JSONArray(pacotesJson);
      JSONArray agrupado = new JSONArray();

      for (int i = 0; i < categorias.length(); i++) {
        JSONObject categoria = categorias.getJSONObject(i);

        // A category missing any of the three keys is left out entirely; a duplicated category
        // yields a second group holding the same packages.
        if (!categoria.has("category_id") || !categoria.has("category_name") || !categoria.has("parent_id")) {
          continue;
        }

        String categoryId = categoria.getString("category_id");
        JSONArray pacotesDaCategoria = new JSONArray();
        int total = 0;

        for (int j = 0; j < pacotes.length(); j++) {
          JSONObject pacote = pacotes.getJSONObject(j);
          // Packages match by exact text equality of category_id; a package lacking the key, or
          // whose id matches no kept category, appears in no group.
          if (pacote.has("category_id") && pacote.getString("category_id").equals(categoryId)) {
            pacotesDaCategoria.put(pacote);
            total++;
          }
        }

        JSONObject novaCategoria = new JSONObject();
        novaCategoria.put("category_id", categoryId);
        novaCategoria.put("category_name", categoria.getString("category_name"));
        // parent_id is read as an int, so a value that cannot be converted makes the whole call
        // return the error object rather than a partial array.
        novaCategoria.put("parent_id", categoria.getInt("parent_id"));
        // total always equals the length of pacote: two matching packages give 2, while none gives
        // 0 with an empty array and the category is still listed.
        novaCategoria.put("total", total);
        novaCategoria.put("pacote", pacotesDaCategoria);

        agrupado.put(novaCategoria);
      }

      return agrupado.toString();
    } catch (Exception e) {
      // String.valueOf turns a null message into "null" and quote escapes it, so the error reply
      // is always valid JSON.
      return "{\"erro\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
    } finally {
      // Runs on both the success and the error path, after the return value is computed.
      System.gc();
    }
  }

  @SimpleFunction(description = "Criptografa um texto ou JSON com AES-256-CBC.")
  public String CriptografarTexto(String textoOriginal, String senha) {
    try {
      // A fresh random salt and IV on every call make identical text and password give different
      // output each time; both travel with the ciphertext because decryption needs them.
      byte[] salt = new byte[64];
      new SecureRandom().nextBytes(salt);
      byte[] iv = new byte[16];
      new SecureRandom().nextBytes(iv);

      SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
      // The 65536 iterations and 256-bit length must match DescriptografarTexto or the derived key
      // differs; a null senha throws here and comes back as the error object.
      KeySpec spec = new PBEKeySpec(senha.toCharArray(), salt, 65536, 256);
      SecretKey tmp = factory.generateSecret(spec);
      SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

      byte[] cipherText = cipher.doFinal(textoOriginal.getBytes("UTF-8"));

      JSONObject resultado = new JSONObject();
      resultado.put("ciphertext", Base64.encodeToString(cipherText, Base64.NO_WRAP));
      resultado.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
      resultado.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));

      return resultado.toString();
    } catch (Exception e) {
      return "{\"erro\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
    }
  }

  @SimpleFunction(description = "Descriptografa um JSON com ciphertext, salt e iv e retorna o texto original.")
  public String DescriptografarTexto(String jsonCriptografado, String senha) {
    try {
      JSONObject json = new JSONObject(jsonCriptografado);
      // Expects the three fields written by CriptografarTexto; a missing field or malformed Base64
      // throws and returns the error object.
      byte[] cipherText = Base64.decode(json.getString("ciphertext"), Base64.NO_WRAP);
      byte[] salt = Base64.decode(json.getString("salt"), Base64.NO_WRAP);
      byte[] iv = Base64.decode(json.getString("iv"), Base64.NO_WRAP);

      SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
      KeySpec spec = new PBEKeySpec(senha.toCharArray(), salt, 65536, 256);
      SecretKey tmp = factory.generateSecret(spec);
      SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

      // A wrong password or altered data normally fails the padding check in doFinal, giving the
      // error object rather than garbled text.
      byte[] decrypted = cipher.doFinal(cipherText);
      return new String(decrypted, "UTF-8");
    } catch (Exception e) {
      return "{\"erro\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
    }
  }

  /**
   * Accepts JSON text, a runtime list or a JSONArray; grouped categories, the shape
   * AgruparCategorias returns, are flattened to their packages before searching.
   */
  @SimpleFunction(description = "Pesquisa por nome nos itens, seja JSON String ou JSONArray decodificado.")
  public String PesquisarItens(Object itens, String termoPesquisa) {
    try {
      JSONArray listaTotal = new JSONArray();

      // A list that the blocks decoded comes as the runtime's own list; its JSON text takes the
      // String path below.
      if (itens instanceof Pair) itens = paraJson(itens).toString();

      // Detectar entrada
      if (itens instanceof String) {
        String jsonStr = ((String) itens).trim();
        // A runtime list that paraJson turned into an object yields text starting with "{", so it
        // ends here with the "JSON inválido" reply.
        if (!jsonStr.startsWith("[")) {
          return "{\"erro\":\"JSON inválido\"}";
        }
        JSONArray entrada = new JSONArray(jsonStr);

        // Verificar se é estrutura de categorias com 'pacote'
        if (entrada.length() > 0 && entrada.getJSONObject(0).has("pacote")) {
          // Only the first element decides the shape; once it has "pacote", every element must
          // hold a "pacote" array or getJSONArray throws.
          for (int i = 0; i < entrada.length(); i++) {
            JSONObject categoria = entrada.getJSONObject(i);
            JSONArray pacotes = categoria.getJSONArray("pacote");
            for (int j = 0; j < pacotes.length(); j++) {
              listaTotal.put(pacotes.getJSONObject(j));
            }
          }
        } else {
          listaTotal = entrada;
        }

      } else if (itens instanceof JSONArray) {
        listaTotal = (JSONArray) itens;
      } else {
        return "{\"erro\":\"Tipo não suportado\"}";
      }

      // Pesquisa
      JSONArray filtrados = new JSONArray();
      // "Ação 2!" normalizes to "acao2"; an empty or all-punctuation term becomes "", which every
      // string contains, so every named item matches.
      String termo = normalizar(termoPesquisa);

      for (int i = 0; i < listaTotal.length(); i++) {
        JSONObject item = listaTotal.getJSONObject(i);
        // Items without a name are skipped, while a non-object element makes getJSONObject throw
        // and fails the whole search.
        if (item.has("name")) {
          String nome = normalizar(item.getString("name"));
          if (nome.contains(termo)) {
            filtrados.put(item);
          }
        }
      }

      return filtrados.toString();
    } catch (Exception e) {
      return "{\"erro\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
    }
  }

  /**
   * Keeps up to 20 entries not yet started, in input order; scanning stops at 20, so later entries
   * are never read even if they start sooner.
   */
  @SimpleFunction(description = "Processa lista de EPG, decodifica Base64 se necessário, formata timestamps e retorna os próximos 20 programas.")
  public String ProcessarGuiaEPG(String jsonEPG) {
    try {
      JSONObject data = new JSONObject(jsonEPG);
      JSONArray listings = data.getJSONArray("epg_listings");
      JSONArray resultado = new JSONArray();

      // Guide timestamps are compared in seconds; with >= an entry starting this very second is
      // kept.
      long agora = System.currentTimeMillis() / 1000;
      int count = 0;

      for (int i = 0; i < listings.length() && count < 20; i++) {
        JSONObject item = listings.getJSONObject(i);
        long start = item.getLong("start_timestamp");

        if (start >= agora) {
          JSONObject novo = new JSONObject();
          String title = item.getString("title");
          // The check looks only at the alphabet and the length; decodeBase64 gives back a plain
          // title that only looks like Base64 when its bytes are not UTF-8 text.
          if (isBase64(title)) title = decodeBase64(title);

          novo.put("title", title);
          // Only kept entries are read in full, and a missing field in any of them makes the whole
          // call return the error object.
          novo.put("epg_id", item.getString("epg_id"));
          novo.put("lang", item.getString("lang"));
          novo.put("id", item.getString("id"));
          novo.put("channel_id", item.getString("channel_id"));
          novo.put("start_timestamp", start);
          novo.put("stop_timestamp", item.getLong("stop_timestamp"));
          novo.put("start_time_formatado", formatarTimestamp(start));
          novo.put("stop_time_formatado", formatarTimestamp(item.getLong("stop_timestamp")));

          String description = item.getString("description");
          if (isBase64(description)) description = decodeBase64(description);
          novo.put("description", description);

          resultado.put(novo);
          count++;
        }
      }

      return resultado.toString();
    } catch (Exception e) {
      return "{\"erro\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
    }
  }

  /**
   * NFD splits accented letters into base letter plus combining marks, which are dropped; after
   * lowercasing in the default locale everything outside a-z and 0-9 goes, spaces included, so
   * "São Paulo" gives "saopaulo" and a name in a non-Latin script becomes "".
   */
  public String normalizar(String texto) {
    return Normalizer.normalize(texto, Normalizer.Form.NFD)
        .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "")
        .toLowerCase()
        .replaceAll("[^a-z0-9]", "");
  }

  /**
   * A runtime list as JSON: a non-empty list whose items are all pairs with a text key becomes an
   * object, any other list an array; other values stay as they are.
   */
  private static Object paraJson(Object valor) throws JSONException {
    if (!(valor instanceof Pair)) return valor;
    JSONArray lista = new JSONArray();
    JSONObject objeto = new JSONObject();
    // Iteration starts at cdr, so the list's head element is never converted.
    for (Object resto = ((Pair) valor).cdr; resto instanceof Pair; resto = ((Pair) resto).cdr) {
      Object item = paraJson(((Pair) resto).car);
      lista.put(item);
      // Items that are two-element lists such as "a", 1 and "b", 2 build {"a":1,"b":2}; a repeated
      // key keeps the later value, and one non-matching item sets objeto to null for the rest of
      // the list.
      if (objeto != null && item instanceof JSONArray && ((JSONArray) item).length() == 2 && ((JSONArray) item).get(0) instanceof String) {
        objeto.put(((JSONArray) item).getString(0), ((JSONArray) item).get(1));
      } else {
        objeto = null;
      }
    }
    return objeto != null && lista.length() > 0 ? objeto : lista;
  }

  /**
   * Requires a length that is a multiple of four with padding only at the end; the empty string
   * also matches and decodes to itself.
   */
  private boolean isBase64(String s) {
    try {
      return s.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$");
    } catch (Exception e) {
      return false;
    }
  }

  private String decodeBase64(String encoded) {
    try {
      byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
      // The decoder from newDecoder throws on malformed bytes instead of inserting replacement
      // characters as new String would, which is what routes non-text to the catch.
      return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(decodedBytes)).toString();
    } catch (Exception e) {
      // Undecodable input, or bytes that are not UTF-8 text, such as plain text that only looked
      // like Base64, comes back unchanged.
      return encoded;
    }
  }

  private String formatarTimestamp(long timestamp) {
    // Seconds become the milliseconds Date expects; "hh:mm a" is 12-hour time with a marker, so
    // 13:05 prints as 01:05 PM in an English locale, with device zone and locale deciding the
    // text.
    Date date = new Date(timestamp * 1000L);
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    sdf.setTimeZone(TimeZone.getDefault());
    return sdf.format(date);
  }
}
