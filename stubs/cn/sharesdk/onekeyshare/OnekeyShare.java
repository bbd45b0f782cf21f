// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: the share settings are accepted, and
// show() shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Settings are dropped and show opens no share menu, unlike ShareSDK's.
 */
public class OnekeyShare {

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setFilePath(String filePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void show(Context context) {
	}
}
