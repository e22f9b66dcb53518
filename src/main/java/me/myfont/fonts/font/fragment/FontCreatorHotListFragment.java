/*
 * Shows a pull-to-refresh recycler list of fonts loaded by HotFontPresenter, with a floating
 * button that jumps back to the top. The request type comes from the fragment arguments,
 * defaulting to "1", and is passed on every presenter request: initData makes the first request,
 * and pull-to-refresh and load-more make the later ones. A scroll listener dims the button while
 * the list moves, restores it when idle and hides it once the list is back at the top. reload()
 * shows the button again.
 */
package me.myfont.fonts.font.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import gartetec.HotFontContract;
import gartetec.HotFontPresenter;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.font.adapter.FontCreatorHotRecyclerAdapterItem;

@Presenter(HotFontPresenter.class)
public class FontCreatorHotListFragment extends BasePullRecyclerViewFragment<HotFontContract> implements FontTabView {

    @Bind(R.id.top_btn)
    ImageView top_btn;
    /**
     * Set in initData; onRefresh and onLoad depend on it being read before they run.
     */
    String requestType;

    @Override
    public void onRefresh() {
        // The first flag is true only for load-more, and the third only for the initial request
        // made in initData.
        getPresenter().requestNewProductData(false, requestType,false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestNewProductData(true, requestType,false);
    }

    public static FontCreatorHotListFragment newInstance(Bundle bundle) {
        FontCreatorHotListFragment fragment = new FontCreatorHotListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestType = getArguments().getString("bundle_key_fontcreator_request_type", "1");
        getPresenter().requestNewProductData(false, requestType, true);

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button drops to 0.4 alpha while the list is dragged or settling and returns
                // to full opacity when scrolling stops.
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

                // canScrollVertically(-1) is false when nothing lies above the first row, so the
                // button is hidden at the top.
                if(!getRecyclerView().canScrollVertically(-1)){
                    if(top_btn != null)
                        top_btn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new FontCreatorHotRecyclerAdapterItem(inflater, parent, this);
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }

    /**
     * There is a single view type, so every row is built by FontCreatorHotRecyclerAdapterItem.
     */
    @Override
    public int getCurrentPositionViewType(int position) {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_hotlist;
    }

    @OnClick(R.id.top_btn)
    public void onItemClick(View view){
        switch (view.getId()){
            case R.id.top_btn:
                // Jumps to the top without animation and hides the button, which appears again
                // only through reload().
                getRecyclerView().scrollToPosition(0);
                top_btn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void reload() {
        L.i("onScrollToPosition....");
        if(top_btn != null)
            top_btn.setVisibility(View.VISIBLE);
    }
}
