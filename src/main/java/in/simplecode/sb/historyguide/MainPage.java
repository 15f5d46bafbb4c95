/*
 * Lists the set titles from set_titles and, on a tap, starts ListPage with that set's questions,
 * title, a random level and one-based set number as string extras. The row position indexes both
 * set_titles and set_questions, so the two arrays must stay in the same order.
 */
package in.simplecode.sb.historyguide;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Random;

/**
 * The launcher. Lists the sets; a tap opens the list screen for that set with a random level.
 */
public class MainPage extends AppCompatActivity {

    String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);

        titles = getResources().getStringArray(R.array.set_titles);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.listview_layout,R.id.listview_item,titles);

        final ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The set number is position + 1; its questions are the array DetailsPage reads.
                TypedArray sets = getResources().obtainTypedArray(R.array.set_questions);
                Intent i = new Intent(MainPage.this, ListPage.class);
                // Each set_questions entry must reference a string array, because the default 0
                // that getResourceId returns is not a valid id for getStringArray.
                i.putExtra("key1", getResources().getStringArray(sets.getResourceId(position, 0)));
                sets.recycle();
                i.putExtra("key2", titles[position]);
                // The level is 0–99. ListPage forwards it as key7, and there it decides whether
                // leaving the screen shows an interstitial.
                i.putExtra("key3", String.valueOf(new Random().nextInt(100)));
                i.putExtra("key", String.valueOf(position + 1));
                startActivity(i);
            }
        });
    }
}
