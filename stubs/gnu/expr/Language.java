// Stand-in for the Kawa 1.x class gnu.expr.Language, written from its callers in this app.
package gnu.expr;

/** A programming language that Kawa runs; one of them is the current default. */
public abstract class Language {
  private static Language defaultLanguage;

  public static void setDefaults(Language language) {
    // Only stores the language; Kawa's also makes it the current one.
    defaultLanguage = language;
  }
}
