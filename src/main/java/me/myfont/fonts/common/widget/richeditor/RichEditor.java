/*
 * Every command becomes a JavaScript call string passed to exec, which runs it at once if the page
 * has finished loading and otherwise queues it; onPageFinished flushes the queue in order. Replies
 * from the page arrive as navigations, which the WebViewClient intercepts and parses for the two
 * listeners. contents mirrors the HTML both ways: setHtml writes it even before the page loads,
 * and each re-callback report overwrites it.
 */
package me.myfont.fonts.common.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rich-text editor: a WebView on the asset editor.html, driven through the RE object of its
 * rich_editor.js (RE.setHtml, RE.undo, RE.setBold, RE.setJustifyLeft, RE.setFontSize,
 * RE.setTextColor, RE.setBaseTextColor, RE.setPlaceholder, RE.insertImage, RE.setFontFace ...).
 * The page reports back by loading re-callback://HTML (URL-encoded) after each change and
 * re-state://TEXT?TYPES at the caret, TEXT URL-encoded and TYPES the active decorations separated
 * by commas, each NAME or NAME:VALUE (BOLD, ITALIC, UNDERLINE, JUSTIFYLEFT, ...). RE.setHtml
 * takes its html URL-encoded.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /** types maps each active decoration name (upper case) to its value, or to its name. */
    public interface OnDecorationChangeListener {
        void onDecorationChange(String text, Map<String, String> types);
    }

    private static final String CALLBACK_SCHEME = "re-callback://";
    private static final String STATE_SCHEME = "re-state://";

    /**
     * Set by onPageFinished and never cleared, so commands after the first load are not queued
     * again.
     */
    private boolean ready;
    /**
     * Commands issued before the page loads, in call order; e.g. setHtml then setPlaceholder in
     * onCreate run in that order once the page is ready.
     */
    private final List<String> pending = new ArrayList<>();
    private String contents = "";
    private OnTextChangeListener textChangeListener;
    private OnDecorationChangeListener decorationChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                for (String js : pending) {
                    evaluate(js);
                }
                pending.clear();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(CALLBACK_SCHEME)) {
                    onTextChanged(decode(url.substring(CALLBACK_SCHEME.length())));
                    // Returning true keeps the WebView from navigating to the callback URL, so the
                    // editor page stays loaded.
                    return true;
                }
                if (url.startsWith(STATE_SCHEME)) {
                    onStateChanged(url.substring(STATE_SCHEME.length()));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        loadUrl("file:///android_asset/editor.html");
    }

    private void onTextChanged(String html) {
        contents = html == null ? "" : html;
        if (textChangeListener != null) {
            textChangeListener.onTextChange(contents);
        }
    }

    /** state: TEXT?TYPES as the page sends it. */
    private void onStateChanged(String state) {
        state = state == null ? "" : state;
        // The last '?' splits the text from the types. E.g. hello%20world?BOLD,fontSize:3 gives
        // the text hello world and the types BOLD=BOLD and FONTSIZE=3.
        int mark = state.lastIndexOf('?');
        String text = decode(mark < 0 ? "" : state.substring(0, mark));
        Map<String, String> types = new HashMap<>();
        // Without a '?' the text is empty and the whole state is parsed as types. Empty items,
        // such as one after a trailing comma, are skipped, and split with limit 2 keeps any
        // further colons in the value.
        for (String item : state.substring(mark + 1).split(",")) {
            String[] parts = item.trim().split(":", 2);
            if (parts[0].length() > 0) {
                String name = parts[0].toUpperCase(Locale.US);
                types.put(name, parts.length > 1 ? parts[1] : name);
            }
        }
        if (decorationChangeListener != null) {
            decorationChangeListener.onDecorationChange(text, types);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** A JavaScript string literal of text. */
    private static String quote(String text) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : (text == null ? "" : text).toCharArray()) {
            // Quote, backslash and the four line terminators would end or break a single-quoted
            // JavaScript literal, so they are escaped; e.g. it's becomes 'it\'s', and null becomes
            // ''.
            switch (c) {
                case '\'': sb.append("\\'"); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    private static String color(int color) {
        // Alpha is dropped and six hex digits are kept, e.g. 0x80FF0000 becomes '#FF0000'.
        return quote(String.format(Locale.US, "#%06X", 0xFFFFFF & color));
    }

    /** Runs js now, or once the page has loaded. */
    private void exec(String js) {
        if (ready) {
            evaluate(js);
        } else {
            pending.add(js);
        }
    }

    private void evaluate(String js) {
        // evaluateJavascript exists from API 19. Before that a javascript: URL is loaded, which
        // the WebView percent-decodes, so each % is written as %25 to reach the script unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js.replace("%", "%25"));
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        decorationChangeListener = listener;
    }

    public void setHtml(String html) {
        contents = html == null ? "" : html;
        try {
            // URLEncoder writes a space as +, which standard percent-decoding leaves as +, so it
            // is turned into %20. Every Java platform must support UTF-8, so the catch is not
            // expected to run.
            exec("RE.setHtml(" + quote(URLEncoder.encode(contents, "UTF-8").replace("+", "%20")) + ");");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content as last set or reported by the page. */
    public String getHtml() {
        return contents;
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    /** Loads the font at url (file:// or "" for the default) as family and uses it for the text. */
    public void setFontFace(String url, String family) {
        exec("RE.setFontFace(" + quote(url) + "," + quote(family) + ");");
    }

    public void setEditorFontColor(int color) {
        exec("RE.setBaseTextColor(" + color(color) + ");");
    }

    public void setEditorBackgroundColor(int color) {
        // Sets the WebView's own background without running any script, so it takes effect before
        // the page loads too.
        setBackgroundColor(color);
    }

    public void undo() {
        exec("RE.undo();");
    }

    public void redo() {
        exec("RE.redo();");
    }

    public void setBold() {
        exec("RE.setBold();");
    }

    public void setItalic() {
        exec("RE.setItalic();");
    }

    public void setUnderline() {
        exec("RE.setUnderline();");
    }

    public void setAlignLeft() {
        exec("RE.setJustifyLeft();");
    }

    public void setAlignCenter() {
        exec("RE.setJustifyCenter();");
    }

    public void setAlignRight() {
        exec("RE.setJustifyRight();");
    }

    public void setAlignJustify() {
        exec("RE.setJustifyFull();");
    }

    /** size is the HTML font size 1..7. */
    public void setFontSize(int size) {
        // The size is passed to the page unchecked.
        exec("RE.setFontSize(" + size + ");");
    }

    public void setTextColor(int color) {
        exec("RE.setTextColor(" + color(color) + ");");
    }

    public void insertImage(String url, String alt) {
        exec("RE.insertImage(" + quote(url) + "," + quote(alt) + ");");
    }
}
