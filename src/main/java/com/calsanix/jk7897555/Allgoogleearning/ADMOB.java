/*
 * Builds an App Inventor screen on the Kawa Scheme runtime. It first collects declarations of
 * components, global variables and deferred setup steps, then creates and configures them in
 * order, and it routes component events to Scheme handlers. The constructor creates named
 * procedures that ADMOBFrame maps back to these methods by selector number. $define calls run(),
 * which resets the shared lists and environments and either applies settings at once in the REPL
 * or queues them; $define then drains those queues. The form environment maps symbols to the
 * screen and its components, and both container lookup and event dispatch read from it.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import com.google.appinventor.components.runtime.AdMobInterstitial;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

public class ADMOB extends Form implements Runnable {
  /**
   * Cleared by run(CallContext) and set to this only after run() returns in $define, so it is null
   * while declarations are being collected.
   */
  public static ADMOB ADMOB;

  /**
   * Zero-argument procedures for selectors 15 and 17–21, created by the constructor. Because they
   * are static, each new instance replaces them, and ADMOBFrame.apply0 routes each one to a static
   * method below.
   */
  static ModuleMethod nullValueThunk = null;

  static ModuleMethod formSettingsThunk = null;

  static ModuleMethod webViewerReplInitThunk = null;

  static ModuleMethod webViewerInitThunk = null;

  static ModuleMethod adMobReplInitThunk = null;

  static ModuleMethod adMobInitThunk = null;

  /**
   * Interned in the static initializer; the first twelve name the procedures built in the
   * constructor.
   */
  static final SimpleSymbol lookupHandlerSymbol;

  static final SimpleSymbol dispatchEventSymbol;

  static final SimpleSymbol sendErrorSymbol;

  static final SimpleSymbol addToFormDoAfterCreationSymbol;

  static final SimpleSymbol addToGlobalVarsSymbol;

  static final SimpleSymbol addToComponentsSymbol;

  static final SimpleSymbol addToEventsSymbol;

  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;

  static final SimpleSymbol isBoundInFormEnvironmentSymbol;

  static final SimpleSymbol lookupInFormEnvironmentSymbol;

  static final SimpleSymbol addToFormEnvironmentSymbol;

  static final SimpleSymbol androidLogFormSymbol;

  static final FString adMobInterstitialType;

  static final SimpleSymbol adUnitIdSymbol;

  static final SimpleSymbol adMobInterstitial1Symbol;

  static final FString adMobInterstitialTypeForRepl;

  static final FString webViewerType;

  static final SimpleSymbol homeUrlSymbol;

  static final SimpleSymbol webViewer1Symbol;

  static final FString webViewerTypeForRepl;

  static final SimpleSymbol booleanSymbol;

  static final SimpleSymbol titleVisibleSymbol;

  static final SimpleSymbol titleSymbol;

  static final SimpleSymbol sizingSymbol;

  static final SimpleSymbol textSymbol;

  static final SimpleSymbol appNameSymbol;

  /**
   * Global bound to nullValue's result. $define adds it after run() has finished, so after the
   * reversal it is evaluated after every global queued during run().
   */
  static final SimpleSymbol theNullValueSymbol;

  static final SimpleSymbol getMessageSymbol;

  static final SimpleSymbol formSymbol;

  public Boolean $Stdebug$Mnform$St;

   /**
    * Filled by reflection in the first creation pass of $define through SlotSet, keyed by the
    * component symbol, so each field name must equal its symbol's text.
    */
   public AdMobInterstitial AdMobInterstitial1;

   public WebViewer WebViewer1;

  /**
   * Four-element descriptors (container, type, name, init thunk). addToComponents prepends them,
   * so they are held newest first; the other lists below are prepended the same way.
   */
  public LList components$Mnto$Mncreate;

  public LList events$Mnto$Mnregister;

  public LList form$Mndo$Mnafter$Mncreation;

  /**
   * Maps the form's own name and each component name to its object.
   */
  public Environment form$Mnenvironment;

  public Symbol form$Mnname$Mnsymbol;

  public Environment global$Mnvar$Mnenvironment;

  public LList global$Mnvars$Mnto$Mncreate;

  public final ModuleMethod android$Mnlog$Mnform;

  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;

  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;

  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;

  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;

  public final ModuleMethod add$Mnto$Mnevents;

  public final ModuleMethod add$Mnto$Mncomponents;

  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;

  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;

  public final ModuleMethod send$Mnerror;

  public final ModuleMethod process$Mnexception;

  public final ModuleMethod dispatchEvent;

  public final ModuleMethod lookup$Mnhandler;

  public final ModuleMethod $define;

  static {
    // readResolve returns the canonical symbol for each name; any failure escapes unchanged
    // through rethrow.
    try {
      lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      adMobInterstitialType = new FString("com.google.appinventor.components.runtime.AdMobInterstitial");
      adUnitIdSymbol = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
      adMobInterstitial1Symbol = (SimpleSymbol) new SimpleSymbol("AdMobInterstitial1").readResolve();
      adMobInterstitialTypeForRepl = new FString("com.google.appinventor.components.runtime.AdMobInterstitial");
      webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
      homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
      webViewerTypeForRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
      booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      titleVisibleSymbol = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
      titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      sizingSymbol = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
      textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      appNameSymbol = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      theNullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      formSymbol = (SimpleSymbol) new SimpleSymbol("ADMOB").readResolve();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public ADMOB() {
    ModuleInfo.register(this);
    // The frame needs its form reference before any procedure runs, because every instance
    // selector is forwarded through frame.form.
    ADMOBFrame frame = new ADMOBFrame();
    frame.form = this;
    // Each selector number must match a case in ADMOBFrame; selector 3 serves both the one- and
    // two-argument lookups.
    android$Mnlog$Mnform = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
    send$Mnerror = new ModuleMethod(frame, 11, sendErrorSymbol, 4097);
    process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 13, dispatchEventSymbol, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 14, lookupHandlerSymbol, 8194);
    nullValueThunk = new ModuleMethod(frame, 15, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime2945342866129255974.scm:552");
    $define = new ModuleMethod(frame, 16, "$define", 0);
    formSettingsThunk = new ModuleMethod(frame, 17, null, 0);
    webViewerReplInitThunk = new ModuleMethod(frame, 18, null, 0);
    webViewerInitThunk = new ModuleMethod(frame, 19, null, 0);
    adMobReplInitThunk = new ModuleMethod(frame, 20, null, 0);
    adMobInitThunk = new ModuleMethod(frame, 21, null, 0);
  }

  /**
   * Empty body, so the messages that callers format are built and then discarded.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * A second put for the same name replaces the earlier value; run() must already have created the
   * environment.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment, value));
    this.form$Mnenvironment.put(name, value);
  }

  /**
   * Falls back to defaultValue both before run() creates the environment and when name is unbound,
   * so a caller cannot tell these two cases apart.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    boolean bound = this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(name);
    return bound ? this.form$Mnenvironment.get(name) : defaultValue;
  }

  /**
   * Boolean.FALSE is the default, which is also what lookupHandler returns for a missing handler.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  /**
   * Reads the environment without a null check, so run() must have created it first.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.form$Mnenvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment,
        value));
    this.global$Mnvar$Mnenvironment.put(name, value);
  }

  /**
   * Duplicates are kept; $define registers the pairs without reversing them, so newest first.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }

  /**
   * $define reverses this list so components are built in call order. Example: adding WebViewer1
   * and then AdMobInterstitial1 stores (AdMobInterstitial1 WebViewer1), and the reversal puts
   * WebViewer1 first again.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName,
      Object initThunk) {
    this.components$Mnto$Mncreate = lists.cons(
        LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
  }

  /**
   * Stores the thunk, not its value; $define calls it only after all declarations are in.
   */
  public void addToGlobalVars(Object var, Object valueThunk) {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), this.global$Mnvars$Mnto$Mncreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }

  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Fetches the getMessage named part of ex and calls it to get the text. It then raises an alert
   * titled with the YailRuntimeError's error type, or "Runtime Error" for any other throwable. Any
   * failure here escapes unchecked through rethrow.
   */
  public void processException(Object ex) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
          ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
          "End Application");
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Runs a handler only when componentName is bound in the form environment to this exact object
   * (reference equality), so a different object under the same name gets false back. A handler
   * failure is logged and shown through processException, and the event stays unhandled. If the
   * name is unbound, the delegation for that component and event is removed through
   * EventDispatcher and false is returned.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String componentName, String eventName, Object[] args) {
    boolean handled = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    if (isBoundInFormEnvironment(componentSymbol)) {
      if (lookupInFormEnvironment(componentSymbol) == componentObject) {
        Object handler = lookupHandler(componentName, eventName);
        try {
          // args becomes a Scheme list, and Scheme.apply passes its elements as the handler's
          // arguments; an empty array gives an empty list.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable e) {
          androidLogForm(e.getMessage());
          e.printStackTrace();
          processException(e);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
    }
    return handled;
  }

  /**
   * Joins the two names with EventDispatcher.makeFullEventName and looks the result up as a
   * symbol; Boolean.FALSE comes back if no handler is bound under that name.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(
        EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(),
            eventName != null ? eventName.toString() : null)));
  }

  /**
   * The order of steps matters. run() queues declarations, the form binds itself by name, events
   * are registered, globals are evaluated, after-creation thunks are forced, and then components
   * are created, configured and initialized. The form must be bound before creation, because each
   * component finds its container by name. An exception from run() is shown but the build
   * continues. A YailRuntimeError from the global step onward is shown and skips what remains. Any
   * other throwable escapes unchanged.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        run();
      } catch (Exception e) {
        androidLogForm(e.getMessage());
        processException(e);
      }
      ADMOB = this;
      addToFormEnvironment(formSymbol, this);
      Pair pair;
      // Walks the list unreversed, newest first; a null component or event name is passed on as
      // null.
      for (Object o = this.events$Mnto$Mnregister; o != LList.Empty; o = pair.getCdr()) {
        pair = (Pair) o;
        Object eventInfo = pair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameString,
            eventName == null ? null : eventName.toString());
      }
      try {
        addToGlobalVars(theNullValueSymbol, nullValueThunk);
        Pair varPair;
        // Each (var thunk) entry has its thunk called now and the result stored, in declaration
        // order.
        for (Object o = lists.reverse(this.global$Mnvars$Mnto$Mncreate); o != LList.Empty; o = varPair.getCdr()) {
          varPair = (Pair) o;
          Object varVal = varPair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valThunk));
        }
        Pair thunkPair;
        // Forcing the Promise that wraps formSettingsThunk sets the screen properties here, before
        // any component exists.
        for (Object o = lists.reverse(this.form$Mndo$Mnafter$Mncreation); o != LList.Empty; o = thunkPair.getCdr()) {
          thunkPair = (Pair) o;
          misc.force(thunkPair.getCar());
        }
        // Reversed once and shared by the three passes below.
        LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
        // First pass: create every component inside its container
        Pair createPair;
        // The container symbol is looked up in the form environment. For both components here it
        // is the form's own name, bound just after run(), so a container must be declared before
        // anything it holds. Because every component is built before any initializer runs, an
        // initializer may refer to a component declared after its own.
        for (Object o = componentDescriptors; o != LList.Empty; o = createPair.getCdr()) {
          createPair = (Pair) o;
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Object componentContainer = lookupInFormEnvironment((Symbol) containerName);
          // Invoke.make calls the type's constructor with the container as its argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
        }
        // Second pass: run the property initializers
        Pair initPair;
        for (Object o = componentDescriptors; o != LList.Empty; o = initPair.getCdr()) {
          initPair = (Pair) o;
          Object componentInfo = initPair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // Boolean.FALSE in place of a thunk means there are no properties to set.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        // Third pass: let each component finish its initialization
        Pair callPair;
        // Reads each component back from its field and finishes it only after every component has
        // its properties.
        for (Object o = componentDescriptors; o != LList.Empty; o = callPair.getCdr()) {
          callPair = (Pair) o;
          Object componentInfo = callPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
      } catch (YailRuntimeError e) {
        processException(e);
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  /**
   * Collects each symbol's name in reverse, restores the order with reverseInPlace and joins the
   * names with string-append. Example: the symbols ab and cd give the symbol abcd. Any argument
   * that is not a Symbol fails the cast.
   */
  public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
    LList names = LList.Empty;
    Object rest = LList.makeList(argsArray, 0);
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
    }
    Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    return misc.string$To$Symbol((CharSequence) joined);
  }

  /**
   * Body of nullValueThunk, supplying Java null as *the-null-value*.
   */
  static Object nullValue() {
    return null;
  }

  // Screen properties
  static Object formSettings() throws Throwable {
    // Body of formSettingsThunk. Outside the REPL it applies the same four settings that
    // run(CallContext) applies directly in the REPL, and it returns the last call's result.
    runtime.setAndCoerceProperty$Ex(formSymbol, appNameSymbol, "Allgoogleearning", textSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, sizingSymbol, "Responsive", textSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "ADMOB", textSymbol);
    return runtime.setAndCoerceProperty$Ex(formSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Body of webViewerReplInitThunk, which is handed to the REPL component call; it sets the same
   * home URL as webViewerInit.
   */
  static Object webViewerReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "https://www.google.com/admob/", textSymbol);
  }

  static Object webViewerInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "https://www.google.com/admob/", textSymbol);
  }

  /**
   * Body of adMobReplInitThunk; it sets the same ad unit ID on AdMobInterstitial1 as adMobInit.
   */
  static Object adMobReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, adUnitIdSymbol,
        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", textSymbol);
  }

  static Object adMobInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, adUnitIdSymbol,
        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", textSymbol);
  }

    /**
     * Points the context's consumer at VoidConsumer so that values written by the body are
     * discarded. Any throwable is kept instead of escaping, and both it and the saved consumer go
     * to ModuleBody.runCleanup.
     */
    @Override
    public void run() {
        CallContext context = CallContext.getInstance();
        Consumer consumer = context.consumer;
        context.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(context);
            failure = null;
        } catch (Throwable thrown) {
            failure = thrown;
        }
        ModuleBody.runCleanup(context, failure, consumer);
    }

  /**
   * Resets per-run state before anything is declared: new environments, a null ADMOB and empty
   * lists. Then, for the screen settings and for each component, it either acts at once when the
   * runtime flags the REPL or queues the work for $define. REPL results are written to the
   * context's consumer, which run() has set to VoidConsumer.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    runtime.$instance.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(formSymbol));
    // With the form name ADMOB this yields ADMOB-global-vars.
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formSymbol), "-global-vars");
    this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    ADMOB = null;
    this.form$Mnname$Mnsymbol = formSymbol;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    // Only Boolean.FALSE counts as false, as in Scheme.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(formSymbol, appNameSymbol, "Allgoogleearning", textSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, sizingSymbol, "Responsive", textSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "ADMOB", textSymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol),
          $result);
    } else {
      // Wrapped in a Promise so that when $define forces it, the settings are applied after the
      // globals exist.
      addToFormDoAfterCreation(new Promise(formSettingsThunk));
    }
    this.WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, webViewerTypeForRepl, webViewer1Symbol,
          webViewerReplInitThunk), $result);
    } else {
      addToComponents(formSymbol, webViewerType, webViewer1Symbol, webViewerInitThunk);
    }
    this.AdMobInterstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, adMobInterstitialTypeForRepl,
          adMobInterstitial1Symbol, adMobReplInitThunk), $result);
    } else {
      addToComponents(formSymbol, adMobInterstitialType, adMobInterstitial1Symbol, adMobInitThunk);
    }
    runtime.initRuntime();
  }

  // Rethrows any throwable without having to declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original throwable, checked or not, propagates as
    // it is. The RuntimeException return type is never produced; it only lets callers write throw
    // rethrow(x).
    throw (T) thrown;
  }
}
