/*
 * Shows a full-width sheet of share targets and reports the chosen one to a ShareListener as a
 * string code. build inflates the layout and routes clicks from each target, the cancel text and
 * the root layout to onClick, which maps the view id to a code and then always dismisses. The
 * dialog does no sharing itself, so the caller must set the listener with setListener before a tap
 * for any choice to reach it.
 */
package me.myfont.fonts.common.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import j2w.team.modules.dialog.J2WDialogFragment;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class ShareDialog extends J2WDialogFragment implements View.OnClickListener {
    /**
     * Optional receiver of the choice; when it is null, taps only dismiss.
     */
    private ShareListener listener;
    public ShareDialog() {

    }

    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        return fragment;
    }

    /**
     * A transparent background with full width and wrap-content height lets the inflated layout
     * draw its own sheet.
     */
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
        // Codes by view: wechat gives 0, circle 1, qqfriend 2, qqzone 3, sina 4 and more 5. Cancel
        // and the root layout fall into default and report nothing.
        switch (v.getId()) {
            case R.id.layout_popmenus_share_circle:
                if(listener != null) {
                    listener.onShareSelected("1");
                }
                break;
            case R.id.layout_popmenus_share_more:
                if(listener != null) {
                    listener.onShareSelected("5");
                }
                break;
            case R.id.layout_popmenus_share_qqfriend:
                if(listener != null) {
                    listener.onShareSelected("2");
                }
                break;
            case R.id.layout_popmenus_share_qqzone:
                if(listener != null) {
                    listener.onShareSelected("3");
                }
                break;
            case R.id.layout_popmenus_share_sina:
                if(listener != null) {
                    listener.onShareSelected("4");
                }
                break;
            case R.id.layout_popmenus_share_wechat:
                if(listener != null) {
                    listener.onShareSelected("0");
                }
                break;
            default:
                break;
        }
        // Runs after every branch, so any tap, including one on the backdrop, closes the sheet
        // once the listener has returned.
        dismissAllowingStateLoss();
    }

    @Override
    protected Builder build(Builder builder) {
        View rootView = builder.getLayoutInflater().inflate(R.layout.menu_share_fontdetail, null);

        ColorTextView confirmTC = (ColorTextView) rootView.findViewById(R.id.text_menu_share_cancel);
        LinearLayout wechatLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_share_wechat);
        LinearLayout circleLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_share_circle);
        LinearLayout qqfriendLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_share_qqfriend);
        LinearLayout qqzoneLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_share_qqzone);
        LinearLayout weiboLayout = (LinearLayout) rootView.findViewById(R.id.layout_popmenus_share_sina);
        View moreLayout = rootView.findViewById(R.id.layout_popmenus_share_more);

        moreLayout.setOnClickListener(this);
        confirmTC.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        qqfriendLayout.setOnClickListener(this);
        qqzoneLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        // The root layout also gets this listener, so a tap outside the targets closes the sheet
        // through the default branch.
        rootView.findViewById(R.id.layout_popup_menu_main).setOnClickListener(this);
        builder.setView(rootView);
        return builder;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one of the codes 0 to 5 that onClick assigns.
     */
    public interface ShareListener {
        void onShareSelected(String sharetype);
    }
}
