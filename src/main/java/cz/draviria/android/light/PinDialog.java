package cz.draviria.android.light;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Utility class to show PIN prompt in widget activity
 */

class PinDialog {
	public interface PinProvidedListener {
		void onPinProvided(String pin);
	}

	/**
	 * Time without typing before the dialog closes on its own, in milliseconds (10 s).
	 */
	private static final int TIMEOUT = 10000;

	static void show(Activity activity, PinProvidedListener pinListener) {
		View dialogView = View.inflate(activity, R.layout.dlg_pin, null);
		EditText dialogEdit = dialogView.findViewById(R.id.dlg_pin_edit);

		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.dlg_pin_title)
			.setView(dialogView)
			.setNeutralButton(R.string.button_cancel, null)
			.setPositiveButton(R.string.button_ok, (dlg, btn) -> {
				pinListener.onPinProvided(dialogEdit.getText().toString());
			})
			.create();

		// Do not close when touched outside of the dialog
		// (that would lose what's been typed).

		dialog.setCanceledOnTouchOutside(false);

		// Ensure we stay in lean-back (resume fullscreen) when PIN dialog is closed

		dialog.setOnDismissListener((dlg) -> {
			// Posted so that fullscreen is restored after the dismiss has finished, not during it.
			dialogView.post(() -> Fullscreen.force(activity.getWindow()));
		});

		// Pressing the IME Done key will perform the same action as OK

		dialogEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_DONE)
				return false; // not consumed

			// Goes through the positive button so Done and OK run the same listener and close the
			// dialog the same way.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
			return true; // consumed
		});

		// Close the dialog on timeout, without calling
		//   the PIN provided listener.

		Runnable dismiss = dialog::dismiss;
		// A closed dialog, whether by timeout or otherwise, never calls the listener unless OK or
		// Done was used.
		dialogView.postDelayed(dismiss, TIMEOUT);

		// Reset the timeout on every PIN digit

		dialogEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Any edit cancels the pending dismiss and starts the full timeout again.
				dialogView.removeCallbacks(dismiss);
				dialogView.postDelayed(dismiss, TIMEOUT);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Open the dialog and also open the soft keyboard

		dialogEdit.requestFocus();

		// May be null before show(); without a window the keyboard is simply not opened.
		Window window = dialog.getWindow();
		if (window != null)
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		dialog.show();
	}
}
