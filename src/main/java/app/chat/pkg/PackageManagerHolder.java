package app.chat.pkg;

import android.content.Context;

/** Hands out the package-manager helper for a context. */
public final class PackageManagerHolder {
    private PackageManagerHolder() {
    }

    public static PackageHelper of(Context context) {
        return new PackageHelper(context.getApplicationContext());
    }
}
