/*
 * Walks through browsing under Robolectric: the home recommendations, a group's series, the
 * ranking and latest lists, and a series narrowed through its filter drawer. It also covers a
 * subject's detail, search with its history, and the label chips on a font's detail. Each test
 * launches the app with launchHome(), clicks the view that opens a screen and reads the Intent the
 * app started. Where the next screen's content matters, it builds that activity from the Intent
 * with open() and waits for its fragment's data. drainStarted() empties Robolectric's queue of
 * started activities before each click, so started() sees only the screen that click opened.
 */
package me.myfont.fonts.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.data.ColorFonts;
import app.fontdata.FontGroupResponse.FontGroupData;

import font.data.FontDetailResponse.FontDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.flowlayout.FlowLayout;
import me.myfont.fonts.font.SeriesFontActivity;
import me.myfont.fonts.font.SeriesFontDetailActivity;
import me.myfont.fonts.font.UserFontActivity;
import me.myfont.fonts.font.fragment.FontCreatorNewListFragment;
import me.myfont.fonts.font.fragment.SeriesFontDetailListFragment;
import me.myfont.fonts.font.fragment.SeriesFontListFragment;
import me.myfont.fonts.fontdetail.FontColorDetailActivity;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.HotRecommendFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.photo.PhotoViewActivity;
import me.myfont.fonts.search.SearcherActivity;
import me.myfont.fonts.search.fragment.SearchDefaultFragment;
import me.myfont.fonts.search.fragment.SearchSeriesFontFragment;
import me.myfont.fonts.search.fragment.SearchSingleFontFragment;
import me.myfont.fonts.themedetail.ThemeDetailActivity;
import me.myfont.fonts.themedetail.fragment.ThemeDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import photo.PhotoInfo;

/** Browsing and finding fonts from the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class BrowseTest {

	// ---- helpers ----

	private HotRecommendFragment home;

	/** Starts the app and waits for the home recommendations, the colour group last. */
	private HomeActivity launchHome() throws Exception {
		HomeActivity activity = (HomeActivity) Screens.launch();
		home = Screens.fragment(activity, HotRecommendFragment.class);
		// Waits up to 30 s for the colour group. groupIndex returns -1 while the group is absent,
		// and the check also needs at least one item before it.
		assertTrue("recommended groups", Host.waitFor(() -> groupIndex("彩色字体专区") > 0, 30000));
		// Empties the activities queued during launch, so a test's first started() does not pick
		// one of them up.
		drainStarted();
		return activity;
	}

	// A linear scan of the home data for a FontGroupData with a matching groupName. Other item
	// kinds are skipped, and -1 means there is no such group.
	private int groupIndex(String name) {
		List data = home.getData();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) instanceof FontGroupData && name.equals(((FontGroupData) data.get(i)).groupName)) return i;
		}
		return -1;
	}

	private static void drainStarted() {
		// Pops queued intents until the shadow application returns null.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The next screen the app opened, waited for. */
	private static Intent started(Class<? extends Activity> cls) {
		// A one-element array lets the lambda hand back the intent it took.
		Intent[] next = new Intent[1];
		// Takes the first queued intent whatever its class. The class is compared only after the
		// wait, so a stale intent left in the queue fails the assertion rather than being skipped.
		assertTrue("opens " + cls.getSimpleName(), Host.waitFor(() -> {
			next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return next[0] != null;
		}, 20000));
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Clicks the view and returns the screen it opens. */
	private static Intent click(View v, Class<? extends Activity> cls) {
		drainStarted();
		// performClick returns true only when a click listener ran, so a view without one fails
		// here instead of timing out in started().
		assertTrue(v + " clicked", v.performClick());
		return started(cls);
	}

	/** The row view that shows the data item at {@code index}, scrolled into sight. */
	private static View row(ListView list, int index) {
		// The data index is shifted past the header rows: index 2 with one header is position 3.
		// An index of -1 addresses the last header row, which the subject test uses to bring its
		// picture header into sight.
		int pos = index + list.getHeaderViewsCount();
		list.setSelection(pos);
		assertTrue("row " + index + " shown", Host.waitFor(() -> list.getChildCount() > 0
				&& pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition(), 10000));
		// A ListView's children are only its laid-out rows, so the child is found at the position
		// minus the first visible position. For example, position 3 with first visible 1 is child
		// 2.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() carries the activity through create, start and resume, so it is running when
		// returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void homeRecommendationsOpenWhatTheirTilesShow() throws Exception {
		launchHome();
		View root = home.getView();

		// The banner shows the server's three banners; the page on screen follows its deep link.
		ViewPager banner = (ViewPager) root.findViewById(R.id.asvp_banner);
		// Waits for an adapter and at least one laid-out page before choosing the page on screen.
		assertTrue(Host.waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0, 10000));
		banner.setCurrentItem(0, false);
		Host.settle(200);
		View page = null;
		for (int i = 0; i < banner.getChildCount(); i++) {
			// The page whose left edge equals the pager's scroll offset is the one on screen;
			// other children are laid out beside it.
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) page = banner.getChildAt(i);
		}
		// The item is reduced modulo the three banners to choose the expected target. Item 4 gives
		// 1, which is the ThemeDetailActivity link with an "id" extra ending in "1".
		int real = banner.getCurrentItem() % 3;
		// Index i of links, extras and values describes banner i: the class it opens, the extra
		// naming its target, and that target's expected ending.
		String[] links = {FontDetailActivity.class.getName(), ThemeDetailActivity.class.getName(), "me.myfont.fonts.web.WebViewActivity"};
		drainStarted();
		assertTrue(page.performClick());
		// classOf loads the class by its name, which is how the web view activity appears in links
		// without an import.
		Intent bannerIntent = started(classOf(links[real]));
		String[] extras = {"fontid", "id", "bundle_url_key"}, values = {"1001", "1", "media/page?id=1"};
		assertTrue(bannerIntent.getStringExtra(extras[real]).endsWith(values[real]));

		// The recommend picture: /fontdetail 1001.
		assertEquals("1001", click(root.findViewById(R.id.view_click), FontDetailActivity.class).getStringExtra("fontid"));

		ListView list = home.getmListView();
		int top = groupIndex("精品推荐");
		View group = row(list, top);
		// view_left_1 is the group's first font tile and view_subject_1 its first subject tile.
		// ll_title opens the whole group as a series that carries the group's id and name.
		assertEquals("1001", click(group.findViewById(R.id.view_left_1), FontDetailActivity.class).getStringExtra("fontid"));
		assertEquals("1", click(group.findViewById(R.id.view_subject_1), ThemeDetailActivity.class).getStringExtra("id"));
		Intent series = click(group.findViewById(R.id.ll_title), SeriesFontActivity.class);
		assertEquals("1", series.getStringExtra("bundle_key_seriesid"));
		assertEquals("精品推荐", series.getStringExtra("bundle_key_seriesname"));

		// The colour group is the app's own: its tiles open the colour-font detail.
		View colour = row(list, groupIndex("彩色字体专区"));
		// The expected id is the first entry of the app's own ColorFonts list, not a font from the
		// server.
		assertEquals(ColorFonts.fonts_id[0], click(colour.findViewById(R.id.view_left_1), FontColorDetailActivity.class).getStringExtra("fontid"));
	}

	@Test
	public void onlyAGroupWithMoreFontsThanItShowsOpensItsSeries() throws Exception {
		launchHome();
		ListView list = home.getmListView();
		View top = row(list, groupIndex("精品推荐"));
		// A group with more fonts than it shows has a visible arrow and an enabled title.
		assertEquals(View.VISIBLE, top.findViewById(R.id.iv_right_arrow).getVisibility());
		assertTrue(top.findViewById(R.id.ll_title).isEnabled());
		for (String name : new String[]{"手写字体", "彩色字体专区"}) {
			View whole = row(list, groupIndex(name));
			assertEquals(name, View.GONE, whole.findViewById(R.id.iv_right_arrow).getVisibility());
			assertFalse(name, whole.findViewById(R.id.ll_title).isEnabled());
			drainStarted();
			// Clicks the title directly even though it is disabled. The settle gives any screen it
			// might start time to be queued before the queue is checked empty.
			whole.findViewById(R.id.ll_title).performClick();
			Host.settle(300);
			assertNull(name, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void rankingAndLatestListTheServersFontsWithMonthSeparators() throws Exception {
		launchHome();
		Intent rankIntent = click(home.getView().findViewById(R.id.view_font_left), UserFontActivity.class);
		// The ranking button starts UserFontActivity with state 6 and the latest button with state
		// 8; the same fragment class lists the fonts for each.
		assertEquals(6, rankIntent.getIntExtra("bundle_state", 0));
		FontCreatorNewListFragment rank = Screens.fragment(open(UserFontActivity.class, rankIntent), FontCreatorNewListFragment.class);
		// The five fonts load after the screen opens, hence the wait of up to 30 s.
		assertTrue(Host.waitFor(() -> rank.getData().size() == 5, 30000));
		// The ranking order differs from id order, while the latest list below comes newest first.
		assertEquals(Arrays.asList("1005", "1001", "1002", "1003", "1004"), fontIds(rank.getData()));
		RecyclerView rows = rank.getRecyclerView();
		assertTrue(Host.waitFor(() -> rows.getChildCount() > 0, 10000));
		assertEquals("1005", click(rows.getChildAt(0).findViewById(R.id.view_click), FontDetailActivity.class).getStringExtra("fontid"));

		Intent latestIntent = click(home.getView().findViewById(R.id.view_font_right), UserFontActivity.class);
		assertEquals(8, latestIntent.getIntExtra("bundle_state", 0));
		FontCreatorNewListFragment latest = Screens.fragment(open(UserFontActivity.class, latestIntent), FontCreatorNewListFragment.class);
		assertTrue(Host.waitFor(() -> latest.getData().size() == 5, 30000));
		List data = latest.getData();
		assertEquals(Arrays.asList("1005", "1004", "1003", "1002", "1001"), fontIds(data));
		// 1001 is the only font of an earlier month: it opens a month, the font before it closes one.
		assertEquals(2, ((FontDetail) data.get(3)).type);
		assertEquals(1, ((FontDetail) data.get(4)).type);
		RecyclerView latestRows = latest.getRecyclerView();
		// The fifth row may be off screen, so it is scrolled to first and its view holder awaited
		// before its date view is read.
		latestRows.scrollToPosition(4);
		assertTrue(Host.waitFor(() -> latestRows.findViewHolderForAdapterPosition(4) != null, 10000));
		View monthRow = latestRows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_date);
		assertEquals(View.VISIBLE, monthRow.getVisibility());
		assertEquals("2017年02月", ((TextView) monthRow).getText().toString());
	}

	@Test
	public void aGroupTitleOpensItsSeriesInRowsOfFontsAndSubjects() throws Exception {
		launchHome();
		View group = row(home.getmListView(), groupIndex("精品推荐"));
		// The series screen is built from the Intent the title click started, so the series id and
		// name reach it as the app sent them.
		SeriesFontActivity activity = open(SeriesFontActivity.class, click(group.findViewById(R.id.ll_title), SeriesFontActivity.class));
		SeriesFontListFragment series = Screens.fragment(activity, SeriesFontListFragment.class);
		assertTrue(Host.waitFor(() -> series.getData().size() > 0, 30000));
		assertTrue(Screens.texts(series.getView()).contains("精品推荐"));
		// A row of bundle_key_series_font_count (4) fonts and bundle_key_series_subject_count (1) subject.
		FontGroupData first = (FontGroupData) series.getData().get(0);
		// view_right_1 below opens the row's second font, 1002, and view_subject_1 opens the row's
		// subject, 1.
		assertEquals(Arrays.asList("1001", "1002", "1003", "1005"), fontIds(first.fontBos));
		assertEquals("1", first.subjectPicBos.get(0).subId);
		View seriesRow = row(series.getmListView(), 0);
		assertEquals("1002", click(seriesRow.findViewById(R.id.view_right_1), FontDetailActivity.class).getStringExtra("fontid"));
		assertEquals("1", click(seriesRow.findViewById(R.id.view_subject_1), ThemeDetailActivity.class).getStringExtra("id"));
	}

	/** The series search results are discarded by the app, so the screen opens as their item would open it. */
	@Test
	public void aSeriesFontsNarrowByTheFilterDrawer() throws Exception {
		launchHome();
		Intent intent = new Intent(home.getActivity(), SeriesFontDetailActivity.class).putExtra("bundle_key_seriesid", "1");
		SeriesFontDetailActivity activity = open(SeriesFontDetailActivity.class, intent);
		SeriesFontDetailListFragment list = Screens.fragment(activity, SeriesFontDetailListFragment.class);
		assertTrue(Host.waitFor(() -> list.getData().size() == 3, 30000));
		// The ids are sorted before comparing, so only the set of fonts is checked, not their
		// order.
		assertEquals(Arrays.asList("1001", "1002", "1003"), sorted(fontIds(list.getData())));

		View drawerButton = activity.findViewById(R.id.title_share);
		// The title's share button becomes visible once the filter options have arrived; it is the
		// button that opens the filter drawer.
		assertTrue("filters from the server", Host.waitFor(() -> drawerButton.getVisibility() == View.VISIBLE, 30000));
		View filters = activity.findViewById(R.id.ll_filter_main);
		List<String> texts = Screens.texts(filters);
		for (String t : new String[]{"粗细", "全部", "细", "中", "粗", "格式", "TTF"}) assertTrue(t + " in " + texts, texts.contains(t));
		drawerButton.performClick();
		Host.settle(100); // a tap is taken once per frame
		// Picks two weight options. After OK the list reloads and must narrow to 1001 and 1003.
		findText(filters, "细").performClick();
		findText(filters, "粗").performClick();
		activity.findViewById(R.id.tv_ok).performClick();
		assertTrue(Host.waitFor(() -> sorted(fontIds(list.getData())).equals(Arrays.asList("1001", "1003")), 30000));

		RecyclerView rows = list.getRecyclerView();
		assertTrue(Host.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null, 10000));
		// The expected id is read from the first data item rather than fixed, since only the set
		// of filtered fonts is asserted.
		String first = ((FontDetail) list.getData().get(0)).fontId;
		assertEquals(first, click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_content), FontDetailActivity.class).getStringExtra("fontid"));
	}

	@Test
	public void aSubjectTileOpensTheSubjectWithItsFontsTwoToARowAndItsPicture() throws Exception {
		launchHome();
		View group = row(home.getmListView(), groupIndex("精品推荐"));
		ThemeDetailActivity activity = open(ThemeDetailActivity.class, click(group.findViewById(R.id.view_subject_1), ThemeDetailActivity.class));
		ThemeDetailFragment subject = Screens.fragment(activity, ThemeDetailFragment.class);
		assertTrue(Host.waitFor(() -> subject.getData().size() > 0, 30000));
		assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("经典黑体专题"));
		// Each subject row holds a two-element FontDetail array for its left and right cells.
		FontDetail[] pair = (FontDetail[]) subject.getData().get(0);
		assertEquals(Arrays.asList("1001", "1003"), fontIds(Arrays.asList(pair)));
		View fontRow = row(subject.getmListView(), 0);
		assertEquals("1003", click(fontRow.findViewById(R.id.fl_right), FontDetailActivity.class).getStringExtra("fontid"));
		assertEquals("the odd font has a row of its own", "1002", click(row(subject.getmListView(), 1).findViewById(R.id.fl_left), FontDetailActivity.class).getStringExtra("fontid"));

		ViewPager picture = (ViewPager) subject.getView().findViewById(R.id.asvp_themedetailheader);
		// With one header, index -1 is position 0, the header that holds the picture pager.
		row(subject.getmListView(), -1);
		assertTrue(Host.waitFor(() -> picture.getChildCount() > 0, 10000));
		Intent photo = click(picture.getChildAt(0), PhotoViewActivity.class);
		// The photo screen starts at index 0, with the subject's picture list in a serializable
		// extra.
		assertEquals(0, photo.getIntExtra("bundle_key_show_index", -1));
		List<PhotoInfo> photos = (List<PhotoInfo>) photo.getSerializableExtra("bundle_key_photo_list");
		assertTrue(photos.get(0).pic.endsWith("img/subject_1.png"));
		// Building the photo screen from that intent checks that it does not finish on start with
		// these extras.
		assertTrue(!open(PhotoViewActivity.class, photo).isFinishing());
	}

	@Test
	public void searchFromTheHomeBarKeepsHistoryAndOpensTheFont() throws Exception {
		launchHome();
		SearcherActivity search = open(SearcherActivity.class, click(home.getView().findViewById(R.id.ll_search), SearcherActivity.class));
		SearchDefaultFragment history = Screens.fragment(search, SearchDefaultFragment.class);
		FlowLayout chips = (FlowLayout) history.getView().findViewById(R.id.fl_container);
		EditText keyword = (EditText) search.findViewById(R.id.et_search);

		keyword.setText("手写");
		search.findViewById(R.id.tv_search).performClick();
		// The font results fragment is looked up once; later searches are awaited through this
		// same fragment's data.
		SearchSingleFontFragment fonts = Screens.fragment(search, SearchSingleFontFragment.class);
		assertTrue(Host.waitFor(() -> fonts.getData().size() == 2, 30000));
		assertEquals(Arrays.asList("1004", "1005"), sorted(fontIds(fonts.getData())));

		keyword.setText("黑体");
		search.findViewById(R.id.tv_search).performClick();
		// The wait looks for 1001 because the size alone, 2, would also match the previous
		// search's fonts.
		assertTrue(Host.waitFor(() -> fontIds(fonts.getData()).contains("1001"), 30000));
		assertEquals(Arrays.asList("1001", "1003"), sorted(fontIds(fonts.getData())));
		String firstId = ((FontDetail) fonts.getData().get(0)).fontId;
		assertEquals(firstId, click(row(fonts.getmListView(), 0).findViewById(R.id.ll_content), FontDetailActivity.class).getStringExtra("fontid"));

		// Back shows the history, newest first; a chip searches again; clearing empties it.
		search.onBackPressed();
		assertEquals(View.VISIBLE, search.findViewById(R.id.fl_search_default).getVisibility());
		// Newest first, so the later search, 黑体, leads.
		assertTrue(Host.waitFor(() -> chipTexts(chips).equals(Arrays.asList("黑体", "手写")), 10000));
		// Child 1 is the older chip, 手写. Tapping it fills the keyword and searches again, which
		// moves it to the front.
		chips.getChildAt(1).performClick();
		assertEquals("手写", keyword.getText().toString());
		assertTrue(Host.waitFor(() -> fontIds(fonts.getData()).contains("1004"), 30000));
		search.onBackPressed();
		// The repeated word moves to the front instead of being added twice, so the list stays at
		// two.
		assertTrue(Host.waitFor(() -> chipTexts(chips).equals(Arrays.asList("手写", "黑体")), 10000));
		history.getView().findViewById(R.id.tv_clean_history).performClick();
		// After clearing, either the chip layout is hidden or it holds no chips.
		assertTrue(Host.waitFor(() -> !chips.isShown() || chips.getChildCount() == 0, 10000));

		// A new search screen reads the kept (now empty) history.
		SearcherActivity again = open(SearcherActivity.class, new Intent(search, SearcherActivity.class));
		FlowLayout againChips = (FlowLayout) Screens.fragment(again, SearchDefaultFragment.class).getView().findViewById(R.id.fl_container);
		// Settles for a fixed time, since no data is awaited here.
		Host.settle(500);
		assertTrue(chipTexts(againChips).isEmpty() || !againChips.isShown());
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndShowsTheTenNewestDistinctWords() throws Exception {
		launchHome();
		SearcherActivity search = open(SearcherActivity.class, click(home.getView().findViewById(R.id.ll_search), SearcherActivity.class));
		EditText keyword = (EditText) search.findViewById(R.id.et_search);
		View go = search.findViewById(R.id.tv_search);

		// A keyword of only spaces counts as empty.
		keyword.setText("   ");
		go.performClick();
		Host.settle(200);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, search.findViewById(R.id.ll_search_result).getVisibility());
		assertNull(Screens.fragment(search, SearchSingleFontFragment.class));
		// The toast count after the empty-keyword toast. It is compared later to show that no
		// further toast appeared.
		int toasts = ShadowToast.shownToastCount();

		FlowLayout chips = (FlowLayout) Screens.fragment(search, SearchDefaultFragment.class).getView().findViewById(R.id.fl_container);
		// Twelve searches over eleven distinct words, with 词3 repeated last.
		for (String word : new String[]{"词1", "词2", "词3", "词4", "词5", "词6", "词7", "词8", "词9", "词10", "词11", "词3"}) {
			keyword.setText(word);
			go.performClick();
			// Each search must put its word at the front before the next one runs, so the history
			// is built in this order.
			assertTrue(Host.waitFor(() -> chips.getChildCount() > 0 && word.equals(chipTexts(chips).get(0)), 20000));
		}
		SearchSeriesFontFragment series = Screens.fragment(search, SearchSeriesFontFragment.class);
		SearchSingleFontFragment fonts = Screens.fragment(search, SearchSingleFontFragment.class);
		assertTrue("no result", Host.waitFor(() -> findText(fonts.getView(), search.getString(R.string.fragment_search_no_result)) != null, 10000));
		assertFalse(fonts.getmListView().isShown());
		search.onBackPressed();
		// 词1 to 词11 are eleven distinct words. The repeat moves 词3 to the front, followed by 词11
		// down to 词4, then 词2, and 词1, the oldest, falls out of the ten kept.
		List<String> expected = Arrays.asList("词3", "词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词2");
		assertEquals(expected, chipTexts(chips));
		// Gives the series half of the last search time to answer before its effects are checked.
		Host.settle(1000);
		// The series half of a search answers nothing the app shows, and no error either.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(series.getData().isEmpty());

		// A search that finds fonts shows the list again.
		keyword.setText("手写");
		go.performClick();
		// Both conditions are needed: the two fonts, and the list shown again after the no-result
		// view.
		assertTrue(Host.waitFor(() -> fonts.getData().size() == 2 && fonts.getmListView().isShown(), 30000));
		assertNull(findText(fonts.getView(), search.getString(R.string.fragment_search_no_result)));
	}

	@Test
	public void aLabelOnAFontsDetailSearchesThatLabel() throws Exception {
		launchHome();
		View group = row(home.getmListView(), groupIndex("精品推荐"));
		FontDetailActivity detail = open(FontDetailActivity.class, click(group.findViewById(R.id.view_left_1), FontDetailActivity.class));
		View decor = detail.getWindow().getDecorView();
		TextView[] label = new TextView[1];
		// The label chip appears once the font detail has loaded; the lambda stores the view it
		// found for use after the wait.
		assertTrue("label chip", Host.waitFor(() -> (label[0] = findText(decor, "黑体")) != null, 30000));
		// The label text's parent is the view clicked, and it must start the search screen.
		Intent intent = click((View) label[0].getParent(), SearcherActivity.class);
		SearcherActivity search = open(SearcherActivity.class, intent);
		assertEquals("黑体", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
		SearchSingleFontFragment fonts = Screens.fragment(search, SearchSingleFontFragment.class);
		assertTrue(Host.waitFor(() -> fonts.getData().size() == 2, 30000));
		// Opening with a keyword shows the results area directly rather than the history.
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_result).getVisibility());
	}

	private static TextView findText(View v, String text) {
		// Depth-first. Only a view that is shown counts, and contentEquals compares the
		// CharSequence directly.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static List<String> chipTexts(ViewGroup chips) {
		List<String> out = new ArrayList<>();
		// Every child is cast to TextView, so the chip layout must hold only text views.
		for (int i = 0; i < chips.getChildCount(); i++) out.add(((TextView) chips.getChildAt(i)).getText().toString());
		return out;
	}

	private static List<String> sorted(List<String> ids) {
		List<String> s = new ArrayList<>(ids);
		Collections.sort(s);
		return s;
	}

	private static List<String> fontIds(List data) {
		List<String> ids = new ArrayList<>();
		// Each item is cast to FontDetail, so the list must hold only fonts; subject pairs are
		// passed through Arrays.asList first.
		for (Object o : data) ids.add(((FontDetail) o).fontId);
		return ids;
	}

	private static Class<? extends Activity> classOf(String name) throws ClassNotFoundException {
		// An unchecked cast: the class found is not verified to be an Activity, and a missing
		// class throws ClassNotFoundException.
		return (Class<? extends Activity>) Class.forName(name);
	}
}
