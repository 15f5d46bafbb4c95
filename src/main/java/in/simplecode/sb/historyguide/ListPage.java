/*
 * Lists the item titles passed in by the caller and, on a tap, opens the question screen for the
 * chosen item. The list title, set number and level received here are forwarded as string extras,
 * along with the tapped position and the item count.
 */
package in.simplecode.sb.historyguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListPage extends AppCompatActivity {

    String[] items;
    String title;
    String setNumber;
    int count;
    String levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Incoming and outgoing keys differ: the level arrives as key3 but leaves as key7, and
            // outgoing key3 carries the title.
            items = extras.getStringArray("key1");
            title=extras.getString("key2");
            levelText=extras.getString("key3");
            setNumber=extras.getString("key");
        }

        //ACTION BAR SET
        setTitle(title);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.listview_layout,R.id.listview_item,items);


        final ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
       // The row count is sent as the question total, so the caller's item array must be as long
       // as the set's question arrays.
       count=listView.getAdapter().getCount();

       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
               // Every value goes as a string because the receiving screen reads them with
               // getString and parses them itself.
               Intent i = new Intent("in.det.hg");
               i.putExtra("key3", title);
               i.putExtra("key4", String.valueOf(count));
               i.putExtra("key5", String.valueOf(position));
               i.putExtra("key6", setNumber);
               i.putExtra("key7", levelText);
               startActivity(i);
           }

       });

    }
}
