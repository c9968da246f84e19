/*
 * Routes each procedure object built by the ADMOB constructor to Java code by its selector number.
 * The matchN methods check N arguments and store them in the CallContext, and the applyN methods
 * run the call. Instance helpers go through the form field, while zero-argument thunks call static
 * ADMOB methods. Selectors not handled here fall through to ModuleBody.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class ADMOBFrame extends ModuleBody {
    /**
     * Set by the ADMOB constructor right after it creates the frame. Every instance selector calls
     * through it, so none of them may run before then.
     */
    ADMOB form;

    /**
     * Zero-argument selectors need no checks: each records the procedure, sets pc to 0 and returns
     * 0 to accept. In every matchN here, pc equals the number of arguments stored.
     */
    public int match0(ModuleMethod method, CallContext context) {
        switch (method.selector) {
            case 15:
                context.proc = method;
                context.pc = 0;
                return 0;
            case 16:
                context.proc = method;
                context.pc = 0;
                return 0;
            case 17:
                context.proc = method;
                context.pc = 0;
                return 0;
            case 18:
                context.proc = method;
                context.pc = 0;
                return 0;
            case 19:
                context.proc = method;
                context.pc = 0;
                return 0;
            case 20:
                context.proc = method;
                context.pc = 0;
                return 0;
            case 21:
                context.proc = method;
                context.pc = 0;
                return 0;
            default:
                return super.match0(method, context);
        }
    }

    /**
     * Selector 16 runs the whole screen build through form.$define and returns no value; the other
     * selectors return whatever their static helper returns.
     */
    public Object apply0(ModuleMethod method) throws Throwable {
        switch (method.selector) {
            case 15:
                return ADMOB.nullValue();
            case 16:
                form.$define();
                return Values.empty;
            case 17:
                return ADMOB.formSettings();
            case 18:
                return ADMOB.webViewerReplInit();
            case 19:
                return ADMOB.webViewerInit();
            case 20:
                return ADMOB.adMobReplInit();
            case 21:
                return ADMOB.adMobInit();
            default:
                return super.apply0(method);
        }
    }

    /**
     * Selectors 3 and 5 take only a Symbol, and selector 12 only an ADMOB instance; a rejected
     * argument yields a negative code instead of 0 before anything is stored. The remaining
     * selectors accept any object.
     */
    public int match1(ModuleMethod method, Object arg1, CallContext context) {
        switch (method.selector) {
            case 1:
                context.value1 = arg1;
                context.proc = method;
                context.pc = 1;
                return 0;
            case 3:
                if (arg1 instanceof Symbol) {
                    context.value1 = arg1;
                    context.proc = method;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
            case 5:
                if (arg1 instanceof Symbol) {
                    context.value1 = arg1;
                    context.proc = method;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
            case 10:
                context.value1 = arg1;
                context.proc = method;
                context.pc = 1;
                return 0;
            case 11:
                context.value1 = arg1;
                context.proc = method;
                context.pc = 1;
                return 0;
            case 12:
                if (arg1 instanceof ADMOB) {
                    context.value1 = arg1;
                    context.proc = method;
                    context.pc = 1;
                    return 0;
                }
                return -786431;
        }
        return super.match1(method, arg1, context);
    }

    /**
     * The casts rely on the checks in match1. Selector 3 with one argument uses the Boolean.FALSE
     * default, selector 5 turns the Java boolean into a Scheme Boolean, and helpers with no result
     * return Values.empty.
     */
    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        switch (method.selector) {
            case 1:
                form.androidLogForm(arg1);
                return Values.empty;
            case 3:
                return this.form.lookupInFormEnvironment((Symbol) arg1);
            case 5:
                return this.form.isBoundInFormEnvironment((Symbol) arg1) ? Boolean.TRUE : Boolean.FALSE;
            case 10:
                form.addToFormDoAfterCreation(arg1);
                return Values.empty;
            case 11:
                form.sendError(arg1);
                return Values.empty;
            case 12:
                form.processException(arg1);
                return Values.empty;
            default:
                return super.apply1(method, arg1);
        }
    }

    /**
     * Selectors 2, 3 and 6 require a Symbol as the first argument because their methods take a
     * Symbol name. Their second argument may be any object, as may both arguments for selectors 7,
     * 9 and 14.
     */
    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
        switch (method.selector) {
            case 2:
                if (arg1 instanceof Symbol) {
                    context.value1 = arg1;
                    context.value2 = arg2;
                    context.proc = method;
                    context.pc = 2;
                    return 0;
                }
                return -786431;
            case 3:
                if (arg1 instanceof Symbol) {
                    context.value1 = arg1;
                    context.value2 = arg2;
                    context.proc = method;
                    context.pc = 2;
                    return 0;
                }
                return -786431;
            case 6:
                if (arg1 instanceof Symbol) {
                    context.value1 = arg1;
                    context.value2 = arg2;
                    context.proc = method;
                    context.pc = 2;
                    return 0;
                }
                return -786431;
            case 7:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = method;
                context.pc = 2;
                return 0;
            case 9:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = method;
                context.pc = 2;
                return 0;
            case 14:
                context.value1 = arg1;
                context.value2 = arg2;
                context.proc = method;
                context.pc = 2;
                return 0;
        }
        return super.match2(method, arg1, arg2, context);
    }

    /**
     * Selector 3 here is the lookup with an explicit default. Selector 14 returns the handler for
     * the component and event, or Boolean.FALSE.
     */
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        switch (method.selector) {
            case 2:
                form.addToFormEnvironment((Symbol) arg1, arg2);
                return Values.empty;
            case 3:
                return this.form.lookupInFormEnvironment((Symbol) arg1, arg2);
            case 6:
                form.addToGlobalVarEnvironment((Symbol) arg1, arg2);
                return Values.empty;
            case 7:
                form.addToEvents(arg1, arg2);
                return Values.empty;
            case 9:
                form.addToGlobalVars(arg1, arg2);
                return Values.empty;
            case 14:
                return form.lookupHandler(arg1, arg2);
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    /**
     * Selector 8 accepts any four objects. Selector 13 checks its arguments in order and stops at
     * the first mismatch, returning a code one larger for each later position. Arguments stored
     * before the failure stay in the context.
     */
    public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
        switch (method.selector) {
            case 8:
                context.value1 = arg1;
                context.value2 = arg2;
                context.value3 = arg3;
                context.value4 = arg4;
                context.proc = method;
                context.pc = 4;
                return 0;
            case 13:
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }
                context.value1 = arg1;
                if (!(arg2 instanceof String)) {
                    return -786430;
                }
                context.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }
                context.value3 = arg3;
                if (!(arg4 instanceof Object[])) {
                    return -786428;
                }
                context.value4 = arg4;
                context.proc = method;
                context.pc = 4;
                return 0;
        }
        return super.match4(method, arg1, arg2, arg3, arg4, context);
    }

    /**
     * Selector 13 wraps dispatchEvent's boolean as a Boolean, telling the Scheme caller whether a
     * handler ran without error.
     */
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        switch (method.selector) {
            case 8:
                form.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            case 13:
                return form.dispatchEvent((Component) arg1, (String) arg2, (String) arg3, (Object[]) arg4) ? Boolean.TRUE : Boolean.FALSE;
            default:
                return super.apply4(method, arg1, arg2, arg3, arg4);
        }
    }
}
