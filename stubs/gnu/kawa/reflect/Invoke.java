// Stand-in for the Kawa 1.x class gnu.kawa.reflect.Invoke, written from its callers in this app.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/** (make class-name arg ...) constructs the named class with the public constructor that takes those arguments. */
public class Invoke {
  public static final Procedure make = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      // The first argument is read only through toString as a class name, and a constructor with a
      // primitive parameter never matches because isInstance is always false for primitive types;
      // Kawa's make converts such arguments.
      Class<?> type = Class.forName(args[0].toString(), true, Invoke.class.getClassLoader());
      outer:
      for (Constructor<?> constructor : type.getConstructors()) {
        Class<?>[] parameters = constructor.getParameterTypes();
        if (parameters.length != args.length - 1) {
          continue;
        }
        for (int i = 0; i < parameters.length; i++) {
          if (args[i + 1] != null && !parameters[i].isInstance(args[i + 1])) {
            continue outer;
          }
        }
        try {
          return constructor.newInstance(Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      throw new NoSuchMethodException("no constructor of " + type.getName() + " takes those arguments");
    }
  };
}
