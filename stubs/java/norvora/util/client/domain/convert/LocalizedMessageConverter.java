/*
 * Stand-in for the web client framework (the host is not available): the host looks the text up
 * in its localized messages; this plain stand-in gives the text as it reads.
 */
package norvora.util.client.domain.convert;

public class LocalizedMessageConverter extends SvrStringConverter {

  public String format(String data) {
    return data;
  }
}
