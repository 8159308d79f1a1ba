/*
 * Writes three bytes to the database path for the old uid and migrates it to the new uid. It then
 * checks that the old file is gone and that the new path holds the same bytes.
 */
package app.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import core.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigratorTest {
    // the database's name affixes are hidden strings ("" at run time), so the file is named by the uid alone
    @Test
    public void movesTheDatabaseToTheNewUid() throws Exception {
        // Uses the context from the app's holder when one is set, so the test looks in the same
        // database directory as the migrator. Otherwise it falls back to Robolectric's
        // application.
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) context = RuntimeEnvironment.getApplication();
        File old = context.getDatabasePath("u1");
        // The databases directory may not exist yet in a fresh environment, and the write would
        // fail without it.
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1, 2, 3});
        // migrateDatabase reports success by returning true.
        assertTrue(DatabaseMigrator.migrateDatabase("u1", "u2"));
        assertFalse(old.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(context.getDatabasePath("u2").toPath()));
    }
}
