/*
 * Drives Activity_Main under Robolectric through its views and fields: tests click views by id and
 * read what the web views loaded through Start.shown or the shadow's last load data. Navigation
 * checks rely on the saved current-hadith preference, which a rebuilt activity restores, and on
 * the resource ids behind the back and next backgrounds. The expected counts and ids (70 matches,
 * hadith 8, last id 487) come from the bundled database.
 */
package com.galronor.weakhadiths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyreto.libs.SharedPrefs;
import com.galronor.weakhadiths.DataModel.Consts;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

	/**
	 * A field initializer, so JUnit builds a fresh activity for each test; tests reassign it to
	 * simulate reopening the app.
	 */
	Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();

	void click(int id) {
		main.findViewById(id).performClick();
	}

	/**
	 * Returns the drawable resource the view's background was inflated from, telling enabled and
	 * disabled arrow images apart.
	 */
	int art(int id) {
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheHadithAndItsDegreeInWhite() {
		assertTrue(Start.shown(main.wv_hadeth).contains("الحديث رقم 1:"));
		assertEquals("ضعيف جدا", Start.shown(main.wv_degree));
		assertTrue(shadowOf(main.wv_hadeth).getLastLoadData().data.contains("color:white"));
	}

	@Test
	public void nextAndBackStepAndAreDisabledAtTheEnds() {
		assertFalse(main.btn_back.isEnabled());
		// The back button shows the btn_next images and the next button the btn_back ones, so the
		// assertions pair them crosswise.
		assertEquals(R.drawable.btn_next_disabled, art(R.id.btn_back));
		click(R.id.btn_next);
		assertTrue(Start.shown(main.wv_hadeth).contains("الحديث رقم 2:"));
		assertEquals(R.drawable.btn_next, art(R.id.btn_back));
		click(R.id.btn_back);
		assertEquals(1, main.currentHadeth.getDb_id());
		assertFalse(main.btn_back.isEnabled());

		// Starting at 486 and stepping once reaches 487, the last id, where next is disabled;
		// stepping back returns to 486 and restores its art.
		SharedPrefs.setSharedPref(main, Consts.KEY_SHARED_PREF, Consts.KEY_CURRENT_HADETH, 486);
		main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		click(R.id.btn_next);
		assertFalse(main.btn_next.isEnabled());
		assertEquals(R.drawable.btn_back_disabled, art(R.id.btn_next));
		click(R.id.btn_back);
		assertEquals(486, main.currentHadeth.getDb_id());
		assertEquals(R.drawable.btn_back, art(R.id.btn_next));
	}

	@Test
	public void reopensAtTheHadithLastShown() {
		click(R.id.btn_next);
		click(R.id.btn_next);
		// Two steps from hadith 1 leave 3 saved, which the rebuilt activity shows with back
		// enabled.
		main = Robolectric.buildActivity(Activity_Main.class).setup().get();
		assertTrue(Start.shown(main.wv_hadeth).contains("الحديث رقم 3:"));
		assertEquals(R.drawable.btn_next, art(R.id.btn_back));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensGetTheBiggerFont() {
		// The large qualifier makes the activity pick the size-8 font in the HTML it loads.
		assertTrue(shadowOf(main.wv_hadeth).getLastLoadData().data.contains("<font size=8>"));
	}

	@Test
	public void searchListsPreviewsAndOpensTheTappedHadith() {
		click(R.id.btn_search);
		assertTrue(main.searchDialog.isShowing());
		EditText edit = (EditText) main.searchDialog.findViewById(R.id.edit_search);
		ListView lv = (ListView) main.searchDialog.findViewById(R.id.lv);
		View clear = main.searchDialog.findViewById(R.id.btn_clear_edit_text);
		assertEquals(View.INVISIBLE, clear.getVisibility());

		// Searching runs on the IME done action, not on typing; a phrase found in no hadith gives
		// an empty list.
		edit.setText("كلمة غائبة");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(0, lv.getAdapter().getCount());
		edit.setText("الصيام");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(70, lv.getAdapter().getCount());
		// Each row is a preview cut from the matching hadith, so it must be a substring of the
		// searchResults entry at the same position.
		String row = (String) lv.getAdapter().getItem(1);
		assertTrue(main.searchResults.get(1).getText().contains(row));

		// Tapping row 1, hadith 8, closes the dialog, shows it with the search term in red, and
		// makes next step on to 9.
		lv.performItemClick(null, 1, 0);
		assertFalse(main.searchDialog.isShowing());
		assertEquals(8, main.currentHadeth.getDb_id());
		assertTrue(shadowOf(main.wv_hadeth).getLastLoadData().data.contains("<font color=red>الصيام</font>"));
		assertEquals(R.drawable.btn_next, art(R.id.btn_back));
		click(R.id.btn_next);
		assertEquals(9, main.currentHadeth.getDb_id());
		// Searching the last hadith's number label and tapping it leaves next disabled.
		edit.setText("رقم 487:");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		lv.performItemClick(null, 0, 0);
		assertEquals(R.drawable.btn_back_disabled, art(R.id.btn_next));

		// The clear button shows only while the field has text; clicking it empties both field and
		// list.
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		main.searchDialog.findViewById(R.id.btn_exit).performClick();
		assertFalse(main.searchDialog.isShowing());
		// With the dialog dismissed and the list emptied, an editor action and a tap at position 0
		// must still leave a page starting with <html> loaded.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		lv.performItemClick(null, 0, 0);
		assertTrue(shadowOf(main.wv_hadeth).getLastLoadData().data.startsWith("<html>"));
	}

	@Test
	public void shareOpensTheChooserWithTheFilledTemplate() {
		click(R.id.btn_share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT; its subject is the fixed warning
		// title and its plain text the current hadith's text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = main.currentHadeth.getText();
		assertEquals("تحذير من حديث غير صحيح", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		String html = send.getStringExtra(Intent.EXTRA_HTML_TEXT);
		assertTrue(html.contains("<p>" + text + "</p>"));
		assertTrue(html.contains("درجته: ضعيف جدا"));
	}

	@Test
	public void infoAndAboutDialogsOpenAndExitHidesThem() throws Exception {
		click(R.id.btn_info);
		assertTrue(main.currentDialog.isShowing());
		WebView wv = (WebView) main.currentDialog.findViewById(R.id.wv_hadeith_explain);
		// The explanation page's data is decoded as URL-encoded UTF-8 before looking for its
		// heading.
		assertTrue(URLDecoder.decode(shadowOf(wv).getLastLoadData().data, "UTF-8").contains("درجات الحديث غير الصحيح"));
		main.currentDialog.findViewById(R.id.btn_exit).performClick();
		assertFalse(main.currentDialog.isShowing());

		// Both dialogs land in the same currentDialog field, so the about check reuses it after
		// info closes.
		click(R.id.btn_about);
		assertTrue(main.currentDialog.isShowing());
		main.currentDialog.findViewById(R.id.btn_exit).performClick();
		assertFalse(main.currentDialog.isShowing());
	}
}
