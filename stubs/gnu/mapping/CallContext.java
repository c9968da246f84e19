// Stand-in for the Kawa 1.x class gnu.mapping.CallContext, written from its callers in this app.
package gnu.mapping;

import gnu.lists.Consumer;

/** Per-thread call state: where results go, and the arguments that a match accepted. */
public class CallContext {
  private static final ThreadLocal<CallContext> current = ThreadLocal.withInitial(CallContext::new);

  public Consumer consumer;
  public Procedure proc;
  public int pc;
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;

  public static CallContext getInstance() {
    return current.get();
  }
}
