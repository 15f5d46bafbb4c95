/*
 * Shows one question at a time from a question set and lets the user step through it, reveal its
 * answer, share or copy the text, rate the app, or report an error. onCreate reads the list title,
 * question count, starting index, set number and level from the launching intent. It picks the
 * matching question and answer string-array resources and shows the entry at that index. The index
 * and answer fields and the two text views are shared state that nxt, pre and onAnswer read and
 * update, so the counter and the answer follow the shown question. An interstitial loads only for
 * some level and set pairs, and it is shown on back or home once it has loaded.
 */
package in.simplecode.sb.historyguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DetailsPage extends AppCompatActivity {

    /**
     * Extras arrive as strings and are parsed into the int fields below in onCreate; countText is
     * also kept to build the counter label.
     */
    String title;
    String countText;
    String indexText;
    String questionSet;
    String levelText;

    /**
     * Bounds navigation: valid indices run from 0 to total-1.
     */
    int total;
    int level;
    int setNumber;
    int index;
    /**
     * Created and given its unit in onCreate but loaded only for some level/set pairs, so every
     * show is guarded by isLoaded.
     */
    private InterstitialAd interstitial;
    String[] questions;
    String[] answers;
    /**
     * Answer to the question now on screen; onAnswer's dialog and its Share and Copy buttons all
     * read it, so every index change must update it too.
     */
    String answer;
    Button button;
    TextView questionView;
    TextView counterView;
    String appVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        appVersion=getString(R.string.app_version);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        questionView=findViewById(R.id.textView);
        counterView=findViewById(R.id.textView2);
        // The keys key3 to key7 match those ListPage puts on its intent, where key5 is the tapped
        // row position.
        Bundle extra =getIntent().getExtras();
        if(extra!=null){
            title=extra.getString("key3");
            countText=extra.getString("key4");
            indexText=extra.getString("key5");
            questionSet=extra.getString("key6");
            levelText=extra.getString("key7");
        }
        // After a rotation, go on from the question the user had stepped to.
        if(savedInstanceState!=null){
            // The index saved in onSaveInstanceState replaces the intent's starting index, so this
            // restore must come before indexText is parsed below.
            indexText=savedInstanceState.getString("key5");
        }
        //ACTION BAR SET
        setTitle(title);

        // Each parse throws NumberFormatException if its extra was absent or not a number, so the
        // caller must send all four.
        total=Integer.parseInt(countText);
        index=Integer.parseInt(indexText);
        setNumber=Integer.parseInt(questionSet);
        level=Integer.parseInt(levelText);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        //INTERSTITIAL LEVEL MAPPING
        if(level<=35 && setNumber%3==0){
            interstitial.loadAd(new AdRequest.Builder().build());
        }
        if(35<level && level<65 && setNumber%3==1){
            interstitial.loadAd(new AdRequest.Builder().build());
        }
        if(level>=65 && setNumber%3==2){
            interstitial.loadAd(new AdRequest.Builder().build());
        }

        // Pick the question and answer arrays of the chosen set
            if(setNumber==13){
                questions=getResources().getStringArray(R.array.wbcs12q_array);
                answers=getResources().getStringArray(R.array.wbcs12s_array);

            }
        if(setNumber==14){
            questions=getResources().getStringArray(R.array.wbcs13q_array);
            answers=getResources().getStringArray(R.array.wbcs13s_array);

        }
        if(setNumber==15){
            questions=getResources().getStringArray(R.array.wbcs14q_array);
            answers=getResources().getStringArray(R.array.wbcs14s_array);

        }
        if(setNumber==16){
            questions=getResources().getStringArray(R.array.wbcs15q_array);
            answers=getResources().getStringArray(R.array.wbcs15s_array);

        }
        if(setNumber==17){
            questions=getResources().getStringArray(R.array.wbcs16q_array);
            answers=getResources().getStringArray(R.array.wbcs16s_array);

        }
        if(setNumber==18){
            questions=getResources().getStringArray(R.array.wbcs17q_array);
            answers=getResources().getStringArray(R.array.wbcs17s_array);

        }
        if(setNumber==24){
            questions=getResources().getStringArray(R.array.wbcs18q_array);
            answers=getResources().getStringArray(R.array.wbcs18s_array);

        }
        if(setNumber==25){
            questions=getResources().getStringArray(R.array.wbcs19q_array);
            answers=getResources().getStringArray(R.array.wbcs19s_array);

        }
        if(setNumber==23){
            questions=getResources().getStringArray(R.array.main2014q_array);
            answers=getResources().getStringArray(R.array.main2014s_array);

        }

        else if(setNumber == 1){
                questions=getResources().getStringArray(R.array.anc_q1_array);
                answers=getResources().getStringArray(R.array.anc_a1_array);

            }
            else if(setNumber == 2){
                questions=getResources().getStringArray(R.array.anc_q2_array);
                answers=getResources().getStringArray(R.array.anc_a2_array);

            }
            else if(setNumber == 3){
                questions=getResources().getStringArray(R.array.anc_q3_array);
                answers=getResources().getStringArray(R.array.anc_a3_array);

            }
            else if(setNumber == 4){
                questions=getResources().getStringArray(R.array.sul_q1_array);
                answers=getResources().getStringArray(R.array.sul_a1_array);

            }
            else if(setNumber == 5){
                questions=getResources().getStringArray(R.array.sul_q2_array);
                answers=getResources().getStringArray(R.array.sul_a2_array);

            }
            else if(setNumber == 6){
                questions=getResources().getStringArray(R.array.mug_q1_array);
                answers=getResources().getStringArray(R.array.mug_a1_array);

            }
            else if(setNumber == 7){
                questions=getResources().getStringArray(R.array.mug_q2_array);
                answers=getResources().getStringArray(R.array.mug_a2_array);

            }
            else if(setNumber == 8){
                questions=getResources().getStringArray(R.array.mug_q3_array);
                answers=getResources().getStringArray(R.array.mug_a3_array);

            }
            else if(setNumber == 9){
                questions=getResources().getStringArray(R.array.inm_q1_array);
                answers=getResources().getStringArray(R.array.inm_a1_array);

        }
        else if(setNumber == 10){
            questions=getResources().getStringArray(R.array.inm_q2_array);
            answers=getResources().getStringArray(R.array.inm_a2_array);

        }
        else if(setNumber == 11){
            questions=getResources().getStringArray(R.array.misc_q1_array);
            answers=getResources().getStringArray(R.array.misc_a1_array);

        }
        else if(setNumber == 12){
            questions=getResources().getStringArray(R.array.misc_q2_array);
            answers=getResources().getStringArray(R.array.misc_a2_array);

        }
      else if(setNumber == 19){
            questions=getResources().getStringArray(R.array.adiyugq_array);
            answers=getResources().getStringArray(R.array.adiyugs_array);

        }
            else if(setNumber == 20){
                questions=getResources().getStringArray(R.array.madhyoyugq_array);
                answers=getResources().getStringArray(R.array.madhyoyugs_array);

            }
            else if(setNumber == 21){
                questions=getResources().getStringArray(R.array.adhunikyugq_array);
                answers=getResources().getStringArray(R.array.adhunikyugs_array);

            }
            else if(setNumber == 22){
                questions=getResources().getStringArray(R.array.swadhinataq_array);
                answers=getResources().getStringArray(R.array.swadhinatas_array);

            }

        // questions and answers are parallel arrays read at the same index; e.g. index 0 with
        // countText "10" shows the first question and the label "1/10".
        questionView.setText(questions[index]);
        answer=answers[index];
        counterView.setText(((index+1)+"/"+countText));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Only the index is saved; everything else is rebuilt from the intent extras when the
        // activity is recreated.
        outState.putString("key5", String.valueOf(index));
    }

    @Override
    public void onBackPressed(){
        // The ad is shown only if loading has already finished; back navigation goes ahead either
        // way.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        super.onBackPressed();
    }

    /**
     * Shows the current answer in a dialog. Share sends it as plain text with a fixed app footer
     * through a chooser, OK closes the dialog, and Copy puts it on the clipboard and confirms with
     * a toast.
     */
    public void onAnswer(View v){
        new AlertDialog.Builder(this)
         .setTitle("Answer").setMessage(answer)
         .setNegativeButton("Share",new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
             Intent i = new Intent(Intent.ACTION_SEND);
             i.setType("text/plain");
             i.putExtra(Intent.EXTRA_TEXT, answer+"\n\n-- History Guide App থেকে \nhttps://goo.gl/EV6fc5");
             startActivity(Intent.createChooser(i, "উত্তর শেয়ার করুন  --"));
         }
        })
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
             dialogInterface.cancel();
         }
        })
         .setNeutralButton("Copy", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 // Uses android.text.ClipboardManager, whose setText takes plain text.
                 ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                 clipboard.setText(answer);
                 Toast.makeText(getApplicationContext(), "উত্তর কপি করা হলো !", Toast.LENGTH_SHORT).show();
             }
         })
       .show();



    }
    /**
     * Advances one question unless it is already at the last. With total 10, index 8 moves to 9
     * and shows "10/10", while at index 9 only a toast appears and nothing changes.
     */
    public void nxt(View v){

        if(index>=0 && index<total-1){
        index++;
         questionView.setText(questions[index]);
         answer=answers[index];
            counterView.setText(((index+1)+"/"+countText));
        }

        else if(index==total-1){
            Toast.makeText(getApplicationContext(), "অন্তিম প্রশ্ন !", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Mirror of nxt: steps back while index is above 0, and at index 0 only shows a toast.
     */
    public void pre(View v){

        if(index>0 && index<=total-1){
           index--;
            questionView.setText(questions[index]);
            answer=answers[index];
            counterView.setText(((index+1)+"/"+countText));
        }
        else if(index==0){
            Toast.makeText(getApplicationContext(), "প্রথম প্রশ্ন !", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shares the shown question text, not the answer, with the same footer used when sharing
     * answers.
     */
    public void share(View v){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, questionView.getText()+"\n\n-- History Guide App থেকে \nhttps://goo.gl/EV6fc5");
        startActivity(Intent.createChooser(i, "প্রশ্ন শেয়ার করুন  --"));

    }

    /**
     * Copies the question exactly as displayed in questionView.
     */
    public void copy(View v){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(questionView.getText());
        Toast.makeText(getApplicationContext(),
                "প্রশ্ন কপি করা হলো !", Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled case returns true to mark the item consumed; any other item goes to the
        // superclass.
        switch (item.getItemId()){

            case (R.id.rating) : {
                // The positive button opens the app's store listing through ACTION_VIEW, and the
                // negative one only closes the dialog.
                new AlertDialog.Builder(DetailsPage.this)
                        .setTitle("রেটিং দিন ").setMessage(R.string.rateus)
                        .setNegativeButton("না, থাক", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("হ্যাঁ, অবশ্যই", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=in.simplecode.sb.historyguide"));
                                startActivity(intent);
                            }
                        }).setIcon(R.drawable.ic_thumbs_up_down_black)
                        .show();

                return true;

            }
            case R.id.report: {
                // The question number is one-based to match the on-screen counter.
                int n=index+1;
                Intent email = new Intent(Intent.ACTION_VIEW);
                // Title and question text go through Uri.encode so spaces and non-ASCII characters
                // survive inside the mailto URI; appVersion comes from the string resource read in
                // onCreate.
                email.setData(Uri.parse("mailto:feedback@mail.example?subject=(" + appVersion + ")Error :\t"
                        + Uri.encode(title) + "--Q" + n + "+ &body=" + Uri.encode(questionView.getText().toString() + "\n\nWrite down error :")));
                startActivity(email);
                return true;

            }
            // Up arrow: shows the interstitial if it is ready, then finish closes this screen.
            case android.R.id.home :{
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }

                this.finish();
                return true;
            }

            default :return super.onOptionsItemSelected(item);

        }


    }
}
