/*
 * Import contract: resolveData takes the Bundle holding the font path and type.
 */
package font.presenter;

import android.os.Bundle;

import share.presenter.ShareView;

public interface FontImportContract extends ShareView {

    void resolveData(Bundle bundle);

}
