/*
 * Connects the form's Scheme-callable ModuleMethod objects to FIREBASE code, using the selector
 * number each method was built with. Each matchN method checks the argument types for its arity,
 * stores the arguments and the method in the CallContext, and returns 0 on a match. The applyN
 * method of the same arity then switches on the same selector, casts the arguments and calls
 * either the linked form instance or a static FIREBASE helper. Selectors that a switch does not
 * list fall through to ModuleBody's default handling. The form field must be linked before any
 * selector that uses the instance is applied.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * One instance is made in each FIREBASE constructor and shared by every ModuleMethod built there,
 * so the selector number alone decides which branch runs. Selectors 15 and 17 to 21 call static
 * FIREBASE methods and do not touch the form; all others go through the form field.
 */
public class FIREBASE$frame extends ModuleBody
{
    /**
     * Link to the owning form, assigned by the FIREBASE constructor right after it creates the
     * frame; it must be set before any selector that calls an instance method is applied.
     */
    FIREBASE form;

    /**
     * Handles the zero-argument thunks. Selector 15 yields Java null and 16 runs the form's
     * $define sequence. Selector 17 sets the form's own properties, and 18 to 21 each set one
     * property on WebViewer1 or AdMobInterstitial1, with separate selectors for the REPL path and
     * the deferred path.
     */
    @Override
    public Object apply0(ModuleMethod proc) throws Throwable
    {
        switch (proc.selector)
        {
            case 15:
                return FIREBASE.nullValue();
            case 16:
                {
                    // $define returns void, so Values.empty is returned as the Scheme result
                    // meaning no values; every void call in this class returns it the same way.
                    form.$define();
                    return Values.empty;
                }
            case 17:
                return FIREBASE.configureForm();
            case 18:
                return FIREBASE.configureWebViewerHomeUrlForRepl();
            case 19:
                return FIREBASE.configureWebViewerHomeUrl();
            case 20:
                return FIREBASE.configureAdUnitIdForRepl();
            case 21:
                return FIREBASE.configureAdUnitId();
            default:
                return super.apply0(proc);
        }
    }

    /**
     * None of the zero-argument selectors has a type check, so matching only records the method.
     * pc is set to the number of arguments: 0 here, and 1, 2 and 4 in the other match methods.
     * Returning 0 means the call matched.
     */
    @Override
    public int match0(ModuleMethod proc, CallContext ctx)
    {
        switch (proc.selector)
        {
            case 15:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 16:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 17:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 18:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 19:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 20:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            case 21:
                ctx.proc = proc;
                ctx.pc = 0;
                return 0;
            default:
                return super.match0(proc, ctx);
        }
    }

    /**
     * Selector 3 appears both here and in apply2 because lookup-in-form-environment is built with
     * arity 8193, which allows one or two arguments. The one-argument overload it calls here
     * passes FALSE as the default.
     */
    @Override
    public Object apply1(ModuleMethod proc, Object arg1) throws Throwable
    {
        switch (proc.selector)
        {
            case 1:
                {
                    form.androidLogForm(arg1);
                    return Values.empty;
                }
            case 3:
                {
                    Symbol symbol;
                    try
                    {
                        // The cast repeats match1's instanceof check. A direct apply1 call with a
                        // non-Symbol therefore fails with a WrongType naming the Scheme procedure
                        // and argument 1, not with a bare ClassCastException.
                        symbol = (Symbol) arg1;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                    }

                    return form.lookupInFormEnvironment(symbol);
                }
            case 5:
                {
                    Symbol symbol;
                    try
                    {
                        symbol = (Symbol) arg1;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
                    }

                    // The primitive result is mapped to the shared Boolean.TRUE and Boolean.FALSE
                    // objects, which code that compares against Boolean.FALSE by reference, as
                    // FIREBASE does, depends on.
                    return form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
                }
            case 10:
                {
                    form.addToFormDoAfterCreation(arg1);
                    return Values.empty;
                }
            case 11:
                {
                    form.sendError(arg1);
                    return Values.empty;
                }
            case 12:
                {
                    form.processException(arg1);
                    return Values.empty;
                }
            default:
                return super.apply1(proc, arg1);
        }
    }

    /**
     * Selectors 3 and 5 require a Symbol, while 1, 10 and 11 accept any object. A failed check
     * returns a negative code before ctx is written, so ctx holds nothing from a rejected call.
     */
    @Override
    public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
    {
        switch (proc.selector)
        {
            case 1:
                ctx.value1 = arg1;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 3:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 5:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 10:
                ctx.value1 = arg1;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 11:
                ctx.value1 = arg1;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            case 12:
                if (!(arg1 instanceof FIREBASE))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = proc;
                ctx.pc = 1;
                return 0;
            default:
                return super.match1(proc, arg1, ctx);
        }
    }

    /**
     * Selectors 2 and 6 bind a name in the form environment and the global-variable environment.
     * Selectors 7 and 9 only prepend entries to the pending lists that FIREBASE.$define consumes
     * later. Selector 14 returns the handler bound under the combined component and event name, or
     * FALSE when none is bound.
     */
    @Override
    public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable
    {
        switch (proc.selector)
        {
            case 2:
                {
                    Symbol symbol;
                    try
                    {
                        symbol = (Symbol) arg1;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "add-to-form-environment", 1, arg1);
                    }

                    form.addToFormEnvironment(symbol, arg2);
                    return Values.empty;
                }
            case 3:
                {
                    Symbol symbol;
                    try
                    {
                        symbol = (Symbol) arg1;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                    }

                    // Returns arg2 when the form environment does not exist yet or the symbol is
                    // unbound.
                    return form.lookupInFormEnvironment(symbol, arg2);
                }
            case 6:
                {
                    Symbol symbol;
                    try
                    {
                        symbol = (Symbol) arg1;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
                    }

                    form.addToGlobalVarEnvironment(symbol, arg2);
                    return Values.empty;
                }
            case 7:
                {
                    form.addToEvents(arg1, arg2);
                    return Values.empty;
                }
            case 9:
                {
                    form.addToGlobalVars(arg1, arg2);
                    return Values.empty;
                }
            case 14:
                {
                    return form.lookupHandler(arg1, arg2);
                }
            default:
                return super.apply2(proc, arg1, arg2);
        }
    }

    /**
     * Only the first argument is type-checked, and only for selectors 2, 3 and 6. The second
     * argument is stored unchecked because the environment puts and list conses it feeds accept
     * any value.
     */
    @Override
    public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
    {
        switch (proc.selector)
        {
            case 2:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 3:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 6:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 7:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 9:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            case 14:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = proc;
                ctx.pc = 2;
                return 0;
            default:
                return super.match2(proc, arg1, arg2, ctx);
        }
    }

    /**
     * Selector 8 queues a component descriptor with no checks. Selector 13 casts its four
     * arguments in order, so the first one of the wrong type is the one reported, with its
     * position from 1 to 4.
     */
    @Override
    public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
    {
        switch (proc.selector)
        {
            case 8:
                {
                    form.addToComponents(arg1, arg2, arg3, arg4);
                    return Values.empty;
                }
            case 13:
                {
                    Component component;
                    try
                    {
                        component = (Component) arg1;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "dispatchEvent", 1, arg1);
                    }

                    String componentName;
                    try
                    {
                        componentName = (String) arg2;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "dispatchEvent", 2, arg2);
                    }

                    String eventName;
                    try
                    {
                        eventName = (String) arg3;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "dispatchEvent", 3, arg3);
                    }

                    Object[] args;
                    try
                    {
                        args = (Object[]) arg4;
                    }
                    catch (ClassCastException e)
                    {
                        throw new WrongType(e, "dispatchEvent", 4, arg4);
                    }

                    // True only when a matching handler ran without throwing.
                    return form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
                }
            default:
                return super.apply4(proc, arg1, arg2, arg3, arg4);
        }
    }

    /**
     * For selector 13, each argument's value is stored just after its own check passes, so a
     * failure at arg3 leaves value1 and value2 set while ctx.proc stays unassigned. The negative
     * codes rise by one per argument position, from -786431 for the first to -786428 for the
     * fourth; match1 and match2 use the same code for argument 1.
     */
    @Override
    public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
    {
        switch (proc.selector)
        {
            case 8:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.value3 = arg3;
                ctx.value4 = arg4;
                ctx.proc = proc;
                ctx.pc = 4;
                return 0;
            case 13:
                if (!(arg1 instanceof Component))
                    return -786431;
                ctx.value1 = arg1;
                if (!(arg2 instanceof String))
                    return -786430;
                ctx.value2 = arg2;
                if (!(arg3 instanceof String))
                    return -786429;
                ctx.value3 = arg3;
                if (!(arg4 instanceof Object[]))
                    return -786428;
                ctx.value4 = arg4;
                ctx.proc = proc;
                ctx.pc = 4;
                return 0;
            default:
                return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
        }
    }
}
