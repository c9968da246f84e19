// Stand-in for the Kawa 1.x module kawa.lib.strings, written from its callers in this app.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;
import gnu.mapping.CallContext;

/** String procedures. string-append takes any number of strings. */
public class strings extends ModuleBody {
  public static final ModuleMethod string$Mnappend = new ModuleMethod(new strings(), 1, "string-append", -4096);

  public static FString stringAppend(Object... parts) {
    StringBuilder joined = new StringBuilder();
    for (Object part : parts) {
      joined.append((CharSequence) part);
    }
    return new FString(joined);
  }

  /** Takes any number of arguments, refusing the first that is not a string. */
  @Override
  public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
    for (int i = 0; i < args.length; i++) {
      if (!(args[i] instanceof CharSequence)) {
        return NO_MATCH_BAD_TYPE + i + 1;
      }
    }
    ctx.proc = proc;
    ctx.pc = args.length;
    return 0;
  }

  @Override
  public Object applyN(ModuleMethod proc, Object[] args) {
    return stringAppend(args);
  }
}
