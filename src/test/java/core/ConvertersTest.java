/*
 * Unit tests for the client's value converters: each test builds a converter, checks parse and
 * format on sample text, and uses assertRefused to check that bad input is refused with a given
 * message ID. The default locale is set to US English before all tests and restored after them,
 * because the expected strings depend on its grouping separator and decimal point. The currency
 * test also sets and then clears a system property, and the converter's output follows that
 * property.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import norvora.client.util.convert.CurrencySymbol;
import norvora.client.util.convert.FrequencyDurationStringConverter;
import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrObjectConverter;
import norvora.util.type.Money;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConvertersTest {

  private static Locale locale;

  @BeforeClass
  public static void english() {
    locale = Locale.getDefault();
    // Expected text such as "1,234" assumes a comma for grouping and a dot for decimals, as in US
    // English.
    Locale.setDefault(Locale.US);
  }

  @AfterClass
  public static void restore() {
    Locale.setDefault(locale);
  }

  /**
   * Passes only when parse throws ConversionException with the given message ID, and the text is
   * the assertion message so a failure names its input. If parse accepts the text, fail throws
   * AssertionError, which this catch does not take, so the test fails.
   */
  private static void assertRefused(SvrObjectConverter converter, String text, int messageID) {
    try {
      converter.parse(text);
      fail(text + " accepted");
    } catch (ConversionException e) {
      assertEquals(text, messageID, e.getMessageID());
    }
  }

  @Test
  public void optionalInteger() throws Exception {
    OptionalIntegerConverter converter = new OptionalIntegerConverter();
    assertEquals(12, converter.parse("12"));
    // The assumed default formats as empty text, not as a number.
    assertEquals("", converter.format(new OptionalIntegerDefault().getAssumedDefault()));
    assertEquals("1,234", converter.format(1234));
    // Both a negative value and a value above the int range are refused with the same message ID.
    assertRefused(converter, "-1", -122107);
    assertRefused(converter, "4294967295", -122107);
    // Non-numeric text and a fraction get the generic not-a-value ID, not the range ID.
    assertRefused(converter, "abc", SvrObjectConverter.ERR_NOT_A_VALUE);
    assertRefused(converter, "1.5", SvrObjectConverter.ERR_NOT_A_VALUE);
  }

  @Test
  public void optionalPositiveInteger() throws Exception {
    OptionalPositiveIntegerConverter converter = new OptionalPositiveIntegerConverter();
    assertEquals(7, converter.parse("7"));
    assertEquals("", converter.format(new OptionalPositiveIntegerDefault().getAssumedDefault()));
    // Zero is refused like the negatives, so accepted values start at one.
    assertRefused(converter, "0", -122124);
    assertRefused(converter, "-5", -122124);
  }

  @Test
  public void optionalDouble() throws Exception {
    OptionalDoubleConverter converter = new OptionalDoubleConverter();
    assertEquals(2.5, converter.parse("2.5"));
    assertEquals("", converter.format(new OptionalDoubleDefault().getAssumedDefault()));
    // The same value in scientific notation and with grouping separators is read as one number and
    // refused with one ID.
    assertRefused(converter, "-1.0E13", -122108);
    assertRefused(converter, "-10,000,000,000,000", -122108);
  }

  @Test
  public void optionalDoubleOneDecimalPlace() throws Exception {
    OptionalDoubleOneDecimalPlaceConverter converter = new OptionalDoubleOneDecimalPlaceConverter();
    // The whole number "3" formats back with one decimal place, as "3.0".
    assertEquals("3.0", converter.format(converter.parse("3")));
    assertEquals("1,234.5", converter.format(1234.5));
    // 2.125 keeps all three decimals, so one decimal place is a minimum and not a rounding.
    assertEquals("2.125", converter.format(2.125));
    assertEquals("", converter.format(new OptionalDoubleDefault().getAssumedDefault()));
    assertRefused(converter, "-1.0E13", -122108);
  }

  @Test
  public void optionalMoney() throws Exception {
    OptionalMoneyConverter converter = new OptionalMoneyConverter();
    assertEquals(new Money(12.5), converter.parse("12.5"));
    assertEquals("12.50", converter.format(new Money(12.5)));
    assertEquals("", converter.format(new OptionalMoneyDefault().getAssumedDefault()));
    // A money value of -1.0E13 formats as empty text, the same as the assumed default.
    assertEquals("", converter.format(new Money(-1.0E13)));
    assertRefused(converter, "-3", -122105);
  }

  @Test
  public void currencySymbolBeforeAndAfter() throws Exception {
    CurrencySymbol converter = new CurrencySymbol();
    // With no placement property, the symbol goes before the amount, and parse accepts text with
    // or without it but refuses a trailing symbol.
    assertEquals("$12.50", converter.format(new Money(12.5)));
    assertEquals(new Money(12.5), converter.parse("$12.50"));
    assertEquals(new Money(7), converter.parse("7"));
    assertRefused(converter, "12.50$", SvrObjectConverter.ERR_NOT_A_VALUE);
    // The same converter instance changes its output after this call, so the property is read when
    // formatting and parsing, not when the converter is built.
    System.setProperty("norvora.financial.currencysymbolplacement", "after");
    try {
      assertEquals("12.50$", converter.format(new Money(12.5)));
      assertEquals(new Money(12.5), converter.parse("12.50$"));
      System.setProperty("norvora.financial.currencysymbolplacement", "none");
      assertEquals("12.50", converter.format(new Money(12.5)));
    } finally {
      // Cleared in finally so a failed assertion does not leave the placement set for later tests
      // in the same JVM.
      System.clearProperty("norvora.financial.currencysymbolplacement");
    }
  }

  @Test
  public void frequencyAndDuration() throws Exception {
    FrequencyDurationStringConverter converter = new FrequencyDurationStringConverter();
    // The input is frequency|duration: with both parts, the text reads "Recurs as" plus both
    // parts, and "Daily|" keeps the trailing space. An empty frequency or no separator gives the
    // duration alone, and empty input gives empty text.
    assertEquals("Recurs as Daily for 2 weeks", converter.format("Daily|for 2 weeks"));
    assertEquals("Recurs as Daily ", converter.format("Daily|"));
    assertEquals("for 2 weeks", converter.format("|for 2 weeks"));
    assertEquals("for 2 weeks", converter.format("for 2 weeks"));
    assertEquals("", converter.format(""));
  }
}
