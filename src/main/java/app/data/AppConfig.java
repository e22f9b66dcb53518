package app.data;

import j2w.team.modules.appconfig.J2WProperties;
import j2w.team.modules.appconfig.Property;
import j2w.team.modules.appconfig.PropertyCallback;

/**
 * The app's own settings, kept across starts. Boolean switches are stored negated (isNotX), so a
 * fresh install has everything on.
 */
public class AppConfig extends J2WProperties {

    private static volatile AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {
        super();
        // Runs after the stored values are loaded: only fills a suffix never stored.
        if (tagSuffix == null) tagSuffix = "";
    }

    @Override
    public String initTag() {
        return "AppConfig";
    }

    @Override
    public int initType() {
        return 2;
    }

    /** Appended to the UserConfig tag. */
    @Property
    public String tagSuffix;

    @Property
    public String userId;

    @Property
    public String authorId;

    /** Account the push service registers under. */
    @Property
    public String pushToken;

    /** Push switches: someone liked my media, someone followed me, someone I follow wrote a media. */
    @Property
    public boolean isNotPushFavoured;

    @Property
    public boolean isNotPushFans;

    @Property
    public boolean isNotPushMedia;

    /** Colon-separated ids of followers already announced by a push. */
    @Property
    public String favouredUserId;

    /** Font downloads on a mobile network are not allowed. */
    @Property
    public boolean isNotAllowNetwork;

    /** Media draft. */
    @Property
    public String mediaTitle;

    @Property
    public String mediaContent;

    @Property
    public String mediaDraftId;

    @Property
    public int mediaBgIndex;

    /** Font chosen for the media page: zip base name, font set and id. */
    @Property
    public String mediaFontName;

    @Property
    public String mediaFontSet;

    @Property
    public String mediaFontId;

    @Property
    public String titleFontId;

    @Property
    public String contentFontId;

    @Property
    public String backFontId;

    /** Font files in use: in the app, for colour text, and as the system font. */
    @Property
    public String appFontPath;

    @Property
    public String colorFontPath;

    @Property
    public String usingFontPath;

    @Property
    public boolean defaultFontInstalled;

    /** Day (yyyyMMdd) of the find list. */
    @Property
    public String date;

    @Property
    public boolean personalFontListOpened;

    @Property
    public boolean favoriteOpened;

    /** Debug switches (used only with logging open). */
    @Property
    public boolean skipSmsVerify;

    @Property
    public boolean onlineAppKey;

    /** API host chosen in the debug dialog, and the last custom host typed there. */
    @Property
    public String apiHost;

    @Property
    public String customHost;

    /** Server-side settings. */
    @Property
    public int totalFontCount;

    @Property
    public boolean showMoreApp;

    @Property
    public String showAppDownloadUrl;

    @Property
    public String makeFontUrl;

    /** Splash advert: shown only when its image was saved at splashImagePath. */
    @Property
    public boolean hasAdverts;

    @Property
    public String splashImagePath;

    @Property
    public String advertisingUrl;

    public void setUserId(String userId, PropertyCallback callback) {
        this.userId = userId;
        super.commit(callback);
    }

    /** Logging out passes "". */
    public void setLoginInfo(String userId, PropertyCallback callback) {
        setUserId(userId, callback);
    }

    public void setNotPushFavoured(boolean notPushFavoured) {
        isNotPushFavoured = notPushFavoured;
        super.commit();
    }

    public void setNotPushFans(boolean notPushFans) {
        isNotPushFans = notPushFans;
        super.commit();
    }

    public void setNotPushMedia(boolean notPushMedia) {
        isNotPushMedia = notPushMedia;
        super.commit();
    }

    public void setFavouredUserId(String favouredUserId) {
        this.favouredUserId = favouredUserId;
        super.commit();
    }

    public void setNotAllowNetwork(boolean notAllowNetwork) {
        isNotAllowNetwork = notAllowNetwork;
        super.commit();
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
        super.commit();
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
        super.commit();
    }

    public void setMediaDraftId(String mediaDraftId) {
        this.mediaDraftId = mediaDraftId;
        super.commit();
    }

    public void setMediaBgIndex(int mediaBgIndex) {
        this.mediaBgIndex = mediaBgIndex;
        super.commit();
    }

    public void setTitleFontId(String titleFontId) {
        this.titleFontId = titleFontId;
        super.commit();
    }

    public void setContentFontId(String contentFontId) {
        this.contentFontId = contentFontId;
        super.commit();
    }

    public void setBackFontId(String backFontId) {
        this.backFontId = backFontId;
        super.commit();
    }

    public void setAppFontPath(String appFontPath) {
        this.appFontPath = appFontPath;
        super.commit();
    }

    public void setColorFontPath(String colorFontPath) {
        this.colorFontPath = colorFontPath;
        super.commit();
    }

    public void setUsingFontPath(String usingFontPath) {
        this.usingFontPath = usingFontPath;
        super.commit();
    }

    public void markDefaultFontInstalled() {
        defaultFontInstalled = true;
        super.commit();
    }
}
