// Stand-in for the j2w.team framework (absent): presenter base with a thread-safe view proxy.
package j2w.team.mvp.presenter;

import android.os.Bundle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import j2w.team.common.log.L;
import j2w.team.modules.http.J2WError;

public abstract class J2WPresenter<T> {

	private volatile Object view;

	private T viewProxy;

	/** Attaches the view; called by the framework when it creates the presenter. */
	@SuppressWarnings("unchecked")
	public void attachView(Object v) {
		view = v;
		Set<Class<?>> ifaces = new LinkedHashSet<>();
		for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) collect(c, ifaces);
		viewProxy = (T) Proxy.newProxyInstance(v.getClass().getClassLoader(), ifaces.toArray(new Class[0]), new ViewHandler());
	}

	private static void collect(Class<?> c, Set<Class<?>> out) {
		for (Class<?> i : c.getInterfaces()) {
			if (out.add(i)) collect(i, out);
		}
	}

	public void detachView() {
		view = null;
	}

	/** A proxy of the view: void calls run on the main thread and are dropped once the view is gone. */
	protected T getView() {
		return viewProxy;
	}

	protected boolean isCallBack() {
		return view != null;
	}

	public void readData(Bundle bundle) {}

	public void errorHttp() {}

	public void errorNetWork() {}

	public void errorUnexpected(J2WError error) {}

	public void methodCodingError(String message, Throwable tr) {
		L.e("J2WPresenter", message + " " + android.util.Log.getStackTraceString(tr));
	}

	/** Routes a failure of a @Background method to the hooks. */
	void dispatchError(Throwable t) {
		if (t instanceof J2WError) {
			J2WError e = (J2WError) t;
			if (e.getKind() == J2WError.Kind.NETWORK) errorNetWork();
			else if (e.getKind() == J2WError.Kind.HTTP) errorHttp();
			else errorUnexpected(e);
		} else {
			methodCodingError(String.valueOf(t.getMessage()), t);
		}
	}

	private class ViewHandler implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
			final Object v = view;
			if (method.getDeclaringClass() == Object.class) {
				if ("equals".equals(method.getName())) return proxy == args[0];
				if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
				return "ViewProxy(" + v + ")";
			}
			if (method.getReturnType() != void.class) {
				if (v == null) return defaultValue(method.getReturnType());
				return call(v, method, args);
			}
			if (v == null) return null;
			J2WHelper.getMainLooper().execute(new Runnable() {
				@Override
				public void run() {
					if (view == null || !alive(v)) return;
					try {
						call(v, method, args);
					} catch (Throwable t) {
						if (t instanceof RuntimeException) throw (RuntimeException) t;
						throw new RuntimeException(t);
					}
				}
			});
			return null;
		}
	}

	/** False once a fragment's views or an activity are gone. */
	static boolean alive(Object v) {
		if (v instanceof android.support.v4.app.Fragment) return ((android.support.v4.app.Fragment) v).getView() != null;
		if (v instanceof android.app.Activity) return !((android.app.Activity) v).isDestroyed();
		return true;
	}

	static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			method.setAccessible(true);
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	static Object defaultValue(Class<?> c) {
		if (!c.isPrimitive()) return null;
		if (c == boolean.class) return false;
		if (c == char.class) return (char) 0;
		if (c == long.class) return 0L;
		if (c == float.class) return 0f;
		if (c == double.class) return 0d;
		if (c == byte.class) return (byte) 0;
		if (c == short.class) return (short) 0;
		return 0;
	}
}
