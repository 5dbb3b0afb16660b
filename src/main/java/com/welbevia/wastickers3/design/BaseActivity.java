/*
 * Base for activities whose toolbar Up arrow acts like the back button. It also holds a dialog
 * fragment that shows a message with an OK button and an optional title.
 */
package com.welbevia.wastickers3.design;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
	@Override
	public boolean onSupportNavigateUp() {
		// Returning true tells the support library that Up navigation was handled.
		onBackPressed();
		return true;
	}

	public static final class MessageDialogFragment extends DialogFragment {
		/**
		 * Title and message go into the fragment arguments, which the framework restores when it
		 * recreates the fragment, so onCreateDialog reads them from there rather than from fields.
		 */
		public static DialogFragment newInstance(int title, String message) {
			DialogFragment fragment = new MessageDialogFragment();
			Bundle args = new Bundle();
			args.putInt("title_id", title);
			args.putString("message", message);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int title = getArguments().getInt("title_id");
			String message = getArguments().getString("message");
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			        .setMessage(message)
			        .setCancelable(true)
			        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
				        onOkClicked(dialog, which);
			        });
			// A title of 0 is never a valid resource id, so 0 means the dialog has no title.
			if (title!=0) {
				builder.setTitle(title);
			}
			return builder.create();
		}

		private void onOkClicked( DialogInterface dialogInterface, int i) {
			dismiss();
		}
	}
}
