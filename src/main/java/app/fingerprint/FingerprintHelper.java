/*
 * Wraps the API 23 fingerprint service so callers can check for a sensor, check for enrolled
 * prints and start an authentication. Each public call first checks the SDK level and then the
 * FEATURE_FINGERPRINT system feature through getFingerprintManager; if either check fails, the two
 * queries return false and authenticate returns without ever calling back. Crypto objects and
 * callbacks are translated both ways: a CryptoWrapper becomes the framework CryptoObject going in,
 * and the framework result comes back as a FingerprintResult holding a CryptoWrapper, handed to
 * FingerprintAuthCallback.
 */
package app.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * 指纹助手
 */
public final class FingerprintHelper {
    /**
     * Kept for the life of the helper and used by each call to look up the service again.
     */
    private final Context mContext;

    /**
     * 获取指纹助手实例
     * @param context context
     * @return FingerprintHelper
     */
    @NonNull
    public static FingerprintHelper create(@NonNull Context context) {
        return new FingerprintHelper(context);
    }

    private FingerprintHelper(Context context) {
        mContext = context;
    }

    /**
     * 检测是否存在已经录入的指纹
     * @return boolean
     */
    @RequiresPermission("android.permission.USE_FINGERPRINT")
    public boolean hasEnrolledFingerprints() {
        // Stays false below API 23 or when the device lacks the fingerprint feature, so false does
        // not tell "no prints enrolled" apart from "no sensor".
        boolean has = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = getFingerprintManager(mContext);
            if (fingerprintManager != null) {
                has = fingerprintManager.hasEnrolledFingerprints();
            }
        }

        return has;
    }

    /**
     * 检测硬件是否支持指纹
     * @return boolean
     */
    @RequiresPermission("android.permission.USE_FINGERPRINT")
    public boolean isHardwareDetected() {
        boolean has = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = getFingerprintManager(mContext);
            if (fingerprintManager != null) {
                has = fingerprintManager.isHardwareDetected();
            }
        }

        return has;
    }

    /**
     * 认证
     * @param cryptoObject CryptoWrapper
     * @param flags int
     * @param cancel android.support.v4.os.CancellationSignal
     * @param callback FingerprintAuthCallback
     * @param handler Handler
     */
    @RequiresPermission("android.permission.USE_FINGERPRINT")
    public void authenticate(@Nullable CryptoWrapper cryptoObject, int flags, @Nullable android.support.v4.os.CancellationSignal cancel, @NonNull FingerprintAuthCallback callback, @Nullable Handler handler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = getFingerprintManager(mContext);
            if (fingerprintManager != null) {
                CancellationSignal signal = null;
                if (cancel != null) {
                    // On API 16 and up the support-library signal wraps a framework
                    // CancellationSignal, and this branch only runs on API 23+, so the cast holds;
                    // cancelling the support object then cancels the scan.
                    signal = (CancellationSignal) cancel.getCancellationSignalObject();
                }
                // A null CryptoWrapper becomes a null CryptoObject, which runs an authentication
                // not tied to any key; flags and handler are passed through unchanged.
                fingerprintManager.authenticate(toCryptoObject(cryptoObject), signal, flags, createCallback(callback), handler);
            }
        }
    }

    @Nullable
    @RequiresApi(Build.VERSION_CODES.M)
    private static FingerprintManager getFingerprintManager(@NonNull Context context) {
        FingerprintManager fingerprintManager = null;

        PackageManager pm = context.getPackageManager();
        // Checking the feature first means a device without a sensor gets null rather than a
        // service object, and every caller treats null as "unsupported".
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }

        return fingerprintManager;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private static FingerprintManager.CryptoObject toCryptoObject(CryptoWrapper cryptoWrapper) {
        FingerprintManager.CryptoObject cryptoObject = null;
        if (cryptoWrapper != null) {
            // Each CryptoWrapper constructor sets exactly one primitive, so at most one branch
            // matches; a wrapper whose single field was given as null falls through and yields
            // null.
            if (cryptoWrapper.getCipher() != null) {
                cryptoObject = new FingerprintManager.CryptoObject(cryptoWrapper.getCipher());
            } else if (cryptoWrapper.getSignature() != null) {
                cryptoObject = new FingerprintManager.CryptoObject(cryptoWrapper.getSignature());
            } else if (cryptoWrapper.getMac() != null) {
                cryptoObject = new FingerprintManager.CryptoObject(cryptoWrapper.getMac());
            }
        }
        return cryptoObject;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private static CryptoWrapper toCryptoWrapper(FingerprintManager.CryptoObject cryptoObject) {
        // Mirror of toCryptoObject; a null CryptoObject, as after authenticating without crypto,
        // gives a null wrapper in the result.
        CryptoWrapper cryptoWrapper = null;
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                cryptoWrapper = new CryptoWrapper(cryptoObject.getCipher());
            } else if (cryptoObject.getSignature() != null) {
                cryptoWrapper = new CryptoWrapper(cryptoObject.getSignature());
            } else if (cryptoObject.getMac() != null) {
                cryptoWrapper = new CryptoWrapper(cryptoObject.getMac());
            }
        }

        return cryptoWrapper;
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private static FingerprintManager.AuthenticationCallback createCallback(FingerprintAuthCallback fingerprintAuthCallback) {
        // Each framework event is forwarded one-to-one to the caller's callback; onFailed reports
        // a finger that was read but not matched, while onError reports the end of the session.
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                fingerprintAuthCallback.onError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                fingerprintAuthCallback.onHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Only success carries data: the framework crypto object is rewrapped so callers
                // receive no framework types.
                fingerprintAuthCallback.onSucceeded(new FingerprintResult(toCryptoWrapper(result.getCryptoObject())));
            }

            @Override
            public void onAuthenticationFailed() {
                fingerprintAuthCallback.onFailed();
            }
        };
    }

    /**
     * Immutable holder; getCryptoWrapper returns null when the authentication ran without a crypto
     * object.
     */
    public static final class FingerprintResult {
        private final CryptoWrapper cryptoWrapper;
        public FingerprintResult(CryptoWrapper cryptoWrapper){
            this.cryptoWrapper = cryptoWrapper;
        }

        public CryptoWrapper getCryptoWrapper() {
            return cryptoWrapper;
        }
    }

    /**
     * Each constructor sets one of the three fields and leaves the other two null, and
     * toCryptoObject uses the getters to find which one is set.
     */
    public static class CryptoWrapper {
        private final Signature signature;
        private final Cipher    cipher;
        private final Mac       mac;

        public CryptoWrapper(@NonNull Signature signature) {
            this.signature = signature;
            cipher = null;
            mac = null;
        }

        public CryptoWrapper(@NonNull Cipher cipher) {
            this.cipher = cipher;
            signature = null;
            mac = null;
        }

        public CryptoWrapper(@NonNull Mac mac) {
            this.mac = mac;
            cipher = null;
            signature = null;
        }

        @Nullable
        public Signature getSignature() {
            return signature;
        }

        @Nullable
        public Cipher getCipher() {
            return cipher;
        }

        @Nullable
        public Mac getMac() {
            return mac;
        }
    }

    /**
     * Abstract, with empty bodies, so a subclass overrides only the events it needs; none is
     * called when authenticate returns early.
     */
    public static abstract class FingerprintAuthCallback {
        public void onError(int errorCode, CharSequence errString){
        }

        public void onHelp(int helpCode, CharSequence helpString){
        }

        public void onSucceeded(FingerprintResult result){
        }

        public void onFailed(){
        }
    }
}
