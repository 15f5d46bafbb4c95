/*
 * Walks the browse path: the launcher intent resolves to MainPage, a tap there starts ListPage
 * with the checked extras, and a tap in ListPage reaches DetailsPage through the in.det.hg action.
 * The second test builds ListPage from a hand-made intent, so it checks ListPage's forwarding
 * without MainPage's random level.
 */
package in.simplecode.sb.historyguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start and browse: launcher, the set list, and a set's question list. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Test
    public void launcherListsSetsAndOpensListPage() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("in.simplecode.sb.historyguide");
        // Resolving the launcher intent checks that the manifest makes MainPage the entry screen.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainPage.class.getName(), entry.activityInfo.name);

        MainPage main = Robolectric.buildActivity(MainPage.class, launch).setup().get();
        ListView sets = main.findViewById(R.id.listView);
        // This matches the 25 sets DetailsPageTest walks through.
        assertEquals(25, sets.getAdapter().getCount());
        // Row 4 is the fifth set, so the extras below name Sultanate 2 and set "5".
        sets.performItemClick(null, 4, 4);

        Intent open = shadowOf(main).getNextStartedActivity();
        String[] questions = main.getResources().getStringArray(R.array.sul_q2_array);
        assertEquals(ListPage.class.getName(), open.getComponent().getClassName());
        assertArrayEquals(questions, open.getStringArrayExtra("key1"));
        assertEquals("Sultanate 2", open.getStringExtra("key2"));
        assertEquals("5", open.getStringExtra("key"));
        // The level is random, so only its 0–99 range is checked.
        int level = Integer.parseInt(open.getStringExtra("key3"));
        assertTrue(level >= 0 && level < 100);

        // Handing the same intent to ListPage checks that MainPage's extras are what ListPage
        // reads.
        ListPage list = Robolectric.buildActivity(ListPage.class, open).setup().get();
        ListView items = list.findViewById(R.id.listView);
        assertEquals(questions.length, items.getAdapter().getCount());
        assertEquals(questions[1], items.getAdapter().getItem(1));
    }

    @Test
    public void listTapOpensDetailsOnThatQuestion() {
        String[] questions = {"Q one", "Q two", "Q three"};
        // There is no key4 here, because ListPage derives the count from key1's length, giving "3"
        // below.
        Intent open = new Intent().putExtra("key1", questions).putExtra("key2", "Mughal 2")
                .putExtra("key3", "40").putExtra("key", "7");
        ListPage list = Robolectric.buildActivity(ListPage.class, open).setup().get();
        assertEquals("Mughal 2", list.getTitle().toString());
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 1, 1);

        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals("in.det.hg", details.getAction());
        assertEquals("Mughal 2", details.getStringExtra("key3"));
        assertEquals("3", details.getStringExtra("key4"));
        // key5 is the tapped row, while key6 and key7 pass through unchanged from key and key3.
        assertEquals("1", details.getStringExtra("key5"));
        assertEquals("7", details.getStringExtra("key6"));
        assertEquals("40", details.getStringExtra("key7"));
        ResolveInfo target = list.getPackageManager().resolveActivity(details, 0);
        assertEquals(DetailsPage.class.getName(), target.activityInfo.name);

        DetailsPage page = Robolectric.buildActivity(DetailsPage.class, details).setup().get();
        // Set 7's question at index 1 is shown, not "Q two", so DetailsPage reads its text from
        // resources by set number rather than from ListPage's strings.
        String[] set7 = page.getResources().getStringArray(R.array.mug_q2_array);
        assertEquals(set7[1], page.questionView.getText().toString());
    }
}
