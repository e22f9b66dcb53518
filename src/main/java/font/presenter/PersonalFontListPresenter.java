/*
 * Loads an author's fonts page by page. A first load asks for page 0, replaces the view's data and
 * sets page to 1. Each later next call asks for the current page, appends the results, then
 * advances page. Failure messages are shown before the success check, and failed calls leave page
 * unchanged.
 */
package font.presenter;

import app.httpapi.FontDetailApi;

import font.data.AuthorFontListResponse;
import font.data.AuthorFontRequest;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.fontdetail.fragment.PersonalFontNewView;

import share.presenter.SharePresenter;

public class PersonalFontListPresenter  extends SharePresenter<PersonalFontNewView> implements PersonalFontListContract {

    /**
     * Stays 0 until a first load succeeds, which blocks next-page calls. After page 0 loads it is
     * 1, so the next call fetches page 1 and then sets 2.
     */
    private int page;

    @Override
    @Background
    public void requestPersonalFontList(boolean next,String personalId) {

        L.i("requestNewProductData authorId ******* = " + personalId);
        // A new API proxy is made on every call.
        FontDetailApi api = J2WHelper.getInstance().getRestAdapter().create(FontDetailApi.class);
        AuthorFontRequest request = new AuthorFontRequest();
        if (next) {
            if (page >= 1) {
                request.pageNumber = page;
                request.searchMap.authorId = personalId;
                AuthorFontListResponse result = api.getUserProduction(request);
                showFailMsg(result);

                if (isSuccess(result, false)) {
                    getView().showUserFonts(result, false);
                    page++;
                    getView().addData(result.responseData.productionList);
                    paging(result.responseData);
                }
            }
        } else {
            request.pageNumber = 0;
            request.searchMap.authorId = personalId;
            AuthorFontListResponse result = api.getUserProduction(request);
            showFailMsg(result);
            if (isSuccess(result, false)) {
                getView().showUserFonts(result, true);
                page = 1;
                getView().setData(result.responseData.productionList);
                paging(result.responseData);
            }
        }
    }

}
