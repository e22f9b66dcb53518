// Stand-in for the j2w.team framework (absent): told when settings are written.
package j2w.team.modules.appconfig;

public interface PropertyCallback {
	void onSuccess();
}
