/*
 * Opens a user's font media page by committing a PersonalFontMediaFragment built from the intent
 * extras, with the event bus turned off.
 */
package me.myfont.fonts.myfontmedia;

import android.os.Bundle;

import j2w.team.mvp.J2WActivity;

import me.myfont.fonts.myfontmedia.fragment.PersonalFontMediaFragment;

public class PersonalFontMediaActivity extends J2WActivity implements PersonalFontMediaView {

    @Override
    public boolean isOpenEventBus() {
        return false;
    }

    @Override
    public void initData(final Bundle bundle) {
        super.initData(bundle);
        Bundle args = getIntent().getExtras();
        // The empty Bundle keeps the fragment from receiving null when the activity starts without
        // extras.
        if(args==null){
            args = new Bundle();
        }
        showFragment(args);
    }

    private void showFragment(Bundle extras) {
        commitFragment(PersonalFontMediaFragment.newInstance(extras));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
