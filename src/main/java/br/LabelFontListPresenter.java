package br;

import app.favorite.FavoriteConstants;
import app.fontdata.FontListResponse;
import app.fontdata.LabelSearchRequest;
import app.httpapi.FontListApi;

import font.data.FontDetailResponse.FontDetail;

import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

import share.presenter.SharePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fonts of one label and hands them to the view two per row.
 */
public class LabelFontListPresenter extends SharePresenter<PullRecyclerViewFragmentView> implements FontListPresenter {

    /**
     * Next page to request: 0 until a refresh succeeds.
     */
    private int page;

    @Override
    @Background
    public void requestLabelFontList(String labelId, boolean loadMore) {
        if (loadMore && page < 1) {
            return;
        }
        FontListApi fontListApi = J2WHelper.getInstance().getRestAdapter().create(FontListApi.class);
        LabelSearchRequest request = new LabelSearchRequest();
        request.searchMap.labelId = labelId;
        request.pageNumber = loadMore ? page : 0;
        FontListResponse response = fontListApi.getLabelFontList(request);
        showFailMsg(response);
        if (isSuccess(response, false) && response.responseData != null) {
            page = loadMore ? page + 1 : 1;
            List<FontDetail[]> rows = new ArrayList<>();
            List<FontDetail> fonts = response.responseData.list;
            for (int i = 0; fonts != null && i < fonts.size(); i += 2) {
                rows.add(new FontDetail[]{fonts.get(i), i + 1 < fonts.size() ? fonts.get(i + 1) : null});
            }
            if (loadMore) {
                getView().addData(rows);
            } else {
                getView().setData(rows);
            }
            paging(response.responseData);
        }
    }

    @Override
    @Background
    public void requestCollect(String fontId, String versionId, boolean collect) {
        // requestFontFavorite takes the current state and sends the other one.
        requestFontFavorite(fontId, versionId, collect ? FavoriteConstants.STATE_NOT_FAVORITE : FavoriteConstants.STATE_FAVORITE);
    }
}
