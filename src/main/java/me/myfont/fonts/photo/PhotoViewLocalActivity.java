/*
 * Two views share the screen: the fragment container with the album list, and a grid of one
 * album's pictures, switched by showGroup and onBackPressed. The album list comes from a cached
 * scan result when one exists, or else from an ImageScanTask run in the background, and each list
 * gets a new fragment. groupPaths feeds the grid adapter, and chosen keeps the picked paths across
 * albums. The grid's click handler either picks and unpicks paths or opens the crop screen.
 */
package me.myfont.fonts.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.common.ObjectFileStore;

import image.ImageGroup;
import image.ImageItem;
import image.ImageLoader;
import image.ImageScanResult;
import image.ImageScanTask;
import image.ScanCallback;
import image.TaskExecutor;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.photo.fragment.PhotoDirListFragment;

/**
 * 相册: the albums of local pictures (PhotoDirListFragment), then the pictures of one album.
 * With BUNDLE_KEY_STATE 32 up to (10 - bundle_key_photo_choose_size) pictures are chosen and "完成"
 * returns them under bundle_key_photo_choose_list; without extras a tap crops that picture (avatar).
 */
public class PhotoViewLocalActivity extends J2WABActivity {

    private static final int STATE_MULTI_CHOOSE = 32;
    private static final int MAX_CHOOSE_SIZE = 10;

    TextView tv_header;
    TextView tv_right;
    View fl_photo_dir_list;
    GridView gv_photo_local;

    private boolean multiChoose;
    private int maxChoose;
    /**
     * Paths picked so far; they are kept when switching albums and returned as they are by the
     * done button.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    /**
     * Paths of the album on show; replaced by showGroup and read by both the adapter and the click
     * handler.
     */
    private final List<String> groupPaths = new ArrayList<>();
    private BaseAdapter photoAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_photo_view_local;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tv_header = (TextView) findViewById(android.R.id.title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        fl_photo_dir_list = findViewById(R.id.fl_photo_dir_list);
        gv_photo_local = (GridView) findViewById(R.id.gv_photo_local);
        multiChoose = getIntent().getIntExtra("BUNDLE_KEY_STATE", 0) == STATE_MULTI_CHOOSE;
        // Room left for new picks, e.g. 3 already chosen leaves 7. At 10 or more it is zero or
        // negative, so every new pick is refused with the toast.
        maxChoose = MAX_CHOOSE_SIZE - getIntent().getIntExtra("bundle_key_photo_choose_size", 0);
        tv_right.setText("完成");
        // The done button stays hidden until an album is opened in multi-choose mode.
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result holds file paths in the order they were picked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("bundle_key_photo_choose_list", chosen));
                activityFinish();
            }
        });
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initGrid();

        ImageScanResult cache = new ObjectFileStore<ImageScanResult>().load("cache_local_image_list", ImageScanResult.class);
        // A cached list is used only when it has at least one album; otherwise the device is
        // scanned again.
        if (cache != null && cache.localImageList != null && cache.localImageList.size() > 0) {
            showDirList(cache.localImageList);
        } else {
            // The empty list shows until the scan ends.
            showDirList(new ArrayList<ImageGroup>());
            TaskExecutor.executeTask(new ImageScanTask(this, new ScanCallback() {
                @Override
                public void onScanFinished(boolean scanSuccess, String msg, Object data) {
                    // A failed scan, or data that is not an ArrayList, shows an empty album list.
                    showDirList(scanSuccess && data instanceof ArrayList ? (ArrayList<ImageGroup>) data : new ArrayList<ImageGroup>());
                }
            }), new Void[]{});
        }
    }

    private void showDirList(ArrayList<ImageGroup> groups) {
        // The scan callback can arrive after the activity has begun finishing, and then no
        // fragment is added.
        if (isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("bundle_key_photo_list", groups);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // as can happen when the scan ends in the background.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_photo_dir_list, PhotoDirListFragment.newInstance(args))
                .commitAllowingStateLoss();
    }

    /** Called by PhotoDirListAdapterItem: shows the pictures of one album. */
    public void showGroup(ImageGroup group) {
        groupPaths.clear();
        for (ImageItem item : group.getImages()) {
            // Items without a path are left out, so grid positions index groupPaths and not the
            // album's own image list.
            if (item != null && item.path != null) {
                groupPaths.add(item.path);
            }
        }
        tv_header.setText(group.getDirName());
        fl_photo_dir_list.setVisibility(View.GONE);
        gv_photo_local.setVisibility(View.VISIBLE);
        tv_right.setVisibility(multiChoose ? View.VISIBLE : View.GONE);
        photoAdapter.notifyDataSetChanged();
    }

    private void initGrid() {
        // Three columns share the screen width, and each cell is as tall as a column is wide; e.g.
        // 1080 pixels give 360-pixel squares.
        final int size = CommonUtils.getScreenWidth() / 3;
        photoAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return groupPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return groupPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid offers recycled cells, so a new ImageView is made only when none is
                // offered.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                String path = groupPaths.get(position);
                Bitmap cached = ImageLoader.getInstance().loadBitmapWithSize(path, new Point(size, size),
                        ImageLoader.bindImageView(imageView, path, 0, 0));
                // A non-null return is shown at once; otherwise the image is left to the callback
                // made by bindImageView.
                if (cached != null) {
                    imageView.setImageBitmap(cached);
                }
                // A chosen picture is dimmed.
                imageView.setAlpha(chosen.contains(path) ? 0.4f : 1f);
                return imageView;
            }
        };
        gv_photo_local.setAdapter(photoAdapter);
        gv_photo_local.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = groupPaths.get(position);
                // Without multi-choose, any tap opens the crop screen. With it, a tap unpicks a
                // chosen path, picks a new one while below maxChoose, or else shows the limit
                // toast.
                if (!multiChoose) {
                    openCrop(path);
                } else if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() < maxChoose) {
                    chosen.add(path);
                } else {
                    J2WToast.show("最多选择" + maxChoose + "张图片");
                }
                // The grid is redrawn so the dimming follows the new choice.
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void openCrop(String path) {
        Intent intent = new Intent(this, PhotoCutActivityNew.class);
        intent.putExtra("me.myfont.fonts.InputUri", Uri.fromFile(new File(path)));
        // The crop output goes to a new file in the app's cache directory, named from the current
        // time.
        intent.putExtra("me.myfont.fonts.OutputUri", Uri.fromFile(new File(getCacheDir(), "avatar_cut_" + System.currentTimeMillis() + ".jpg")));
        startActivity(intent);
        // This screen closes once the crop screen starts, so going back from cropping does not
        // return here.
        activityFinish();
    }

    @Override
    public void setActionbarTitle(Object title, int titleRes) {
        super.setActionbarTitle(title, titleRes);
        tv_header.setText(String.valueOf(title));
    }

    @Override
    public void onBackPressed() {
        // From an album's pictures, back returns to the album list.
        if (gv_photo_local.getVisibility() == View.VISIBLE) {
            gv_photo_local.setVisibility(View.GONE);
            fl_photo_dir_list.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            // chosen is kept, so picks survive going back to the album list.
            tv_header.setText(R.string.photo_dir_list_title);
        } else {
            super.onBackPressed();
        }
    }
}
