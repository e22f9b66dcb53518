package font.callback;

/**
 * 字体状态回调接口
 *
 */
public interface FontStatusCallback {
    /**
     * Every event names the font id it refers to. A download's start is its first onProgress.
     */
    void onComplete(String fontId);
    void onProgress(String fontId, int progress);
    void onError(String fontId, String errorMessage);
    void onPause2(String fontId);
    void onCancel(String fontId);
    void onDelete(String fontId);
}
