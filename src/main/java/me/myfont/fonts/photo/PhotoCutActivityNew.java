/*
 * Shows a square crop editor for an image passed in by Uri, and on confirm saves the crop and
 * hands its bytes to the presenter. initData sets up the confirm text and the crop view, then
 * reads the intent for the compression format, crop limits and input/output Uris. If loading fails
 * or a Uri is missing, the screen finishes with an error result. Confirming starts an asynchronous
 * crop-and-save. On success it sets a RESULT_OK intent, re-encodes the saved file and calls
 * requestChangeHead. On failure it sets the error result and closes. The static compressFormat is
 * reset on every parse, and both the save and the re-encode read it.
 */
package me.myfont.fonts.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.common.log.L;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.Presenter;

import java.io.ByteArrayOutputStream;

import me.myfont.fonts.R;
import profile.HeadContract;
import profile.HeadPresenter;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

@Presenter(HeadPresenter.class)
public class PhotoCutActivityNew extends J2WABActivity<HeadContract> {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_FIT = 2;
    public static final int MODE_FILL = 3;
    private static final int TIMEOUT_MS = 15000;
    private static final int REQUEST_CODE = 0x2a;
    /**
     * Because this is static, every instance shares it, so the last parsed intent decides the
     * format.
     */
    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Quality is on the 0–100 scale of Bitmap.compress and is ignored for lossless PNG.
     */
    public static final int COMPRESS_QUALITY = 90;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.ucrop)
    UCropView mUCropView;
    /**
     * Taken from mUCropView in initCropView and null before that, which is why onStop checks it.
     */
    private GestureCropImageView cropImageView;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_cut_photo;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // This text acts as the confirm button, and its clicks lead to cropPhoto.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.ok));
        Intent intent = getIntent();
        // This must come before parseIntent, because applyCropOptions and setImageUri use
        // cropImageView, and load results arrive through the listener set here.
        initCropView();
        parseIntent(intent);
    }


    /**
     * Receives load events from the crop view. Rotate and scale updates are ignored.
     */
    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float v) {

        }

        @Override
        public void onScale(float v) {

        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms. ViewPropertyAnimator starts on its
            // own without start().
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // The error result is set before finish so that the caller receives it.
            setErrorResult(e);
            finish();
        }
    };

    private void initCropView() {
        cropImageView = mUCropView.getCropImageView();
        mUCropView.getOverlayView().setVisibility(View.VISIBLE);
        cropImageView.setTransformImageListener(transformListener);
    }


    private void parseIntent(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("me.myfont.fonts.InputUri");
        Uri outputUri = intent.getParcelableExtra("me.myfont.fonts.OutputUri");
        String compressName = intent.getStringExtra("me.myfont.fonts.CompressionFormatName");
        // An empty or unrecognized name leaves the static compressFormat at its default, JPEG.
        compressFormat = Bitmap.CompressFormat.JPEG;
        if (!TextUtils.isEmpty(compressName)) {
            if (compressName.equals(Bitmap.CompressFormat.PNG.name())) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else if (compressName.equals(Bitmap.CompressFormat.JPEG.name())) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if (compressName.equals(Bitmap.CompressFormat.WEBP.name())) {
                compressFormat = Bitmap.CompressFormat.WEBP;
            }
        }
        // Applied before setImageUri, so the limits are in place when loading begins.
        applyCropOptions(intent);

        if (inputUri != null && outputUri != null) {
            try {
                // Loading finishes asynchronously through transformListener. Only exceptions
                // thrown by this call itself are caught here.
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setErrorResult(e);
                finish();
            }
        } else {
            // The user-facing message travels inside the exception put into the error result.
            setErrorResult(new NullPointerException(getString(R.string.data_error_please_try_again)));
            finish();
        }
    }

    private void applyCropOptions(@NonNull Intent intent) {

        cropImageView.setMaxBitmapSize(intent.getIntExtra("me.myfont.fonts.MaxBitmapSize", 0));

        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("me.myfont.fonts.MaxScaleMultiplier", 10.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("me.myfont.fonts.ImageToCropBoundsAnimDuration", 500));
        // The ratio is fixed at 1, so the crop is always square whatever the intent holds.
        cropImageView.setTargetAspectRatio(1f);
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(true);
        int maxSizeX = intent.getIntExtra("me.myfont.fonts.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("me.myfont.fonts.MaxSizeY", 0);
        // Both limits must be positive. For example, 800 and 0 applies neither limit.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }


    protected void cropPhoto() {
        // Returns at once, and exactly one callback below reports the outcome later.
        cropImageView.cropAndSaveImage(compressFormat, COMPRESS_QUALITY,
                new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri outputUri, int imageWidth, int imageHeight) {
                        L.i(initTag(), "crop photo success...");
                        // Offsets are always 0, and the ratio is the 1 set in applyCropOptions.
                        setResultData(outputUri, cropImageView.getTargetAspectRatio(), 0, 0, imageWidth, imageHeight);
                        // HeadPresenter uploads the cropped picture as the avatar and closes this screen.
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Reads the saved file back from its path and compresses it again into
                        // memory using the same format and quality.
                        BitmapFactory.decodeFile(outputUri.getPath()).compress(compressFormat, COMPRESS_QUALITY, bytes);
                        getPresenter().requestChangeHead(bytes.toByteArray());
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        L.e(initTag(), "crop photo fail...");
                        // Closes through activityFinish here, whereas load failures call finish.
                        setErrorResult(t);
                        activityFinish();
                    }
                });
    }


    protected void setResultData(Uri outputUri, float aspectRatio, int offsetX, int offsetY, int width, int height) {
        // The extras use the same key prefix as the input extras, so the caller reads them under
        // matching names.
        setResult(RESULT_OK, new Intent()
                .putExtra("me.myfont.fonts.OutputUri", outputUri)
                .putExtra("me.myfont.fonts.CropAspectRatio", aspectRatio)
                .putExtra("me.myfont.fonts.ImageWidth", width)
                .putExtra("me.myfont.fonts.ImageHeight", height)
                .putExtra("me.myfont.fonts.OffsetX", offsetX)
                .putExtra("me.myfont.fonts.OffsetY", offsetY)
        );
    }

    protected void setErrorResult(Throwable throwable) {
        // The Throwable goes in as a Serializable extra under result code 96.
        setResult(96, new Intent().putExtra("me.myfont.fonts.Error", throwable));
    }


    @OnClick({R.id.layout_title_back, R.id.tv_right})
    public void onItemViewClick(View view) {
        // Ids other than these two are ignored.
        switch (view.getId()) {
            case R.id.layout_title_back:
                activityFinish();
                break;
            case R.id.tv_right:
                cropPhoto();
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (cropImageView != null) {
            // Stops pending zoom and wrap animations while the screen is not visible.
            cropImageView.cancelAllAnimations();
        }
    }

}
