/*
 * Adds a configured currency symbol to money text formatted by the superclass, and strips it again
 * before parsing. Both methods read the symbol and its placement from the shared configuration on
 * every call. A placement of "before" or "after", in any case, decides the side; any other
 * placement leaves the superclass text unchanged.
 */
package norvora.client.util.convert;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrMoneyConverter;
import norvora.util.configuration.NorvoraConfiguration;
import norvora.util.configuration.NorvoraConfigurationUtil;

/**
 * Converter for currency symbol before or after amount
 * 
 */
public class CurrencySymbol extends SvrMoneyConverter {

  @Override
  public String format(Object amount) throws ConversionException {
    NorvoraConfiguration configuration = NorvoraConfigurationUtil
        .getConfiguration();
    String currencySymbol = configuration
        .getString("norvora.financial.currencysymbol");
    String currencySymbolPlacement = configuration
        .getString("norvora.financial.currencysymbolplacement");
    // With symbol "$" and placement "before", an amount formatted as "12.50" becomes "$12.50".
    // With "after" it becomes "12.50$".
    if (currencySymbolPlacement.equalsIgnoreCase("before"))
      return currencySymbol + super.format(amount);
    else if (currencySymbolPlacement.equalsIgnoreCase("after"))
      return super.format(amount) + currencySymbol;
    else
      return super.format(amount);
  }

  @Override
  public Object parse(String amount) throws ConversionException {
    NorvoraConfiguration configuration = NorvoraConfigurationUtil
        .getConfiguration();
    String currencySymbol = configuration
        .getString("norvora.financial.currencysymbol");
    int amountLength = amount.length();

    // The symbol is cut off only when it sits at the configured end. A symbol elsewhere, or a
    // placement that doesn't match, passes the whole string to the superclass.
    if (amount.contains(currencySymbol)) {
      String currencySymbolPlacement = configuration
          .getString("norvora.financial.currencysymbolplacement");

      if (currencySymbolPlacement.equalsIgnoreCase("before")
          && amount.startsWith(currencySymbol)) {
        return super.parse(amount.substring(currencySymbol.length()));
      } else if (currencySymbolPlacement.equalsIgnoreCase("after")
          && amount.substring(amountLength - currencySymbol.length()).equals(
              currencySymbol)) {
        // For "12.50$" with "after", length 6 minus symbol length 1 keeps "12.50".
        return super.parse(amount.substring(0, amountLength
            - currencySymbol.length()));
      }

    }

    return super.parse(amount);
  }

}
