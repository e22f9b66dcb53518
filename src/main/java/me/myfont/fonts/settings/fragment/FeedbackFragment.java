/*
 * Feedback screen where the user types a phone number and the feedback text, and the commit button
 * sends both strings to the presenter's doFeedback. initData registers the fragment as a text
 * watcher on the content field and opens the soft keyboard for it after a delay. From then on,
 * each edit runs afterTextChanged. That call refreshes the count of characters left out of 1000
 * and enables the commit button only while the content is non-empty.
 */
package me.myfont.fonts.settings.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.fragment.J2WIViewFragment;
import j2w.team.mvp.presenter.Presenter;

import settings.FeedbackContract;
import settings.FeedbackPresenter;

import me.myfont.fonts.R;

/**
 * @描述:意见反馈Fragment
 */
@Presenter(FeedbackPresenter.class)
public class FeedbackFragment extends J2WFragment<FeedbackContract> implements TextWatcher, J2WIViewFragment {
    @Bind(R.id.edit_feedback_tel)
    EditText et_tel;
    @Bind(R.id.edit_feedback_content)
    EditText et_content;
    @Bind(R.id.text_feedback_left)
    TextView tv_left;
    @Bind(R.id.btn_feedback_commit)
    Button btn_feedback_commit;

    @Override
    public int layoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        et_content.addTextChangedListener(this);
        KeyboardUtils.showSoftInputDelay(getActivity(), et_content);
    }

    @OnClick({R.id.btn_feedback_commit})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback_commit:
                // Empty content shows a toast and sends nothing. The phone text is passed as
                // typed, even when it is empty.
                if (TextUtils.isEmpty(et_content.getText())) {
                    J2WToast.show("请输入反馈内容");
                    return;
                } else {
                    getPresenter().doFeedback(et_tel.getText().toString(), et_content.getText().toString());
                }
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //记录当前输入的字数
        if (et_content.length() > 1000) {
            J2WToast.show(getString(R.string.alert_maxlength));
        }
        // With 12 characters typed, the label reads 988.
        tv_left.setText(String.valueOf(1000 - et_content.length()));
        // Keeps the button disabled for empty content, the same condition onItemClick checks
        // before sending.
        btn_feedback_commit.setEnabled(!TextUtils.isEmpty(et_content.getText()));
    }

    public static Fragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public boolean fragmentState() {
        return false;
    }
}
