/*
 * Shows a full-width sheet of font-use options and passes the choice to a FontOptionListener as an
 * int. build inflates the layout and routes the three options, the cancel text and the root layout
 * to onClick, which maps the view id to a number and then always dismisses. Nothing is acted on
 * here; the caller supplies the listener through setListener.
 */
package me.myfont.fonts.common.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import j2w.team.modules.dialog.J2WDialogFragment;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class UseFontDialog extends J2WDialogFragment implements View.OnClickListener {
    /**
     * Optional; when it is null, every tap only closes the sheet.
     */
    private FontOptionListener listener;

    public UseFontDialog() {

    }

    public static UseFontDialog newInstance() {
        UseFontDialog fragment = new UseFontDialog();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getJ2WStyle() {
        return R.style.evaluate_dialog_style;
    }

    @Override
    public void onClick(View v) {
        // Option codes: towrite gives 0, changeapp 1 and changesystem 2. Cancel and the root
        // layout reach default and report nothing.
        switch (v.getId()) {
            case R.id.layout_popmenus_changeapp:
                if(listener != null) {
                    listener.onOptionSelected(1);
                }
                break;
            case R.id.layout_popmenus_changesystem:
                if(listener != null) {
                    listener.onOptionSelected(2);
                }
                break;
            case R.id.layout_popmenus_towrite:
                if(listener != null) {
                    listener.onOptionSelected(0);
                }
                break;
            default:
                break;
        }
        // Reached after every case, so the dialog closes on any tap once the listener returns.
        dismissAllowingStateLoss();
    }

    @Override
    protected Builder build(Builder builder) {
        View rootView = builder.getLayoutInflater().inflate(R.layout.menu_font_use, null);

        ColorTextView confirmTC = (ColorTextView) rootView.findViewById(R.id.text_menu_share_cancel);
        LinearLayout towriteLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_towrite);
        LinearLayout changeAppLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_changeapp);
        LinearLayout changeSystemLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_changesystem);

        confirmTC.setOnClickListener(this);
        towriteLayout.setOnClickListener(this);
        changeAppLayout.setOnClickListener(this);
        changeSystemLayout.setOnClickListener(this);

        // Registering the root layout makes a tap outside the options close the sheet.
        rootView.findViewById(R.id.layout_popup_menu_main).setOnClickListener(this);
        builder.setView(rootView);
        return builder;
    }

    public void setListener(FontOptionListener listener) {
        this.listener = listener;
    }

    public interface FontOptionListener {
        void onOptionSelected(int option);
    }
}
