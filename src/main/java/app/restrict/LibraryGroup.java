package app.restrict;

import android.support.annotation.RestrictTo;

/**
 * libraryGroup限制
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface LibraryGroup {
}
