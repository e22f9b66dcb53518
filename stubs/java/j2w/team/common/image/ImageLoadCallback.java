// Stand-in for the j2w.team framework (absent): told when an image load ends.
package j2w.team.common.image;

public interface ImageLoadCallback {

	void onSuccess();

	void onError();
}
