/*
 * Tests the WallpaperSeting preference screen while a CoreWrap engine is alive, so that values
 * written to the shared preferences file can be checked on the Settings statics the wallpaper
 * reads. setUp creates the engine and then the activity. click finds a preference's row in the
 * list, performs the item click and drains the main looper so that dialogs and listeners run. Each
 * test then reads both the stored preference and the matching Settings field.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.SeekBarPreference;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.sytetro.LabradorRetriever.Pitbull.core.CoreWrap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private WallpaperSeting settings;
    private SharedPreferences prefs;
    /** The running wallpaper, which listens to the same preferences. */
    private WallpaperService.Engine engine;

    @Before
    public void setUp() {
        engine = Robolectric.setupService(CoreWrap.class).onCreateEngine();
        settings = Robolectric.buildActivity(WallpaperSeting.class).setup().get();
        // The activity and the engine share this file, opened in mode 0, which is private mode.
        prefs = settings.getSharedPreferences("WallpaperSeting", 0);
    }

    /**
     * Rows are matched by identity against the Preference object, since the list's items are the
     * preferences themselves. The test fails when the key has no row.
     */
    private void click(String key) {
        ListView list = settings.getListView();
        for (int i = 0; i != list.getCount(); i++) {
            if (list.getItemAtPosition(i) == settings.findPreference(key)) {
                shadowOf(list).performItemClick(i);
                // Idling runs the work the click posted, such as showing a dialog.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(key + " is not listed");
    }

    @Test
    public void everyOptionIsListedAndStoresItsDefaultAsTheTypeSettingsLoadReads() {
        // Each pair holds a key and its stored default. assertEquals compares the boxed values, so
        // the string "1" and the int 1 would differ, and each type must match what Settings.load
        // reads.
        Object[][] defaults = {{"baground", "0"}, {"status_slide", true}, {"speed_slide", "1"},
                {"status_parallax", false}, {"part_show", true}, {"part_touch", true},
                {"part_touchtyp", "0"}, {"part_size", 50}, {"part_number", 50}, {"part_speed", 30},
                {"wave_show", true}, {"wave_random", true}};
        Map<String, ?> stored = prefs.getAll();
        for (Object[] option : defaults) {
            assertNotNull(option[0] + " is missing", settings.findPreference((String) option[0]));
            assertEquals(option[0].toString(), option[1], stored.get(option[0]));
        }
        // The two color keys are only checked to exist; no default is asserted for them.
        assertNotNull(settings.findPreference("part_color"));
        assertNotNull(settings.findPreference("wave_color"));
        assertNotNull(settings.findViewById(R.id.adModView));
        // A height above 0 shows the ad banner leaves the list some room.
        assertTrue("the banner leaves the list no room", settings.getListView().getHeight() > 0);
    }

    @Test
    public void aCheckboxAListAndASeekBarReachTheWallpaper() {
        // One click flips part_show from its true default to false, and the running engine carries
        // it into Settings.particlesEnabled.
        click("part_show");
        assertFalse(prefs.getBoolean("part_show", true));
        assertFalse(Settings.particlesEnabled);

        click("speed_slide");
        // Item 2 of the speed list stores the string "4", which Settings parses to the int 4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", prefs.getString("speed_slide", null));
        assertEquals(4, Settings.slideSpeed);

        // A stand-alone bar with max 200 drives the preference's own progress callback as a drag
        // would; progress 120 is stored and reaches Settings.particleSize.
        SeekBar bar = new SeekBar(settings);
        bar.setMax(200);
        bar.setProgress(120);
        ((SeekBarPreference) settings.findPreference("part_size")).onProgressChanged(bar, 120, true);
        assertEquals(120, prefs.getInt("part_size", 0));
        assertEquals(120, Settings.particleSize);
    }

    @Test
    public void theBackgroundListShowsAnImagePerEntryAndPickingTheSecondSetsBackgroundOne() {
        click("baground");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.getListView();
        // The list has two entries. Only row 0 is checked, because the stored default is "0".
        assertEquals(2, rows.getAdapter().getCount());
        for (int i = 0; i != 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
            assertEquals(i == 0, ((CheckedTextView) row.findViewById(R.id.check)).isChecked());
        }
        // Picking row 1 closes the dialog without any OK press and stores "1".
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("1", prefs.getString("baground", null));
        assertEquals("1", Settings.backgroundName);
    }
}
