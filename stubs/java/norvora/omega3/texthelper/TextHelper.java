/*
 * Stand-in for the Norvora server (the server is not available): a service call's parameters and,
 * after callServer(), its result columns. The stand-in services read the server's data from the
 * resource norvora-server-data.txt on each call.
 */
package norvora.omega3.texthelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TextHelper {

  private static final String DATA = "/norvora-server-data.txt";

  private final Map<Integer, String> fieldValues = new HashMap<Integer, String>();

  private final Map<Integer, String[]> listFields = new HashMap<Integer, String[]>();

  public abstract void callServer() throws IOException;

  public void setFieldValue(int field, String value) {
    fieldValues.put(field, value);
  }

  protected String getFieldValue(int field) {
    return fieldValues.get(field);
  }

  /**
   * @return the values of a result column, one a row
   */
  public String[] getListField(int field) {
    String[] values = listFields.get(field);
    return values == null ? new String[0] : values;
  }

  public String getListFieldValue(int field, int row) {
    return getListField(field)[row];
  }

  /**
   * Sets the result columns from the rows: column i of a row goes to the list field fields[i].
   */
  protected void setListFields(int[] fields, List<String[]> rows) {
    for (int i = 0; i < fields.length; i++) {
      String[] values = new String[rows.size()];
      for (int row = 0; row < values.length; row++) {
        values[row] = rows.get(row)[i];
      }
      listFields.put(fields[i], values);
    }
  }

  /**
   * @return the server data's records of one kind, each without its kind
   */
  protected static List<String[]> readRecords(String kind) throws IOException {
    List<String[]> records = new ArrayList<String[]>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        TextHelper.class.getResourceAsStream(DATA), StandardCharsets.UTF_8))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        String[] fields = line.split("\\|", -1);
        if (fields[0].equals(kind)) {
          String[] record = new String[fields.length - 1];
          System.arraycopy(fields, 1, record, 0, record.length);
          records.add(record);
        }
      }
    }
    return records;
  }
}
