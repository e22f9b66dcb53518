// Stand-in for the j2w.team framework (absent): a host's neutral dialog button callback.
package j2w.team.modules.dialog.iface;

public interface INeutralButtonDialogListener {
	void onNeutralButtonClicked(int requestCode);
}
