/*
 * Shows one record at a time, by id from 1 to 487, loaded through DBController and drawn as
 * right-to-left HTML into two web views, one for the text and one for its degree. The id on screen
 * is saved in shared preferences, so the app reopens on it. The step buttons move the id by one. A
 * search dialog queries DBController and jumps to a chosen result with the typed word highlighted.
 * Info and about dialogs and sharing are also handled here. onCreate must open the database and
 * bind the views before the first render.
 */
package com.galronor.weakhadiths;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galronor.weakhadiths.Controllers.DBController;
import com.galronor.weakhadiths.DataModel.Consts;
import com.galronor.weakhadiths.DataModel.HadethModel;
import com.cyreto.libs.ShareHelper;
import com.cyreto.libs.SharedPrefs;
import com.cyreto.libs.ui.ButtonWithHover;
import com.cyreto.libs.ui.CustomWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Activity_Main extends Activity {

	/**
	 * Set in onCreate before createSearchDialog, which passes it to the result list adapter.
	 */
	Activity ac;

	ButtonWithHover btn_back;

	ButtonWithHover btn_next;

	CustomWebView wv_hadeth;

	CustomWebView wv_degree;

	String html_degree;

	String html_hadeth;

	Dialog searchDialog;

	/**
	 * The latest info or about dialog; its exit button dismisses whatever this holds when clicked.
	 */
	Dialog currentDialog;

	/**
	 * The record on screen; showCurrentHadeth copies its id into current_index and into the stored
	 * preference.
	 */
	HadethModel currentHadeth;

	/**
	 * Results of the last search, in the same order as the rows of the result list, so a row
	 * position indexes straight into it.
	 */
	ArrayList<HadethModel> searchResults = new ArrayList<HadethModel>();

	int current_index;

	/**
	 * HTML font size used in both views, changed once by setFontSize from this starting value.
	 */
	int fontSize = 4;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideBottomBar() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The low-profile flag needs HONEYCOMB, so every call to hideBottomBar is gated on the SDK
		// level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			hideBottomBar();
		}
		ac = this;
		// Must run before getHadithWithId below.
		DBController.initDb(this);
		setContentView(R.layout.activity_main);
		// Views are bound before showCurrentHadeth, which uses both buttons and both web views.
		initViews();
		// Restores the last viewed id, defaulting to 1 on first launch.
		current_index = SharedPrefs.getSharedPref(this, Consts.KEY_SHARED_PREF,
				Consts.KEY_CURRENT_HADETH, 1);

		// Runs before the first render so the text is drawn at its final size.
		setFontSize();
		currentHadeth = DBController.getHadithWithId(current_index);
		showCurrentHadeth(null);

		createSearchDialog();
		// Only the button drawables are set here; the enabled state is handled by
		// showCurrentHadeth.
		btn_back.setBackgroundResource(current_index == 1 ? R.drawable.btn_next_disabled : R.drawable.btn_next);
		btn_next.setBackgroundResource(current_index == 487 ? R.drawable.btn_back_disabled : R.drawable.btn_back);
	}

	/**
	 * A null or empty searchWord shows the text without highlighting. Buttons are re-enabled first
	 * so only the end ids, 1 and 487, leave one disabled.
	 */
	private void showCurrentHadeth(String searchWord) {
		btn_back.setEnabled(true);
		btn_next.setEnabled(true);
		// The id is taken from the record, so callers only set currentHadeth; saving it here is
		// what makes the app reopen on this record.
		current_index = currentHadeth.getDb_id();
		SharedPrefs.setSharedPref(this, Consts.KEY_SHARED_PREF, Consts.KEY_CURRENT_HADETH, current_index);

		// ids run from 1 to 487
		if (current_index == 1) {
			btn_back.setEnabled(false);
		}
		if (current_index == 487) {
			btn_next.setEnabled(false);
		}
		// Template with two placeholders, data for the body and My_align for the div alignment,
		// filled by plain string replacement.
		String html = "<html><head><style>" + "body{background-color:transparent;}" + "</style></head>"
				+ "<body style='background-color:transparent;'>" + "<div "
				+ "align='My_align' style='color:white;' id=content dir=rtl align=center>"
				+ "data" + "</div>" + "</body>";

		// With fontSize 4, the body becomes <font size=4> followed by the text and </font>.
		String str_hadeth = html.replace("data", "<font size=" + fontSize + ">"
				+ currentHadeth.getText() + "</font>");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			str_hadeth = str_hadeth.replace("My_align", "justify");
		} else {
			str_hadeth = str_hadeth.replace("My_align", "right");
		}

		// The degree view reuses the same template, in gray and centered.
		String str_degree = html.replace("data", "<Font color=gray size="
				+ fontSize + ">" + currentHadeth.getDegree() + "</font>")
				.replace("My_align", "center");

		// Every exact occurrence in the finished page string is wrapped in red, markup included.
		if (searchWord != null && searchWord.length() > 0) {
			str_hadeth = str_hadeth.replace(searchWord, "<font color=red>"
					+ searchWord + "</font>");
		}
		wv_hadeth.loadData(str_hadeth, "text/html; charset=UTF-8", "utf-8");
		wv_degree.loadData(str_degree, "text/html; charset=UTF-8", "utf-8");

	}

	void setFontSize() {
		// Keeps only the size bits of screenLayout. Large screens double the size, from 4 to 8 on
		// the single call in onCreate. Every other size class, xlarge included, uses 4.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			fontSize *= 2;
			break;
		default:
			fontSize = 4;
		}
	}

	private void initViews() {
		wv_hadeth = (CustomWebView) findViewById(R.id.wv_hadeth);
		wv_degree = (CustomWebView) findViewById(R.id.wv_reson);
		// Both views get transparent backgrounds, so the activity background shows behind the
		// white text.
		wv_hadeth.setBackgroundColor(Color.TRANSPARENT);
		wv_hadeth.setHorizontalScrollBarEnabled(false);

		wv_degree.setBackgroundColor(Color.TRANSPARENT);
		wv_degree.setVerticalScrollBarEnabled(false);
		wv_hadeth.getSettings().setDefaultTextEncodingName("utf-8");
		wv_degree.getSettings().setDefaultTextEncodingName("utf-8");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			// Software layers and no over-scroll are applied to both views only from HONEYCOMB,
			// where setLayerType exists.
			setTranparent(wv_degree);
			setTranparent(wv_hadeth);
		}
		btn_next = (ButtonWithHover) findViewById(R.id.btn_next);
		btn_back = (ButtonWithHover) findViewById(R.id.btn_back);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setTranparent(WebView wv) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	};

	/**
	 * Receives clicks by view id. The step cases reload the record through DBController and then
	 * restyle the buttons to match the new id.
	 */
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			hideBottomBar();
		}
		switch (v.getId()) {
		case R.id.btn_search: {
			searchDialog.show();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				hideBottomBar();
			}
			return;
		}
		case R.id.btn_share: {
			share();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				hideBottomBar();
			}
			return;
		}
		case R.id.btn_info: {
			showDialogWithLayout(R.layout.dialog_info);
			return;
		}
		case R.id.btn_about: {
			showDialogWithLayout(R.layout.dialog_about);
			return;
		}
		case R.id.btn_next: {
			// Steps forward only while the next id stays within 487. On id 486 this loads 487, and
			// the check below swaps in the disabled next drawable.
			if (currentHadeth.getDb_id() + 1 <= 487) {
				btn_next.setBackgroundResource(R.drawable.btn_back);
				current_index = currentHadeth.getDb_id() + 1;
				currentHadeth = DBController.getHadithWithId(current_index);
				showCurrentHadeth(null);
			}

			if (currentHadeth.getDb_id() == 487) {
				btn_next.setBackgroundResource(R.drawable.btn_back_disabled);
			}
			// Reaching id 2 means the user just left id 1, so the normal back drawable is
			// restored.
			if (currentHadeth.getDb_id() == 2) {
				btn_back.setBackgroundResource(R.drawable.btn_next);
			}

			return;
		}
		case R.id.btn_back: {
			// Loads the previous id. On id 2 this loads 1, and the check below shows the disabled
			// back drawable.
			if (currentHadeth.getDb_id() >= 1) {
				btn_back.setBackgroundResource(R.drawable.btn_next);

				current_index = currentHadeth.getDb_id() - 1;
				currentHadeth = DBController.getHadithWithId(current_index);
				showCurrentHadeth(null);

			}

			if (currentHadeth.getDb_id() == 1) {
				btn_back.setBackgroundResource(R.drawable.btn_next_disabled);
			}
			// Any id below 487 restores the normal next drawable.
			if (currentHadeth.getDb_id() < 487) {
				btn_next.setBackgroundResource(R.drawable.btn_back);
			}
			return;
		}

		default: {
		}

		}
	}
	@Override
	public void onBackPressed() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			hideBottomBar();
		}
		super.onBackPressed();
	}

	/**
	 * Fills the raw format template with the current record and hands it, along with a fixed
	 * Arabic string, to ShareHelper.
	 */
	private void share() {
		String htmlbody;
		InputStream is = getResources().openRawResource(R.raw.format);

		BufferedReader r = new BufferedReader(new InputStreamReader(is));

		StringBuilder total = new StringBuilder();
		String line;
		try {
			// Lines are joined without separators, so the template cannot rely on line breaks.
			while ((line = r.readLine()) != null) {
				total.append(line);
			}
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		htmlbody = total.toString();
		// Each replace swaps every occurrence of its placeholder, text first and then degree.
		htmlbody = htmlbody.replace("text", currentHadeth.getText());
		htmlbody = htmlbody.replace("degree", currentHadeth.getDegree());
		ShareHelper sh = new ShareHelper(this,
				"تحذير من حديث غير صحيح", currentHadeth.getText(), htmlbody,
				currentHadeth.getText(), currentHadeth.getText());
		sh.share();

	}

	/**
	 * Builds a fresh dialog on each call and keeps it in currentDialog. Every layout passed in
	 * must contain a btn_exit view, because the result of findViewById is used directly.
	 */
	private void showDialogWithLayout(int res) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			hideBottomBar();
		}
		currentDialog = new Dialog(this);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(res);
		currentDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		ButtonWithHover btn_exit = (ButtonWithHover) currentDialog
				.findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentDialog.dismiss();
			}
		});
		// Only the info layout has the explanation web view, which is filled from the raw degrees
		// resource.
		if (res == R.layout.dialog_info) {
			WebView wv = (WebView) currentDialog
					.findViewById(R.id.wv_hadeith_explain);
			wv.setBackgroundColor(Color.TRANSPARENT);
			wv.setHorizontalScrollBarEnabled(false);

			wv.getSettings().setDefaultTextEncodingName("utf-8");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				setTranparent(wv);
			}

			InputStream is = getResources().openRawResource(R.raw.degrees);

			BufferedReader r = new BufferedReader(new InputStreamReader(is));

			StringBuilder total = new StringBuilder();
			String line;
			try {
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String str_html = total.toString();
			String html = "<!DOCTYPE HTML><html><head>" + "<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\"> "
					+ "<style>" + "body{background-color:transparent;}" + "</style></head>"
					+ "<body style='background-color:transparent;'>" + "<div "
					+ "align='My_align' style='color:white;' id=content dir=rtl align=center>"
					+ "data" + "</div>" + "</body></html>";

			String str_hadeth = html.replace("data", "<font size=" + fontSize
					+ ">" + str_html + "</font>");

			// loadData treats the string as URL-encoded, so the page is percent-encoded first.
			// URLEncoder turns spaces into plus signs, and these are turned back into spaces. The
			// one-argument encode uses the platform default charset.
			wv.loadData(URLEncoder.encode(str_hadeth).replaceAll("\\+", " "), "text/html; charset=utf-8", "utf-8");
		}
		currentDialog.show();

	}

	private void createSearchDialog() {
		// Built once in onCreate and only ever hidden, never dismissed, so the query and the
		// result list survive between openings.
		searchDialog = new Dialog(this);
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		searchDialog.setContentView(R.layout.dialog_search);
		searchDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		ButtonWithHover btn_exit = (ButtonWithHover) searchDialog
				.findViewById(R.id.btn_exit);

		final ButtonWithHover btn_clear = (ButtonWithHover) searchDialog
				.findViewById(R.id.btn_clear_edit_text);
		final EditText edit_search = (EditText) searchDialog
				.findViewById(R.id.edit_search);
		final ListView lv = (ListView) searchDialog.findViewById(R.id.lv);
		final ArrayAdapter<String> ad = new ArrayAdapter<String>(ac,
				R.layout.model_row_search);
		lv.setAdapter(ad);

		// Clear empties the field, the stored results and the visible list together.
		btn_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edit_search.setText("");
				searchResults.clear();
				ad.clear();
				ad.notifyDataSetChanged();

			}
		});
		btn_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchDialog.hide();
			}
		});
		edit_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// IME_NULL also covers Enter from a hardware keyboard. Every action is consumed
				// because true is always returned.
				if (actionId == 2000 || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
					// Clears the old list, hides the keyboard, queries by the typed text and fills
					// the adapter with one preview per result, in result order.
					searchResults.clear();
					ad.clear();
					ad.notifyDataSetChanged();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
					String searchWord = v.getText().toString();
					// The returned list replaces the field, so row positions always line up with
					// the newest results.
					searchResults = DBController.getSearch(searchWord);
					String[] modifiedStrings = new String[searchResults.size()];
					for (int x = 0; x < modifiedStrings.length; x++) {
						HadethModel hd = searchResults.get(x);
						modifiedStrings[x] = getModifiedString(
								hd.getText(), searchWord);

					}
					ad.clear();
					for (String preview : modifiedStrings)
						ad.add(preview);

					ad.notifyDataSetChanged();
				}
				Log.d("actionId", String.valueOf(actionId));

				return true;
			}
		});
		edit_search.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is visible only while the field holds text.
				if (edit_search.getText().length() > 0) {
					btn_clear.setVisibility(View.VISIBLE);
				} else {
					btn_clear.setVisibility(View.INVISIBLE);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {

				Log.d("index : ", String.valueOf(index));
				// The row position indexes searchResults directly. showCurrentHadeth updates
				// current_index, which the drawable choice below reads, and highlights the typed
				// text.
				currentHadeth = searchResults.get(index);
				showCurrentHadeth(edit_search.getText().toString());
				btn_back.setBackgroundResource(current_index == 1 ? R.drawable.btn_next_disabled : R.drawable.btn_next);
				btn_next.setBackgroundResource(current_index == 487 ? R.drawable.btn_back_disabled : R.drawable.btn_back);
				searchDialog.hide();
			}

		});

		// Keeps the keyboard hidden when the dialog first opens.
		searchDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	// Builds the list preview: starts near the word before the match and trims the end
	private String getModifiedString(String text, String searchWord) {
		int positionOfSearchWord = text.indexOf(searchWord);
		// A match starting at index 1 to 5 returns the whole text untrimmed.
		if (positionOfSearchWord > 0 && positionOfSearchWord <= 5)
			return text;
		char[] chars = text.toCharArray();
		int position = 0;
		// Scans toward the match for the last space, stopping after index positionOfSearchWord
		// minus 8. For a match at 20, indexes 0 to 12 are checked, and the preview starts at the
		// last space among them.
		for (int x = 0; x < positionOfSearchWord; x++) {
			if (chars[x] == ' ') {
				position = x;
			}
			if (x == positionOfSearchWord - 8)
				break;

		}
		// The end drops searchWord.length() plus 1 characters. For a 100-character text and a
		// 4-character word, the cut falls at index 95.
		text = text.substring(position, text.length()
				- searchWord.length() - 1);
		// An ellipsis is added only to previews shorter than 25 characters.
		if (text.length() < 25)
			text = text + "...";
		return text;
	}
}
