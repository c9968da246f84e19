// Stand-in for the Kawa 1.x class gnu.mapping.Symbol, written from its callers in this app.
package gnu.mapping;

/** A named symbol; its printed form is its name. */
public class Symbol {
  final String name;

  protected Symbol(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
