/*
 * Builds a plain-text ACTION_SEND intent carrying the subject, text, HTML and SMS body, wraps it
 * in a chooser titled by the subject and starts that from the stored activity, so share() needs
 * every field set by the constructor first.
 */
package com.cyreto.libs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens Android's share chooser for one message; the Twitter app gets twitterText as its text.
 */
public class ShareHelper {

	Activity activity;

	String subject;

	String text;

	String html;

	String twitterText;

	String smsText;

	public ShareHelper(Activity activity, String subject, String text, String html, String twitterText,
			String smsText) {
		this.activity = activity;
		this.subject = subject;
		this.text = text;
		this.html = html;
		this.twitterText = twitterText;
		this.smsText = smsText;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
		// A plain string key, separate from EXTRA_TEXT, so SMS targets can be handed smsText
		// instead of text.
		intent.putExtra("sms_body", smsText);

		Bundle twitter = new Bundle();
		twitter.putString(Intent.EXTRA_TEXT, twitterText);
		Bundle replacements = new Bundle();
		replacements.putBundle("com.twitter.android", twitter);

		Intent chooser = Intent.createChooser(intent, subject);
		// Replacement extras belong on the chooser, which maps each package name in the bundle to
		// extras that override the send intent's own.
		chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacements);
		activity.startActivity(chooser);
	}
}
