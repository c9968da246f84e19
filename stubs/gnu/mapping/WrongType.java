// Stand-in for the Kawa 1.x class gnu.mapping.WrongType, written from its callers in this app.
package gnu.mapping;

/** A procedure was given an argument of the wrong type; number is its position, from 1. */
public class WrongType extends RuntimeException {
  public final int number;

  public WrongType(ClassCastException cause, String procname, int number, Object argValue) {
    super("Argument #" + number + " (" + argValue + ") to '" + procname + "' has wrong type", cause);
    this.number = number;
  }
}
