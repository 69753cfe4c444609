/*
 * Stand-in for the web client framework (the host is not available): a path to page data, in the
 * text form /a/b.
 */
package norvora.util.common.path;

public class Path {

  private final String text;

  public Path(String text) {
    this.text = text;
  }

  public Path extendPath(String segment) {
    return new Path(text + "/" + segment);
  }

  public Path extendPath(String[] segments) {
    Path path = this;
    for (String segment : segments) {
      path = path.extendPath(segment);
    }
    return path;
  }

  @Override
  public String toString() {
    return text;
  }
}
