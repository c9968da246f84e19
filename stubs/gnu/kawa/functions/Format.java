// Stand-in for the Kawa 1.x class gnu.kawa.functions.Format, written from its callers in this app.
package gnu.kawa.functions;

/** Scheme's format, with the ~A directive (an argument's display form) and ~~ (a tilde). */
public class Format {
  /** args[start] is the format; the arguments after it fill its directives in turn. */
  public static String formatToString(int start, Object... args) {
    String format = args[start].toString();
    StringBuilder out = new StringBuilder();
    int next = start + 1;
    for (int i = 0; i < format.length(); i++) {
      char c = format.charAt(i);
      if (c == '~' && i + 1 < format.length()) {
        char directive = Character.toUpperCase(format.charAt(++i));
        // Other directives are written as their letter, where Kawa's format interprets ~S, ~D and
        // the rest.
        out.append(directive == 'A' ? String.valueOf(args[next++]) : String.valueOf(directive));
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }
}
