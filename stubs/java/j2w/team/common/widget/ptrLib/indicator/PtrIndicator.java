// Stand-in for the j2w.team framework (absent): how far the header is pulled.
package j2w.team.common.widget.ptrLib.indicator;

public class PtrIndicator {

	private int offset;

	private int headerHeight;

	private float ratioOfHeaderToHeightRefresh = 1.2f;

	public void set(int offset, int headerHeight) {
		this.offset = offset;
		this.headerHeight = headerHeight;
	}

	public int getCurrentPosY() {
		return offset;
	}

	/** Pulled distance over the header height. */
	public float getCurrentPercent() {
		return headerHeight <= 0 ? 0 : offset * 1f / headerHeight;
	}

	public float getRatioOfHeaderToHeightRefresh() {
		return ratioOfHeaderToHeightRefresh;
	}

	public boolean overRefreshLine() {
		return getCurrentPercent() >= ratioOfHeaderToHeightRefresh;
	}
}
