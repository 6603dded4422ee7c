/*
 * Robolectric tests of the signed-in main screen, its four ViewPager tabs and the channels and
 * series screens they open. Every test signs in through AppRobot, reading the data file that setUp
 * writes: categories, channels, movies, series entries and four matches timed around the current
 * instant. Helpers switch tabs, read RecyclerView rows, tap them and check the Intent each tap
 * starts, PlayerWeb for "web" entries and PlayerActivity for the rest. setUp moves the default
 * time zone and restoreZone puts it back; match times are stored as UTC "HH:mm" and expected back
 * in the device zone.
 */
package com.live.riadtv;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.live.riadtv.adapter.MatchesAdapter;
import com.live.riadtv.player.PlayerActivity;
import com.live.riadtv.player.PlayerWeb;
import com.live.riadtv.ui.ChannelsActivity;
import com.live.riadtv.ui.SeriesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 10 to 15: the main screen, its four tabs, the channels and series screens, opening streams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class MainScreenTest extends AppRobot {
    /**
     * Every entry's poster is this local file; the movies test waits until the first row has drawn
     * it.
     */
    private static final String POSTER = new File("src/test/resources/poster.png").getAbsolutePath();
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
     * is never read.
     */
    private static final String[] WEEK = {"", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت"};

    /**
     * Saved when the instance is built, before setUp replaces the default, so restoreZone can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Taken once per test instance so that setUp's offset, the data file's match times and every
     * expected time() derive from the same instant.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Moves the device to a zone where it is now about noon, at least an hour away from UTC, so
     * that every match of the data file falls within the local day.
     */
    @Before
    public void setUp() throws Exception {
        // utcMinutes counts minutes since UTC midnight and offset is chosen so that UTC plus
        // offset is 12:00. At 09:30 UTC, 570 gives an offset of 150, a UTC+2:30 zone. At 11:40
        // UTC, 700 gives 20, under an hour, so 240 is added: 260, local 16:00. The matches span
        // minus 180 to plus 240 minutes, so noon gives 09:00 to 16:00 and 16:00 gives 13:00 to
        // 20:00, both inside one local day.
        long minute = 60_000L;
        long utcMinutes = now / minute % (24 * 60);
        long offset = 12 * 60 - utcMinutes;
        if (Math.abs(offset) < 60) {
            offset += 240;
        }
        // The offset lies between -719 and 720 minutes, so its millisecond value fits the int that
        // SimpleTimeZone takes.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * minute), "Device"));
        // The format is built after the zone change, so the date is the local day; the matches are
        // stored under that day's path.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(now));
        // Channels, movies and series are keyed out of id order (s3 before s1, m2 before m1) and
        // the tests expect them sorted by id. Category z has no id and is expected to be missing
        // from the categories tab. In every group the user agents run "web", "" and "RiadTV" by
        // id, the order assertOpensAll relies on.
        data("{" + ACCOUNT + ", \"remoteConfig\": {\"appID\": \"app-7\", \"bannerID\": \"banner-7\"}, \"firestore\": {"
                + "\"allCategory\": {\"c\": {\"id\": \"2\", \"key\": \"news\", \"name\": \"أخبار\"},"
                + "  \"a\": {\"id\": \"1\", \"key\": \"sport\", \"name\": \"رياضة\"}, \"z\": {\"key\": \"none\", \"name\": \"بلا رقم\"}},"
                + "\"allChannels\": {\"n1\": " + stream("1", "news", "N1", "web")
                + ", \"s3\": " + stream("3", "sport", "S3", "RiadTV") + ", \"s1\": " + stream("1", "sport", "S1", "web")
                + ", \"s2\": " + stream("2", "sport", "S2", "") + "},"
                + "\"allMovies\": {\"m2\": " + stream("2", "", "M2", "") + ", \"m1\": " + stream("1", "", "M1", "web")
                + ", \"m3\": " + stream("3", "", "M3", "RiadTV") + "},"
                + "\"allCateSerie\": {\"b\": {\"id\": \"2\", \"key\": \"s2\", \"name\": \"مسلسل 2\"},"
                + "  \"a\": {\"id\": \"1\", \"key\": \"s1\", \"name\": \"مسلسل 1\"}},"
                + "\"allSerie\": {\"e3\": " + stream("3", "s1", "E3", "RiadTV") + ", \"e1\": " + stream("1", "s1", "E1", "web")
                + ", \"e2\": " + stream("2", "s1", "E2", "") + ", \"x1\": " + stream("1", "s2", "X1", "web") + "},"
                + "\"allMatches/all/" + today + "\": {\"ended\": " + match(-180, -120, "ended", "web")
                + ", \"live\": " + match(-60, 60, "live", "web") + ", \"soon\": " + match(20, 120, "soon", "")
                + ", \"later\": " + match(120, 240, "later", "RiadTV") + "}}}");
    }

    @After
    public void restoreZone() {
        // The matches test changes the zone again mid-test; restoring here keeps either change
        // from reaching other tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /** A channel, movie or series entry; "serie" and "category" both name the group it is in. */
    private static String stream(String id, String group, String name, String userAgent) {
        return String.format("{\"id\": \"%s\", \"category\": \"%s\", \"serie\": \"%s\", \"name\": \"%s\", \"poster\": \"%s\","
                + " \"url\": \"https://riadtv.live/%s\", \"userAgent\": \"%s\"}", id, group, group, name, POSTER, name, userAgent);
    }

    private String match(int startMinutes, int endMinutes, String name, String userAgent) {
        // The name is the first team, the second team is always "B", and both times are UTC. At
        // 10:00 UTC, match(-60, 60, "live", "web") stores 09:00 to 11:00.
        return String.format("{\"startTime\": \"%s\", \"endTime\": \"%s\", \"name1\": \"%s\", \"name2\": \"B\","
                + " \"url\": \"https://riadtv.live/%s\", \"userAgent\": \"%s\"}",
                time(startMinutes, "UTC"), time(endMinutes, "UTC"), name, name, userAgent);
    }

    private String time(int minutesFromNow, String zone) {
        // A null zone means the default zone at the moment of the call, which is how assertMatch
        // gets the local time the screen should show.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        format.setTimeZone(zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone));
        return format.format(new Date(now + minutesFromNow * 60_000L));
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        rows.forEach(row -> texts.add(((TextView) row.findViewById(id)).getText().toString()));
        return texts;
    }

    /** Taps a row; a "web" entry opens PlayerWeb, any other the stream player, "" as user agent "app". */
    private static void assertOpens(View row, String url, String userAgent) {
        row.performClick();
        // Reads the next Intent started by the activity hosting the row, so each call takes one
        // started Intent off its queue.
        Intent intent = started((Activity) row.getContext());
        if (userAgent.equals("web")) {
            assertEquals(PlayerWeb.class.getName(), intent.getComponent().getClassName());
            assertEquals(url, intent.getStringExtra("lnk"));
            return;
        }
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.google.android.exoplayer.demo.action.VIEW", intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(url, intent.getStringExtra("link"));
        assertEquals(userAgent.isEmpty() ? "app" : userAgent, intent.getStringExtra("userAgent"));
    }

    private static void assertOpensAll(List<View> rows, String... names) {
        // Row i gets the i-th agent, matching the id order of each group in the data file.
        String[] userAgents = {"web", "", "RiadTV"};
        for (int i = 0; i < rows.size(); i++) {
            assertOpens(rows.get(i), "https://riadtv.live/" + names[i], userAgents[i]);
        }
    }

    /**
     * Switches pages without smooth scrolling so the page is in place after one idle, then finds
     * it by the tag FragmentPagerAdapter gives its pages: android:switcher:<pager id>:<position>.
     */
    private static View tab(MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private static List<View> rows(View screen) {
        // AppRobot.rows idles the main looper before reading the children, so pending binds have
        // run.
        return rows((RecyclerView) screen.findViewById(R.id.recyclerView));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** On the blue tab bar the selected tab's label is white, the others a paler white. */
    private static void assertTabLabelsReadable(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(Color.WHITE, label(tabs, 0).getCurrentTextColor());
        // 0x99 as alpha is 153 of 255, about 60 percent opaque white.
        assertEquals(0x99FFFFFF, label(tabs, 1).getCurrentTextColor());
    }

    private static TextView label(TabLayout tabs, int position) {
        // A tab view can hold an icon and a label; the first TextView child is taken as the label.
        TabLayout.TabView tab = tabs.getTabAt(position).view;
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof TextView) {
                return (TextView) tab.getChildAt(i);
            }
        }
        throw new AssertionError("tab " + position + " shows no label");
    }

    @Test
    public void mainScreenShowsTheBannerAndOffersUninstall() {
        MainActivity main = signIn();
        // The banner is expected as the first child of the adView container, with the unit id from
        // the data file's bannerID.
        AdView banner = (AdView) ((RelativeLayout) main.findViewById(R.id.adView)).getChildAt(0);
        assertEquals("banner-7", banner.getAdUnitId());
        // The ad SDK's initialisation is checked through its log line, which carries the appID
        // from Remote Config.
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(log -> log.msg.equals("initialize app-7")));
        assertTabLabelsReadable(main);

        main.findViewById(R.id.uninstall).performClick();
        Intent uninstall = started(main);
        // The uninstall button is expected to ask the system to delete this very package.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.live.riadtv", uninstall.getDataString());
    }

    @Test
    @Config(qualifiers = "night")
    public void tabLabelsStayReadableInNightMode() {
        // data() in setUp forced MODE_NIGHT_NO; going back to follow-system lets the night
        // qualifier set the theme.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettingsPrefs", 0).edit().putBoolean("FirstStart", true).commit();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        assertTabLabelsReadable(signIn());
    }

    /** On a device in Arabic, which writes its digits in Arabic script. */
    @Test
    @Config(qualifiers = "+ar")
    public void matchesTabShowsTodaysMatchesInLocalTimeWithTheirStatus() throws Exception {
        // Page 0 is the matches tab.
        View page = tab(signIn(), 0);
        Calendar today = Calendar.getInstance();
        assertEquals(WEEK[today.get(Calendar.DAY_OF_WEEK)], text(page, R.id.week));
        // The expected date uses the default locale, as the screen would, so under the Arabic
        // qualifier its digits come out in the same script.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), text(page, R.id.date));

        // Pairs of team name and UTC start time.
        List<String[]> byStartTime = new ArrayList<>(Arrays.asList(new String[] {"ended", time(-180, "UTC")},
                new String[] {"live", time(-60, "UTC")}, new String[] {"soon", time(20, "UTC")},
                new String[] {"later", time(120, "UTC")}));
        // Rows are expected in the order of the stored UTC "HH:mm" strings compared as text, which
        // differs from local order when UTC crosses midnight: at 00:00 UTC the starts are 21:00,
        // 23:00, 00:20 and 02:00, so soon and later are expected first.
        byStartTime.sort((a, b) -> a[1].compareTo(b[1]));
        List<View> rows = rows(page);
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(byStartTime.get(i)[0], text(rows.get(i), R.id.team1));
        }
        // Checked after the loop, which only visits the rows present, so a missing row still
        // fails.
        assertEquals(4, rows.size());

        // Status labels are set by ticker threads nested in MatchesAdapter, not during binding, so
        // the rows must be waited on.
        awaitStatuses(rows);
        // Each match gets its own status text and colour: ended, running across now, starting in
        // 20 minutes, and starting in two hours.
        assertMatch(find(rows, "ended"), -180, "نهاية المباراة", R.color.black);
        assertMatch(find(rows, "live"), -60, "جارية حالياً", R.color.green);
        assertMatch(find(rows, "soon"), 20, "قريبا ستبدأ", R.color.blue);
        assertMatch(find(rows, "later"), 120, "لم تبدأ", R.color.red);
        // The ended match is not tapped; the other three cover the "web", "" and "RiadTV" user
        // agents.
        assertOpens(find(rows, "live"), "https://riadtv.live/live", "web");
        assertOpens(find(rows, "soon"), "https://riadtv.live/soon", "");
        assertOpens(find(rows, "later"), "https://riadtv.live/later", "RiadTV");

        // At ten to midnight the match from 22:50 to 00:50 is on; each row keeps one ticker.
        long utcMinutes = System.currentTimeMillis() / 60_000L % (24 * 60);
        // Picks the offset that puts local time at 23:50. The added 36 hours keeps the left
        // operand positive for Java's %, and the result lies from -720 to 719. At 10:00 UTC, u is
        // 600: (1430 - 600 + 2160) % 1440 is 110, minus 720 gives -610, and 600 - 610 is -10, that
        // is 23:50 the day before. The live match, minus 60 to plus 60 minutes, then runs from
        // 22:50 to 00:50.
        long offset = (23 * 60 + 50 - utcMinutes + 36 * 60) % (24 * 60) - 12 * 60;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60_000L), "Device"));
        // Clearing the labels makes awaitStatuses wait for fresh ones; notifyDataSetChanged then
        // rebinds every row, and the rebinding must reuse each row's ticker rather than add one,
        // which assertTickers(4) checks.
        rows.forEach(row -> ((TextView) row.findViewById(R.id.status)).setText(""));
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        rows = rows(page);
        awaitStatuses(rows);
        assertEquals("جارية حالياً", text(find(rows, "live"), R.id.status));
        assertTickers(4);
        // Closing the screens here checks that the tickers stop with them; the @After call later
        // finds the list already empty.
        closeScreens();
        assertTickers(0);
    }

    /** Waits up to five seconds for the status tickers to label every row. */
    private static void awaitStatuses(List<View> rows) throws InterruptedException {
        // At most 50 rounds of 100 ms, five seconds; the idle after each sleep runs whatever the
        // ticker threads posted to the main looper.
        for (int i = 0; i < 50 && rows.stream().anyMatch(row -> text(row, R.id.status).isEmpty()); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Waits up to two seconds for the number of running match status tickers to settle at count. */
    private static void assertTickers(long count) throws InterruptedException {
        // Starting at -1 guarantees at least one count. Threads are matched by class name prefix,
        // so any class nested in MatchesAdapter counts; the wait is at most 20 rounds of 100 ms.
        long running = -1;
        for (int i = 0; i < 20 && running != count; i++) {
            Thread.sleep(100);
            running = Thread.getAllStackTraces().keySet().stream()
                    .filter(thread -> thread.getClass().getName().startsWith(MatchesAdapter.class.getName())).count();
        }
        assertEquals(count, running);
    }

    private static View find(List<View> rows, String team) {
        // Throws NoSuchElementException when no row shows that team, which fails the test.
        return rows.stream().filter(row -> text(row, R.id.team1).equals(team)).findFirst().get();
    }

    private void assertMatch(View row, int startMinutes, String status, int color) {
        // Expected in the device's current zone, so a match stored as 09:00 UTC must show in local
        // time. The colour is the resolved int from the row's context, compared with the label's
        // ColorDrawable background.
        assertEquals(time(startMinutes, null), text(row, R.id.time));
        TextView label = row.findViewById(R.id.status);
        assertEquals(status, label.getText().toString());
        assertEquals(row.getContext().getColor(color), ((ColorDrawable) label.getBackground()).getColor());
    }

    /** Checks a tab's names, taps its first row and returns the screen it opens, titled with that name. */
    private static View openFirst(MainActivity main, int position, int nameId, Class<? extends Activity> type, String... names) {
        List<View> rows = rows(tab(main, position));
        assertEquals(Arrays.asList(names), texts(rows, nameId));
        // The tap must start the screen type given, and that screen is then opened from the same
        // Intent, so its title comes from the extras the tap put in.
        rows.get(0).performClick();
        Intent open = started(main);
        assertEquals(type.getName(), open.getComponent().getClassName());
        View screen = start(type, open).findViewById(android.R.id.content);
        assertEquals(names[0], text(screen, R.id.title));
        return screen;
    }

    @Test
    public void categoriesTabOpensTheChannelsOfACategory() {
        // Only the two categories with an id are expected, in id order.
        View screen = openFirst(signIn(), 1, R.id.channel_name, ChannelsActivity.class, "رياضة", "أخبار");
        List<View> rows = rows(screen);
        // Only the sport channels, in id order; N1 belongs to news.
        assertEquals(Arrays.asList("S1", "S2", "S3"), texts(rows, R.id.channel_name));
        assertOpensAll(rows, "S1", "S2", "S3");
        assertEquals("banner-7", ((AdView) ((RelativeLayout) screen.findViewById(R.id.adView)).getChildAt(0)).getAdUnitId());
        // The back button's parent is touched through the window, and that touch is expected to
        // finish the screen.
        touch((View) screen.findViewById(R.id.backbutton).getParent());
        assertTrue(((Activity) screen.getContext()).isFinishing());
    }

    @Test
    public void moviesTabListsMoviesWithTheirPosters() throws Exception {
        List<View> rows = rows(tab(signIn(), 2));
        assertEquals(Arrays.asList("M1", "M2", "M3"), texts(rows, R.id.titlemovies));
        ImageView poster = rows.get(0).findViewById(R.id.poster);
        // Posters load asynchronously; this polls up to 100 times 20 ms, two seconds.
        for (int i = 0; i < 100 && poster.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(poster.getDrawable());
        assertOpensAll(rows, "M1", "M2", "M3");
    }

    @Test
    public void seriesTabOpensTheEntriesOfASeries() {
        // Only series s1's entries are expected; X1 belongs to s2.
        View screen = openFirst(signIn(), 3, R.id.titlemovies, SeriesActivity.class, "مسلسل 1", "مسلسل 2");
        List<View> rows = rows(screen);
        assertEquals(Arrays.asList("E1", "E2", "E3"), texts(rows, R.id.titlemovies));
        assertOpensAll(rows, "E1", "E2", "E3");
    }
}
