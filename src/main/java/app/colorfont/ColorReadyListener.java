/*
 * Callback that receives the loaded FontPackage once ColorHelper has it.
 */
package app.colorfont;

import app.colorfont2.FontPackage;

public interface ColorReadyListener {
    void onReady(FontPackage colorScheme);
}
