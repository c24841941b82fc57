/*
 * Drives the home screen end to end under Robolectric: gallery permission and album listing, the
 * ads loading dialog, language settings that survive a restart, the back-press rating and
 * more-apps dialogs, and on-screen ads with their logs. Shared static and stored state, such as
 * HomeAds.app_more and the preference flags, is set by each test itself where a step depends on
 * it.
 */
package com.norderex;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.beautycamb.a.AdConfig;
import com.garreza.camera.youcam.makeup.photo.editor.R;
import com.norderex.cubos.BeautyCameraApplication;
import com.norderex.cubos.core.LocaleHelper;
import com.norderex.cubos.gallery.GalleryActivity;
import com.norderex.cubos.setting.AppSettingsActivity;
import com.pelnovia.plus.adscenter.*;
import com.pelnovia.plus.utility.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String PKG = "com.example.promo";
    /**
     * Only this permission is granted or denied here, so GalleryGate must pick READ_MEDIA_IMAGES
     * on the SDK the tests run on.
     */
    private static final String READ = Manifest.permission.READ_MEDIA_IMAGES;

    /**
     * setupActivity runs create through resume; idle then runs what the start posted to the main
     * looper, so the screen has settled.
     */
    private static MyMainActivity home() {
        MyMainActivity activity = Robolectric.setupActivity(MyMainActivity.class);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each call removes the intent it returns, so a second call gives the next one or null.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the star's drawable was created from, compared with ic_star_select and
     * ic_star_unselect to read the star's state.
     */
    private static int star(Dialog rate, int id) {
        return shadowOf(((ImageView) rate.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills the shared HomeAds.app_more with a promoted app whose package is PKG, which the
     * back-press and more-apps checks read.
     */
    private static void promote() {
        App_More app = HomeAds.app_more;
        app.setApp_name("Promo");
        app.setShort_des("Best app");
        app.setPkg_name(PKG);
        app.setUrl_icon("file:///none.png");
        app.setUrl_cover("file:///none.png");
        app.setUrl_icon_more("file:///none.png");
    }

    /** Answers the permission dialog that clickGallery opened. */
    private static void answer(Activity activity, boolean grant) {
        // The permission request is recorded as the next started activity: the grant state is set
        // first, a result is then delivered for that request, and idle runs the callback.
        idle();
        if (grant) {
            shadowOf(app()).grantPermissions(READ);
        } else {
            shadowOf(app()).denyPermissions(READ);
        }
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, null);
        idle();
    }

    /** The device's images: MediaStore's provider over three images. */
    public static class Media extends ContentProvider {
        /**
         * An in-memory database behind a provider that the test registers under the media
         * authority, the one MediaStore's external image URI uses, so GalleryActivity's query
         * reaches it.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            db.execSQL("create table t(_id, date_added)");
            // Sorted newest first, these dates put the rows in the order 2, 3, 1.
            db.execSQL("insert into t values (1, 100), (2, 300), (3, 200)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Passes GalleryActivity's projection, selection and order straight to SQL, so
            // DATE_ADDED DESC sorts the rows.
            return db.query("t", columns, where, args, null, null, order);
        }

        @Override public void shutdown() { db.close(); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void galleryOpensOnlyOnceReadingImagesIsGranted() {
        MyMainActivity home = home();
        View button = home.findViewById(R.id.btn_gallery);
        // The request this click starts is answered with a denial; afterwards no further activity
        // may have been started.
        button.performClick();
        answer(home, false);
        assertNull(started(home));
        assertFalse(home.isFinishing());

        button.performClick();
        answer(home, true);
        Intent gallery = started(home);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // With no provider registered yet, no images are found and the empty text shows.
        Activity empty = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.gallery_empty).getVisibility());
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        ContentProvider provider = Robolectric.buildContentProvider(Media.class).create(media).get();
        Activity shown = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        Adapter grid = ((GridView) shown.findViewById(R.id.gallery_grid)).getAdapter();
        assertEquals(View.GONE, shown.findViewById(R.id.gallery_empty).getVisibility());
        // Dates 300, 200 and 100 give ids 2, 3 and 1, so position 0 holds 2 and position 2 holds
        // 1.
        assertEquals(3, grid.getCount());
        assertEquals("2", ((Uri) grid.getItem(0)).getLastPathSegment());
        assertEquals("1", ((Uri) grid.getItem(2)).getLastPathSegment());
        provider.shutdown();

        // The isGallary flag is set: this home screen opens the gallery without asking.
        shadowOf(app()).denyPermissions(READ);
        button.performClick();
        assertEquals(gallery.getComponent(), started(home).getComponent());
    }

    @Test
    public void adsButtonShowsLoadingUntilTheAdIsDismissedOrThreeSecondsPass() {
        MyMainActivity home = home();
        // One idle is enough for the loading dialog this click shows to close again.
        home.findViewById(R.id.btn_ads).performClick();
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());

        HomeAds.loadAndShowLoading("gif_ads_main", home, "btn_ads");
        // With the listener cleared, only the timeout can close the dialog; idleFor moves the
        // looper clock on by the full 3 seconds.
        AdConfig.setAdListener(null); // nothing answers
        idle();
        assertTrue(dialog().isShowing());
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(dialog().isShowing());
        // A timed-out load also leaves btn_ads, named as the last argument above, hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btn_ads).getVisibility());
    }

    @Test
    public void settingsSaveTheChosenLanguageForTheNextStart() {
        MyMainActivity home = home();
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = Robolectric.buildActivity(AppSettingsActivity.class, started(home)).setup().get();
        ListView list = settings.findViewById(R.id.app_settings_language_list);
        // The list has one row per LocaleHelper code, eight in all.
        assertEquals(8, list.getCount());
        Locale ja = LocaleHelper.getLocale("ja");
        // Finds the Japanese row by its own-language name, the same label AppSettingsActivity
        // builds, and taps it.
        for (int i = 0; i < list.getCount(); i++) {
            if (ja.getDisplayName(ja).equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals("ja", app().getSharedPreferences("data", Context.MODE_PRIVATE).getString("lan_setting", ""));
        assertEquals(ja, app().getResources().getConfiguration().getLocales().get(0));
        assertTrue(settings.isFinishing());

        // Next start: a new process comes up in English, with the saved preferences.
        LocaleHelper.setAppLocale(app(), "en");
        // The new process starts from an English configuration context, so any Japanese seen after
        // attach comes from the saved lan_setting.
        Configuration english = new Configuration();
        english.setLocale(Locale.ENGLISH);
        BeautyCameraApplication next = new BeautyCameraApplication();
        // Application.attach is hidden, so reflection calls it to run attachBaseContext as a real
        // start would.
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ClassParameter.from(Context.class, app().createConfigurationContext(english)));
        assertEquals(ja, next.getResources().getConfiguration().getLocales().get(0));
        next.onCreate();
        // onCreate applies the saved language to the shared application's resources as well,
        // replacing the English set above.
        assertEquals(ja, app().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void backRatesOnFirstAndEvenCountsAndLowStarsSendFeedback() {
        MyMainActivity home = home();
        promote();
        // Presses 1 and 2 show RateApp and press 3 shows another dialog; each one is dismissed so
        // the next press starts fresh.
        for (int count = 1; count <= 3; count++) {
            home.onBackPressed();
            assertTrue(dialog() instanceof RateApp == (count != 3));
            dialog().dismiss();
        }
        // The fourth press, an even count, shows the rating again.
        home.onBackPressed();
        Dialog rate = dialog();
        assertTrue(rate instanceof RateApp && rate.isShowing());
        // Two stars count as low: the result is a mail chooser for feedback, the dialog closes and
        // home finishes.
        rate.findViewById(R.id.star_2).performClick();
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
        assertTrue(!rate.isShowing() && home.isFinishing());
        // Stars up to the tapped one turn selected, so star 2 is selected and star 3 is not.
        assertEquals(R.drawable.ic_star_select, star(rate, R.id.star_2));
        assertEquals(R.drawable.ic_star_unselect, star(rate, R.id.star_3));
    }

    @Test
    public void highStarsOpenTheStoreAndTheRatingNeverShowsAgain() {
        MyMainActivity home = home();
        Uri market = Uri.parse("market://details?id=" + app().getPackageName());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        // Registering a handler for the market URI makes the store open through it instead of the
        // web page.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        home.onBackPressed();
        Dialog rate = dialog();
        // Four stars count as high and open this app's own market page.
        rate.findViewById(R.id.star_4).performClick();
        assertEquals(market, started(home).getData());
        assertTrue(home.isFinishing());
        assertEquals(R.drawable.ic_star_select, star(rate, R.id.star_4));
        assertEquals(R.drawable.ic_star_unselect, star(rate, R.id.star_5));

        // A new home screen reads the stored rating outcome, so two back presses show no RateApp
        // and finish it.
        MyMainActivity again = home();
        again.onBackPressed();
        again.onBackPressed();
        assertFalse(dialog() instanceof RateApp);
        assertTrue(again.isFinishing()); // nothing promoted
    }

    @Test
    public void moreAppsComeFromTheConfigAndTheirDialogsOpenTheStoreAndClose() {
        // A fresh App_More shows that the start itself fills app_more from the config, here with
        // an empty package.
        HomeAds.app_more = new App_More();
        MyMainActivity home = home();
        assertEquals("", HomeAds.app_more.getPkg_name());
        promote();
        // Reapplies app_more to the home views after promote changed it.
        SetMoreApp.setiConMore(home);
        assertEquals("Promo", ((TextView) home.findViewById(R.id.txt_app_name_more)).getText().toString());
        home.findViewById(R.id.container_moreapp).performClick();
        Dialog more = dialog();
        assertEquals("Best app", text(more, R.id.txt_shortdes_app));
        more.findViewById(R.id.btn_ad_call_to_action).performClick();
        // No market handler is registered in this test, so the web store page for PKG opens; the
        // dialog closes while home stays open.
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, started(home).getDataString());
        assertFalse(more.isShowing() || home.isFinishing());

        Dialog local = new DialogMoreAppsLocal(home);
        local.show();
        assertEquals("Docx Reader 2019", text(local, R.id.txt_title_app));
        local.findViewById(R.id.btn_close_ads).performClick();
        assertFalse(local.isShowing());

        // Back when no rating is due: the promoted app, not installed, then installed.
        SharedPreferencesUtil.setTagEnable(home, "TAG_SHOW_RATE", true);
        // TAG_SHOW_RATE set to true is what makes no rating due on this press.
        home.onBackPressed();
        Dialog onBack = dialog();
        assertTrue(onBack instanceof DialogMoreApps);
        onBack.findViewById(R.id.btn_close_ads).performClick();
        assertTrue(!onBack.isShowing() && home.isFinishing());
        PackageInfo installed = new PackageInfo();
        installed.packageName = PKG;
        // Registers PKG as installed, so the back press after the next start skips promoting it.
        shadowOf(app().getPackageManager()).installPackage(installed);
        MyMainActivity again = home();
        promote(); // the new start fetched the config again
        again.onBackPressed();
        assertFalse(dialog() instanceof DialogMoreApps);
        assertTrue(again.isFinishing());
    }

    @Test
    public void adsOnScreenFillTheirContainersAndEventsAreLogged() {
        MyMainActivity home = home();
        // Fills the native container and the two banner containers of the home layout, then
        // separate LinearLayouts through the overloads that take one.
        NativeFAN.loadNativeAd(home, 2);
        BannerAdmob.showBannerAdmob(home);
        BannerFAN.showBannerFAN(home);
        LinearLayout admob = new LinearLayout(home);
        LinearLayout fan = new LinearLayout(home);
        BannerAdmob.showBannerAdmob(home, admob);
        BannerFAN.showBannerFAN(home, fan);
        // idle runs the posted ad loads before the containers are counted.
        idle();
        // native_ad_container holds native_ad_layout; a view of it missing fails the start.
        for (int id : new int[]{R.id.native_ad_container, R.id.ad_choices_container,
                R.id.native_ad_tem_container, R.id.banner_container_gg, R.id.banner_container_fan}) {
            assertEquals(1, ((ViewGroup) home.findViewById(id)).getChildCount());
        }
        // Child counts are never negative, so a product of 1 means each layout got exactly one
        // child.
        assertEquals(1, admob.getChildCount() * fan.getChildCount());

        // The log for 6 must contain Click Button Ads; ShadowLog keeps Log output by tag, and the
        // first entry under LogFirebase is read.
        ActionFirebaseLogs.actionMain(home, 6);
        assertTrue(ShadowLog.getLogsForTag("LogFirebase").get(0).msg.contains("Click Button Ads"));
    }
}
