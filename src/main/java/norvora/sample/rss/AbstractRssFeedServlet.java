package norvora.sample.rss;

import norvora.omega3.texthelper.TextHelper;
import norvora.omega3.user.UserPreferencesFactory;
import norvora.util.client.ClientException;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedExceptionAction;
import java.util.ResourceBundle;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * An abstract servlet that generates a basic structure for RSS 2.0 feeds given
 * a contract (TextHelper) and a service.
 * 
 * You can use this servlet to build RSS feeds based on any service that has 
 * only IN parameters.
 * 
 * You can find a sample of using this servlet in the package 
 * norvora.sample.rss.
 * 
 */
public abstract class AbstractRssFeedServlet extends HttpServlet {

  /**
   * Property that holds the user name to use when connecting to Norvora server in J2EE mode.
   */
  private static final String stPropUserName = "norvora.svr.username";

  /**
   * Property that holds the password to use when connecting to Norvora server in J2EE mode.
   */
  private static final String stPropPassword = "norvora.svr.password";

  /**
   * Property that defines how the servlet would connect to the server.
   */
  private static final String stPropConnMode =
    "norvora.svr.connection.mode";

  /**
   * Connection mode: Connect using J2EE.
   */
  private static final String stConnModeEjb = "ejb";

  /**
   * Connection mode: Connect using RMI over IIOP.
   */
  private static final String stConnModeRmi = "rmi-iiop";

  /**
   * Serial version UID for this serializable class.
   */
  private static final long serialVersionUID = -215573294967838602L;

  /**
   * LoginResult instance to login into Norvora server in J2EE mode.
   */
  private LoginResult ejbLoginResult;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void service(HttpServletRequest request,
    HttpServletResponse response) throws ServletException, IOException {

    response.setContentType("text/html");

    ResourceBundle srvConnProperties =
      ResourceBundle.getBundle("norvora.omega3.ServerConnection");

    String connMode =
      srvConnProperties.getString(AbstractRssFeedServlet.stPropConnMode);

    Result result;

    try {
      if (AbstractRssFeedServlet.stConnModeEjb.equals(connMode)) {
        result = invokeEJBMethod(request.getSession());
      } else if (AbstractRssFeedServlet.stConnModeRmi.equals(connMode)) {
        result = invokeRMIMethod(srvConnProperties, request.getSession());
      } else {
        result = null;
      }
    } catch (ClientException e) {
      throw new ServletException(e);
    }

    PrintWriter out = response.getWriter();

    // base RSS XML structure
    out.println("<rss version=\"2.0\">");
    out.println("<channel>");

    out.println("<title>" + getChannelTitle() + "</title>");
    out.println("<description>" + getChannelDescription() + "</description>");

    // call method that generates the specific feed elements
    generateFeedItems(result, out, request);

    out.println("</channel>");
    out.println("</rss>");
  }

  /**
   * Calls the Norvora server using J2EE
   * 
   * @param session
   *          HTTP session for the current request
   * 
   * @return the result from the service call
   * @throws ClientException
   */
  private Result invokeEJBMethod(HttpSession session)
    throws ClientException {

    try {
      synchronized (this) {
        if (ejbLoginResult == null) {

          ejbLoginResult = doLoginWas();
        }
      }

      RSSPrivilegedAction action = new RSSPrivilegedAction(session);

      try {

        Object[] parametersValues = { ejbLoginResult.getSubject(), action };

        TextHelper result =
          (TextHelper) ejbLoginResult.getDoAsMethod().invoke(null,
            parametersValues);

        return result != null ? getResult(result, action.getLocale()) : null;

      } catch (IllegalArgumentException e) {

        throw new ClientException(-119003, e);

      } catch (IllegalAccessException e) {

        throw new ClientException(-119003, e);

      } catch (InvocationTargetException e) {

        throw new ClientException(-119003, e);

      }

    } catch (IllegalArgumentException e) {

      throw new ClientException(-119003, e);

    }
  }

  /**
   * Login using WebSphere library
   * 
   * @return a LoginResult for the given connection
   * @throws ClientException
   */
  private LoginResult doLoginWas() throws ClientException {

    String subjectClassName = "com.ibm.websphere.security.auth.WSSubject";
    String doAsMethodName = "doAs";
    String callbackClassName =
      "com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl";
    String wsLoginCtxName = "WSLogin";

    try {

      Class wsSubjectClass = Class.forName(subjectClassName);

      Class[] doAsParams =
        { Subject.class, PrivilegedExceptionAction.class };

      Method doAsMethod =
        wsSubjectClass.getDeclaredMethod(doAsMethodName, doAsParams);

      Class wsCallbackHandlerClass =
        Class.forName(callbackClassName);

      Class[] parameters = { String.class, String.class };
      Constructor constructor =
        wsCallbackHandlerClass.getConstructor(parameters);

      Object[] parameterValues = { getUserName(), getPassword() };

      LoginContext loginContext =
        new LoginContext(
          wsLoginCtxName,
          (CallbackHandler) constructor.newInstance(parameterValues));

      loginContext.login();

      return new LoginResult(doAsMethod, loginContext.getSubject());

    } catch (SecurityException e) {

      throw new ClientException(-119003, e);

    } catch (LoginException e) {

      throw new ClientException(-119003, e);

    } catch (IllegalArgumentException e) {

      throw new ClientException(-119003, e);

    } catch (ClassNotFoundException e) {

      throw new ClientException(-119003, e);

    } catch (NoSuchMethodException e) {

      throw new ClientException(-119003, e);

    } catch (InstantiationException e) {

      throw new ClientException(-119003, e);

    } catch (IllegalAccessException e) {

      throw new ClientException(-119003, e);

    } catch (InvocationTargetException e) {

      throw new ClientException(-119003, e);

    }
  }

  /**
   * Calls the Norvora server using RMI
   * 
   * @param srvConnProperties
   *          the connection properties
   * @param session
   *          HTTP session for the current request
   * 
   * @return the result from the service call
   * @throws ClientException
   */
  private Result invokeRMIMethod(ResourceBundle srvConnProperties,
    HttpSession session) throws ClientException {

    try {

      RSSPrivilegedAction action = new RSSPrivilegedAction(session);

      try {

        TextHelper th = (TextHelper) action.run();

        String locale = action.getLocale();

        return getResult(th, locale);

      } catch (Exception e) {

        throw new ClientException(-119003, e);

      }

    } catch (Exception e) {

      throw new ClientException(-119003, e);

    }
  }

  /**
   * @return the user name to use when running in J2EE mode
   */
  protected String getUserName() {

    return ResourceBundle.getBundle("norvora.omega3.ServerConnection").getString(
      AbstractRssFeedServlet.stPropUserName);
  }

  /**
   * @return the password to use when running in J2EE mode
   */
  protected String getPassword() {

    return ResourceBundle.getBundle("norvora.omega3.ServerConnection").getString(
      AbstractRssFeedServlet.stPropPassword);
  }

  /**
   * @param request
   *          HTTP servlet request for the current call
   * @param locale
   *          Locale for the URL's host
   * @return the root URL for the current host and application
   */
  protected String getAppUrl(HttpServletRequest request, CharSequence locale) {

    CharSequence slash = "/";
    CharSequence colon = ":";
    CharSequence appName = request.getContextPath();

    StringBuilder url = new StringBuilder();

    url.append(request.getScheme()).append(colon).append(slash).append(
      slash);
    url.append(request.getLocalName()).append(colon);
    url.append(request.getLocalPort());
    url.append(appName).append(slash);
    url.append(locale).append(slash);

    return url.toString();
  }

  /**
   * Escapes the XML special characters of the given text so it can be
   * written as element content of the feed.
   * 
   * @param text
   *          the text to escape, may be null
   * @return the escaped text, or null if the text was null
   */
  protected static String escapeXml(String text) {

    if (text == null) {

      return null;
    }

    StringBuilder escaped = new StringBuilder(text.length());

    for (int i = 0; i < text.length(); i++) {

      char c = text.charAt(i);

      switch (c) {
        case '&':
          escaped.append("&amp;");
          break;
        case '<':
          escaped.append("&lt;");
          break;
        case '>':
          escaped.append("&gt;");
          break;
        case '"':
          escaped.append("&quot;");
          break;
        case '\'':
          escaped.append("&apos;");
          break;
        default:
          escaped.append(c);
      }
    }

    return escaped.toString();
  }

  /**
   * Generates the feed elements. Should generate a <code>item</code>
   * element for each feed item.
   * 
   * @param result
   *          the result from calling the Norvora server.
   * @param out
   *          a PrintWriter which the implementing method can use to print
   *          elements - one per item - in the following format: 
   *          <br>
   *          <code>
   *           out.println("&lt;item&gt;");<br>
   *           out.println("&lt;title&gt;" + &lt;title of the feedItem&gt; + "&lt;/title&gt;");<br>
   *           out.println("&lt;description&gt;" + &lt;description of the feedItem&gt; + "&lt;/description&gt;");<br>
   *           out.println("&lt;link&gt;" + &lt;link to the feedItem&gt; + "&lt;/link&gt;");<br>
   *           out.println("&lt;/item&gt;");<br>
   *          </code>
   * @param request
   *          HTTP servlet request for the current call
   */
  protected abstract void generateFeedItems(Result result,
    PrintWriter out, HttpServletRequest request);

  /**
   * Gets the channel title. This would appear in the channel element of the RSS feed.
   * 
   * @return the title
   */
  protected abstract String getChannelTitle();

  /**
   * Gets the channel description. This would appear in the channel element of the RSS feed.
   * 
   * @return the description
   */
  protected abstract String getChannelDescription();

  /**
   * Gets the Norvora server service's TextHelper
   * 
   * @return a TextHelper
   * @throws ClientException
   */
  protected abstract TextHelper getTextHelper() throws ClientException;

  /**
   * Constructs a Result structure from a TextHelper. This method should copy the 
   * data from the parameters of the given TextHelper so its contents could later be 
   * accessed independently of the TextHelper structure.<br/>
   * If there's a CharSequence object that is a parameter of the service call, the
   * implementing method may call the <code>getLocale()</code> method of the TextHelper
   * object to get a String identifier for the locale.
   * 
   * @param th
   *          the TextHelper for the server service
   * @param locale
   *          the Locale in which the TextHelper is
   * 
   * @return A Result
   * @throws ClientException
   */
  protected abstract Result getResult(TextHelper th, String locale)
    throws ClientException;

  /**
   * Represents a Result from a call to the server.
   *
   */
  protected interface Result {

  }

  /**
   * Class that represents the result from a login in WebSphere.
   * 
   *
   */
  protected class LoginResult {

    /**
     * Logged in Subject
     */
    private Subject subject;

    /**
     * Method which invocation is wrapped by the logged in subject
     */
    private Method method;

    /**
     * Public constructor.
     * @param doAsMethod the Method which invocation is wrapped by the logged in subject
     * @param subject the logged in Subject
     */
    public LoginResult(Method doAsMethod, Subject subject) {

      this.subject = subject;
      this.method = doAsMethod;
    }

    public Subject getSubject() {

      return subject;
    }

    public Method getDoAsMethod() {

      return method;
    }
  }

  /**
   * PrivilegedAction to run in J2EE mode.
   * 
   *
   */
  protected class RSSPrivilegedAction implements PrivilegedExceptionAction {

    private String locale;

    private HttpSession session;

    public RSSPrivilegedAction(HttpSession httpSession) {

      super();

      this.session = httpSession;
    }

    public String getLocale() {

      return locale;
    }

    @Override
    public Object run() throws Exception {

      TextHelper th = getTextHelper();

      th.callServer();

      this.locale =
        UserPreferencesFactory.getUserPreferences(session).getLocale()
          .toString();

      return th;
    }
  }
}
