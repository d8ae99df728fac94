package com.ixrero;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixrero.util.IxreRoDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IxreRoDBTest {

	private static List<String> columns(SQLiteDatabase db) {
		List<String> columns = new ArrayList<String>();
		Cursor cursor = db.rawQuery("pragma table_info(table_homepage)", null);
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		return columns;
	}

	private static long rows(SQLiteDatabase db) {
		return DatabaseUtils.queryNumEntries(db, "table_homepage");
	}

	@Test
	public void opensTheHomepageCacheTableAndAnUpgradeRecreatesIt() {
		IxreRoDB ixreRoDB = IxreRoDB.getInstance(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = ixreRoDB.getWritableDatabase();
		List<String> expected = Arrays.asList("id", "imageId", "imageText", "imageUrl", "nickName", "imageText_right",
				"imageUrl_right", "nickName_right", "likedCount", "dislikedCount");

		assertEquals("ixrero_db", ixreRoDB.getDatabaseName());
		assertEquals(expected, columns(db));
		db.execSQL("insert into table_homepage (imageId, imageText) values (1, '第一幕')");
		assertEquals(1, rows(db));

		ixreRoDB.onUpgrade(db, 1, 2);
		assertEquals(expected, columns(db));
		assertEquals(0, rows(db));
		IxreRoDB.releaseInstance();
	}
}
