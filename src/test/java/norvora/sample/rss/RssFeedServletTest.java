/*
 * Starts an embedded Jetty server on a free local port with two web applications built from
 * src/main/webapp and its web.xml, then reads the RSS feeds over HTTP and checks their text. The
 * /ejb application gets an extra class path whose ServerConnection.properties sets ejb mode with a
 * user name and password. A subclass of the case-list servlet, mounted at /norvora/rss/held-cases,
 * holds one request until a second one arrives, so the test can check that concurrent requests
 * keep their own participants. The server starts once before all tests and stops after them.
 */
package norvora.sample.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import norvora.omega3.texthelper.TextHelper;
import norvora.util.client.ClientException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The feeds as web.xml deploys them, in mode rmi-iiop under /norvora and in mode ejb under /ejb.
 */
public class RssFeedServletTest {

  /**
   * Holds the properties file for /ejb; JUnit creates the folder before start runs and deletes it
   * after the class.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static Server server;

  /**
   * A single servlet instance that the server calls directly, so the test can watch its call
   * counter.
   */
  private static final HeldCaseListServlet heldCases = new HeldCaseListServlet();

  /** Holds the first request in getTextHelper until a second request has reached it. */
  static class HeldCaseListServlet extends CaseListRssFeedServlet {

    final AtomicInteger calls = new AtomicInteger();

    private final CountDownLatch second = new CountDownLatch(1);

    @Override
    protected TextHelper getTextHelper() throws ClientException {
      // The first call waits up to ten seconds for a second one, and each later call releases it.
      // If no second call comes in time, await returns false and the first call goes on anyway.
      if (calls.incrementAndGet() == 1) {
        try {
          second.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
      } else {
        second.countDown();
      }
      // Both calls then use the normal text helper, so the two feeds differ only by participant.
      return super.getTextHelper();
    }
  }

  @BeforeClass
  public static void start() throws Exception {
    // Placed under norvora/omega3 below the folder root so it is found as the resource
    // norvora/omega3/ServerConnection.properties.
    File ejb = new File(folder.getRoot(), "norvora/omega3/ServerConnection.properties");
    ejb.getParentFile().mkdirs();
    Files.write(ejb.toPath(), ("norvora.svr.connection.mode=ejb\nnorvora.svr.username=supervisor\n"
        + "norvora.svr.password=password\n").getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the system pick a free port, and tests get the actual port back from
    // server.getURI().
    server = new Server(new InetSocketAddress("127.0.0.1", 0));
    ContextHandlerCollection contexts = new ContextHandlerCollection();
    WebAppContext norvora = webapp("/norvora");
    // Added as an instance, so the server calls the same object whose counter the test reads.
    norvora.addServlet(new ServletHolder(heldCases), "/rss/held-cases");
    contexts.addHandler(norvora);
    // the ejb settings come first on this web application's own class path
    WebAppContext ejbApp = webapp("/ejb");
    ejbApp.setExtraClasspath(folder.getRoot() + ";target/classes");
    contexts.addHandler(ejbApp);
    server.setHandler(contexts);
    server.start();
  }

  private static WebAppContext webapp(String contextPath) {
    WebAppContext webapp = new WebAppContext("src/main/webapp", contextPath);
    webapp.setDescriptor("src/main/webapp/WEB-INF/web.xml");
    return webapp;
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  private static String read(String path) throws Exception {
    return read(path, 200);
  }

  private static String read(String path, int status) throws Exception {
    HttpURLConnection connection =
        (HttpURLConnection) server.getURI().resolve(path).toURL().openConnection();
    // The status is checked before reading, and error responses are read from the error stream,
    // because getInputStream throws for statuses of 400 and above.
    assertEquals(status, connection.getResponseCode());
    try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void participantCases() throws Exception {
    String feed = read("/norvora/rss/cases?concernRoleId=101");
    // The feed is RSS 2.0 text with one element per line, and the channel title comes first.
    assertTrue(feed, feed.startsWith("<rss version=\"2.0\">\n<channel>\n<title>Participant Cases</title>"));
    assertTrue(feed, feed.contains("<item>\n<title>Income Support</title>\n"
        + "<description>Start date: 2026-01-12. Case is assigned to caseworker</description>\n<link>http://"));
    // Item links are absolute URLs on this server's port, with the default locale as a path
    // segment, and point to the case home page with the case ID.
    assertTrue(feed, feed.contains(":" + server.getURI().getPort() + "/norvora/" + Locale.getDefault()
        + "/Case_resolveCaseHomePage.do?caseID=1001</link>"));
    assertTrue(feed, feed.contains("<title>Housing Benefit</title>"));
    // Closed cases and other participants' cases are left out.
    assertFalse("closed case listed", feed.contains("Child Care Assistance"));
    assertFalse("other participant's case listed", feed.contains("Food Assistance"));
  }

  @Test
  public void concurrentRequestsKeepTheirParticipants() throws Exception {
    // The first request runs on its own thread and blocks inside getTextHelper.
    FutureTask<String> first = new FutureTask<>(() -> read("/norvora/rss/held-cases?concernRoleId=101"));
    new Thread(first).start();
    // Waits until the first request has reached the servlet, so the next request is really the
    // second call; the isDone check ends the loop if the first request finishes early.
    while (heldCases.calls.get() == 0 && !first.isDone()) {
      Thread.sleep(10);
    }
    // This request for participant 102 releases the first one and must get 102's own case.
    assertTrue(read("/norvora/rss/held-cases?concernRoleId=102").contains("Food Assistance"));
    String feed = first.get(20, TimeUnit.SECONDS);
    assertTrue(feed, feed.contains("Income Support"));
    // Although 102's request ran in between, the first feed must still hold only 101's cases.
    assertFalse("other participant's case listed", feed.contains("Food Assistance"));
  }

  @Test
  public void missingConcernRoleId() throws Exception {
    // A missing concernRoleId gives status 500, with the message in the error body.
    assertTrue(read("/norvora/rss/cases", 500).contains("Missing parameter: concernRoleId"));
  }

  @Test
  public void reservedTasksOfTheDefaultUser() throws Exception {
    // /norvora makes no sign-in here, so the tasks listed are those of the server data's default
    // user, exactly one.
    String feed = read("/norvora/rss/tasks");
    assertTrue(feed, feed.contains("<title>List of reserved tasks</title>"));
    assertTrue(feed, feed.contains("<item>\n<title>Close Medical Assistance case</title>\n"
        + "<description>Due 2026-12-31; has ID 5004</description>\n"));
    assertTrue(feed, feed.contains("/TaskManagement_taskHomePage.do?taskID=5004</link>"));
    // split gives one more piece than there are <item> tags, hence the minus one.
    assertEquals(feed, 1, feed.split("<item>").length - 1);
  }

  @Test
  public void ejbModeRunsAsTheSignedInUser() throws Exception {
    // Here the request runs as the user named in the ejb properties, signed in through the WSLogin
    // login module, so that user's single task, 5003, is listed instead of 5004.
    String feed = read("/ejb/rss/tasks");
    assertTrue(feed, feed.contains("taskID=5003</link>"));
    assertEquals(feed, 1, feed.split("<item>").length - 1);
    feed = read("/ejb/rss/cases?concernRoleId=102");
    assertTrue(feed, feed.contains("<title>Food Assistance</title>"));
  }
}
