/*
 * Re-exposes six R.string ids under plain names so other code reads them through this class;
 * despite the class name, it holds no checks. The private constructor blocks instantiation.
 */
package chatentry;

import com.test.demo2.R;

/** String ids (R.string) under the names the code reads. */
public final class BuildChecks {
    public static final int labelArgument = R.string.labelArgument;
    public static final int loading = R.string.loading;
    public static final int loginLabelFormat = R.string.loginLabelFormat;
    public static final int modifyApiUrlConfirm = R.string.modifyApiUrlConfirm;
    public static final int modifyApiUrlHint = R.string.modifyApiUrlHint;
    public static final int modifyApiUrlTitle = R.string.modifyApiUrlTitle;

    private BuildChecks() {
    }
}
