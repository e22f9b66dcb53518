/*
 * Lets the user pick which API host the app talks to and toggle two flags stored in AppConfig.
 * initViews() loads the current values into two switches, a radio group and a text field. Each
 * switch writes its flag and commits at once, while the host is saved only when OK is pressed.
 * saveHost() validates the chosen host, stores it and the custom entry, commits, and resets the
 * REST adapter; either button closes the dialog.
 */
package me.myfont.fonts.common.dialog;

import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.common.ApiHost;
import app.data.AppConfig;

import j2w.team.modules.dialog.J2WDialogFragment;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;

public class OfflineExchangeNetworkDialog extends J2WDialogFragment
		implements View.OnClickListener {

	private RadioGroup channelGroup;
	private EditText hostInput;

	public static OfflineExchangeNetworkDialog newInstance() {
		return new OfflineExchangeNetworkDialog();
	}

	@Override
	public int getJ2WStyle() {
		return R.style.exchange_network_dialog_style;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is made transparent, with full width and wrapped height (-1 and -2); the
		// checks skip this when no dialog window exists.
		if(getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getDialog().getWindow().setLayout(-1, -2);
		}
	}

	@Override
	protected Builder build(Builder builder) {
		View view = View.inflate(getContext(), R.layout.dialog_test_channel, null);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_ok).setOnClickListener(this);
		initViews(view);
		builder.setView(view);
		return builder;
	}

	private void initViews(View view) {
		channelGroup = (RadioGroup) view.findViewById(R.id.rg_channel);
		SwitchCompat sw1 = (SwitchCompat) view.findViewById(R.id.sw_check_verify);
		SwitchCompat sw2 = (SwitchCompat) view.findViewById(R.id.sw_http_key);
		RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb_one);
		RadioButton rb2 = (RadioButton) view.findViewById(R.id.rb_two);

		hostInput = (EditText) view.findViewById(R.id.et_input);


		// The switch state is set before its listener is attached, so loading the stored value
		// does not trigger an extra commit.
		sw1.setChecked(AppConfig.getInstance().skipSmsVerify);
		updateVerifyLabel(sw1, AppConfig.getInstance().skipSmsVerify);
		sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateVerifyLabel(sw1, isChecked);
				// Takes effect immediately and is committed even if the dialog is later cancelled.
				AppConfig.getInstance().skipSmsVerify = isChecked;
				AppConfig.getInstance().commit();
			}
		});

		sw2.setChecked(AppConfig.getInstance().onlineAppKey);
		updateAppKeyLabel(sw2, AppConfig.getInstance().onlineAppKey);
		sw2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateAppKeyLabel(sw2, isChecked);
				AppConfig.getInstance().onlineAppKey = isChecked;
				AppConfig.getInstance().commit();
			}
		});

		rb1.setText("https://api.service.example/");
		rb2.setText("http://test.api.service.example/");

		String currentHost = ApiHost.getBaseUrl();
		String custom = AppConfig.getInstance().customHost;
		// An empty stored custom host gets a fixed prefix to edit, and the cursor is moved to the
		// end of the text.
		hostInput.setText(TextUtils.isEmpty(custom) ? "http://192.168." : custom);
		hostInput.setSelection(hostInput.getText().length());
		checkRadioForHost(currentHost);
	}

    private void checkRadioForHost(String currentHost) {
        switch (currentHost) {
            case "https://api.service.example/":
                channelGroup.check(R.id.rb_one);
                break;
            case "http://test.api.service.example/":
                channelGroup.check(R.id.rb_two);
                break;
            default:
                // A current host that matches neither preset nor the stored custom host leaves no
                // radio checked, and getSelectedHost() then falls back to the test host.
                if (currentHost.equals(AppConfig.getInstance().customHost)) {
                    channelGroup.check(R.id.rb_custom);
                }
                break;
        }
    }

	private void saveHost() {
		if(isValidHost(getSelectedHost())) {
			AppConfig.getInstance().apiHost = getSelectedHost();
			// The custom text is validated on its own, whichever radio is chosen: with rb_one
			// checked and "abc" typed, the preset is saved, an invalid-host toast appears,
			// customHost keeps its old value, and the success toast still shows.
			if(isValidHost(hostInput.getText().toString().trim())) {
				AppConfig.getInstance().customHost = hostInput.getText().toString().trim();
			}
			AppConfig.getInstance().commit();
			// Called only after the commit, once the new host is in AppConfig.
			J2WHelper.resetRestAdapter();
			J2WToast.show("设置成功");
		}
	}

	private String getSelectedHost() {
		String newHost;
		int selected = channelGroup.getCheckedRadioButtonId();
		switch (selected) {
			case R.id.rb_one:
				newHost = "https://api.service.example/";
				break;
			case R.id.rb_custom:
				newHost = hostInput.getText().toString().trim();
				break;
			case R.id.rb_two:
			// A group with no checked button (-1) also lands here, so the test host is the
			// fallback.
			default:
				newHost = "http://test.api.service.example/";
				break;
		}
		return newHost;
	}

	private boolean isValidHost(String host) {
		if(TextUtils.isEmpty(host)) {
			J2WToast.show("主机不能为空");
			return false;
		}

		// Both a scheme and a host are required; a bare name such as localhost has no scheme and
		// is rejected with a toast.
		Uri uri = Uri.parse(host);
		if(TextUtils.isEmpty(uri.getHost())
				|| TextUtils.isEmpty(uri.getScheme())){
			J2WToast.show("非法主机地址");
			return false;
		}

		return true;
	}

	private void updateAppKeyLabel(SwitchCompat sw2, boolean isChecked) {
		if(isChecked) {
			sw2.setText("线上appKey：");
			sw2.setTextColor(J2WHelper.getInstance().getResources().getColor(R.color.color_accent));
		} else {
			sw2.setText("自动appKey：");
			sw2.setTextColor(J2WHelper.getInstance().getResources().getColor(R.color.color_light_green));
		}
	}

	private void updateVerifyLabel(SwitchCompat sw1, boolean b) {
		if(b){
			sw1.setText("无短信验证：");
			sw1.setTextColor(J2WHelper.getInstance().getResources().getColor(R.color.color_accent));

		} else {
			sw1.setText("有短信验证：");
			sw1.setTextColor(J2WHelper.getInstance().getResources().getColor(R.color.color_light_green));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ok:
				saveHost();
				break;
		}
		// Runs for cancel as well as OK, and even when validation failed, so a rejected host
		// closes the dialog after its toast.
		dismissAllowingStateLoss();
	}
}
