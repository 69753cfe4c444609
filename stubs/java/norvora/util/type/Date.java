/*
 * Stand-in for the web client framework (the host is not available): a calendar date.
 */
package norvora.util.type;

import java.util.Calendar;

public class Date {

  private final Calendar calendar;

  public Date(Calendar calendar) {
    this.calendar = (Calendar) calendar.clone();
  }

  public java.util.Date toJavaDate() {
    return calendar.getTime();
  }
}
