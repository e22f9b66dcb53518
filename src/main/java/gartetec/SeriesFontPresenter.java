/*
 * Loads recommended groups for a series page by page and splits each response into rows before the
 * view gets them. The font and subject counts are sent with the request. They are also stored in
 * fields, because parseData reads those fields to size each row. A fresh load replaces the view's
 * data from page 0; a load-more appends the page held in page.
 */
package gartetec;

import app.fontdata.FontGroupRequest;
import app.fontdata.FontGroupResponse;
import app.httpapi.FontListApi;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.fragment.SeriesFontView;
import share.presenter.SharePresenter;

import java.util.ArrayList;
import java.util.List;

public class SeriesFontPresenter extends SharePresenter<SeriesFontView> implements SeriesFontContract {
    /**
     * Next page to request. Load-more is skipped while it is below 1, that is, before a first page
     * has succeeded.
     */
    private int page;
    /**
     * Fonts per row. This and subjectCount are overwritten on every request, before parseData
     * reads them.
     */
    private int fontCount;
    private int subjectCount;

    @Override
    @Background
    public void requestSeriesFontData(String seriesId, int fontCount, int subjectCount, boolean isLoadingMore) {
        this.fontCount = fontCount;
        this.subjectCount = subjectCount;
        FontListApi fontListApi = J2WHelper.getInstance().getRestAdapter().create(FontListApi.class);
        final FontGroupRequest.FontGroupSearchMap searchMap = new FontGroupRequest.FontGroupSearchMap(seriesId, fontCount, subjectCount);
        FontGroupRequest request = new FontGroupRequest(searchMap);
        if (isLoadingMore) {
            if (page >= 1) {
                request.pageNumber = page;
                FontGroupResponse response = fontListApi.getMoreRecommendGroups(request);
                showFailMsg(response);
                if (isSuccess(response, false) && response.responseData != null) {
                    page++;
                    getView().addData(parseData(response));
                    paging(response.responseData);
                }
            }
        } else {
            // Resetting before the request means a failed fresh load leaves load-more disabled
            // until a first page succeeds.
            page = 0;
            request.pageNumber = 0;
            FontGroupResponse response = fontListApi.getMoreRecommendGroups(request);
            showFailMsg(response);
            if (isSuccess(response, false) && response.responseData != null) {
                page = 1;
                getView().setData(parseData(response));
                paging(response.responseData);
            }
        }
    }

    /**
     * Returns null when both counts are 0 or the response has no data, and that null is what the
     * view receives. Otherwise the number of rows is the larger of the two integer quotients:
     * fonts divided by fontCount, and pictures divided by subjectCount. Each row then takes up to
     * fontCount fonts and subjectCount pictures from the front of the response's lists.
     */
    private List<FontGroupResponse.FontGroupData> parseData(FontGroupResponse response) {
        List<FontGroupResponse.FontGroupData> resultData = null;
        if (this.fontCount != 0 || this.subjectCount != 0) {
            if (response != null && response.responseData != null) {
                resultData = new ArrayList<>();
                FontGroupResponse.FontGroupData groupData = response.responseData;
                int fontNums = 0;
                if (groupData.fontBos != null && !groupData.fontBos.isEmpty()) {
                    fontNums = groupData.fontBos.size();
                    if (fontCount > 0) {
                        // A fontCount of 0 or below contributes 0 rows, which also avoids division
                        // by zero.
                        fontNums = fontNums / fontCount;
                    } else {
                        fontNums = 0;
                    }
                }
                int subjectNums = 0;
                if (groupData.subjectPicBos != null && !groupData.subjectPicBos.isEmpty()) {
                    subjectNums = groupData.subjectPicBos.size();
                    if (subjectCount > 0) {
                        subjectNums = subjectNums / subjectCount;
                    } else {
                        subjectNums = 0;
                    }
                }
                // With 7 fonts and fontCount 3, plus 4 pictures and subjectCount 1, the count is
                // max(2, 4) = 4 rows. Rows 1 and 2 get 3 fonts each, row 3 gets the last font, row
                // 4 gets none, and each row gets 1 picture. Items beyond the last row are left
                // out.
                int maxRowCount = Math.max(fontNums, subjectNums);
                for (int i = 0; i < maxRowCount; i++) {
                    FontGroupResponse.FontGroupData newGroupData = new FontGroupResponse.FontGroupData();
                    newGroupData.fontBos = new ArrayList<>();
                    newGroupData.subjectPicBos = new ArrayList<>();

                    for (int j = 0; j < fontCount; j++) {
                        if (groupData.fontBos != null && !groupData.fontBos.isEmpty()) {
                            // Items are removed from the response's own lists as they move into
                            // rows, so the response is emptied as a side effect.
                            newGroupData.fontBos.add(groupData.fontBos.remove(0));
                        }
                    }
                    for (int j = 0; j < subjectCount; j++) {
                        if (groupData.subjectPicBos != null && !groupData.subjectPicBos.isEmpty()) {
                            newGroupData.subjectPicBos.add(groupData.subjectPicBos.remove(0));
                        }
                    }
                    resultData.add(newGroupData);
                }
            }
        }
        return resultData;
    }
}
