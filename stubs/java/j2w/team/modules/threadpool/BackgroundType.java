// Stand-in for the j2w.team framework (absent): which pool a @Background method runs on.
package j2w.team.modules.threadpool;

public enum BackgroundType {
	HTTP, WORK
}
