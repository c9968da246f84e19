/*
 * Calls the screens' compiled procedures directly as ModuleMethods to check binding, lookup and
 * dispatch. It also checks how a refused argument is reported: ModuleMethod.applyN turns a match
 * code of NO_MATCH_BAD_TYPE plus a position into a WrongType whose number is that position.
 * symbolAppend is checked too, and the two screens refuse a part that is not a symbol with
 * different exceptions.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import gnu.expr.ModuleMethod;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProceduresTest {
  @Test
  public void proceduresApplyThroughTheScreensFrameOrNameTheRefusedArgument() throws Throwable {
    ADMOB admob = Robolectric.buildActivity(ADMOB.class).setup().get();
    FIREBASE firebase = Robolectric.buildActivity(FIREBASE.class).setup().get();
    assertProcedures(admob.WebViewer1, admob.add$Mnto$Mnform$Mnenvironment,
        admob.lookup$Mnin$Mnform$Mnenvironment, admob.dispatchEvent);
    assertProcedures(firebase.WebViewer1, firebase.add$Mnto$Mnform$Mnenvironment,
        firebase.lookup$Mnin$Mnform$Mnenvironment, firebase.dispatchEvent);
  }

  private static void assertProcedures(Object webViewer, ModuleMethod add, ModuleMethod lookup,
      ModuleMethod dispatchEvent) throws Throwable {
    // WebViewer1 is bound while the screen is built, so lookup returns that same object. An
    // unbound name gives #f, or the second argument when one is given.
    assertSame(webViewer, lookup.apply1(symbol("WebViewer1")));
    assertEquals(Boolean.FALSE, lookup.apply1(symbol("Unbound")));
    assertEquals("default", lookup.apply2(symbol("Unbound"), "default"));
    add.apply2(symbol("Answer"), 42);
    assertEquals(42, lookup.apply1(symbol("Answer")));

    // A string is passed where a symbol is needed. A match code of -786432 + 1 = -786431 gives
    // position 1, so WrongType.number is 1.
    assertEquals(1, assertThrows(WrongType.class, () -> lookup.apply1("WebViewer1")).number);
    add.apply2(symbol("WebViewer1$PageLoaded"), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        return null;
      }
    });
    // The component name goes in as a string and the event arguments as an array. The handler
    // bound above returns normally, so the dispatch counts as handled.
    assertEquals(Boolean.TRUE, dispatchEvent.apply4(webViewer, "WebViewer1", "PageLoaded", new Object[] {"page"}));
    assertEquals(2, assertThrows(WrongType.class,
        () -> dispatchEvent.apply4(webViewer, symbol("WebViewer1"), "PageLoaded", new Object[0])).number);
  }

  @Test
  public void symbolAppendJoinsSymbolsAndRefusesOtherValues() throws Throwable {
    Object[] parts = {symbol("WebViewer1"), symbol("-Click")};
    // assertSame holds because string->symbol gives one interned symbol per name, so the joined
    // "WebViewer1-Click" is that very symbol.
    assertSame(symbol("WebViewer1-Click"), ADMOB.symbolAppend(parts));
    assertSame(symbol("WebViewer1-Click"), FIREBASE.symbolAppend(parts));

    Object[] notSymbols = {symbol("WebViewer1"), "-Click"};
    assertThrows(ClassCastException.class, () -> ADMOB.symbolAppend(notSymbols));
    assertThrows(WrongType.class, () -> FIREBASE.symbolAppend(notSymbols));
  }

  private static SimpleSymbol symbol(String name) {
    return misc.string$To$Symbol(name);
  }
}
