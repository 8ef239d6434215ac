/*
 * Opens glyphsongidols.db and manages its schema. On first creation it builds the songs,
 * recordings, featured and promo tables. On any version change it drops and rebuilds all four
 * tables, which discards every stored row.
 */
package ph.com.galdezo.glyphkaraoke.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ph.com.galdezo.glyphkaraoke.data.database.tables.FeaturedSongsTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.PromoSongsTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.RecordingTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.SongsTable;

public class GlyphSQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "glyphsongidols.db";
	/**
	 * Raising this number runs onUpgrade on existing installs, which wipes all cached songs and
	 * recordings.
	 */
	private static final int DATABASE_VERSION = 4;

	public GlyphSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		SongsTable.createTable(sqLiteDatabase);
		RecordingTable.createTable(sqLiteDatabase);
		FeaturedSongsTable.createTable(sqLiteDatabase);
		PromoSongsTable.createTable(sqLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// oldVersion and newVersion are ignored. No onDowngrade is defined here, so
		// SQLiteOpenHelper's default applies and opening a database with a higher stored version
		// fails.
		SongsTable.recreateTable(sqLiteDatabase);
		RecordingTable.recreateTable(sqLiteDatabase);
		FeaturedSongsTable.recreateTable(sqLiteDatabase);
		PromoSongsTable.recreateTable(sqLiteDatabase);
	}
}
