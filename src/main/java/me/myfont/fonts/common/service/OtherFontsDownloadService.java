/*
 * Started, unbound service that takes a list of font items from the "fonts" extra and logs each
 * item's download URL. It then resets the position to zero and calls startDownloads. It stops
 * itself when the list is null or empty, or when reading the extra throws.
 */
package me.myfont.fonts.common.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.model.FontListResponse;

import j2w.team.common.log.L;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class OtherFontsDownloadService extends Service {

    private ArrayList<FontListResponse.FontItem> fontList;
    /**
     * Position in fontList; it is set to zero before each startDownloads call.
     */
    private int currentIndex;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // A null intent, null extras or an extra of another type throws inside this block, and the
        // catch stops the service.
        try {

            fontList = (ArrayList<FontListResponse.FontItem>) intent.getExtras().getSerializable("fonts");

            if(fontList != null && fontList.size() > 0) {

                for(int i=0; i<fontList.size(); i++) {

                    L.e("ff info ============== " + fontList.get(i).fontDownloadurl);
                }

                currentIndex = 0;
                startDownloads();
            } else {
                stopSelf();
                L.e("ff no fonts 111111111111111 ");
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownloads() {

    }
}
