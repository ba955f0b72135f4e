// Stand-in for Play services' SmsRetrieverClient: no SMS can arrive here, so asking for user consent registers nothing.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public class SmsRetrieverClient {
	SmsRetrieverClient(Context context) { }

	/** Without Play services no SMS_RETRIEVED_ACTION broadcast will follow; returns at once. */
	public void startSmsUserConsent(String senderPhoneNumber) { }
}
