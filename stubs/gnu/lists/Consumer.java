// Stand-in for the Kawa 1.x interface gnu.lists.Consumer, written from its callers in this app.
package gnu.lists;

/** Where a procedure writes its results. */
public interface Consumer {
  void writeObject(Object value);
}
