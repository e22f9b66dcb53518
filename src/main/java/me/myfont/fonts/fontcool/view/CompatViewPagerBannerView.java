/*
 * Shows banner images in a pager sized from the screen width, built by setBanners from a list of
 * image urls. setBanners hides the view on empty input, skips rebuilding when the urls match the
 * views already shown, and otherwise builds fresh views, indicator dots and an adapter. The
 * looping adapter keeps two copies of each banner view and maps endless positions onto them
 * through itemCount, which setBanners sets before building it. dispatchTouchEvent uses the pager
 * height from initView and the touch distances from the constructors to decide when the parent may
 * take over a drag.
 */
package me.myfont.fonts.fontcool.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.common.CommonUtils;
import ce.BannerItem;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;

/**
 * Banner pager. One url gets a single-page MyViewPagerAdapter. Two or more get a LoopPagerAdapter
 * with an endless count plus a row of dot indicators. The context must be an Activity, since it is
 * cast for CommonUtils.
 */
public class CompatViewPagerBannerView extends LinearLayout {

    /**
     * The handler's only message, queued with a 5000 ms delay when two or more banners are set.
     */
    private static final int MSG_SCROLL_NEXT = 0x101;

    private Context context;
    private View rootView;
    private CompatViewPagerBanner viewPager;
    private LinearLayout tagLayout;
    /**
     * Pager height in pixels, set in initView. dispatchTouchEvent uses it as the y limit to tell
     * touches on the pager from those below it. Stays 0 when CommonUtils.getScreenWidth returns 0 or less.
     */
    private int height = 0;
    ArrayList<BannerItem> banners = new ArrayList<BannerItem>();
    /**
     * Both distances are dp dimension resources turned into pixels and truncated to int;
     * dispatchTouchEvent judges drag direction only when at least one axis has moved past
     * touchSlop and neither axis has moved past swipeThreshold.
     */
    private int touchSlop;
    private int swipeThreshold;

    public CompatViewPagerBannerView(Context context) {
        super(context);
        // context must be stored before initView runs, because initView inflates from it and casts
        // it to Activity.
        this.context = context;
        touchSlop = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_5);
        swipeThreshold = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_20);
        initView();
    }

    public CompatViewPagerBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchSlop = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_5);
        swipeThreshold = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_20);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added to this view as its child at the end of
        // initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_banners, null);
        viewPager = (CompatViewPagerBanner) rootView.findViewById(R.id.viewpager_events);
        tagLayout = (LinearLayout) rootView.findViewById(R.id.layout_events_tag);
        // The height is the CommonUtils.getScreenWidth value times 760/720, multiplied before the integer
        // division: 720 gives 760 and 1080 gives 1140.
        if (CommonUtils.getScreenWidth((Activity) context) > 0) {
            height = CommonUtils.getScreenWidth((Activity) context) * 760 / 720;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth((Activity) context), height);
            L.e("img w=" + CommonUtils.getScreenWidth((Activity) context) + "   height=" + height);
            viewPager.setLayoutParams(params);
        }
        addView(rootView);
    }

    /**
     * indicators holds one dot per url in the looping case; handler is created on the first
     * non-empty setBanners call and reused after that; itemCount is the url count of the last such
     * call and drives the position maths in LoopPagerAdapter.
     */
    ImageView[] indicators;
    Handler handler;
    int itemCount;
    /**
     * After setBanners, at most one of the two adapters is non-null, and it tells the next call
     * which kind of views to compare the new urls against.
     */
    private LoopPagerAdapter loopAdapter;
    private MyViewPagerAdapter simpleAdapter;

    public void setBanners(ArrayList<String> urls) {
        // Null or empty input hides the whole view and leaves the adapters and banner items as
        // they were.
        if (urls != null && urls.size() > 0) {
            setVisibility(View.VISIBLE);
            // Appends to banners without clearing it, so the list also keeps the items from
            // earlier calls.
            for (int i = 0; i < urls.size(); i++) {
                BannerItem item = new BannerItem();
                item.pic = urls.get(i);
                banners.add(item);
            }

            // Any pending auto-scroll message is dropped before the new set is applied, so only a
            // message queued by this call can remain.
            if (handler != null) {
                handler.removeMessages(MSG_SCROLL_NEXT);
            } else {
                handler = new BannerHandler();
            }
            viewPager.setVisibility(View.VISIBLE);
            itemCount = urls.size();
            // itemCount is at least 1 here because the list is non-empty, so this branch means
            // exactly one url.
            if (itemCount <= 1) {
                tagLayout.removeAllViews();
                String url = urls.get(0);

                // If the single page already shows this url, found through its tag, nothing is
                // rebuilt; both sides get "" prepended, so a null url matches the tag "null".
                if (simpleAdapter != null) {
                    List<View> views = simpleAdapter.getItems();
                    if (views != null && views.size() == 1) {
                        View childAt = views.get(0);
                        String couponUrl = "" + childAt.getTag();
                        if (couponUrl.equals("" + url)) {
                            L.e("+++++=====+++++=====无需更新UI");
                            return;
                        }
                    }
                }

                View view = LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
                view.setTag("" + url);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_event_show);

                if (CommonUtils.getScreenWidth((Activity) context) > 0) {
                    // This local height shadows the field with the same 760/720 value, and the
                    // field is not updated here.
                    int height = CommonUtils.getScreenWidth((Activity) context) * 760 / 720;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth((Activity) context), height);
                    L.e("img w=" + CommonUtils.getScreenWidth((Activity) context) + "   height=" + height);
                    imageView.setLayoutParams(params);
                }

                // This click listener gets the view itself and no index, unlike the looping pages
                // below.
                J2WHelper.getPicassoHelper().load(url).fit().into(imageView);
                view.setOnClickListener(new BannerClickListener(this));
                List<View> viewList = new ArrayList<View>();
                viewList.add(view);
                simpleAdapter = new MyViewPagerAdapter(viewList);
                // loopAdapter is cleared so that a later multi-url call does not compare against
                // the views of an old set.
                loopAdapter = null;
                viewPager.setAdapter(simpleAdapter);
                viewPager.setCurrentItem(0);
            } else {
                simpleAdapter = null;
                // The message is queued before the comparison, so it is still pending when the
                // method returns early below.
                handler.sendEmptyMessageDelayed(MSG_SCROLL_NEXT, 5000);

                // 校验
                if (loopAdapter != null) {
                    View[][] views = loopAdapter.getViews();
                    if (views != null && views[0].length == urls.size()) {
                        boolean hasNew = false;
                        for (int i = 0; i < views.length; i++) {
                            for (int j = 0; j < views[i].length; j++) {
                                String couponUrl = "" + views[i][j].getTag();
                                if (!couponUrl.equals("" + urls.get(j))) {
                                    L.v("views[i][j].getTag()=" + views[i][j].getTag() + "   events.actys.get(j).pic_url=" + urls.get(j));
                                    hasNew = true;
                                }
                                if (hasNew) {
                                    break;
                                }
                            }
                            if (hasNew) {
                                break;
                            }
                        }

                        if (!hasNew) { // 不需要更新
                            L.e("+++++=====+++++=====无需更新UI");
                            return;
                        } else {
                            L.e("+++++=====+++++=====需更新UI");
                        }
                    } else {
                        L.e("校验失败");
                    }
                } else {
                    L.e("校验失败   null");
                }

                if (tagLayout != null) {
                    tagLayout.removeAllViews();
                }

                // Two rows of itemCount views give each url two separate View objects, because a
                // View can have only one parent and neighbouring pager positions must not need the
                // same one.
                indicators = new ImageView[urls.size()];
                View[][] views = new View[2][itemCount];
                // One LayoutParams instance is shared by every image; it stays null when the
                // screen width is not positive, and then the images keep the params from their
                // layout.
                RelativeLayout.LayoutParams params = null;

                if (CommonUtils.getScreenWidth((Activity) context) > 0) {
                    int height = CommonUtils.getScreenWidth((Activity) context) * 760 / 720;
                    params = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth((Activity) context), height);
                    L.e("img w=" + CommonUtils.getScreenWidth((Activity) context) + "   height=" + height);
                }

                for (int i = 0; i < views.length; i++) {
                    for (int j = 0; j < views[i].length; j++) {
                        String url = urls.get(j);
                        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
                        view.setTag("" + url);
                        ImageView imageView = (ImageView) view.findViewById(R.id.img_event_show);

                        if (params != null) {
                            imageView.setLayoutParams(params);
                        }
                        J2WHelper.getPicassoHelper().load(url).fit().into(imageView);
                        // Both copies of a url get the same index j, so the listener sees the url
                        // index whichever copy was tapped.
                        view.setOnClickListener(new UseButtonClickListener(this, j));

                        views[i][j] = view;
                        L.v("add ==============================" + " i=" + i + "   j=" + j);
                    }
                }

                // The first dot starts as the green ring and the others as gray, each one dp_8
                // square with dp_2 side margins.
                for (int i = 0; i < itemCount; i++) {
                    LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_8));
                    pointParams.setMargins((int) getResources().getDimension(R.dimen.dp_2), 0, (int) getResources().getDimension(R.dimen.dp_2), 0);
                    indicators[i] = new ImageView(context);
                    indicators[i].setLayoutParams(pointParams);
                    indicators[i].setImageResource((i == 0) ? R.drawable.shape_ring_green_1dp : R.drawable.shape_ring_gray_1dp);
                    if (i != 0) {
                        indicators[i].setPadding(0, 0, 0, 0);
                    }
                    tagLayout.addView(indicators[i]);
                }

                // The old pages are removed from the pager and the old adapter's arrays are
                // cleared before the new adapter is set.
                viewPager.removeAllViews();

                if (loopAdapter != null) {
                    loopAdapter.releaseViews();
                    loopAdapter = null;
                }
                loopAdapter = new LoopPagerAdapter(views);
                viewPager.setAdapter(loopAdapter);
                viewPager.setOnPageChangeListener(new BackButtonClickListener(this));
                try {
                    // Starts far from position 0 so the user can also swipe backwards: with 3 urls
                    // the start is 300, which maps to row (300 / 3) % 2 = 0 and column 300 % 3 =
                    // 0, the first url.
                    viewPager.setCurrentItem(itemCount * 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            L.e("urls is null");
            setVisibility(View.GONE);
        }
    }

    private void onBannerTag(String item) {
    }

    private float downX;
    private float downY;
    private boolean isHorizontalDrag;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        L.e("ev.y=" + ev.getY() + "   height=" + height);
        // An event counts as a pager touch on ACTION_DOWN, during a drag already marked
        // horizontal, or when y is at most height; otherwise the parent may intercept. With height
        // 760, y 500 is a pager touch and y 900 is not, unless the drag is already horizontal.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || isHorizontalDrag || !(ev.getY() - height > 0)) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                // Both branches do the same steps: they stop the parent from intercepting, then on
                // ACTION_DOWN store the start point and reset isHorizontalDrag.
                if (viewPager.getAdapter().getCount() <= 1) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = ev.getX();
                        downY = ev.getY();
                        isHorizontalDrag = false;
                    } else {
                        float diffX = Math.abs(ev.getX() - downX);
                        float diffY = Math.abs(ev.getY() - downY);
                        // With touchSlop 10 and swipeThreshold 40 pixels: a move of 15 across and
                        // 5 down marks the drag horizontal; 5 across and 15 down lets the parent
                        // intercept unless the drag is already horizontal; 50 on either axis
                        // leaves only the block set at the start of this event.
                        if ((diffX - touchSlop > 0 || diffY - touchSlop > 0) && !(diffX - swipeThreshold > 0) && !(diffY - swipeThreshold > 0)) {
                            if (diffX - diffY > 0) {
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                isHorizontalDrag = true;
                            } else if (!isHorizontalDrag) {
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                    }
                } else {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = ev.getX();
                        downY = ev.getY();
                        isHorizontalDrag = false;
                    } else {
                        float diffX = Math.abs(ev.getX() - downX);
                        float diffY = Math.abs(ev.getY() - downY);
                        if ((diffX - touchSlop > 0 || diffY - touchSlop > 0) && !(diffX - swipeThreshold > 0) && !(diffY - swipeThreshold > 0)) {
                            if (diffX - diffY > 0) {
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                isHorizontalDrag = true;
                            } else if (!isHorizontalDrag) {
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                    }
                }
            }
            // This view's onTouchEvent runs for each event, in addition to the normal dispatch
            // that follows.
            onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        } else {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Only holds the delayed MSG_SCROLL_NEXT; when it is delivered, the handler removes any other
     * queued copy and does nothing else, so the page does not change.
     */
    private class BannerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_SCROLL_NEXT:
                handler.removeMessages(MSG_SCROLL_NEXT);
                break;
            }
        }
    }

    /**
     * Pager over an endless count that maps a position to views[(position / itemCount) %
     * 2][position % itemCount]. With itemCount 2, positions 199, 200 and 201 map to [1][1], [0][0]
     * and [0][1], so neighbouring pages never share a View.
     */
    class LoopPagerAdapter extends PagerAdapter {

        private View[][] views;

        public LoopPagerAdapter(View[][] views) {
            this.views = views;
        }

        public View[][] getViews() {
            return views;
        }

        /**
         * After this call views is null, so instantiateItem returns null and destroyItem does
         * nothing.
         */
        public void releaseViews() {
            if (views != null) {
                for (int i = 0; i < views.length; i++) {
                    for (int j = 0; j < views[i].length; j++) {
                        views[i][j] = null;
                    }
                }
            }
            views = null;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE makes the pager effectively endless; positions are never negative,
            // so the division and modulo always give valid indexes.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (views == null) {
                return null;
            } else {
                // With itemCount 1, column 0 is always used, and the view is returned without
                // being added to the container.
                if (itemCount == 1) {
                    return views[(position / itemCount) % 2][0];
                } else {
                    ((ViewPager) container).addView(views[(position / itemCount) % 2][position % itemCount], 0);
                    return views[(position / itemCount) % 2][position % itemCount];
                }
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (views != null) {
                if (itemCount == 1) {
                    ((ViewPager) container).removeView(views[(position / itemCount) % 2][0]);
                } else {
                    ((ViewPager) container).removeView(views[(position / itemCount) % 2][position % itemCount]);
                }
            }
        }
    }

    /**
     * Plain list adapter for the single-url case; setBanners reads getItems to compare the tag of
     * the shown view with a new url.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<View> items;

        public List<View> getItems() {
            return items;
        }

        public MyViewPagerAdapter(List<View> mlistViews) {
            this.items = mlistViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(items.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(items.get(position), 0);
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
