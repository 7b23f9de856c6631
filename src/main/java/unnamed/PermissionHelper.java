package unnamed;

import androidx.core.content.ContextCompat;

/** ContextCompat under the name the screens call it by. */
public class PermissionHelper extends ContextCompat {
}
