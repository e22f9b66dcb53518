/*
 * Reads facts about this app and other installed packages through the PackageManager of the
 * J2WHelper instance, and can restart this app or launch another one. Lookup methods swallow
 * failures and return a fallback: an empty version name, version code 0, or false.
 * getSignatureSha1 parses the first signing certificate as X.509, hashes its encoded bytes with
 * SHA-1 and formats the digest through bytesToHex.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import j2w.team.mvp.presenter.J2WHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppPackageUtil {
	
	/**应用版本号*/
	public static String getVersionName(){
		String versionName="";
		try {
			 versionName = J2WHelper.getInstance().getPackageManager().getPackageInfo(J2WHelper.getInstance().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**应用版本号*/
	public static int getVersionCode(){
		int versionCode=0;
		try {
			 versionCode = J2WHelper.getInstance().getPackageManager().getPackageInfo(J2WHelper.getInstance().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**重启应用*/
	public static void restartApp(){
		// Activities other than the main one are popped first, and FLAG_ACTIVITY_CLEAR_TOP then
		// closes anything above the running launcher activity, so the app comes back to its start
		// screen.
		J2WHelper.getScreenHelper().popAllActivityExceptMain(null);
		Context context = J2WHelper.getInstance();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	public static boolean isPackageInstalled(String pkgName){
		boolean isInstalled = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// the catch turns that into false.
			PackageInfo pi = J2WHelper.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
			if (pi != null) {
				isInstalled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInstalled;
	}
	
	public static boolean launchPackage(String pkgName){
		boolean launched = false;
		try {
			// A null intent means the package is absent or has no launcher activity, so false is
			// returned and nothing is started.
			Intent intent = J2WHelper.getInstance().getPackageManager().getLaunchIntentForPackage(pkgName);
			if (intent != null) {
				J2WHelper.getInstance().startActivity(intent);
				launched = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return launched;
	}
	
	public static String getSignatureSha1(Context context) {
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		PackageInfo packageInfo = null;
		try {
			// GET_SIGNATURES is what fills packageInfo.signatures, and only the first entry is
			// used below.
			packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		Signature[] signatures = packageInfo != null ? packageInfo.signatures : new Signature[0];
		byte[] cert = signatures[0].toByteArray();
		InputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		X509Certificate c = null;
		try {
			if(cf != null) {
				c = (X509Certificate) cf.generateCertificate(input);
			}
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		String hexString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// The digest covers the whole DER-encoded certificate returned by getEncoded, not just
			// a key.
			byte[] publicKey = md.digest(c.getEncoded());
			hexString = bytesToHex(publicKey);

		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		return hexString;
	}
	
	/**
	 * Formats each byte as two uppercase hex digits joined by colons, e.g. {0x0A, 0xFF} gives
	 * "0A:FF", so a 20-byte SHA-1 digest yields 59 characters.
	 */
	private static String bytesToHex(byte[] bytes) {
	    StringBuilder sb = new StringBuilder(bytes.length * 2);
	    for(int i=0;i<bytes.length;i++) {
	        // toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the last
	        // two characters are kept below, while a small value such as 10 gives "a" and is
	        // padded to "0a".
	        String pp = Integer.toHexString(bytes[i]);
	        int len = pp.length();
	        if(len == 1) {
	            pp = "0" + pp;
	        }
	        if(len > 2) {
	            pp = pp.substring(len - 2, len);
	        }
	        sb.append(pp.toUpperCase());
	        if(i < bytes.length - 1) {
	            sb.append(':');
	        }
	    }
	    return sb.toString();
	}
	
}
