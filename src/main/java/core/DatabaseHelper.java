package core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database shipped in assets under the same name at the app's database path.
 */
public class DatabaseHelper {

	private final Context context;
	private final String databaseName;

	public DatabaseHelper(Context context, String databaseName) {
		this.context = context;
		this.databaseName = databaseName;
	}

	/** Copies the asset database into place unless a database of that name is there already. */
	public void createDatabase() throws IOException {
		// An existing file is kept as it is, even one older than the asset; only upgradeDatabase
		// replaces it.
		if (!context.getDatabasePath(databaseName).exists()) {
			copyDatabase();
		}
	}

	/** Replaces the database, with its journal files, by the asset's copy. */
	public void upgradeDatabase() throws IOException {
		// deleteDatabase also removes the journal and WAL side files, so none of them is left
		// beside the fresh copy.
		SQLiteDatabase.deleteDatabase(context.getDatabasePath(databaseName));
		copyDatabase();
	}

	private void copyDatabase() throws IOException {
		File target = context.getDatabasePath(databaseName);
		// The database directory may not exist yet, and FileOutputStream does not create it.
		target.getParentFile().mkdirs();
		InputStream input = context.getAssets().open(databaseName);
		try {
			OutputStream output = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int length;
				// Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
				while ((length = input.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
			} finally {
				// The nested finally blocks close both streams even when a read or write throws. A
				// partly written file then stays at target.
				output.close();
			}
		} finally {
			input.close();
		}
	}
}
