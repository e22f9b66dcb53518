// Stand-in for the j2w.team framework (absent): asks for runtime permissions and reports the outcome.
package j2w.team.common.utils.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

	public interface PermissionListener {
		void onPermissionCallback(int requestCode, boolean granted);
	}

	private static final int REQUEST_CODE = 0x2a;

	private FragmentActivity activity;

	private final List<String> wanted = new ArrayList<>();

	private PermissionListener listener;

	public static PermissionUtil getInstance() {
		return new PermissionUtil();
	}

	public PermissionUtil setActivity(FragmentActivity activity) {
		this.activity = activity;
		return this;
	}

	public PermissionUtil setShowCustomDialog(boolean show) {
		return this;
	}

	public PermissionUtil addWantPermission(String permission) {
		wanted.add(permission);
		return this;
	}

	public PermissionUtil setListener(PermissionListener listener) {
		this.listener = listener;
		return this;
	}

	/** Calls back at once when all are granted, else asks through a headless fragment. */
	public void startRequest() {
		if (activity == null) return;
		List<String> missing = new ArrayList<>();
		for (String p : wanted) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
		}
		if (missing.isEmpty()) {
			if (listener != null) listener.onPermissionCallback(REQUEST_CODE, true);
			return;
		}
		RequestFragment f = new RequestFragment();
		f.permissions = missing.toArray(new String[0]);
		f.listener = listener;
		activity.getSupportFragmentManager().beginTransaction().add(f, "j2w_permission").commitAllowingStateLoss();
	}

	/** Receives the result of the request. */
	public static class RequestFragment extends Fragment {

		String[] permissions;

		PermissionListener listener;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions == null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			requestPermissions(permissions, REQUEST_CODE);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
			boolean granted = results.length > 0;
			for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
			if (listener != null) listener.onPermissionCallback(requestCode, granted);
			if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
