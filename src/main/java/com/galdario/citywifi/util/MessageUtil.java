/*
 * Shows short messages built from string resources, either as an alert dialog with up to three
 * buttons or as a toast. The two shorter alert overloads forward to the five-argument one and pass
 * -1 for each button they lack.
 */
package com.galdario.citywifi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class MessageUtil {

	public static void showMessageAlert(Context context, int resourceIdMessage,
			int resourceIdButton1) {
		MessageUtil.showMessageAlert(context, resourceIdMessage,
				resourceIdButton1, -1, -1);
	}

	public static void showMessageAlert(Context context, int resourceIdMessage,
			int resourceIdButton1, int resourceIdButton2) {
		MessageUtil.showMessageAlert(context, resourceIdMessage,
				resourceIdButton1, resourceIdButton2, -1);
	}

	public static void showMessageAlert(Context context, int resourceIdMessage,
			int resourceIdButton1, int resourceIdButton2, int resourceIdButton3) {

		CharSequence message = context.getResources().getString(
				resourceIdMessage);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(message);

		// A button id of -1 leaves that button out, so the three-argument overload, which passes
		// -1 and -1, shows only the positive button. Each button gets a null listener, so pressing
		// it just closes the dialog.
		if (resourceIdButton1 != -1)
			alertDialog.setPositiveButton(resourceIdButton1, null);

		if (resourceIdButton2 != -1)
			alertDialog.setNegativeButton(resourceIdButton2, null);

		if (resourceIdButton3 != -1)
			alertDialog.setNeutralButton(resourceIdButton3, null);

		alertDialog.show();

	}

	public static void showMessageToast(Context context, int resourceIdMessage,
			int duration) {

		CharSequence message = context.getResources().getString(
				resourceIdMessage);

		Toast toast = Toast.makeText(context, message, duration);

		toast.show();

	}

}
