/*
 * Checks free space on external storage and on the system font partition. checkExternalStorage
 * shows a dialog when external space runs low and returns at once, without waiting for the user's
 * answer.
 */
package app.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;

public class ExternalStorageChecker {

    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes; hasEnoughSpace needs strictly more than this.
     */
    private static final long MIN_FREE_SPACE = 15 * 1024 * 1024;

    public static boolean checkExternalStorage(Context context, final boolean exit) {

        boolean isAvalible = hasEnoughSpace();

        if (!isAvalible) {

            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.tip_title)
                    .setMessageRes(R.string.alert_external_storage_unavaliable)
                    .setPositiveTextRes(R.string.str_ok)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int which) {
                            if (exit) {
                                // With exit set, confirming closes every activity except the main
                                // one.
                                J2WHelper.getScreenHelper().popAllActivityExceptMain(null);
                            }
                        }

                        @Override
                        public void onNegativeButtonClick(int which) {

                        }

                        @Override
                        public void onNeutralButtonClick(int which) {

                        }
                    })
                    .showAllowingStateLoss();

        }
        return isAvalible;
    }

    public static boolean hasEnoughSpace() {
        String path = getExternalPath();

        // Storage that is unmounted or not writable gives a null path and counts as not enough
        // space.
        return path != null && getAvailableBytes(path) > MIN_FREE_SPACE;

    }

    private static String getExternalPath() {
        String path = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) && Environment.getExternalStorageDirectory().canWrite()) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableBytes(String path) {


        long blockSize = 0;
        long availableBlocks = 0;
        long sdSize = 0;

        try {
            StatFs stat = new StatFs(path);
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            sdSize = blockSize * availableBlocks;

        } catch (Exception e) {

            e.printStackTrace();

        }
        return sdSize;
    }

    /**
     * The system font partition must hold both sizes plus a 1 MiB margin; e.g. 10 MiB free, 4 MiB
     * remote and 5 MiB current leaves exactly 0, which passes.
     */
    public static boolean hasSpaceForFonts(long remoteFontsSize, long currentFontsSize) {

        String systemPath = "/system/fonts";


        if (getAvailableBytes(systemPath) - remoteFontsSize - currentFontsSize - 1024 * 1024 >= 0) {
            return true;
        } else {
            return false;
        }
    }
}
