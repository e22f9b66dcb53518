/*
 * Builds the two pages of the font tab and hands them to the view. init creates a local-fonts page
 * at position 0 and a history page at position 1. Each page is titled from the tab title resource
 * array at its position, then both go to the view's pager setup in that order. The view must
 * already be attached when init runs, because getView is used directly.
 */
package gartetec;

import app.fontdata.FontConstants;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.J2WPresenter;
import me.myfont.fonts.font.fragment.HistoryFontFragment;
import me.myfont.fonts.font.fragment.LocalFontFragment;
import me.myfont.fonts.font.fragment.UserFontView;

public class FontTabPresenter extends J2WPresenter<UserFontView> implements FontTabContract {

    @Override
    public void init() {
        initPagers();
    }

    private void initPagers() {
        ModelPager pagerHot = createPager(0);
        pagerHot.fragment = LocalFontFragment.newInstance();
        ModelPager pagerNew = createPager(1);
        pagerNew.fragment = HistoryFontFragment.newInstance();
        getView().initViewPager(new ModelPager[]{pagerHot, pagerNew}, 2);
    }

    private ModelPager createPager(int position) {
        ModelPager pager = new ModelPager();
        pager.position = position;
        // position indexes FontConstants.TAB_TITLE_RES_IDS, so every position passed here must be
        // below that array's length.
        pager.title = J2WHelper.getInstance().getString(FontConstants.TAB_TITLE_RES_IDS[position]);
        return pager;
    }
}
