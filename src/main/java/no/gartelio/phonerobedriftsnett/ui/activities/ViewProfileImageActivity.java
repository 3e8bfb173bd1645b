/*
 * Shows a profile image full screen in a zoomable TouchImageView. The image URL and the person's
 * name come from intent extras; the name becomes the action bar title, with "Profilbilde" used
 * when it is missing or empty. The image is loaded through CacheUtils using the large profile icon
 * resource type and the base activity's network manager.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.diegocarloslima.byakugallery.lib.TouchImageView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;

public class ViewProfileImageActivity extends BaseServiceActivity {
    private TouchImageView fullscreenImage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile_image);

        //load image
        fullscreenImage = (TouchImageView) findViewById(R.id.fullscreen_image);
        // Sets the maximum zoom scale to 10, so pinch zoom can enlarge the picture a good deal
        // beyond its fitted size.
        fullscreenImage.setMaxScale(10);

        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("no.phonero.app.PROFILEIMAGE");
        String personName = intent.getStringExtra("no.phonero.app.PROFILENAME");

        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null under a theme without one, so the title and up button are set
        // only when it exists.
        if (actionBar != null) {
            String title = (personName == null || personName.length() == 0) ? "Profilbilde" : personName;
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        CacheUtils.setImageWithTypeToImageView(this, getNetworkManager(), ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG, imageUrl, fullscreenImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("ViewProfileImage");
    }
}
