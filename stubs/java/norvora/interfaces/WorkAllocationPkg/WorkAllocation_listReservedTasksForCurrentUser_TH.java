/*
 * Stand-in for the Norvora server (the server is not available): lists the tasks reserved to the
 * user the call runs as, that is the principal of the JAAS subject it runs as, or else the server
 * data's default user. List fields: 0 task ID, 2 due date, 5 subject.
 */
package norvora.interfaces.WorkAllocationPkg;

import java.io.IOException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Subject;

import norvora.omega3.texthelper.TextHelper;

public class WorkAllocation_listReservedTasksForCurrentUser_TH extends TextHelper {

  @SuppressWarnings("removal")
  public void callServer() throws IOException {
    Subject subject = Subject.getSubject(AccessController.getContext());
    String user = subject == null || subject.getPrincipals().isEmpty()
        ? readRecords("default-user").get(0)[0]
        : subject.getPrincipals().iterator().next().getName();
    List<String[]> rows = new ArrayList<String[]>();
    // task|taskID|subject|dueDate|reservedBy
    for (String[] task : readRecords("task")) {
      if (task[3].equals(user)) {
        rows.add(new String[] {task[0], task[2], task[1]});
      }
    }
    setListFields(new int[] {0, 2, 5}, rows);
  }
}
