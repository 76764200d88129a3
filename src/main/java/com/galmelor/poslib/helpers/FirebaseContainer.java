/*
 * Holds a notification-style message of title, body, assets URL and link, filled from an Android
 * Bundle, four explicit values, or a string map. The Bundle and Map constructors use the same four
 * keys, and a missing key yields null. isPopup is true only when both title and body are present,
 * whatever the two URLs hold. All fields are final once set.
 */
package com.galmelor.poslib.helpers;

import android.os.Bundle;

import com.galmelor.poslib.db.Constants;

import java.io.Serializable;
import java.util.Map;

public class FirebaseContainer implements Serializable, Constants {
	public final String title;
	public final String body;
	public final String assetsUrl;
	public final String url;

	public FirebaseContainer(Bundle bundle) {
		this.title = bundle.getString("title");
		this.body = bundle.getString("body");
		this.assetsUrl = bundle.getString("assetsUrl");
		this.url = bundle.getString("url");
	}


	public FirebaseContainer(String title, String body, String assetsUrl, String url) {
		this.title = title;
		this.body = body;
		this.assetsUrl = assetsUrl;
		this.url = url;
	}

	public FirebaseContainer(Map<String, String> data) {
		this.title = data.get("title");
		this.body = data.get("body");
		this.assetsUrl = data.get("assetsUrl");
		this.url = data.get("url");
	}

	public String getAssetsUrl() {
		return assetsUrl;
	}

	public String getBody() {
		return body;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPopup(){
		return body != null && title != null;
	}
}
