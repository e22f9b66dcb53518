/*
 * Holds a process-wide pair of persisted settings, a token and an enabled flag, on top of
 * J2WProperties. The single instance is built eagerly with the same tag that initTag returns, and
 * each setter assigns its field before committing.
 */
package app.data;

import j2w.team.modules.appconfig.J2WProperties;
import j2w.team.modules.appconfig.Property;
import j2w.team.modules.appconfig.PropertyCallback;

public class AppConfig2 extends J2WProperties {
    private static AppConfig2 INSTANCE = new AppConfig2("FontCoolAppConfig");

    @Property
    public String token;


    @Property
    public boolean enabled;

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    @Override
    public String initTag() {
        return "FontCoolAppConfig";
    }

    @Override
    public int initType() {
        return 2;
    }

    private AppConfig2() {
        super();
    }

    public AppConfig2(String tag) {
        super(tag);
    }

    /**
     * The field is assigned before commit so the commit includes the new token, and the callback
     * is handed on to commit; setEnabled commits without one.
     */
    public void setToken(String token, PropertyCallback callback) {
        this.token = token;
        super.commit(callback);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.commit();
    }
}
