package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Asserts the storage line's exact text and the name order of the downloaded novels.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownLoadActivityTest {

	/** shows the card's used and free space; the novel row lists the downloaded novels */
	@Test
	public void showsStorageAndListsDownloadedNovels() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		// The expected text follows from 4096-byte blocks counted in units of 1,000,000 bytes,
		// rounded to two places. 600 × 4096 = 2,457,600, shown as 2.46 MB; 400 × 4096 = 1,638,400,
		// shown as 1.64 MB.
		ShadowStatFs.registerStats(sd, 1000, 400, 400); // 4 KB blocks: 600 used, 400 free
		File novels = DownloadActivity.getDownloadDir(DownloadActivity.FILE_TYPE_NOVEL);
		novels.mkdirs();
		// The files are created as b then a, so the a, b order asserted below proves that the list
		// sorts by name rather than by creation order.
		new File(novels, "b.txt").createNewFile();
		new File(novels, "a.txt").createNewFile();

		MyDownLoadActivity mine = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
		String space = ((TextView) mine.findViewById(R.id.tv_circle_download_sdcard_space)).getText().toString();
		assertEquals("\t\t占用空间：2.46 MB\t\t可用空间：1.64 MB", space);

		mine.findViewById(R.id.my_download_novel).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		// Robolectric does not launch started activities, so the list screen is built by hand from
		// the intent the novel row started.
		DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.my_subscribe_list);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("a.txt", lv.getAdapter().getItem(0));
		assertEquals("b.txt", lv.getAdapter().getItem(1));
	}
}
