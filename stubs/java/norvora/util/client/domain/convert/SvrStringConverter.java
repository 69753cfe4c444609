/*
 * Stand-in for the web client framework (the host is not available): text is its own value.
 */
package norvora.util.client.domain.convert;

public class SvrStringConverter extends SvrObjectConverter {

  public Object parse(String data) throws ConversionException {
    return data;
  }

  public String format(Object data) throws ConversionException {
    return String.valueOf(data);
  }
}
