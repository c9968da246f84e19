// Stand-in for the Kawa 1.x class gnu.mapping.Values, written from its callers in this app.
package gnu.mapping;

import gnu.lists.Consumer;

/** Multiple values; the app only ever makes the empty one, which stands for "no value". */
public class Values {
  public static final Values empty = new Values();

  private Values() {
  }

  /** Writes a result to a consumer; the empty Values writes nothing. */
  public static void writeValues(Object value, Consumer out) {
    if (!(value instanceof Values)) {
      out.writeObject(value);
    }
  }
}
