/*
 * Checks the part_color colour preference of the settings activity from end to end, with the
 * wallpaper engine running beside it. Each test drives the dialog through pick, which opens it,
 * sets its red, green and blue bars from one colour and presses a button. The tests then read the
 * result back from the shared preferences, the static Settings.particleColor and the preference's
 * own color field.
 */
package com.sytetro.LabradorRetriever.Pitbull.custom.ColorPickerPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.WallpaperSeting;
import com.sytetro.LabradorRetriever.Pitbull.core.CoreWrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private WallpaperSeting settings;
    private ColorPickerPreference particleColor;
    /** The running wallpaper, which listens to the same preferences. */
    private WallpaperService.Engine engine;

    @Before
    public void setUp() {
        // setupService creates the CoreWrap service, and onCreateEngine returns the engine that
        // setUp keeps in the field.
        engine = Robolectric.setupService(CoreWrap.class).onCreateEngine();
        settings = Robolectric.buildActivity(WallpaperSeting.class).setup().get();
        particleColor = (ColorPickerPreference) settings.findPreference("part_color");
    }

    /** Opens the colour dialog of part_color, moves its bars and presses the given button. */
    private ColorPickerDialog pick(int color, int button) {
        particleColor.onClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.red.setProgress(Color.red(color));
        dialog.green.setProgress(Color.green(color));
        dialog.blue.setProgress(Color.blue(color));
        dialog.getButton(button).performClick();
        // The button's handling may be posted to the main looper, so idling runs it before any
        // assertion reads the colour.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okPersistsThePickedColourAndTheDialogOpensOnIt() {
        // Color.rgb sets alpha to 0xFF, so the asserts below also require the stored value to
        // carry that alpha.
        int picked = Color.rgb(0x12, 0x34, 0x56);
        assertFalse(pick(picked, DialogInterface.BUTTON_POSITIVE).isShowing());
        assertEquals(picked, settings.getSharedPreferences("WallpaperSeting", 0).getInt("part_color", 0));
        assertEquals(picked, Settings.particleColor);

        // Cancel is pressed here, so the dialog reopened on the saved colour must not change it.
        ColorPickerDialog again = pick(picked, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0x12, again.red.getProgress());
        assertEquals(picked, again.getColor());
    }

    @Test
    public void cancelOrARefusingChangeListenerLeavesTheColour() {
        pick(Color.RED, DialogInterface.BUTTON_NEGATIVE);
        // After cancel, the test expects the 0xFFFFFF value from before any pick.
        assertEquals(0xFFFFFF, Settings.particleColor);

        // A listener that returns false refuses the new value, so OK must leave both the static
        // and the preference's field unchanged.
        particleColor.setOnPreferenceChangeListener((preference, value) -> false);
        pick(Color.RED, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFFFFFF, Settings.particleColor);
        assertEquals(0xFFFFFF, particleColor.color);
    }
}
