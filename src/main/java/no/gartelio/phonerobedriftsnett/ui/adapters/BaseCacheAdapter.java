/*
 * Base list adapter that keeps a context and a network manager so subclasses can fill ImageViews
 * through CacheUtils, picking the status-icon or profile-icon cache type for each call.
 * ArrayAdapter keeps the items, and subclasses supply their own row views and call the two
 * helpers.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;

public class BaseCacheAdapter<T> extends ArrayAdapter<T> {

	private Context context;
	private NetworkManager networkManager;


	public BaseCacheAdapter(Context context, NetworkManager networkManager, List<T> items) {
		super(context, 0, items);
		this.context = context;
		this.networkManager = networkManager;
	}

    /**
     * The cacheKey picks which status image to load, and STATUS_ICON tells CacheUtils which kind
     * of cached resource it is.
     */
    protected void setStatusToImageView (String cacheKey, ImageView imageStatus){
        CacheUtils.setImageWithTypeToImageView(context, networkManager, ImageMemoryDiskCache.ResourcesType.STATUS_ICON, cacheKey, imageStatus);
    }

    /**
     * Same path as the status helper, but the profile image key is loaded under the PROFILE_ICON
     * type.
     */
    protected void setProfileImageToImageView (String profileImage, ImageView imageProfile){
        CacheUtils.setImageWithTypeToImageView(context, networkManager, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON, profileImage, imageProfile);
    }

}
