/*
 * Drives DetailsPage under Robolectric with intents shaped as ListPage sends them, then checks
 * stepping, rotation, the answer dialog, copy, share, rating, report, the banner and when leaving
 * shows an interstitial. The observable results are clipboard text, toasts, started intents and
 * log lines from the stub InterstitialAd, and each test opens its own activity.
 */
package in.simplecode.sb.historyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Read, step, answer, share, rate, report and ads on the question screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailsPageTest {

    /**
     * Returns the activity of a fully set-up controller, for tests that never recreate it.
     */
    private static DetailsPage open(int set, int index, int level) {
        return start(set, index, level).get();
    }

    private static ActivityController<DetailsPage> start(int set, int index, int level) {
        // key3 is the title, key4 the question count (fixed at 2 here), key5 the zero-based start
        // index, key6 the one-based set and key7 the ad level, all as strings.
        Intent i = new Intent("in.det.hg").putExtra("key3", "Set title").putExtra("key4", "2")
                .putExtra("key5", String.valueOf(index)).putExtra("key6", String.valueOf(set))
                .putExtra("key7", String.valueOf(level));
        return Robolectric.buildActivity(DetailsPage.class, i).setup();
    }

    /**
     * Clicks a button of the latest dialog, then idles the main looper so the posted click work
     * and the dismissal finish before the caller checks.
     */
    private static AlertDialog clickDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String sharedText(DetailsPage page) {
        // Share goes out as a chooser wrapping ACTION_SEND, so both layers are checked, and
        // reading it consumes the next started activity.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsQuestionAndStepsWithinTheSet() {
        ActivityController<DetailsPage> controller = start(1, 0, 50);
        DetailsPage page = controller.get();
        String[] q = page.getResources().getStringArray(R.array.anc_q1_array);
        String[] a = page.getResources().getStringArray(R.array.anc_a1_array);
        assertEquals("Set title", page.getTitle().toString());
        assertEquals(q[0], page.questionView.getText().toString());
        // The total comes from key4, so start(...) always gives a denominator of 2.
        assertEquals("1/2", page.counterView.getText().toString());

        page.pre(null);
        assertEquals("প্রথম প্রশ্ন !", ShadowToast.getTextOfLatestToast());
        page.nxt(null);
        assertEquals(q[1], page.questionView.getText().toString());
        assertEquals(a[1], page.answer);
        assertEquals("2/2", page.counterView.getText().toString());
        // At 2/2, nxt only shows a toast and the counter stays, so the index is capped at key4 -
        // 1.
        page.nxt(null);
        assertEquals("অন্তিম প্রশ্ন !", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", page.counterView.getText().toString());
        page.pre(null);
        assertEquals(q[0], page.questionView.getText().toString());
        assertEquals(a[0], page.answer);

        // Rotating keeps the question the user stepped to.
        page.nxt(null);
        // recreate destroys and rebuilds the activity as on rotation, and the new instance must
        // keep index 1 rather than restart at key5's 0.
        page = controller.recreate().get();
        assertEquals(q[1], page.questionView.getText().toString());
        assertEquals(a[1], page.answer);
        assertEquals("2/2", page.counterView.getText().toString());
    }

    @Test
    public void answerDialogCopiesAndShares() {
        DetailsPage page = open(2, 1, 50);
        String answer = page.getResources().getStringArray(R.array.anc_a2_array)[1];
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);

        page.onAnswer(null);
        assertEquals(answer, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neutral copies the answer and shows a toast, negative shares it, and positive only
        // closes the dialog.
        clickDialog(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(answer, clipboard.getText().toString());
        assertEquals("উত্তর কপি করা হলো !", ShadowToast.getTextOfLatestToast());

        page.onAnswer(null);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // The shared text must begin with the answer and a newline; whatever follows is not
        // checked.
        assertTrue(sharedText(page).startsWith(answer + "\n"));

        page.onAnswer(null);
        assertFalse(clickDialog(AlertDialog.BUTTON_POSITIVE).isShowing());
    }

    @Test
    public void sharesAndCopiesTheQuestion() {
        DetailsPage page = open(3, 0, 50);
        String question = page.getResources().getStringArray(R.array.anc_q3_array)[0];
        page.share(null);
        assertTrue(sharedText(page).startsWith(question + "\n"));
        page.copy(null);
        assertEquals(question, page.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("প্রশ্ন কপি করা হলো !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingOpensTheStorePage() {
        DetailsPage page = open(3, 0, 50);
        shadowOf(page).clickMenuItem(R.id.rating);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(page).getNextStartedActivity());

        shadowOf(page).clickMenuItem(R.id.rating);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Positive opens a VIEW intent on the Play Store web host, with the app's package as the
        // id query parameter.
        assertEquals("play.google.com", store.getData().getHost());
        assertEquals("in.simplecode.sb.historyguide", store.getData().getQueryParameter("id"));
    }

    @Test
    public void reportMailCarriesVersionTitleAndQuestionNumber() {
        DetailsPage page = open(4, 0, 50);
        // Stepping to index 1 makes the report name Q2, because the number is one-based.
        page.nxt(null);
        shadowOf(page).clickMenuItem(R.id.report);
        Intent email = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        String mail = email.getData().getSchemeSpecificPart();
        // The mailto part carries app_version in parentheses before Error, then title--Q<n>, then
        // the current question text.
        assertTrue(mail, mail.contains("(" + page.getString(R.string.app_version) + ")Error"));
        assertTrue(mail, mail.contains("Set title--Q2"));
        assertTrue(mail, mail.contains(page.questionView.getText().toString()));
    }

    @Test
    public void interstitialShowsOnlyInTheMatchingBandOnBackAndUp() {
        // {level, set, expected}: each band with a matching and a non-matching set, and the edges.
        int[][] cases = {{35, 3, 1}, {35, 4, 0}, {36, 4, 1}, {64, 4, 1}, {36, 3, 0}, {65, 5, 1}, {65, 4, 0}};
        for (int[] c : cases) {
            // Clearing the log per case keeps the InterstitialAd count, which the stub's show
            // writes, from adding up across cases.
            ShadowLog.clear();
            DetailsPage page = open(c[1], 0, c[0]);
            // The banner is the stub AdView, whose loadAd sets the text Ad, so this shows that
            // onCreate loaded it.
            assertEquals("Ad", ((TextView) page.findViewById(R.id.adView)).getText().toString());
            page.onBackPressed();
            // The cases put the band edges between 35 and 36 and between 64 and 65, and the
            // message names the failing case.
            assertEquals("level " + c[0] + " set " + c[1], c[2], ShadowLog.getLogsForTag("InterstitialAd").size());
            assertTrue(page.isFinishing());
        }
        ShadowLog.clear();
        // Level 10 with set 6 falls in a matching band, so Up, and not only Back, must show the
        // interstitial and finish.
        DetailsPage page = open(6, 0, 10);
        assertTrue((page.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void everySetOpensItsOwnArrays() {
        Set<String> answers = new HashSet<>();
        for (int set = 1; set <= 25; set++) {
            DetailsPage page = open(set, 0, 50);
            // set - 1 indexes set_questions, the same mapping MainPage uses for its tap position.
            int id = page.getResources().obtainTypedArray(R.array.set_questions).getResourceId(set - 1, 0);
            assertEquals("set " + set, page.getResources().getStringArray(id)[0], page.questionView.getText().toString());
            answers.add(page.answer);
        }
        // Twenty-five distinct first answers show that no two sets share an answer array.
        assertEquals(25, answers.size());
    }
}
