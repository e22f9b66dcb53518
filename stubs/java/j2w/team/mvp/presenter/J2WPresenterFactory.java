// Stand-in for the j2w.team framework (absent): creates a view's @Presenter and its proxy.
package j2w.team.mvp.presenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import j2w.team.modules.threadpool.Background;

public final class J2WPresenterFactory {

	private J2WPresenterFactory() {}

	/** The presenter of the view's @Presenter, attached to the view; null when the view names none. */
	public static Object create(Object view) {
		Presenter p = null;
		for (Class<?> c = view.getClass(); c != null && p == null; c = c.getSuperclass()) p = c.getAnnotation(Presenter.class);
		if (p == null || p.value().length == 0) return null;
		try {
			Object impl = p.value()[0].getDeclaredConstructor().newInstance();
			if (impl instanceof J2WPresenter) ((J2WPresenter<?>) impl).attachView(view);
			return impl;
		} catch (Exception e) {
			throw new IllegalStateException("cannot create presenter " + p.value()[0], e);
		}
	}

	public static void detach(Object impl) {
		if (impl instanceof J2WPresenter) ((J2WPresenter<?>) impl).detachView();
	}

	/** The view's presenter type argument when it is a class, else null. */
	private static Class<?> presenterClassArg(Object view) {
		for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			Type g = c.getGenericSuperclass();
			if (g instanceof ParameterizedType) {
				Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
				if (a instanceof Class) return ((Class<?>) a).isInterface() ? null : (Class<?>) a;
			}
		}
		return null;
	}

	/**
	 * A proxy of all interfaces of impl: @Background methods run on their pool, the rest directly.
	 * When the view's type argument is a class, the presenter itself.
	 */
	public static Object proxy(final Object impl, Object view) {
		if (impl == null) return null;
		if (presenterClassArg(view) != null) return impl;
		Set<Class<?>> ifaces = new LinkedHashSet<>();
		for (Class<?> c = impl.getClass(); c != null; c = c.getSuperclass()) collect(c, ifaces);
		if (ifaces.isEmpty()) return impl;
		return Proxy.newProxyInstance(impl.getClass().getClassLoader(), ifaces.toArray(new Class[0]), new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
				Method target = method;
				try {
					target = impl.getClass().getMethod(method.getName(), method.getParameterTypes());
				} catch (NoSuchMethodException ignored) {
				}
				Background bg = target.getAnnotation(Background.class);
				if (bg == null) bg = method.getAnnotation(Background.class);
				if (bg == null) return J2WPresenter.call(impl, method, args);
				final Method m = target;
				J2WHelper.getThreadPoolHelper().get(bg.value()).execute(new Runnable() {
					@Override
					public void run() {
						try {
							J2WPresenter.call(impl, m, args);
						} catch (Throwable t) {
							if (impl instanceof J2WPresenter) ((J2WPresenter<?>) impl).dispatchError(t);
							else t.printStackTrace();
						}
					}
				});
				return null;
			}
		});
	}

	private static void collect(Class<?> c, Set<Class<?>> out) {
		for (Class<?> i : c.getInterfaces()) {
			if (out.add(i)) collect(i, out);
		}
	}
}
