package unnamed;

import androidx.core.app.ActivityCompat;

/** ActivityCompat under the name the screens call it by. */
public class ActivityPermissionHelper extends ActivityCompat {
}
