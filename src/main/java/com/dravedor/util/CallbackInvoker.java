/*
 * Calls a public method, inherited ones included, chosen only by name and argument count, so the
 * caller needs no compile-time type for the target; a void method also yields null, and anything
 * the method throws comes back wrapped in a RuntimeException.
 */
package com.dravedor.util;

import java.lang.reflect.Method;

// 按名字和参数个数调用对象的公开方法，没有该方法时返回 null
public class CallbackInvoker {

	private final Object target;

	private CallbackInvoker(Object target) {
		this.target = target;
	}

	public static CallbackInvoker on(Object target) {
		return new CallbackInvoker(target);
	}

	public Object call(String name, Object... args) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				try {
					// Needed when the method's class is not public, such as a private nested
					// listener.
					method.setAccessible(true);
					return method.invoke(target, args);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}
}
