/*
 * Shows a full-screen splash advert for five seconds, counting down on a skip label, then closes
 * itself and notifies an optional finish listener. The image is read from a file path in the app
 * config. Tapping the image opens the configured advert link in a web page activity and closes the
 * dialog half a second later, while tapping skip closes it at once. Closing recycles the shown
 * bitmap before dismissing, and the countdown is cancelled on skip, on an advert tap and when the
 * view is destroyed.
 */
package me.myfont.fonts.common.dialog;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppConfig;

import j2w.team.common.log.L;
import j2w.team.modules.dialog.J2WDialogFragment;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.web.WebViewActivity;

public class AdvertsSplashDialog extends J2WDialogFragment implements View.OnClickListener {

  private ImageView advertImage;
  /**
   * Created in onActivityCreated, so it is null before then; every cancel checks for that.
   */
  private ValueAnimator countdownAnimator;
  private TextView skipText;
  private SplashFinishListener listener;

  @Override
  public int getJ2WStyle() {
    return R.style.splash_adverts_dialog_style;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The window can be absent here, in which case the full-screen setup is skipped.
    if (getDialog() == null || getDialog().getWindow() == null) {
      return;
    }
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);
    // From API 21 the window draws behind the system bars.
    if (Build.VERSION.SDK_INT >= 21) {
      getDialog().getWindow()
          .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
  }

  @Override
  protected J2WDialogFragment.Builder build(J2WDialogFragment.Builder builder) {
    View view = builder.getLayoutInflater().inflate(R.layout.dialog_advert_spalsh, null);
    advertImage = (ImageView) view.findViewById(R.id.iv_advert);
    skipText = (TextView) view.findViewById(R.id.tv_close);
    skipText.setOnClickListener(this);
    advertImage.setOnClickListener(this);

    loadAdvertImage();
    builder.setView(view);
    return builder;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    //开始倒计时
    startCountdown();
  }

  @Override
  public void onDestroyView() {
    // Stop the countdown so it cannot close the dialog or call the listener after it is gone.
    if (countdownAnimator != null) {
      countdownAnimator.cancel();
    }
    super.onDestroyView();
  }

  public void loadAdvertImage() {
    File launcherDir = new File(AppConfig.getInstance().splashImagePath);
    if (launcherDir.exists()) {
      long s = System.currentTimeMillis();
      advertImage.setImageURI(Uri.fromFile(launcherDir));
      L.i("bitmap load complete   use time:" + (System.currentTimeMillis() - s));
    }
  }

  public static AdvertsSplashDialog newInstance() {
    return new AdvertsSplashDialog();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_close:
        if (countdownAnimator != null) {
          countdownAnimator.cancel();
        }
        closeDialog();
        if (listener != null) {
          listener.onFinish();
        }
        break;
      case R.id.iv_advert:
        String url = AppConfig.getInstance().advertisingUrl;
        // With no advert link configured, the tap is ignored and the countdown keeps running.
        if (!TextUtils.isEmpty(url)) {
          //点击广告，停止倒计时
          if (countdownAnimator != null) {
            countdownAnimator.cancel();
          }
          Bundle bundle = new Bundle();
          bundle.putString("bundle_url_key", url);
          J2WHelper.intentTo(WebViewActivity.class, bundle);
          // The close and the listener call run 500 ms after the web activity is requested.
          advertImage.postDelayed(new Runnable() {
            @Override
            public void run() {
              closeDialog();
              if (listener != null) {
                listener.onFinish();
              }
            }
          }, 500);
        }
        break;
    }
  }

  private void closeDialog() {
    // Recycling is skipped once the fragment is detached, but the dismiss below still runs.
    if (advertImage != null && isAdded()) {
      BitmapDrawable bd = (BitmapDrawable) advertImage.getDrawable();
      if (bd != null) {
        Bitmap bitmap = bd.getBitmap();
        if (bitmap != null) {
          L.i("recycle bitmap size:" + bitmap.getByteCount());
          bitmap.recycle();
        }
      }
    }
    // Allowing state loss lets the close go through even when the timer or the delayed callback
    // fires after the host has saved its state.
    dismissAllowingStateLoss();
  }

  private void startCountdown() {
    // Runs from 6 down to 1 over 5000 ms at a steady rate, one unit per second; the label shows
    // the truncated value, so after 2.5 s the value is 3.5 and the label reads 3.
    countdownAnimator = ValueAnimator.ofFloat(6f, 1f).setDuration(5000);
    countdownAnimator.setInterpolator(new LinearInterpolator());
    countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float currentValue = (Float) valueAnimator.getAnimatedValue();
        if (skipText != null && isAdded()) {
          skipText.setText(getString(R.string.skip_in_some_seconds, (int) currentValue));
        }
        // Reached on the last frame at 5 s, when the value is 1.
        if (currentValue <= 1) {
          closeDialog();
          if (listener != null) {
            listener.onFinish();
          }
        }
      }
    });
    countdownAnimator.start();
  }

  public void setOnFinishListener(SplashFinishListener l) {
    this.listener = l;
  }

  public interface SplashFinishListener {
    void onFinish();
  }
}
