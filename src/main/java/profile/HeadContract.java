/*
 * Avatar upload contract; the byte-array request runs on a background thread.
 */
package profile;

import j2w.team.modules.threadpool.Background;

import share.presenter.ShareView;

public interface HeadContract extends ShareView {
	@Background
	void requestChangeHead(byte[] bytes);
}
