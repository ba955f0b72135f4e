// Stand-in for Play services' Status (EXTRA_STATUS of SMS_RETRIEVED): its status code, as CommonStatusCodes (SUCCESS = 0).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
	private final int statusCode;

	public Status(int statusCode) { this.statusCode = statusCode; }

	public int getStatusCode() { return statusCode; }

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) { out.writeInt(statusCode); }
}
