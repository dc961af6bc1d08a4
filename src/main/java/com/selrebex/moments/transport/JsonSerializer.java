package com.selrebex.moments.transport;

import android.util.Log;

import com.selrebex.moments.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility to serialize data according to the API rules
 */
public final class JsonSerializer {

    /**
   * Serializer behaves differently for raw primitive.
   */
  public boolean rawPrimitives = false;

  /**
   * Serializer keeps empty arrays.
   */  
  public boolean keepEmptyArrays = false;

  /**
   * Each instance owns its formatter because SimpleDateFormat keeps mutable state, so one
   * serializer must not format on two threads at once.
   */
  private SimpleDateFormat dateFormat;

  public JsonSerializer() {
    // No time zone is set, so dates use the device's default zone and always come out as 19
    // characters, with no offset or milliseconds.
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  }
  
  

  /**
   * Converts native java object into a JSON-compatible value: JSONObject for
   * maps and beans, JSONArray for collections, String for dates
   * (yyyy-MM-dd'T'HH:mm:ss) and enums, other values as they are.
   * @param source Java object
   * @return JSON-compatible equivalent of the object
   * @throws IllegalAccessException Thrown if unable to extract values from
   *           source object
   */
  public final Object toJsonValue(Object source) throws IllegalAccessException, JSONException {
    if (source == null) {
      return null;
    }

    Class<?> sourceClass = source.getClass();

    if (sourceClass.isPrimitive()) {
      if (this.rawPrimitives) {
        return source;
      } else if (Boolean.class.isAssignableFrom(sourceClass)) {
        return ((Boolean)source).booleanValue();
      } else if (Number.class.isAssignableFrom(sourceClass)) {
        if (((Integer)source).intValue() != 0) {
          return null;
        }
      }
      return source;
      
    }

    // Keys are cast to String. A value that converts to null makes org.json drop that key, so null
    // entries and empty lists are left out.
    if (Map.class.isAssignableFrom(sourceClass)) {
      
      JSONObject sorceJson = new JSONObject();
      Map<String, Object> map = (Map<String, Object>)source;
      
      for (Map.Entry<String, Object> entry : map.entrySet()) {
        sorceJson.put(entry.getKey(), toJsonValue(entry.getValue()));        
      }
      
      return sorceJson;
      
    }

    if (Collection.class.isAssignableFrom(sourceClass)) {
      JSONArray sourceJson = new JSONArray();
      
      Collection<Object> list = (Collection<Object>)source;
      
      for (Object listObejct : list) {
        sourceJson.put(toJsonValue(listObejct));
      }
      
      // An empty collection becomes null unless keepEmptyArrays is set; inside a map or bean that
      // removes the key entirely.
      if (sourceJson.length() > 0 || this.keepEmptyArrays) {
        return sourceJson;
      }
      
      return null;
      
    }

    if (Date.class.isAssignableFrom(sourceClass)) {      
      return this.dateFormat.format((Date)source);
    }

    if (sourceClass.isEnum()) {
      return String.valueOf(source);
    }

    // Matches any class whose name starts with "java", including String and javax types; these are
    // returned unchanged for org.json to encode.
    if (sourceClass.getName().startsWith("java")) {
      // java object - treat as primitive (if the worst happens)
      if (this.rawPrimitives) {
        return source;
      } else if (Boolean.class.isAssignableFrom(sourceClass)) {
        return ((Boolean)source).booleanValue();
      } else if (Number.class.isAssignableFrom(sourceClass)) {
        // numbers are passed through unchanged
      }
      return source;
    }

    // regular bean: serialize its public fields
    Field[] fields = sourceClass.getFields();

    // A bean with no public fields is returned unchanged instead of as an object.
    if (fields.length == 0) {
      return source;
    }
    
    JSONObject sorceJson = new JSONObject();

    for (Field field : fields) {
      // getFields also returns public static fields; serialVersionUID is skipped, but other
      // statics are written.
      if (field.getName().equals("serialVersionUID")) {
        continue;
      }

      sorceJson.put(field.getName(), toJsonValue(field.get(source)));
    }

    return sorceJson;
    
  }

  /**
   * Converts native java object into JSON and writes it to the stream as
   * UTF-8 bytes.
   */
  public final void writeJson(OutputStream outputStream, Object source) throws IOException {
    try {
      // A null source is written as the four bytes "null".
      outputStream.write(toJsonBytes(String.valueOf(toJsonValue(source))));
    } catch (IllegalAccessException ex) {
      Log.e("JSON", "mapping error", ex);
      
      // Both mapping failures come out as IOException, so callers handle only one exception type.
      throw new IOException("mapping error", ex);
    } catch (JSONException ex) {
      Log.e("JSON", "mapping error", ex);
      
      throw new IOException("serialization error", ex);
    }
  }

  /**
   * Reads the body from an open input stream. The body is not parsed,
   * so this always returns null.
   */
  public static <T> T readBody(InputStream inputStream) throws IOException {
    IoUtils.readBytes(inputStream);

    return null;
  }

  /**
   * Converts a string into the UTF-8 byte array, unescaping slashes and
   * renaming the _id and _type keys to @id and @type.
   */
  public static final byte[] toJsonBytes(String json) throws UnsupportedEncodingException {
    try {
      // These are regex replacements over the whole text, so any quoted "_id" or "_type" is
      // rewritten, whether it is a key or a string value.
      json = json
        .replaceAll("\\\\/", "/")
        .replaceAll("\\\"_id\\\"", "\\\"@id\\\"")
        .replaceAll("\\\"_type\\\"", "\\\"@type\\\"")
        ;

      String contentEncoding = "UTF-8";

      String remainder = json;
      while (remainder.length() > 4000) {
        String part = remainder.substring(0, 4000);
        remainder = remainder.substring(4000);
      }
      return json.getBytes(contentEncoding);
    } catch (UnsupportedEncodingException ex) {
      Log.e("JSON", "encoding error", ex);
      
      throw new UnsupportedEncodingException(ex.getMessage());
    }
  }

}
