/*
 * Loads a subject's header info and its paged font list, marked @Background, and hands the results
 * to ThemeDetailView. getThemeInfo fetches the header, shows it, then calls getThemeFontList with
 * loadMore false to fetch page 0. A refresh sets the page counter to 1 and replaces the view's
 * data; load more requests the current page, increments it on success and appends. Both paths pair
 * fonts into two element rows before passing them on. The lazily created API client and the page
 * counter are shared by both methods.
 */
package app.themedetail.presenter;

import app.httpapi.SubjectApi;

import app.fontdata.FontListResponse;

import app.theme.model.FontListRequest;
import app.theme.model.ThemeInfoRequest;
import app.theme.model.ThemeInfoResponse;

import font.data.FontDetailResponse;

import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.themedetail.fragment.ThemeDetailView;

import share.presenter.SharePresenter;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailPresenter extends SharePresenter<ThemeDetailView> implements ThemeDetailContract {

    /**
     * Created on first use by whichever method runs first, from the shared rest adapter, then
     * reused; both methods check for null before creating it.
     */
    private SubjectApi http;

    /**
     * Next page to request on load more. It starts at 0, which blocks load more until a refresh
     * succeeds and sets it to 1. Each successful load more then adds one, so the pages requested
     * go 1, 2, 3.
     */
    private int page;

    @Override
    @Background
    public void getThemeFontList(String subjectId, boolean loadMore) {
        if (http == null) {
            http = J2WHelper.getInstance().getRestAdapter().create(SubjectApi.class);
        }

        FontListRequest request = new FontListRequest();

        request.searchMap = new FontListRequest.SubjectSearchMap();

        // Concatenating with an empty string turns a null subjectId into the text "null" instead
        // of a null field.
        request.searchMap.subjectId = subjectId + "";


        if (loadMore) {
            // While page is still 0, before any successful refresh, no request is sent and the
            // view is told nothing.
            if (page >= 1) {
                request.pageNumber = page;
                FontListResponse response = http.getSubjectFontList(request);
                // page only advances when the call succeeds and carries data, so after a failure
                // the next load more asks for the same page again.
                if (isSuccess(response) && response.responseData != null) {
                    page++;
                    List<FontDetailResponse.FontDetail[]> list = new ArrayList<>();
                    // Placeholder so item is non-null before the loop; the loop replaces it at
                    // every even index.
                    FontDetailResponse.FontDetail[] item = new FontDetailResponse.FontDetail[2];
                    // Pairs fonts into rows of two. For 5 fonts this gives 3 rows, the last one
                    // half filled.
                    for (int i = 0; i < response.responseData.list.size(); i++) {
                        if (i % 2 == 0) {
                            item = new FontDetailResponse.FontDetail[2];
                            item[0] = response.responseData.list.get(i);
                        } else {
                            item[1] = response.responseData.list.get(i);
                            list.add(item);
                        }

                    }
                    // An odd count leaves the last row with item[0] set and item[1] null, and this
                    // line adds it. For an empty list the size check is false, so the unused
                    // placeholder is never added.
                    if (response.responseData.list.size() % 2 == 1) list.add(item);
                    getView().addData(list);
                    paging(response.responseData);
                } else {
                    // Only the load more branch reports a failed response to the user.
                    showFailMsg(response);
                }
            }
        } else {                                // 下拉刷新
            // A refresh always asks for page 0, whatever page holds. On success it sets page to 1,
            // so the next load more asks for page 1.
            request.pageNumber = 0;

            FontListResponse response = http.getSubjectFontList(request);
            // If the call fails or has no data, the refresh leaves page and the view unchanged and
            // shows no message.
            if (isSuccess(response) && response.responseData != null) {
                page = 1;
                List<FontDetailResponse.FontDetail[]> list = new ArrayList<>();
                FontDetailResponse.FontDetail[] item = new FontDetailResponse.FontDetail[2];
                // Same pairing as the load more path: 4 fonts give 2 full rows, and 3 fonts give 2
                // rows with the second one half filled.
                for (int i = 0; i < response.responseData.list.size(); i++) {
                    if (i % 2 == 0) {
                        item = new FontDetailResponse.FontDetail[2];
                        item[0] = response.responseData.list.get(i);
                    } else {
                        item[1] = response.responseData.list.get(i);
                        list.add(item);
                    }

                }
                if (response.responseData.list.size() % 2 == 1) list.add(item);
                // setData replaces the view's rows, whereas the load more path appends them with
                // addData.
                getView().setData(list);
                paging(response.responseData);
            }
        }
    }

    @Override
    @Background
    public void getThemeInfo(String subjectId) {
        // Same lazy creation as in getThemeFontList, because either method may be called first.
        if (http == null) {
            http = J2WHelper.getInstance().getRestAdapter().create(SubjectApi.class);
        }

        ThemeInfoRequest request = new ThemeInfoRequest();

        request.searchMap = new ThemeInfoRequest.ThemeSearchMap();

        request.searchMap.subjectId = subjectId + "";
        ThemeInfoResponse response = http.getSubjectHead(request);
        // Only a null response goes to showError; any non-null response is passed to showThemeInfo
        // whatever its status.
        if (response == null) {
            getView().showError();
        } else {
            getView().showThemeInfo(response);
            // The font list refresh starts only after the header is shown, so a null header
            // response means no font list is requested.
            getThemeFontList(subjectId, false);
        }
    }
}
