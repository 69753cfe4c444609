package norvora.client.util;

/**
 * This class contains a set of helper methods that can be applied to String
 * objects.
 */
public abstract class StringHelper {

  /** An empty String object */
  public final static String EMPTY_STRING = new String("");

  /** A String object containing a single blank */
  public final static String SINGLE_SPACE = new String(" ");

  /** A String object containing a double blank */
  public final static String DOUBLE_SPACE = new String("  ");

  /**
   * Removes preceding and following whitespace characters from a String object
   * and collapses runs of two or more successive blanks inside the String
   * object into a single blank.
   * <p>
   * As long as the String object still contains the sequence
   * {@link #DOUBLE_SPACE}, the method keeps replacing it with
   * {@link #SINGLE_SPACE}.
   * <p>
   * For example, invoking the method on "  Hello   World!   " yields
   * "<tt><code>Hello World!</code></tt>".
   *
   * @param string a String object
   * @return the input String object without preceding and following
   *         whitespace characters, as well as all multiple consecutive
   *         blanks inside the String object replaced by a single blank
   * @see String#trim()
   */
  public static String trim(String string) {

    // Null counts as "". String.trim strips all control characters and blanks at the ends, but
    // only plain spaces are collapsed inside.
    String trimmedString = (string == null) ? EMPTY_STRING : string.trim();
    String uncompressed;
    // One pass replaces non-overlapping pairs, so a run can need several passes, for example five
    // spaces go to 3, then 2, then 1. The loop stops at the first pass that changes nothing.
    do {
      uncompressed = trimmedString;
      trimmedString = trimmedString.replaceAll(DOUBLE_SPACE, SINGLE_SPACE);
    } while (!trimmedString.equals(uncompressed));
    return trimmedString;
  }

  /**
   * Indicates if a String object is <code>null</code> or empty, that is, if
   * it simply contains whitespace characters.
   *
   * @param string a String object
   * @return <code>true</code> if the String object is <code>null</code> or
   *         with trailing and/or leading whitespaces removed is empty,
   *         <code>false</code> otherwise
   */
  public static boolean isEmpty(String string) {
    // A string of only whitespace counts as empty.
    return (string == null) || (trim(string).length() == 0);
  }

  /**
   * Zero maps to "". Any other value, including a negative one, maps to its decimal text.
   */
  public static String zero2EmptyString(long value) {
	  return value == 0? "": String.valueOf(value);
  }

  /**
  * Indicates if a String object contains a substring as returned from indexOf()
  *
  * @param parent a String object
  * @param child the substring we want to look for in the parent
  * @return <code>true</code> if the String object contains the substring as
  * returned from indexOf(), <code>false</code> otherwise
  */
  public static boolean contains(String parent, String child) {
	// A null parent throws. An empty child always returns true.
	return parent.indexOf(child) != -1;
  }

  /**
  * Scans a list of string arguments and returns the first non empty
  * i.e not null, not empty, other then whitespace
  *
  * @param arguments an <code>open ended</code> list of string arguments
  * @return  the first string argument that is non null, and not empty i.e.
  * does not consist soly of spaces or other whitespace, or <code>null</code>
  * if no matching argumen is found.
  */

  public static String getValueOrDefault(String ... arguments) {
     // The first non-blank argument is returned untrimmed. With no arguments, or only blank ones,
     // the result is null.
     for(int i=0; i<arguments.length; i++){
        if(!isEmpty(arguments[i])){
           return arguments[i];
        }
    }
    // none of the string arguments is a valid i.e. non null,non empty string
    // reference, therefore we return null to indicate this
    return null;
  }
}
