// Stand-in for the j2w.team framework (absent): the presenter contract base.
package j2w.team.mvp.presenter;

import android.os.Bundle;

public interface J2WIPresenter<T> {

	void readData(Bundle bundle);
}
