/*
 * Shows one of three status panels, empty, loading or error, for a list row, and reacts to taps on
 * the empty or error panel. bindData passes the row object as a state string to showState, which
 * makes exactly one panel visible and hides the other two. onItemClick posts a BoolHolder event
 * carrying true through J2WHelper.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.datamodel.DataHolders;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;

/**
 * adapter异常状态显示
 */
public class ExceptionAdapterItem extends J2WAdapterItem {

    @Override
    public int getItemLayout() {
        return R.layout.fragment_header_viewpager_exception_default;
    }

    @Bind(R.id.ll_empty)
    View ll_empty;
    @Bind(R.id.ll_loading)
    View ll_loading;
    @Bind(R.id.ll_error)
    View ll_error;


    @Override
    public void bindData(Object itemData, int position, int itemCounts) {
        showState((String) itemData, position, itemCounts);
    }

    @Override
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public void showState(String state, int position, int itemCounts) {

        // Switching on a String throws NullPointerException when state is null. Any unrecognised
        // string falls to default and shows the loading panel, the same as
        // "header_viewpager_flag_loading".
        switch (state) {
            case "header_viewpager_flag_empty":
                ll_empty.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.GONE);
                ll_error.setVisibility(View.GONE);
                break;
            case "header_viewpager_flag_loading":
            default:
                ll_empty.setVisibility(View.GONE);
                ll_loading.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                break;
            case "header_viewpager_flag_error":
                ll_empty.setVisibility(View.GONE);
                ll_loading.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.ll_empty, R.id.ll_error})
    public void onItemClick() {
        // The event carries only the value true and names no receiver, so it goes to whatever
        // subscribes to BoolHolder events.
        J2WHelper.eventPost(new DataHolders.BoolHolder(true));
    }
}
