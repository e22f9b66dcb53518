// Stand-in for the j2w.team framework (absent): @Property fields kept in SharedPreferences named by a tag.
package j2w.team.modules.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import j2w.team.mvp.presenter.J2WHelper;

public abstract class J2WProperties {

	private final String tag;

	public J2WProperties() {
		this(null);
	}

	/** Loads the @Property fields from the store of the tag (initTag() when null). */
	public J2WProperties(String tag) {
		this.tag = tag != null ? tag : initTag();
		SharedPreferences sp = prefs();
		for (Field f : fields()) {
			if (!sp.contains(f.getName())) continue;
			try {
				Class<?> t = f.getType();
				if (t == String.class) f.set(this, sp.getString(f.getName(), null));
				else if (t == int.class || t == Integer.class) f.set(this, sp.getInt(f.getName(), 0));
				else if (t == boolean.class || t == Boolean.class) f.set(this, sp.getBoolean(f.getName(), false));
				else if (t == long.class || t == Long.class) f.set(this, sp.getLong(f.getName(), 0L));
				else if (t == float.class || t == Float.class) f.set(this, sp.getFloat(f.getName(), 0f));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public abstract String initTag();

	public abstract int initType();

	private SharedPreferences prefs() {
		return J2WHelper.getInstance().getSharedPreferences(tag, Context.MODE_PRIVATE);
	}

	private List<Field> fields() {
		List<Field> out = new ArrayList<>();
		for (Class<?> c = getClass(); c != null && c != J2WProperties.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Property.class)) {
					f.setAccessible(true);
					out.add(f);
				}
			}
		}
		return out;
	}

	/** Writes the @Property fields. */
	public void commit() {
		SharedPreferences.Editor e = prefs().edit();
		for (Field f : fields()) {
			try {
				Object v = f.get(this);
				if (v == null) e.remove(f.getName());
				else if (v instanceof String) e.putString(f.getName(), (String) v);
				else if (v instanceof Integer) e.putInt(f.getName(), (Integer) v);
				else if (v instanceof Boolean) e.putBoolean(f.getName(), (Boolean) v);
				else if (v instanceof Long) e.putLong(f.getName(), (Long) v);
				else if (v instanceof Float) e.putFloat(f.getName(), (Float) v);
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
		e.commit();
	}

	public void commit(PropertyCallback callback) {
		commit();
		if (callback != null) callback.onSuccess();
	}
}
