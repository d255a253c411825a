/*
 * Wraps a java.util.Properties loaded once from a stream. It is read through a UTF-8 reader, so
 * non-ASCII values such as Chinese text keep their characters. Lookups use the exact key, and
 * getDouble parses the text again on each call.
 */
package com.melmetor.elvatix;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The merge SDK params: a properties file, read as UTF-8.
 */
public class SDKParams {
   private final Properties mProperties = new Properties();

   public SDKParams(InputStream in) throws IOException {
      // Properties.load reads the stream to its end but leaves it open, so the caller keeps
      // ownership and closes it, as JJYXSDK does with try-with-resources.
      this.mProperties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
   }

   /**
    * Null when the key is absent.
    */
   public String getString(String key) {
      return this.mProperties.getProperty(key);
   }

   /**
    * Null when the key is absent.
    */
   public Double getDouble(String key) {
      String value = this.getString(key);
      // A value that is not a number throws NumberFormatException. Double.valueOf trims
      // surrounding whitespace, so " 6.5" gives 6.5.
      return value == null ? null : Double.valueOf(value);
   }

   /**
    * One key=value line a param, sorted by key.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The TreeSet sorts the keys, so the output has the same order on every run.
      // stringPropertyNames keeps only entries whose key and value are Strings.
      for (String key : new TreeSet<>(this.mProperties.stringPropertyNames())) {
         builder.append(key).append('=').append(this.getString(key)).append('\n');
      }

      return builder.toString();
   }
}
