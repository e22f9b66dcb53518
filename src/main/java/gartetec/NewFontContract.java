package gartetec;

import share.presenter.ShareView;

/**
 * View contract for a font list paged by list type.
 */
public interface NewFontContract extends ShareView {

    /**
     * 请求列表
     *
     * @param isLoadMore true 分页 false 首页
     */
    void requestNewProductData(boolean isLoadMore, String listType, boolean isFirst);
}
