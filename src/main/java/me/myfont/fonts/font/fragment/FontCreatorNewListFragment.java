/*
 * Shows a pull-to-refresh recycler list of fonts loaded by NewFontPresenter, with a back-to-top
 * button and a header that shows the creation month of the first visible font. The request type
 * from the arguments, "0" or "1", drives both the presenter requests and the isHot flag handed to
 * each FontCreatorNewRecyclerAdapterItem. For type "1" the date header is hidden and showMessage
 * ignores text. The scroll listener dims the button while the list moves and hides it at the top,
 * and refresh() shows it again.
 */
package me.myfont.fonts.font.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import font.data.FontDetailResponse;

import gartetec.NewFontContract;
import gartetec.NewFontPresenter;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.adapter.FontCreatorNewRecyclerAdapterItem;

@Presenter(NewFontPresenter.class)
public class FontCreatorNewListFragment extends BasePullRecyclerViewFragment<NewFontContract>  implements FontListView{

    /**
     * First visible adapter position, recorded on each scroll to choose the font whose date is
     * shown.
     */
    private int lastPosition;
    /**
     * Passed to every row item; it is true only for request type "1".
     */
    private boolean isHot;
    private String requestType; //请求的类型

    @Bind(R.id.top_btn)
    ImageView top_btn;

    @Bind(R.id.tv_date)
    ColorTextView tv_date; //时间

    @Override
    public void onRefresh() {
        getPresenter().requestNewProductData(false, requestType,false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestNewProductData(true, requestType,false);
    }

    public static FontCreatorNewListFragment newInstance(Bundle bundle) {
        FontCreatorNewListFragment fragment = new FontCreatorNewListFragment();
        // Values other than "0" and "1" leave isHot at its default of false.
        switch (bundle.getString("bundle_key_fontcreator_request_type", "0")){
            case "0":
                fragment.isHot = false;
                break;
            case "1":
                fragment.isHot = true;
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestType = getArguments().getString("bundle_key_fontcreator_request_type", "0");
        // isHot is worked out again from the arguments because a fragment the system recreates is
        // built without newInstance, and getRecycleAdapterItem reads this field.
        isHot = requestType.equals("1");

        // Type "1" hides the month header; showMessage returns early for the same type, so the
        // hidden view is not written.
        if(requestType.equals("1"))tv_date.setVisibility(View.GONE);

        getPresenter().requestNewProductData(false, requestType, true);

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch(newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if(top_btn != null)
                            ViewCompat.setAlpha(top_btn, 1.0F);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if(top_btn != null)
                            ViewCompat.setAlpha(top_btn, 0.4F);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(!getRecyclerView().canScrollVertically(-1)){
                    if(top_btn != null)
                        top_btn.setVisibility(View.GONE);
                }

                // show the month of the item at the tracked position, without the year if it is the current year
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastPosition = linearManager.findFirstVisibleItemPosition();
                    // This assumes every entry in getData() is a FontDetail; positions outside
                    // the data's range are skipped.
                    if (lastPosition < 0 || lastPosition >= getData().size()) return;
                    FontDetailResponse.FontDetail _fontDetail = (FontDetailResponse.FontDetail) getData().get(lastPosition);
                    // The current time and the font's createDate are formatted with the same
                    // pattern, so comparing the text before 年 compares the years, and the text
                    // after 年 is the month alone, such as "05月". A new formatter is made on each
                    // scroll event.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
                    String str_current = sdf.format(System.currentTimeMillis());
                    String str = sdf.format(_fontDetail.createDate);
                    if (str_current.substring(0, str_current.indexOf("年")).equals(str.substring(0, str.indexOf("年")))) {
                        tv_date.setText(str.substring(str.indexOf("年") + 1, str.length()));
                    } else {
                        tv_date.setText(str);
                    }
                }else{
                    L.i("not LinearLayoutManager");
                }
            }
        });
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Rows receive isHot, which initData sets from the request type before the first request
        // is made.
        return new FontCreatorNewRecyclerAdapterItem(inflater, parent, this, isHot);
    }

    @Override
    public int getCurrentPositionViewType(int position) {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_newlist;
    }

    @OnClick(R.id.top_btn)
    public void onItemClick(View view){
        switch (view.getId()){
            case R.id.top_btn:
                // Jumps to the top without animation and hides the button until refresh() shows it
                // again.
                getRecyclerView().scrollToPosition(0);
                top_btn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        if(requestType.equals("1"))return;
        tv_date.setText(msg);
    }

    @Override
    public void refresh() {
        L.i("onScrollToPosition....");
        if(top_btn != null)
            top_btn.setVisibility(View.VISIBLE);
    }
}
