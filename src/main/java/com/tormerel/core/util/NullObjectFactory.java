package com.tormerel.core.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NullObjectFactory {

  /**
   * Create a dynamic null object proxy.
   * @param <T> the type
   * @param interfaceType the interface type to proxy
   * @return the proxy
   */
  public static <T> T createNullObject(Class<T> interfaceType) {
    // Works only for interface types, since Proxy rejects classes.
    return (T)Proxy.newProxyInstance(interfaceType.getClassLoader(),
        new Class[] {interfaceType}, NULL_HANDLER);
  }

  /** Handler that only serves the methods declared by Object. */
  private static InvocationHandler NULL_HANDLER = new InvocationHandler() {
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("synthetic-access")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      // Object methods such as toString and equals are answered here from the proxy's identity.
      // Every other call is reported as an unexpected invocation.
      if(Object.class.equals(method.getDeclaringClass())) {
        if("equals".equals(method.getName())) {
          return proxy == args[0];
        }
        if("hashCode".equals(method.getName())) {
          return System.identityHashCode(proxy);
        }
        return "NullObject@" + Integer.toHexString(System.identityHashCode(proxy));
      }
      return UncheckedException.thisShouldNeverHappen("NullObject");
    }
  };

}
