// Stand-in for Play services' SmsRetriever (no Play services here): the public constants and getClient.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
	public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
	public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
	public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

	public static SmsRetrieverClient getClient(Context context) { return new SmsRetrieverClient(context); }
}
