// Stand-in for the j2w.team framework (absent): a host's positive dialog button callback.
package j2w.team.modules.dialog.iface;

public interface IPositiveButtonDialogListener {
	void onPositiveButtonClicked(int requestCode);
}
