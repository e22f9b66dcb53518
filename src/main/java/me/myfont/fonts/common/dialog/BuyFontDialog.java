/*
 * Lets the user choose a payment channel for buying a font and reports the choice. newInstance
 * stores the font name and price. build inflates the layout, shows the price divided by 100 with
 * the yuan suffix, and ticks the checkbox of the current channel. Tapping a channel row switches
 * payType and swaps the two checkbox images; the buy button hands payType to the listener and
 * dismisses, while the outer layout or the close icon only dismisses.
 */
package me.myfont.fonts.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import font.model.PayChannel;

import j2w.team.modules.dialog.J2WDialogFragment;

import java.text.DecimalFormat;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class BuyFontDialog extends J2WDialogFragment implements View.OnClickListener{
    /**
     * Defaults to Alipay, so buying without touching a channel row reports Alipay.
     */
    private PayChannel payType = PayChannel.ALIPAY;
    private String fontName;
    /**
     * Held in hundredths; it is divided by 100 only for display.
     */
    private int price;
    private PayTypeListener payListener;
    /**
     * Assigned in inflateView, the same place the channel rows get their click listener, so they
     * are set before onClick can use them.
     */
    ImageView weixinCheck,alipayCheck;

    /**
     * The name and price are kept in fields of the new instance, not in its argument bundle.
     */
    public static BuyFontDialog newInstance(String fontName, int price) {
        BuyFontDialog buyDialog=new BuyFontDialog();
        buyDialog.fontName=fontName;
        buyDialog.price=price;
        return buyDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // A transparent window background, full width and content height leave only the layout's
        // own shape visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getJ2WStyle() {
        return R.style.evaluate_dialog_style;
    }

    @Override
    protected Builder build(Builder builder) {
        prepare();
        inflateView(builder);
        return builder;
    }

    private void prepare() {

    }

    /**
     * 加载布局文件
     *
     * @param builder
     */
    private void inflateView(Builder builder) {
        View view = View.inflate(getContext(), R.layout.dialog_buy_font, null);
        RelativeLayout ll_main = (RelativeLayout) view.findViewById(R.id.ll_main);
        RelativeLayout rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        RelativeLayout rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
        ColorTextView tv_buy = (ColorTextView) view.findViewById(R.id.tv_buy);
        ColorTextView tv_fontname = (ColorTextView) view.findViewById(R.id.tv_fontname);
        ColorTextView tv_fontprice = (ColorTextView) view.findViewById(R.id.tv_fontprice);
        // A null or empty name leaves the layout's default text.
        if (!TextUtils.isEmpty(fontName)) {
            tv_fontname.setText(fontName);
        }
        // A price of 1990 becomes 19.9 and formats as 19.90元; a price of 5 shows 0.05元, and 0
        // shows 0.00元.
        final Double fontPrice =Double.parseDouble(String.valueOf(price))/100;
        DecimalFormat df = new DecimalFormat("######0.00"); // 保留两位小数
        final String fontPriceString = df.format(fontPrice);
        tv_fontprice.setText(fontPriceString+"元");
        weixinCheck = (ImageView) view.findViewById(R.id.iv_weixin_buy);
        alipayCheck = (ImageView) view.findViewById(R.id.iv_alipay_buy);
        // payType is the Alipay default unless it was changed before build, so this sets the
        // initial tick.
        switch (payType){
            case ALIPAY:
                weixinCheck.setImageResource(R.mipmap.icon_checkbox_uncheck);
                alipayCheck.setImageResource(R.mipmap.icon_checkbox_check);
                break;
            case WECHATPAY:
                weixinCheck.setImageResource(R.mipmap.icon_checkbox_check);
                alipayCheck.setImageResource(R.mipmap.icon_checkbox_uncheck);
                break;
        }
        View iv_cancel = view.findViewById(R.id.iv_close_click);
        ll_main.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        builder.setView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both dismiss without calling the listener.
            case R.id.ll_main:
            case R.id.iv_close_click:
                dismissAllowingStateLoss();
                break;
            case R.id.rl_weixin:
                payType=PayChannel.WECHATPAY;
                weixinCheck.setImageResource(R.mipmap.icon_checkbox_check);
                alipayCheck.setImageResource(R.mipmap.icon_checkbox_uncheck);
                break;
            case R.id.rl_alipay:
                payType=PayChannel.ALIPAY;
                weixinCheck.setImageResource(R.mipmap.icon_checkbox_uncheck);
                alipayCheck.setImageResource(R.mipmap.icon_checkbox_check);
                break;
            // The listener is called before dismissal; with none set, buy just closes the dialog.
            case R.id.tv_buy:
                if (payListener != null) {
                    payListener.onPayTypeSelected(payType);
                }
                dismissAllowingStateLoss();
                break;
        }
    }
    public void setPayListener(PayTypeListener payListener){
        this.payListener=payListener;
    }

    /**
     * Receives the channel chosen when buy is tapped.
     */
    public interface PayTypeListener{
        void onPayTypeSelected(PayChannel payType);
    }

    /**
     * Shows a tip dialog with a title, a message and an OK button; OK calls
     * dismissAllowingStateLoss, and the negative and neutral handlers do nothing.
     */
    private void showInstallAppDialog() {
        ColorSimpleDialogFragment.newBuilder()
                .setTitleRes(R.string.tip_title)
                .setMessageRes(R.string.cannot_send_check_has_install_app)
                .setPositiveTextRes(R.string.ok)
                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int buttonId) {
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNegativeButtonClick(int buttonId) {
                    }

                    @Override
                    public void onNeutralButtonClick(int buttonId) {

                    }
                })
                .showAllowingStateLoss();
    }
}
