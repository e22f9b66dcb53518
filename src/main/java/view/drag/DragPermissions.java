package view.drag;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

/**
 * A permissions wrapper that wraps API Level N's
 * {@link android.view.DragAndDropPermissions} class.
 *
 */
public final class DragPermissions {

    /**
     * Held as Object so that this class loads below API 24, where DragAndDropPermissions does not
     * exist.
     */
    private Object permissions;

    private DragPermissions(Object permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns a {@link DragPermissions} object for the specified {@link DragEvent} and
     * {@link Activity}, or {@code null} if permissions cannot be obtained.
     */
    public @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static DragPermissions fromDrop(Activity activity, DragEvent event) {
        // Below API 24 there is no drag-and-drop permission request, so callers always get null
        // there.
        if (Build.VERSION.SDK_INT >= 24) {
            DragAndDropPermissions permissions =
                    activity.requestDragAndDropPermissions(event);
            if (permissions != null) {
                return new DragPermissions(permissions);
            }
        }
        return null;
    }

    /**
     * Release these Permissions.
     */
    public void release() {
        // Instances are only created on API 24 and later, so the cast holds. On older levels this
        // does nothing.
        if (Build.VERSION.SDK_INT >= 24) {
            ((DragAndDropPermissions) permissions).release();
        }
    }
}
