package me.myfont.fonts.font.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.font.fragment.FontListActionListener;
import me.myfont.fonts.font.fragment.LabelFontListFragment;
import font.data.FontDetailResponse.FontDetail;

/**
 * Each row shows two fonts side by side, so the bound item is a pair of FontDetail, one per half.
 */
public class LabelFontRecyclerAdapterItem extends J2WRecycleViewAdapterItem<FontDetail[]>{
    @Bind(R.id.fontitem_top)
    LinearLayout fontitem_top;
    @Bind(R.id.fontitem_bottom)
    RelativeLayout fontitem_bottom;
    @Bind(R.id.fontitem_imglogo)
    ImageView fontitem_imglogo;
    @Bind(R.id.fontitem_imgname)
    ImageView fontitem_imgname;
    @Bind(R.id.fontitem_argicons)
    LinearLayout fontitem_argicons;
    @Bind(R.id.fontitem_favour)
    LinearLayout fontitem_favour;
    @Bind(R.id.fontitem_share)
    LinearLayout fontitem_share;
    @Bind(R.id.fontitem_img_favour)
    ImageView fontitem_img_favour;

    @Bind(R.id.fontitem_top_two)
    LinearLayout fontitem_top_two;
    @Bind(R.id.fontitem_bottom_two)
    RelativeLayout fontitem_bottom_two;
    @Bind(R.id.fontitem_imglogo_two)
    ImageView fontitem_imglogo_two;
    @Bind(R.id.fontitem_imgname_two)
    ImageView fontitem_imgname_two;
    @Bind(R.id.fontitem_argicons_two)
    LinearLayout fontitem_argicons_two;
    @Bind(R.id.fontitem_favour_two)
    LinearLayout fontitem_favour_two;
    @Bind(R.id.fontitem_share_two)
    LinearLayout fontitem_share_two;
    @Bind(R.id.fontitem_img_favour_two)
    ImageView fontitem_img_favour_two;

    private FontListActionListener listener;

    public LabelFontRecyclerAdapterItem(LayoutInflater inflater, ViewGroup parentContext, LabelFontListFragment fragment) {
        super(inflater, parentContext);
        // The fragment is kept as the click listener, so LabelFontListFragment must implement
        // FontListActionListener.
        this.listener=fragment;
    }

    @Override
    protected void onBindItemData(FontDetail[] o, int viewID, int position) {
        bindItem(o, viewID, position);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_labelfont;
    }

    private FontDetail[] itemData;
    protected void bindItem(FontDetail[] item,int viewID,int position){
        // Stored before the checks below, so clicks report this array even when it is null or not
        // a pair.
        itemData=item;
        // Only arrays of exactly two are drawn. Any other array leaves the views showing whatever
        // they last held.
        if(item!=null&&item.length==2){
            // A null first slot skips its half, so a recycled row keeps the previous font's images
            // and icons there. A null second slot hides its half.
            if(item[0]!=null) {
                J2WHelper.getPicassoHelper().load(item[0].showPicUrl).into(fontitem_imgname);
                J2WHelper.getPicassoHelper().load(item[0].slogenPicUrl).into(fontitem_imglogo);
                // The dimension floats are cast to int, which truncates any fraction of a pixel.
                util.FontIconHelper.getInstance().showArgIcons(getParentContext(),item[0],fontitem_argicons, (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_13),(int)J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_2));
                // The favour icon is selected only when isCollect is exactly "1". Null or any
                // other value deselects it.
                fontitem_img_favour.setSelected("1".equals(item[0].isCollect));
            }
            fontitem_top_two.setVisibility(item[1]!=null?View.VISIBLE:View.INVISIBLE);
            fontitem_bottom_two.setVisibility(item[1]!=null?View.VISIBLE:View.INVISIBLE);
            if(item[1]!=null) {
                J2WHelper.getPicassoHelper().load(item[1].showPicUrl).into(fontitem_imgname_two);
                J2WHelper.getPicassoHelper().load(item[1].slogenPicUrl).into(fontitem_imglogo_two);
                util.FontIconHelper.getInstance().showArgIcons(getParentContext(),item[1],fontitem_argicons_two, (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_13),(int)J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_2));
                fontitem_img_favour_two.setSelected("1".equals(item[1].isCollect));
            }
        }
    }

    /**
     * All six click ids share one handler, and the listener tells slot and action apart by view
     * id.
     */
    @OnClick({R.id.fontitem_top_click,  R.id.fontitem_favour, R.id.fontitem_share, R.id.fontitem_top_two_click, R.id.fontitem_favour_two, R.id.fontitem_share_two})
    public void onItemViewClick(View v) {
        // Always passes the whole pair, never only the clicked font.
        listener.onFontItemClick(itemData,v.getId());
    }
}
