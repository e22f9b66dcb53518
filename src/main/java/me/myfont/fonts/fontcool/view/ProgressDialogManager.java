/*
 * A single shared progress dialog helper. getInstance() stores the given context in a static field
 * and creates the one instance on first use. show() dismisses any current dialog, then builds a
 * new ProgressDialog whose theme depends on whether the background should dim, and fills it with a
 * custom layout and an optional message. dismiss() and isShowing() act only on the most recently
 * created dialog.
 */
package me.myfont.fonts.fontcool.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.myfont.fonts.R;

/*进度显示*/
public class ProgressDialogManager {

    private static ProgressDialogManager instance = null;
    /**
     * Replaced on every getInstance() call, so show() builds its dialog with the context from the
     * latest call.
     */
    private static Context context = null;

    private ProgressDialog progressDialog = null;
    private TextView messageView;
    private ViewGroup contentView;

    private ProgressDialogManager() {
    }

    public static ProgressDialogManager getInstance(Context context) {
        ProgressDialogManager.context = context;
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    public void show(String message, boolean isCachalbe, boolean isBackGround,
                     Typeface typeface, DialogInterface.OnKeyListener onKeyListener,
                     DialogInterface.OnDismissListener onDismissListener) {

        // The background dims only when the message is non-empty and isBackGround is true; an
        // empty message always gets the non-dimmed style.
        boolean isEmpty = TextUtils.isEmpty(message) ? false : isBackGround;
        // Any dialog from an earlier show() is closed first, so this manager keeps at most one
        // dialog on screen.
        dismiss();
        progressDialog = new ProgressDialog(context, isEmpty ? R.style.progressdialog_backdim : R.style.progressdialog_backnotdim);
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_progressdlg, null);
        messageView = (TextView) contentView.findViewById(R.id.text_progressdlg_msg);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(isCachalbe);

        if (onKeyListener != null) {
            progressDialog.setOnKeyListener(onKeyListener);
        }
        if (onDismissListener != null) {
            progressDialog.setOnDismissListener(onDismissListener);
        }

        // The dialog was just created, so it is always shown here. The content view is set
        // afterwards, replacing the layout ProgressDialog builds when it is first shown.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            // A null typeface falls back to Typeface.DEFAULT.
            if (typeface != null) {
                messageView.setTypeface(typeface);
            } else {
                messageView.setTypeface(Typeface.DEFAULT);
            }
        }

        progressDialog.setContentView(contentView);

    }

    public void dismiss() {

        // Does nothing when no dialog has been created yet or the current one is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
