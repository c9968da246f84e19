/*
 * Defines an App Inventor form, run on the Kawa Scheme runtime, that holds a WebViewer and an
 * AdMobInterstitial. The constructor binds each public ModuleMethod to a FIREBASE$frame with a
 * selector number, so Scheme calls reach the instance and static methods here. $define calls
 * run(), which resets the environments and pending lists. run() then either applies properties and
 * adds components at once when the REPL flag is set, or queues them. $define then registers
 * events, evaluates globals, forces deferred promises, creates the queued components, runs their
 * initializers and calls callInitialize on each. dispatchEvent later finds handlers in the form
 * environment by combined component and event name.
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
import gnu.mapping.WrongType;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * The top-level class representing an app
 */
public class FIREBASE extends Form implements Runnable {
  /**
   * Static handle to the current form. run() clears it and $define sets it to this only after
   * run() returns, so it is null while the form body is being evaluated.
   */
  public static FIREBASE FIREBASE;

  /**
   * Static thunks that every new FIREBASE overwrites in its constructor, so they dispatch to the
   * frame of the most recently constructed instance.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod formPropertiesThunk = null;

  /**
   * Component WebViewer1
   */
  public WebViewer WebViewer1;
  /**
   * Thunks for WebViewer1's HomeUrl: selector 18 for the REPL path and 19 for the queued path,
   * both setting the same value.
   */
  static ModuleMethod webViewerReplInitThunk = null;
  static ModuleMethod webViewerInitThunk = null;

  /**
   * Component AdMobInterstitial1
   */
  public AdMobInterstitial AdMobInterstitial1;
  /**
   * Thunks for AdMobInterstitial1's AdUnitID: selector 20 for the REPL path and 21 for the queued
   * path, both setting the same value.
   */
  static ModuleMethod adMobReplInitThunk = null;
  static ModuleMethod adMobInitThunk = null;

  /**
   * Creates the symbol and string constants used by the form.
   */
  static {
        // readResolve returns the symbol registered under each name, so these constants are the
        // same objects that other Scheme code obtains for the same names.
        try {
                lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
                dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
                sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
                addToFormDoAfterCreationSymbol = 
                   (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
                addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
                addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
                addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
                addToGlobalVarEnvironmentSymbol = 
                   (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
                isBoundInFormEnvironmentSymbol = 
                   (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
                lookupInFormEnvironmentSymbol = 
                   (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
                addToFormEnvironmentSymbol = 
                   (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
                androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
                // Component classes are named by string; Invoke.make in $define resolves the name
                // and constructs the instance.
                adMobInterstitialClassName = 
                   new FString("com.google.appinventor.components.runtime.AdMobInterstitial");
                adUnitIdSymbol = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
                adMobInterstitial1Symbol = (SimpleSymbol) new SimpleSymbol("AdMobInterstitial1").readResolve();
                adMobInterstitialClassNameForRepl = 
                   new FString("com.google.appinventor.components.runtime.AdMobInterstitial");
                webViewerClassName = new FString("com.google.appinventor.components.runtime.WebViewer");
                homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
                webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
                webViewerClassNameForRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
                booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
                titleVisibleSymbol = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
                titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
                sizingSymbol = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
                textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
                appNameSymbol = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
                nullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
                getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
                formNameSymbol = (SimpleSymbol) new SimpleSymbol("FIREBASE").readResolve();
          }
         catch (Throwable exception) {
                // rethrow lets checked throwables leave the static initializer unwrapped, which a
                // plain throw could not do here.
                throw rethrow(exception);
        }
  }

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
  static final FString adMobInterstitialClassName;
  static final SimpleSymbol adUnitIdSymbol;
  static final SimpleSymbol adMobInterstitial1Symbol;
  static final FString adMobInterstitialClassNameForRepl;
  static final FString webViewerClassName;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewer1Symbol;
  static final FString webViewerClassNameForRepl;
  static final SimpleSymbol booleanSymbol;
  static final SimpleSymbol titleVisibleSymbol;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol sizingSymbol;
  static final SimpleSymbol textSymbol;
  static final SimpleSymbol appNameSymbol;
  static final SimpleSymbol nullValueSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol formNameSymbol;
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
  /**
   * The three pending lists are built by prepending, so they hold the newest entry first. $define
   * reverses each before use so that entries run in the order they were added.
   */
  public LList components$Mnto$Mncreate;
  public LList global$Mnvars$Mnto$Mncreate;
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps component names, the form's own name and combined event-handler names to their values;
   * global variable values live in the separate environment below.
   */
  public Environment form$Mnenvironment;
  public Environment global$Mnvar$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Holds (component . event) pairs; unlike the other pending lists, $define walks it without
   * reversing it.
   */
  public LList events$Mnto$Mnregister;

  /**
   * Create a new FIREBASE
   */
  public FIREBASE() {
    ModuleInfo.register(this);

    // One frame serves every method of this instance, and its form link is set before any method
    // is built or applied.
    FIREBASE$frame frame = new FIREBASE$frame();
    frame.form = this;

    // The last argument encodes the arity as (max << 12) | min.
    // 4097 = (1 << 12) | 1, so exactly one argument.
    android$Mnlog$Mnform = 
      new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
 
    // 8194 = (2 << 12) | 2, so exactly two arguments.
    add$Mnto$Mnform$Mnenvironment = 
      new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
 
    // 8193 = (2 << 12) | 1, so one or two arguments; this is why the frame handles selector 3 in
    // both apply1 and apply2.
    lookup$Mnin$Mnform$Mnenvironment = 
      new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
 
    is$Mnbound$Mnin$Mnform$Mnenvironment = 
      new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
 
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = 
      new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
 
    add$Mnto$Mnevents = 
      new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
 
    // 16388 = (4 << 12) | 4, so exactly four arguments.
    add$Mnto$Mncomponents = 
      new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
 
    add$Mnto$Mnglobal$Mnvars = 
      new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
 
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = 
      new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
 
    send$Mnerror = 
      new ModuleMethod(frame, 11, sendErrorSymbol, 4097);
 
    process$Mnexception = 
      new ModuleMethod(frame, 12, "process-exception", 4097);
 
    dispatchEvent = 
      new ModuleMethod(frame, 13, dispatchEventSymbol, 16388);
 
    lookup$Mnhandler = 
      new ModuleMethod(frame, 14, lookupHandlerSymbol, 8194);
 
    // Arity 0 makes these thunks. Selectors 15 to 21 are the ones FIREBASE$frame.apply0 handles.
    nullValueThunk = new ModuleMethod(frame, 15, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime2945342866129255974.scm:552");
    $define = new ModuleMethod(frame, 16, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 17, null, 0);
    webViewerReplInitThunk = new ModuleMethod(frame, 18, null, 0);
    webViewerInitThunk = new ModuleMethod(frame, 19, null, 0);
    adMobReplInitThunk = new ModuleMethod(frame, 20, null, 0);
    adMobInitThunk = new ModuleMethod(frame, 21, null, 0);
  }

  /**
   * Uses FALSE as the default, so a caller cannot tell an unbound name from one bound to FALSE.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Boolean $Stdebug$Mnform$St;

  /**
   * Has an empty body, so every message passed in is dropped after the caller has already
   * formatted it.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * Requires run() to have created form$Mnenvironment first. A later put with the same name
   * replaces the earlier binding.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, value));
    form$Mnenvironment.put(name, value);
  }

  // Returns the given default when the environment is missing or the name is unbound.
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    // The null check lets lookups happen before run() creates the environment; such a lookup
    // simply returns defaultValue.
    boolean bound = form$Mnenvironment != null && form$Mnenvironment.isBound(name);
    if (bound)
      return form$Mnenvironment.get(name);
    else
      return defaultValue;
  }

  /**
   * Unlike lookupInFormEnvironment, this does not guard against a missing environment, so it
   * requires run() to have executed.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return form$Mnenvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment, value));
    global$Mnvar$Mnenvironment.put(name, value);
  }

  public void addToEvents(Object componentName, Object eventName) {
    // Each entry is a pair (componentName . eventName); $define reads its car and cdr when
    // registering for delegation.
    events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    // A descriptor is the list (container type name initThunk). $define reads it with car, cadr,
    // caddr and cadddr, so this order must be kept.
    components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), components$Mnto$Mncreate);
  }

  public void addToGlobalVars(Object var, Object valueThunk) {
    // An entry is (var valueThunk). $define calls the thunk and binds its result to var in the
    // global-variable environment.
    global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Queues a promise to be forced once the form has been defined.
   *
   * @param to_do - a Scheme promise
   */
  public void addToFormDoAfterCreation(Object to_do) {
    // $define forces these in the order they were added, after globals are bound and before any
    // component is created.
    form$Mndo$Mnafter$Mncreation = lists.cons(to_do, form$Mndo$Mnafter$Mncreation);
  }

  public void sendError(Object message) {
    // A null message is passed on as null rather than calling toString on it.
    RetValManager.sendError(message == null ? null : message.toString());
  }

  public void processException(Object exception) {
    try {
        // getMessage is reached by Scheme named-part lookup on whatever object is passed. Any
        // failure in the lookup or in the alert is rethrown unchecked.
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
        // Uses the YailRuntimeError's own error type when the exception is one, and the label
        // Runtime Error otherwise.
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), exception instanceof YailRuntimeError ? ((YailRuntimeError)exception).getErrorType() : "Runtime Error", "End Application");
       } catch (Throwable e) {
        throw rethrow(e);
     }
  }

  /**
   * Event dispatching method for registered components; dispatches any registered event handlers for this component state change.
   *
   * @param componentObject The component on which the event occurred
   * @param registeredComponentName A canonical "short" name under which this component has been registered.
   * @param eventName The name of the event relative to the specified component
   * @param args An array of additional arguments to be passed to each of the event handlers
   * @return true if a handler was run without throwing
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
    boolean retval = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(registeredComponentName);
    // There are three outcomes. If the name is unbound, delegation for this event is dropped and
    // false is returned. If it is bound to another object, false is returned and delegation is
    // kept. If it is bound to this very object, the handler runs.
    if (isBoundInFormEnvironment(componentSymbol)) {
      // Compares by identity, so an event from an instance other than the one bound under that
      // name is ignored.
      if (lookupInFormEnvironment(componentSymbol) == componentObject) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
          // The Java argument array becomes a Scheme list from index 0, and the handler is applied
          // with its elements as arguments.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          retval = true;
        } catch (Throwable exception) {
          // A failing handler is logged, printed and shown through processException instead of
          // propagating, and retval stays false.
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
        }
      }
    } else {
      // The name is no longer bound in the form environment, so EventDispatcher stops delegating
      // this event to the form.
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }

    return retval;
  }

  public Object lookupHandler(Object componentName, Object eventName) {
    // The handler is looked up as a symbol named by EventDispatcher.makeFullEventName for the two
    // names. FALSE is returned when no handler is bound under that name.
    String combinedName = EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null);
    Symbol symbol = misc.string$To$Symbol(combinedName);
    return lookupInFormEnvironment(symbol);
  }

  @Override
  public void $define() {
    try {
      // Scheme must be the default language before run() evaluates the form body.
      Language.setDefaults(Scheme.getInstance());
      try {
        // Exceptions that reach this catch are reported but not rethrown, so definition continues
        // with whatever run() had set up.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      FIREBASE = this;
      // Binding the form under its name lets component descriptors use it as their container,
      // since the creation pass below looks containers up in this environment.
      addToFormEnvironment(formNameSymbol, this);

      Pair eventPair;
      // The list is not reversed, so events are registered newest first. Each entry's car and cdr
      // are passed as strings, with null kept as null.
      for (Object loopVar = events$Mnto$Mnregister; loopVar != LList.Empty; loopVar = eventPair.getCdr()) {
        try {
          eventPair = (Pair) loopVar;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, loopVar);
        }
        Object eventInfo = eventPair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
      }

      try {
        // Prepended here, so after the reversal below this null value is bound last, under
        // *the-null-value*.
        addToGlobalVars(nullValueSymbol, nullValueThunk);

        Pair varPair;
        // Globals are bound in the order they were added. Each value thunk is called now, and its
        // result is put in the global-variable environment.
        for (Object loopVar = lists.reverse(global$Mnvars$Mnto$Mncreate); loopVar != LList.Empty; loopVar = varPair.getCdr()) {
          try {
            varPair = (Pair) loopVar;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, loopVar);
          }
          Object varAndThunk = varPair.getCar();
          Object var = lists.car.apply1(varAndThunk);
          Object valueThunk = lists.cadr.apply1(varAndThunk);
          Symbol varSymbol;
          try {
            varSymbol = (Symbol) var;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, var);
          }
          addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valueThunk));
        }

        Pair toDoPair;
        // Forces deferred promises in the order added; outside the REPL this includes the
        // form-properties promise queued by run().
        for (Object loopVar = lists.reverse(form$Mndo$Mnafter$Mncreation); loopVar != LList.Empty; loopVar = toDoPair.getCdr()) {
          try {
            toDoPair = (Pair) loopVar;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, loopVar);
          }
          misc.force(toDoPair.getCar());
        }

        // Reversed once and shared by the three passes below. Every component therefore exists
        // before any initializer runs, and all initializers finish before any callInitialize call.
        LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);

        // Create each component and bind it to its field and name.
        Pair createPair;
        for (Object loopVar = componentDescriptors; loopVar != LList.Empty; loopVar = createPair.getCdr()) {
          try {
            createPair = (Pair) loopVar;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, loopVar);
          }
          Object componentInfo = createPair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol) containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          // The container must already be bound: either the form itself or a component created
          // earlier in this pass, so a descriptor must come after its container's.
          Object container = lookupInFormEnvironment(containerSymbol);
          // Constructs the component class with its container as the argument, then stores it in
          // the public field of the same name; for example, WebViewer1's descriptor fills the
          // WebViewer1 field.
          Object component = Invoke.make.apply2(componentType, container);
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol) componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          addToFormEnvironment(componentSymbol, component);
        }

        // Run each component's property initializer, if any.
        Pair initPair;
        for (Object loopVar = componentDescriptors; loopVar != LList.Empty; loopVar = initPair.getCdr()) {
          try {
            initPair = (Pair) loopVar;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, loopVar);
          }
          Object componentInfo = initPair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // FALSE in the fourth slot marks a component with no initializer.
          if (initThunk != Boolean.FALSE)
            Scheme.applyToArgs.apply1(initThunk);
        }

        Pair initializePair;
        for (Object loopVar = componentDescriptors; loopVar != LList.Empty; loopVar = initializePair.getCdr()) {
          try {
            initializePair = (Pair) loopVar;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, loopVar);
          }
          Object componentInfo = initializePair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Reads each component back from its field by name and passes it to callInitialize.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Evaluates the form body. It resets the state, then either applies the form and each component
   * at once in the REPL or queues them for $define. Values written to the consumer are discarded
   * when called through run().
   */
  public final void run(CallContext context) throws Throwable {
    Consumer result = context.consumer;
    runtime.$instance.run();
    $Stdebug$Mnform$St = Boolean.FALSE;
    // The environments are named after the form symbol: FIREBASE for components and handlers, and
    // FIREBASE-global-vars for globals.
    form$Mnenvironment = Environment.make(misc.symbol$To$String(formNameSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formNameSymbol), "-global-vars");
    global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // Cleared so the static handle stays null until $define completes.
    FIREBASE = null;
    form$Mnname$Mnsymbol = formNameSymbol;
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();

    // Any value other than FALSE counts as the REPL; there the properties are set immediately.
    // Otherwise configureForm, through selector 17, is wrapped in a promise that $define forces.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameSymbol, "Allgoogleearning", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, sizingSymbol, "Responsive", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "FIREBASE", textSymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol), result);
    } else {
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    }

    WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL the component is added at once with its REPL thunk; otherwise a descriptor
      // with the form as container is queued.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, webViewerClassNameForRepl, webViewer1Symbol, webViewerReplInitThunk), result);
    } else {
      addToComponents(formNameSymbol, webViewerClassName, webViewer1Symbol, webViewerInitThunk);
    }

    AdMobInterstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSymbol, adMobInterstitialClassNameForRepl, adMobInterstitial1Symbol, adMobReplInitThunk), result);
    } else {
      addToComponents(formNameSymbol, adMobInterstitialClassName, adMobInterstitial1Symbol, adMobInitThunk);
    }
    runtime.initRuntime();
  }

  // Runs the form body with output discarded, then restores the previous consumer.
  @Override
  public void run() {
    // VoidConsumer discards output during evaluation. runCleanup receives any failure together
    // with the consumer that was saved before the swap.
    CallContext context = CallContext.getInstance();
    Consumer savedConsumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable thrown) {
      failure = thrown;
    }
    ModuleBody.runCleanup(context, failure, savedConsumer);
  }

    /**
     * Reached through selector 17. It sets app name, sizing, title and title visibility, and
     * returns the last setter's result.
     */
    static Object configureForm() throws Throwable {
      runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameSymbol, "Allgoogleearning", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, sizingSymbol, "Responsive", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "FIREBASE", textSymbol);
      return runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol);
    }

    /**
     * Reached through selector 18 on the REPL path.
     */
    static Object configureWebViewerHomeUrlForRepl() throws Throwable {
      return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "https://firebase.google.com/", textSymbol);
    }

    /**
     * Reached through selector 19 when $define runs the queued initializer.
     */
    static Object configureWebViewerHomeUrl() throws Throwable {
      return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "https://firebase.google.com/", textSymbol);
    }

    /**
     * Reached through selector 20 on the REPL path.
     */
    static Object configureAdUnitIdForRepl() throws Throwable {
      return runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, adUnitIdSymbol, "ca-app-pub-0000000000000000/0000000000", textSymbol);
    }

    /**
     * Reached through selector 21 when $define runs the queued initializer.
     */
    static Object configureAdUnitId() throws Throwable {
      return runtime.setAndCoerceProperty$Ex(adMobInterstitial1Symbol, adUnitIdSymbol, "ca-app-pub-0000000000000000/0000000000", textSymbol);
    }

    /**
     * Reached through selector 15 and bound by $define as the global *the-null-value*, whose value
     * is Java null.
     */
    static Object nullValue() {
      return null;
    }

    /* Joins the names of the given symbols into a single symbol. */
    public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
      // Names are prepended, then reversed in place and joined with string-append. For example,
      // symbols a, b and c give (c b a), which reverses to (a b c) and joins to the symbol abc. A
      // non-symbol element raises WrongType for symbol->string.
      LList names = LList.Empty;
      Object remaining = LList.makeList(argsArray, 0);
      while (remaining != LList.Empty) {
        Pair pair;
        try {
          pair = (Pair) remaining;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, remaining);
        }

        remaining = pair.getCdr();
        Object element = pair.getCar();
        Symbol sym;
        try {
          sym = (Symbol) element;
        } catch (ClassCastException e) {
          throw new WrongType(e, "symbol->string", 1, element);
        }

        names = Pair.make(misc.symbol$To$String(sym), names);
      }

      Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
      CharSequence sequence;
      try {
        sequence = (CharSequence) joined;
      } catch (ClassCastException e) {
        throw new WrongType(e, "string->symbol", 1, joined);
      }

      return misc.string$To$Symbol(sequence);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so the original throwable propagates unchanged. The
      // RuntimeException return type lets callers write throw rethrow(e).
      throw (T) thrown;
    }
}
