package norvora.sample.rss;

import norvora.interfaces.WorkAllocationPkg.WorkAllocation_listReservedTasksForCurrentUser_TH;
import norvora.omega3.texthelper.TextHelper;
import norvora.util.client.ClientException;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * An example of how to use classes <code>norvora.sample.rss.AbstractRssFeedServlet</code>
 * and <code>norvora.sample.rss.AbstractRssFeedServlet.Result</code> to build
 * a basic, sample RSS feed.
 * 
 * This servlet generates a list of tasks reserved to the current user.
 * 
 */
public class TaskListRssFeedServlet
  extends
    AbstractRssFeedServlet {

  private static final long serialVersionUID = -215573294967838602L;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void generateFeedItems(Result rslt, PrintWriter out,
    HttpServletRequest request) {

    TasksResult result = (TasksResult) rslt;

    if (result != null) {

      for (int i = 0; i < result.titles.length; i++) {

        out.println("<item>");

        out.println("<title>" + escapeXml(result.titles[i]) + "</title>");
        out.println("<description>" + escapeXml(result.descriptions[i]
          + "; has ID " + result.paramValues[i]) + "</description>");

        out.println("<link>"
          + getAppUrl(request, result.getLocale())
          + "TaskManagement_taskHomePage.do?taskID="
          + result.paramValues[i] + "</link>");

        out.println("</item>");

      }

    } else {

      out
        .println("<item><title>No result from calling Norvora server.</title></item>");
    }

  }

  /**
   * Returns the channel description
   * 
   * @return the channel description
   */
  @Override
  protected String getChannelDescription() {

    return "A feed containing a list of the tasks reserved to the current user";
  }

  /**
   * Returns the channel title
   * 
   * @return the channel title
   */
  @Override
  protected String getChannelTitle() {

    return "List of reserved tasks";
  }

  /**
   * Returns TextHelper for the <code>WorkAllocation_listReservedTasksForCurrentUser</code>
   * service.
   * 
   * @return the TextHelper
   */
  @Override
  protected TextHelper getTextHelper() throws ClientException {

    return new WorkAllocation_listReservedTasksForCurrentUser_TH();

  }

  /**
   * Constructs a <code>TasksResult</code> from a TextHelper instance
   * 
   * @param th
   *          the TextHelper instance
   * 
   * @throws ClientException
   */
  @Override
  protected Result getResult(TextHelper th, String locale)
    throws ClientException {

    return new TasksResult(
        (WorkAllocation_listReservedTasksForCurrentUser_TH) th, locale);
  }

  /**
   * Contains data from a call to the server to display tasks.
   * 
   *
   */
  private class TasksResult
    implements
      AbstractRssFeedServlet.Result {

    private String locale;

    /**
     * Titles to use for the RSS items.
     */
    public String[] titles;

    /**
     * Descriptions to use for the RSS items.
     */
    public String[] descriptions;

    public String[] paramValues;

    /**
     * Public constructor. Stores data about the listed tasks that can later
     * be formatted in RSS.
     * 
     * @param th
     *          the TextHelper returned by the server
     * @throws ClientException
     */
    public TasksResult(
      WorkAllocation_listReservedTasksForCurrentUser_TH th, String locale)
      throws ClientException {

      this.locale = locale;

      try {

        // list fields: 0 task ID, 2 due date, 5 subject
        int numItems = th.getListField(
          0).length;

        titles = new String[numItems];
        descriptions = new String[numItems];
        paramValues = new String[numItems];

        for (int i = 0; i < numItems; i++) {

          titles[i] =
            th.getListFieldValue(
              5,
              i);

          paramValues[i] =
            th.getListFieldValue(
              0,
              i);

          descriptions[i] =
            "Due "
              + th.getListFieldValue(
                2,
                i);
        }

      } catch (IllegalArgumentException e) {

        throw new ClientException(-119003, e);

      } catch (SecurityException e) {

        throw new ClientException(-119003, e);
      }
    }

    public CharSequence getLocale() {

      return locale;
    }
  }

}
