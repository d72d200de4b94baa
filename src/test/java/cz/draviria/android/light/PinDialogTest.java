/*
 * Tests PinDialog shown on a plain Activity. The entered PIN reaches the callback through OK or
 * the keyboard's Done action, while Cancel and a 10 s idle timeout close the dialog with no PIN.
 * show runs before each test and again inside tests, and every PIN handed on is collected in pins.
 */
package cz.draviria.android.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PinDialogTest {

    /**
     * Every PIN the dialog hands on, in order; PinDialog.show is given pins::add as its callback.
     */
    private final List<String> pins = new ArrayList<>();
    private AlertDialog dialog;
    private EditText edit;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinDialog.show(activity, pins::add);
        // Each call to show replaces dialog and edit with the newest dialog and its field.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        edit = dialog.findViewById(R.id.dlg_pin_edit);
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void okAndDoneHandThePinOn() {
        Assert.assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dlg_pin_title), shadowOf(dialog).getTitle().toString());
        edit.setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling with zero time still runs work already posted to the main looper before the
        // checks.
        idle(0);
        Assert.assertEquals(List.of("1234"), pins);
        Assert.assertFalse(dialog.isShowing());

        show();
        edit.setText("42");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(0);
        Assert.assertEquals(List.of("1234", "42"), pins);
    }

    @Test
    public void cancelAndTimeoutCloseWithoutPin() {
        edit.setText("1");
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        Assert.assertFalse(dialog.isShowing());

        show();
        // 6 s pass, then typing, then 6 s more: 12 s in all, yet the dialog still shows because
        // the timer restarted at 6 s; after 4 s more, 10 s past the last typing, it closes.
        idle(6);
        // Typing restarts the 10 s.
        edit.setText("12");
        idle(6);
        Assert.assertTrue(dialog.isShowing());
        idle(4);
        Assert.assertFalse(dialog.isShowing());
        Assert.assertTrue(pins.isEmpty());
    }
}
