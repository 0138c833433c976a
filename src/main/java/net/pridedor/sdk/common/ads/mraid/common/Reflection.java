package net.pridedor.sdk.common.ads.mraid.common;

import java.lang.reflect.Method;

public class Reflection {

    /**
     * Calls a method without arguments by name, one the instance's class or any superclass
     * declares, for calls that are not public on every platform version.
     */
    public static class MethodBuilder {

        private final Object mInstance;
        private final String mMethodName;
        private boolean mAccessible;

        public MethodBuilder(Object instance, String methodName) {
            mInstance = instance;
            mMethodName = methodName;
        }

        public MethodBuilder setAccessible() {
            mAccessible = true;
            return this;
        }

        public Object execute() throws Exception {
            for (Class<?> type = mInstance.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    Method method = type.getDeclaredMethod(mMethodName);
                    method.setAccessible(mAccessible);
                    return method.invoke(mInstance);
                } catch (NoSuchMethodException e) {
                    // declared further up
                }
            }
            throw new NoSuchMethodException(mMethodName);
        }
    }
}
