package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads images from an address or a file path into views: Glide does the work. */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
