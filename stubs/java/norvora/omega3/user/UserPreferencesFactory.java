/*
 * Stand-in for the web client framework (the host is not available): the user's preferences, from
 * the HTTP session.
 */
package norvora.omega3.user;

import java.util.Locale;

import javax.servlet.http.HttpSession;

public class UserPreferencesFactory {

  /** Session attribute that holds the user's Locale. */
  public static final String LOCALE_ATTRIBUTE = "norvora.locale";

  public static UserPreferences getUserPreferences(HttpSession session) {
    Object locale = session.getAttribute(LOCALE_ATTRIBUTE);
    return new UserPreferences(locale instanceof Locale ? (Locale) locale : Locale.getDefault());
  }

  public static class UserPreferences {

    private final Locale locale;

    UserPreferences(Locale locale) {
      this.locale = locale;
    }

    public Locale getLocale() {
      return locale;
    }
  }
}
