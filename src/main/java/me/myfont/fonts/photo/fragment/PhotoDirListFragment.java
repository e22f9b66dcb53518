/*
 * Shows the photo groups passed in through the fragment's arguments as a list with no row
 * separators, drawing each row with a square thumbnail sized from the screen width and setting the
 * host activity's title.
 */
package me.myfont.fonts.photo.fragment;

import android.os.Bundle;

import app.common.CommonUtils;

import image.ImageGroup;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.fragment.J2WIViewListFragment;
import j2w.team.mvp.fragment.J2WListFragment;

import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.photo.adapter.PhotoDirListAdapterItem;

public class PhotoDirListFragment extends J2WListFragment implements J2WIViewListFragment {


    /**
     * Callers must pass a bundle holding the photo list under "bundle_key_photo_list", because
     * initData reads it from the arguments.
     */
    public static PhotoDirListFragment newInstance(Bundle bundle) {
        PhotoDirListFragment fragment = new PhotoDirListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.photo_dir_list_title), 24);
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        // The thumbnail side is 30% of the screen width, truncated, so a 1080 px screen gives 324.
        // The same value is used for width and height, so thumbnails are square.
        int imageWidth = (int) (CommonUtils.getScreenWidth() * 0.3);
        return new PhotoDirListAdapterItem(imageWidth, imageWidth);
    }

    ArrayList<ImageGroup> photoList;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);

        // The cast is unchecked, so the value stored under this key must be an ArrayList of
        // ImageGroup.
        photoList = (ArrayList<ImageGroup>) getArguments().getSerializable("bundle_key_photo_list");
        setData(photoList);
    }

}
