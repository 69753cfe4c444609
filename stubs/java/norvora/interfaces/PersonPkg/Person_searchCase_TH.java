/*
 * Stand-in for the Norvora server (the server is not available): lists the cases of the
 * participant in field 0 whose status is not closed. List fields: 2 case ID, 5 case name,
 * 14 assignee, 18 start date.
 */
package norvora.interfaces.PersonPkg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import norvora.omega3.texthelper.TextHelper;

public class Person_searchCase_TH extends TextHelper {

  public void callServer() throws IOException {
    List<String[]> rows = new ArrayList<String[]>();
    // case|caseID|concernRoleID|name|status|startDate|assignee
    for (String[] c : readRecords("case")) {
      if (c[1].equals(getFieldValue(0)) && !c[3].equalsIgnoreCase("Closed")) {
        rows.add(new String[] {c[0], c[2], c[5], c[4]});
      }
    }
    setListFields(new int[] {2, 5, 14, 18}, rows);
  }
}
