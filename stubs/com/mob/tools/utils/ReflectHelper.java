// Stand-in for MobSDK: calls a public method by name.
package com.mob.tools.utils;

import java.lang.reflect.Method;

public class ReflectHelper {

    public static Object invokeInstanceMethod(Object receiver, String name, Object... args) throws Throwable {
        for (Method method : receiver.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(receiver, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
