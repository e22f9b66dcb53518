// Stand-in for the j2w.team framework (absent): a host's negative dialog button callback.
package j2w.team.modules.dialog.iface;

public interface INegativeButtonDialogListener {
	void onNegativeButtonClicked(int requestCode);
}
