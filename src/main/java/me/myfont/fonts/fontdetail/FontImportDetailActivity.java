/*
 * Accepts a font file and shows it in a FontImportViewFragment. initData sets the header text and
 * asks for external-storage write permission. Only a granted result leads to handleIncomingIntent,
 * which takes the path from a shared stream, a viewed uri or the ffont_path extra, depending on
 * the intent action. Content uris are first copied into the cache directory so the fragment
 * receives a file path. The fragment learns the source through a fromWhere code of 0, 1 or 2.
 */
package me.myfont.fonts.fontdetail;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.fragment.FontImportViewFragment;

@SuppressWarnings("all")
/** 字体导入模块 **/
public class FontImportDetailActivity extends J2WABActivity {

    @Bind(R.id.detail_title)
    TextView tv_header;  //字体标题


    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_fontdetail_import;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_header.setText(J2WHelper.getInstance().getResources().getString(R.string.font_show_outer));
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        // The request is bound to the activity the screen helper reports as current. If permission
        // is denied, no fragment is ever committed and only the header shows.
        PermissionUtil.getInstance().setActivity(J2WHelper.getScreenHelper().currentActivity())
                .setShowCustomDialog(true)
                .addWantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new PermissionUtil.PermissionListener() {
                    @Override
                    public void onPermissionCallback(int requestCord, boolean status) {
                        if (status) {
                            handleIncomingIntent();
                        }
                    }
                })
                .startRequest();
    }


    private void handleIncomingIntent() {
        Intent intent = getIntent();
        //获取该intent的action
        String action = intent.getAction();
        // A null or empty action becomes "" so the switch gets a non-null key and falls to the
        // default branch; switching on a null String would throw.
        action = TextUtils.isEmpty(action) ? "" : action;
        L.i("initData  action:" + action);
        switch (action) {
            case Intent.ACTION_SEND: {
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (isValidFontUri(uri)) {
                        String ttfPath = uri.getPath();
                        L.i("intent  ttfPath =" + ttfPath + "   path:" + ttfPath + " uri:" + uri.toString());
                        // Only a non-empty path ending in .ttf is committed; for any other shared
                        // file the activity stays open with no content.
                        if (!TextUtils.isEmpty(ttfPath) && ttfPath.endsWith(".ttf"))
                            commitImportFragment(null, ttfPath, 0);
                    }
                }
                break;
            }
            case Intent.ACTION_VIEW: {
                Uri uri = intent.getData();
                if (isValidFontUri(uri)) {
                    // Content-scheme uris are read through the content resolver and copied to a
                    // cache file, while other schemes use uri.getPath as is.
                    String fontFilePath = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                            ? copyContentUriToCache(uri) : uri.getPath();
                    L.i("intent  ttfPath =" + fontFilePath + " uri:" + uri.toString());
                    commitImportFragment(null, fontFilePath, 1);
                }
                break;
            }
            default: {
                Bundle extras = intent.getExtras();
                if (extras == null)
                    return;
                // This in-app branch reads ffont_path plus an optional ffont_id. An empty path
                // only logs an error and commits nothing.
                String fontFilePath = extras.getString("ffont_path");
                if (TextUtils.isEmpty(fontFilePath)) {
                    L.e("字体path为空");
                    return;
                }
                String fontId = extras.getString("ffont_id");
                commitImportFragment(fontId, fontFilePath, 2);
                break;
            }
        }
    }

    /**
     * 判断uri是否合法，即从其它app传递过来的字体uri
     *
     * @param uri
     * @return
     */
    private boolean isValidFontUri(Uri uri) {
        // A null uri shows a toast and finishes the activity before returning false, so callers
        // only have to skip their own work.
        if (uri == null) {
            J2WToast.show("不是有效的字体文件");
            activityFinish();
            return false;
        }
        return true;
    }

    private String copyContentUriToCache(Uri uri) {
        // Every import uses the same cache file name, so each copy overwrites the one before it.
        File out = new File(getCacheDir(), "import_font.ttf");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) != -1)
                os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            L.e("copy font uri failed: " + e);
            return null;
        } finally {
            // Each stream closes in its own try, so a failing close on one still lets the other
            // close.
            try { if (in != null) in.close(); } catch (Exception ignored) { }
            try { if (os != null) os.close(); } catch (Exception ignored) { }
        }
    }

    private void commitImportFragment(String fontId, String fontFilePath, int fromWhere) {
        // A null or empty fontId selects the factory that takes only the path; otherwise the id is
        // passed along with it.
        if (TextUtils.isEmpty(fontId))
            commitFragment(FontImportViewFragment.newInstance(fromWhere, fontFilePath));
        else
            commitFragment(FontImportViewFragment.newInstance(fromWhere, fontId, fontFilePath));
    }

    /**
     * 设置标头字体
     *
     * @param tf
     */
    public void setHeaderTypeface(Typeface tf) {
        // A null typeface leaves the header's current face unchanged.
        if (tf != null)
            tv_header.setTypeface(tf);
    }


    @OnClick(R.id.layout_title_back)
    public void onItemViewClick() {
        activityFinish();
    }

}
