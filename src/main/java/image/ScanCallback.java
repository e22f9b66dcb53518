/*
 * Receives a scan's success flag, a message and the result data.
 */
package image;

public interface ScanCallback {
	void onScanFinished(boolean scanSuccess, String msg, Object data);
}
