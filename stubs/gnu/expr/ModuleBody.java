// Stand-in for the Kawa 1.x class gnu.expr.ModuleBody, written from its callers in this app.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

/**
 * The code of a module's procedures. A ModuleMethod asks its module's matchN whether it takes the
 * arguments, then calls its applyN. Subclasses answer for their own selectors and hand the rest
 * here, where every match refuses.
 */
public abstract class ModuleBody {
  /** Match code for a call this module has no method for. */
  public static final int NO_MATCH = -1048576;
  /** Match code for an argument of the wrong type; the argument's position, from 1, is added. */
  public static final int NO_MATCH_BAD_TYPE = -786432;

  public int match0(ModuleMethod proc, CallContext ctx) {
    return NO_MATCH;
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
    return NO_MATCH;
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    return NO_MATCH;
  }

  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
    return NO_MATCH;
  }

  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    switch (args.length) {
      case 0:
        return match0(proc, ctx);
      case 1:
        return match1(proc, args[0], ctx);
      case 2:
        return match2(proc, args[0], args[1], ctx);
      // There is no case for three arguments, so a three-argument call never matches, unlike
      // Kawa's ModuleBody, which has match3 and apply3.
      case 4:
        return match4(proc, args[0], args[1], args[2], args[3], ctx);
      default:
        return NO_MATCH;
    }
  }

  public Object apply0(ModuleMethod proc) throws Throwable {
    throw noMethod(proc);
  }

  public Object apply1(ModuleMethod proc, Object arg1) throws Throwable {
    throw noMethod(proc);
  }

  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable {
    throw noMethod(proc);
  }

  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    throw noMethod(proc);
  }

  public Object applyN(ModuleMethod proc, Object[] args) throws Throwable {
    switch (args.length) {
      case 0:
        return apply0(proc);
      case 1:
        return apply1(proc, args[0]);
      case 2:
        return apply2(proc, args[0], args[1]);
      case 4:
        return apply4(proc, args[0], args[1], args[2], args[3]);
      default:
        throw noMethod(proc);
    }
  }

  private static IllegalArgumentException noMethod(ModuleMethod proc) {
    return new IllegalArgumentException("no method for selector " + proc.selector + " (" + proc + ")");
  }

  /** Ends a module body's run: puts back the consumer it replaced, then rethrows what it threw. */
  public static void runCleanup(CallContext ctx, Throwable thrown, Consumer saved) {
    ctx.consumer = saved;
    if (thrown != null) {
      // Rethrows even a checked throwable as it is, where Kawa's runCleanup wraps one in
      // WrappedException.
      throw ModuleBody.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
