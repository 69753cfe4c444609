package norvora.sample.rss;

import norvora.interfaces.PersonPkg.Person_searchCase_TH;
import norvora.omega3.texthelper.TextHelper;
import norvora.util.client.ClientException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An example of how to use classes <code>norvora.sample.rss.AbstractRssFeedServlet</code>
 * and <code>norvora.sample.rss.AbstractRssFeedServlet.Result</code> to build
 * a basic, sample RSS feed.
 * 
 * This servlet generates a list of cases which status is not closed for a 
 * specified participant.
 * 
 * The servlet expects a parameter <code>concernRoleId</code> which specifies
 * the participant's concernRoleID to use when calling the service to list his or
 * her cases.
 * 
 */
public class CaseListRssFeedServlet
  extends
    AbstractRssFeedServlet {

  /**
   * Serial version UID for this serializable class.
   */
  private static final long serialVersionUID = 2790170754753869652L;

  /**
   * Parameter to send the participant's concernRoleID
   */
  private static final String stParamConcernRoleId = "concernRoleId";

  /**
   * Used to store the participant's concernRoleID of the request the current
   * thread serves.
   */
  private final ThreadLocal<String> concernRoleId = new ThreadLocal<String>();

  /**
   * {@inheritDoc}
   */
  @Override
  protected void service(HttpServletRequest request,
    HttpServletResponse response) throws ServletException, IOException {

    if (!request.getParameterMap().keySet().contains(
      stParamConcernRoleId)) {

      throw new ServletException("Missing parameter: "
        + stParamConcernRoleId);
    }

    this.concernRoleId.set(request.getParameter(stParamConcernRoleId));

    super.service(request, response);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void generateFeedItems(Result rslt, PrintWriter out,
    HttpServletRequest request) {

    CasesResult result = (CasesResult) rslt;

    if (result != null) {

      for (int i = 0; i < result.titles.length; i++) {

        out.println("<item>");

        out.println("<title>" + escapeXml(result.titles[i]) + "</title>");
        out.println("<description>" + escapeXml(result.descriptions[i])
          + "</description>");

        out.println("<link>"
          + getAppUrl(request, result.getLocale())
          + "Case_resolveCaseHomePage.do?caseID=" + result.paramValues[i]
          + "</link>");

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

    return "The list of active cases for the selected participant.";
  }

  /**
   * Returns the channel title
   * 
   * @return the channel title
   */
  @Override
  protected String getChannelTitle() {

    return "Participant Cases";
  }

  /**
   * Constructs a <code>CasesResult</code> from a TextHelper instance
   * 
   * @return the <code>CasesResult</code> object
   */
  @Override
  protected Result getResult(TextHelper th, String locale)
    throws ClientException {

    return new CasesResult((Person_searchCase_TH) th, locale);
  }

  /**
   * Returns the TextHelper instance for the <code>Person_searchCase</code>
   * service.
   * 
   * @return the Person_searchCase_TH
   */
  @Override
  protected TextHelper getTextHelper() throws ClientException {

    Person_searchCase_TH th = new Person_searchCase_TH();

    // field 0: the participant's concernRoleID
    th.setFieldValue(0, concernRoleId.get());

    return th;
  }

  /**
   * Contains data from a call to the server to display cases.
   * 
   *
   */
  private class CasesResult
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

    /**
     * Values to send as parameters
     */
    public String[] paramValues;

    /**
     * Public constructor. Stores data about the listed cases that can later
     * be formatted in RSS.
     * 
     * @param cases
     *          the TextHelper returned by the server
     * @throws ClientException
     */
    public CasesResult(Person_searchCase_TH cases, String locale)
      throws ClientException {

      this.locale = locale;

      try {

        // list fields: 2 case ID, 5 case name, 14 assignee, 18 start date
        int numItems =
          cases
            .getListField(2).length;

        titles = new String[numItems];
        descriptions = new String[numItems];
        paramValues = new String[numItems];

        for (int i = 0; i < numItems; i++) {

          titles[i] =
            cases.getListFieldValue(
              5, i);

          paramValues[i] =
            cases.getListFieldValue(
              2, i);

          descriptions[i] =
            "Start date: "
              + cases.getListFieldValue(
                18, i)
              + ". Case is assigned to "
              + cases.getListFieldValue(
                14, i);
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
