/*
 * Builds a Bengali learning screen. onCreate fills a RecyclerView with six titled sections of
 * items through BornomalaLayoutHelper. Each item carries a drawable, a raw sound resource, a
 * display label and an index. The activity passes itself as the ItemClickListener, so item taps
 * come back to itemClicked(Item), which plays the item's sound on a new MediaPlayer and logs
 * analytics events, while section taps show a toast. The options menu's rate action opens
 * RatingDialogBox, and Fabric with Crashlytics is initialised first in onCreate.
 */
package com.pelvetro.bornomala;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelvetro.bornomala.adapters.BornomalaLayoutHelper;
import com.pelvetro.bornomala.adapters.ItemClickListener;
import com.pelvetro.bornomala.adapters.Section;
import com.pelvetro.bornomala.models.Item;
import com.pelvetro.bornomala.models.RatingDialogBox;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelStartEvent;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ItemClickListener {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fabric is started before the layout is inflated, so Crashlytics is set up before any
        // view or click handler runs; the Answers calls in the handlers below depend on this.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        setTitle(R.string.activity_label);
        // The RecyclerView must be looked up before the helper is constructed, because the helper
        // takes it as an argument.
        mRecyclerView = findViewById(R.id.recycler_view);
        // Passing this as the listener is what routes taps back to the two itemClicked overloads
        // at the end of this class.
        BornomalaLayoutHelper bornomalaLayoutHelper= new BornomalaLayoutHelper(this,mRecyclerView,this,3);
        // Each Item takes a drawable id, a raw sound id, a label and an index. Indices restart at
        // 0 in every section and rise by one, so the eleven vowels run from 0 to 10.
        ArrayList<Item> vowels = new ArrayList<>();
        vowels.add(new Item(R.drawable.a,R.raw.a,"অ",0));
        vowels.add(new Item(R.drawable.aa,R.raw.aa,"আ",1));
        vowels.add(new Item(R.drawable.i,R.raw.i,"ই",2));
        vowels.add(new Item(R.drawable.ii,R.raw.ii,"ঈ",3));
        vowels.add(new Item(R.drawable.u,R.raw.u,"উ",4));
        vowels.add(new Item(R.drawable.uu,R.raw.uu,"ঊ",5));
        vowels.add(new Item(R.drawable.ri,R.raw.ri,"ঋ",6));
        vowels.add(new Item(R.drawable.e,R.raw.e,"এ",7));
        vowels.add(new Item(R.drawable.oi,R.raw.oi,"ঐ",8));
        vowels.add(new Item(R.drawable.o,R.raw.o,"ও",9));
        vowels.add(new Item(R.drawable.ou,R.raw.ou,"ঔ",10));
        bornomalaLayoutHelper.addSection("স্বরবর্ণ",vowels);

        ArrayList<Item> consonants = new ArrayList<>();
        consonants.add(new Item(R.drawable.ko,R.raw.ko,"ক",0));
        consonants.add(new Item(R.drawable.kho,R.raw.kho,"খ",1));
        consonants.add(new Item(R.drawable.go,R.raw.go,"গ",2));
        consonants.add(new Item(R.drawable.gho,R.raw.gho,"ঘ",3));
        consonants.add(new Item(R.drawable.ng,R.raw.ng,"ঙ",4));
        consonants.add(new Item(R.drawable.co,R.raw.co,"চ",5));
        consonants.add(new Item(R.drawable.cho,R.raw.cho,"ছ",6));
        consonants.add(new Item(R.drawable.jo,R.raw.jo,"জ",7));
        consonants.add(new Item(R.drawable.jho,R.raw.jho,"ঝ",8));
        consonants.add(new Item(R.drawable.ngo,R.raw.ngo,"ঞ",9));
        consonants.add(new Item(R.drawable.to,R.raw.to,"ট",10));
        consonants.add(new Item(R.drawable.tho,R.raw.tho,"ঠ",11));
        consonants.add(new Item(R.drawable.doo,R.raw.doo,"ড",12));
        consonants.add(new Item(R.drawable.dho,R.raw.dho,"ঢ",13));
        consonants.add(new Item(R.drawable.mno,R.raw.mno,"ণ",14));
        consonants.add(new Item(R.drawable.too,R.raw.too,"ত",15));
        consonants.add(new Item(R.drawable.thoo,R.raw.thoo,"থ",16));
        consonants.add(new Item(R.drawable.dooo,R.raw.dooo,"দ",17));
        consonants.add(new Item(R.drawable.dhoo,R.raw.dhoo,"ধ",18));
        consonants.add(new Item(R.drawable.no,R.raw.no,"ন",19));
        consonants.add(new Item(R.drawable.po,R.raw.po,"প",20));
        consonants.add(new Item(R.drawable.pho,R.raw.pho,"ফ",21));
        consonants.add(new Item(R.drawable.bo,R.raw.bo,"ব",22));
        consonants.add(new Item(R.drawable.vho,R.raw.vho,"ভ",23));
        consonants.add(new Item(R.drawable.mo,R.raw.mo,"ম",24));
        consonants.add(new Item(R.drawable.zo,R.raw.zo,"য",25));
        consonants.add(new Item(R.drawable.ro,R.raw.ro,"র",26));
        consonants.add(new Item(R.drawable.lo,R.raw.lo,"ল",27));
        consonants.add(new Item(R.drawable.sho,R.raw.sho,"শ",28));
        consonants.add(new Item(R.drawable.nsho,R.raw.nsho,"ষ",29));
        consonants.add(new Item(R.drawable.so,R.raw.so,"স",30));
        consonants.add(new Item(R.drawable.ho,R.raw.ho,"হ",31));
        // These three labels are written as Unicode escapes rather than literal characters. When
        // editing them, keep the same code points, either as escapes or as literals.
        consonants.add(new Item(R.drawable.dhro,R.raw.dhro,"\u09dc",32));
        consonants.add(new Item(R.drawable.dhroo,R.raw.dhroo,"\u09dd",33));
        consonants.add(new Item(R.drawable.yo,R.raw.yo,"\u09df",34));
        consonants.add(new Item(R.drawable.khndto,R.raw.khndto,"ৎ",35));
        consonants.add(new Item(R.drawable.unsr,R.raw.unsr,"ং",36));
        consonants.add(new Item(R.drawable.bsrgo,R.raw.bsrgo,"ঃ",37));
        consonants.add(new Item(R.drawable.condrobindu,R.raw.condrobindu,"ঁ",38));
        bornomalaLayoutHelper.addSection("ব্যাঞ্জনবর্ণ",consonants);
        ArrayList<Item> numbers = new ArrayList<>();
        numbers.add(new Item(R.drawable.shunno,R.raw.shunno,"শূন্য",0));
        numbers.add(new Item(R.drawable.ek,R.raw.ek,"এক",1));
        numbers.add(new Item(R.drawable.dui,R.raw.dui,"দুই",2));
        numbers.add(new Item(R.drawable.tin,R.raw.tin,"তিন",3));
        numbers.add(new Item(R.drawable.car,R.raw.car,"চার",4));
        numbers.add(new Item(R.drawable.pac,R.raw.pac,"পাঁচ",5));
        numbers.add(new Item(R.drawable.choi,R.raw.choi,"\u099b\u09df",6));
        numbers.add(new Item(R.drawable.sat,R.raw.sat,"সাত",7));
        numbers.add(new Item(R.drawable.aat,R.raw.aat,"আট",8));
        numbers.add(new Item(R.drawable.noi,R.raw.noi,"\u09a8\u09df",9));
        numbers.add(new Item(R.drawable.dosh,R.raw.dosh,"দশ",10));
        bornomalaLayoutHelper.addSection("সংখ্যা",numbers);
        ArrayList<Item> weekdays= new ArrayList<>();
        // Weekday, month and season items all use R.raw.nullsound, so tapping them still goes
        // through playSound and logs the same analytics events as letters and numbers. Only the
        // audio resource differs.
        weekdays.add(new Item(R.drawable.shukrobar,R.raw.nullsound,"শুক্রবার",0));
        weekdays.add(new Item(R.drawable.shonibar,R.raw.nullsound,"শনিবার",1));
        weekdays.add(new Item(R.drawable.robibar,R.raw.nullsound,"রবিবার",2));
        weekdays.add(new Item(R.drawable.sombar,R.raw.nullsound,"সোমবার",3));
        weekdays.add(new Item(R.drawable.mongolbar,R.raw.nullsound,"মঙ্গলবার",4));
        weekdays.add(new Item(R.drawable.budhbar,R.raw.nullsound,"বুধবার",5));
        weekdays.add(new Item(R.drawable.brihospotibar,R.raw.nullsound,"বৃহস্পতিবার",6));
        bornomalaLayoutHelper.addSection("সপ্তাহ সমূহের নাম",weekdays);
        ArrayList<Item> bengaliMonths = new ArrayList<>();
        bengaliMonths.add(new Item(R.drawable.boishakh,R.raw.nullsound,"বৈশাখ",0));
        bengaliMonths.add(new Item(R.drawable.joishtho,R.raw.nullsound,"জ্যৈষ্ঠ",1));
        bengaliMonths.add(new Item(R.drawable.aashar,R.raw.nullsound,"\u0986\u09b7\u09be\u09a2\u09bc",2));
        bengaliMonths.add(new Item(R.drawable.srabon,R.raw.nullsound,"শ্রাবণ",3));
        bengaliMonths.add(new Item(R.drawable.vadro,R.raw.nullsound,"ভাদ্র",4));
        bengaliMonths.add(new Item(R.drawable.aashin,R.raw.nullsound,"আশ্বিন",5));
        bengaliMonths.add(new Item(R.drawable.kartik,R.raw.nullsound,"কার্তিক",6));
        bengaliMonths.add(new Item(R.drawable.ogrohayon,R.raw.nullsound,"\u0985\u0997\u09cd\u09b0\u09b9\u09be\u09af\u09bc\u09a3",7));
        bengaliMonths.add(new Item(R.drawable.poush,R.raw.nullsound,"পৌষ",8));
        bengaliMonths.add(new Item(R.drawable.magh,R.raw.nullsound,"মাঘ",9));
        bengaliMonths.add(new Item(R.drawable.falgun,R.raw.nullsound,"ফাল্গুন",10));
        bengaliMonths.add(new Item(R.drawable.coitro,R.raw.nullsound,"চৈত্র",11));
        bornomalaLayoutHelper.addSection("বাংলা মাসের নাম",bengaliMonths);
        ArrayList<Item> seasons=new ArrayList<>();
        seasons.add(new Item(R.drawable.grishmo,R.raw.nullsound,"গ্রীষ্ম",0));
        seasons.add(new Item(R.drawable.borsha,R.raw.nullsound,"বর্ষা",1));
        seasons.add(new Item(R.drawable.shorot,R.raw.nullsound,"শরৎ",2));
        seasons.add(new Item(R.drawable.hemonto,R.raw.nullsound,"হেমন্ত",3));
        seasons.add(new Item(R.drawable.shit,R.raw.nullsound,"শীত",4));
        seasons.add(new Item(R.drawable.bosonto,R.raw.nullsound,"বসন্ত",5));
        bornomalaLayoutHelper.addSection("বাংলা ঋতু চক্র",seasons);
        // This call comes after all six addSection calls, so the adapter is notified only once the
        // full data has been added.
        bornomalaLayoutHelper.notifyDataSetChanged();
        bornomalaLayoutHelper.notifyDataSetChanged();
    }


    /**
     * Assigned in onCreate from R.id.recycler_view and handed to the layout helper; no other
     * method here reads it.
     */
    RecyclerView mRecyclerView;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_rate is handled here. Every other menu id goes to the superclass, and its
        // result is returned unchanged.
        boolean returnValue;
        int id = item.getItemId();
        if (id == R.id.action_rate) {
            showRateDialogBox();
            returnValue=true;
        }
        else {
            returnValue=super.onOptionsItemSelected(item);

        }
        return returnValue;
    }

    /**
     * The rating event is logged right after show() returns, so it records that the dialog was
     * opened, not what the user chose.
     */
    private void showRateDialogBox() {
        RatingDialogBox rateDialogBox = new RatingDialogBox(this);
        rateDialogBox.show();
        Answers.getInstance().logCustom(new CustomEvent("Showing Rating Dialog Box!"));
    }

    /**
     * Plays one raw resource from start to finish. Every call builds a separate MediaPlayer, so
     * quick repeated taps play at the same time, each on its own player.
     */
    public void playSound(int resid)
    {
        try
        {
            AssetFileDescriptor afd = getResources().openRawResourceFd(resid);
            // A null descriptor ends the call quietly: nothing plays and nothing is logged.
            if (afd == null) return;
            MediaPlayer mp = new MediaPlayer();
            // The offset and length are needed because the descriptor refers to the whole package
            // file, and the resource is only a slice of it. Passing the bare descriptor would read
            // from the wrong position.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed as soon as setDataSource returns, because MediaPlayer
            // no longer needs it.
            afd.close();
            // prepare() is synchronous, so it blocks the calling thread, here the UI thread, until
            // the clip is ready to start.
            mp.prepare();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playback completion is the only place the player is released, so each tap's
                    // player is freed when its clip finishes.
                    mp.release();

                }
            });
            mp.start();
        }
        catch (IOException | IllegalArgumentException | SecurityException ex)
        {
            // Setup failures are logged at debug level and swallowed. itemClicked then continues,
            // so its analytics events are still sent even when no sound plays.
            Log.d(TAG, "create failed:", ex);
        }
    }

    @Override
    public void itemClicked(Item item) {
        // The sound starts first, then two events are logged under the item's name: a custom
        // "Reading - " event and a level-start event that uses the name as the level. For an item
        // named X, the custom event reads "Reading - X".
        playSound(item.getsoundResource());
        Answers.getInstance().logCustom(new CustomEvent("Reading - " + item.getName()));
        Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName(item.getName()));

    }

    @Override
    public void itemClicked(Section section) {
        // A section tap only shows its name as a short toast and logs "Section - <name> Clicked!".
        // No sound is played for sections.
        Toast.makeText(this,section.getName(),Toast.LENGTH_SHORT).show();
        Answers.getInstance().logCustom(new CustomEvent("Section - " + section.getName() + " Clicked!"));
    }
}
