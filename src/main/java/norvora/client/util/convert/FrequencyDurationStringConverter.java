/*
 * Turns a string shaped "frequencyPattern|duration" into localized text. The part before the first
 * "|" is summarized by FrequencySummary, and the rest goes through LocalizedMessageConverter. The
 * two results are joined by a space. An empty input is returned as is.
 */
package norvora.client.util.convert;

import norvora.omega3.util.FrequencySummary;
import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.LocalizedMessageConverter;
import norvora.util.client.domain.convert.SvrStringConverter;

/**
 * Localized frequency duration String converter
 *
 */
public class FrequencyDurationStringConverter extends SvrStringConverter {
  @Override
  public String format(Object data) throws ConversionException {

    String frequencyDuration = "";
    // data must be a non-null String, or this cast or the length check below fails.
    String inputString = (String) data;
    String formattedFrequence;
    String formattedLocalizedDuration;
    // to check the input string is not empty
    if(inputString.length() > 0) {
      int delimeter = inputString.indexOf('|');
      // A "|" at position 0, or no "|" at all, leaves the frequency text empty. Only a non-empty
      // prefix is summarized.
      if(delimeter > 0) {
        String frequencyPattern = inputString.substring(0, delimeter);
        // to check the pattern of frequency is not null
        if(frequencyPattern == null || frequencyPattern.equals("")) {
          formattedFrequence = "";
        } else {
          FrequencySummary frequencySummary = new FrequencySummary(getLocale());
          frequencySummary.setPattern(frequencyPattern);
          formattedFrequence = frequencySummary.getText();
          // A trailing period from the summary is dropped and a space appended, so the duration
          // text follows directly.
          if(formattedFrequence.endsWith(".")) {
            formattedFrequence = formattedFrequence.substring(0,formattedFrequence.length() - 1);
          }
          formattedFrequence += " ";
        }
      } else {
        formattedFrequence = "";
      }

      // Calling the converter only in case the duration is available, otherwise blank
      if (delimeter == inputString.length()) {
        formattedLocalizedDuration = "";
      } else {
        // With no "|", indexOf gives -1, so substring(0) passes the whole input as the duration.
        String durationToBeConverted = inputString.substring(delimeter + 1);
        LocalizedMessageConverter locMesgConvt = new LocalizedMessageConverter();
        formattedLocalizedDuration = locMesgConvt.format(durationToBeConverted);
      }
      frequencyDuration = formattedFrequence + formattedLocalizedDuration;
    } else {
      frequencyDuration= inputString;
    }

    return frequencyDuration;
  }
}
