/*
 * Stand-in for the web client framework (the host is not available): the host reads the pattern
 * in its own frequency pattern language; this plain stand-in puts the pattern into one sentence.
 */
package norvora.omega3.util;

import java.util.Locale;

public class FrequencySummary {

  private String pattern = "";

  public FrequencySummary(Locale locale) {
  }

  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  public String getText() {
    return "Recurs as " + pattern + ".";
  }
}
