package ph.com.galdezo.glyphkaraoke.player;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.LyricLine;

import timber.log.Timber;

/**
 * Manages lists of lyric lines and updates TextViews to display them, highlighted in sync
 * with the song's playback position.
 */
@Singleton
public class GKFPlayer {
    private Context application;
    /**
     * Static, so every instance shares one color. The constructor sets it to red, and the playback
     * thread reads it.
     */
    public static int highlightColor;

    SongPlayer songPlayer;
    ExecutorService executor;

    KaraokePlayer karaokePlayer;

    public TextView statusView, firstLineView, secondLineView;
    List<LyricLine> lyrics;

    //For monitored lists of lines, shared by the playback thread and the main thread
    final List<LyricLine> firstLines = Collections.synchronizedList(new ArrayList<LyricLine>());
    /**
     * Index 0 of each list is the line currently on that view. Removing it moves on to the next
     * line.
     */
    final List<LyricLine> secondLines = Collections.synchronizedList(new ArrayList<LyricLine>());

    /**
     * The loop body, including its sleep, runs only while this is false and the song is playing.
     */
    volatile boolean firstLineWaiting = true;
    volatile boolean stopped = true;

    @Inject
    public GKFPlayer(Application application) {
        this.application = application;

        //Initialize the Monitored lists and associated variables
        this.firstLines.clear();
        this.secondLines.clear();
        this.firstLineWaiting = true;
        this.executor = Executors.newSingleThreadExecutor();
        highlightColor = Color.RED;
    }

    public final void reset(){
        this.stopped = true;

        // Both lists are final and initialized at construction, so neither is ever null here.
        if(firstLines != null && secondLines != null) {
            this.firstLines.clear();
            this.secondLines.clear();
        }
    }

    //Applies line, highlight and status text updates to the views
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message){
            try{
                switch(message.what){
                    case 1: //new line for textview1
                        // The line's text is taken when the message is sent.
                        firstLineView.setText((String) message.obj);
                        break;

                    case 2: //new line for textview2
                        secondLineView.setText((String) message.obj);
                        break;

                    case 3: //highlight a syllable in the current first lyric line
                        firstLineView.setText((Spannable) message.obj);
                        break;

                    case 4: //highlight a syllable in the current second lyric line
                        secondLineView.setText((Spannable) message.obj);
                        break;

                    case 5: //update status text view for loading dots
                        statusView.setText((String) message.obj);
                        break;
                }
            } catch(Exception e){
                // Exceptions are logged and swallowed, so one bad update does not stop later ones.
                Timber.w(e, "[GKFPlayer] Exception handling view updates on mHandler");
            }
        }
    };

    /**
     * Keeps two lines of highlighted lyrics synchronized with the music.
     *
     * Removes lines when elapsed time passes their scheduled display duration
     */
    Runnable playbackRunnable = new Runnable() {
        // All timing state is local, so each run starts from zero.
        @Override
        public void run() {
                //For synchronizing the loading dots
                boolean dotsShown = false;
                int dotsStartTime = 0;

                //For tracking line start and end times
                int firstSyllCount = 0, firstStartTime = 0, firstLineStartTime = 0;
                int firstLineEndTime = 0, secondLineEndTime = 0, secondLineStartTime = 0;
                int secondSyllCount = 0, secondStartTime = 0;

                //For synchronizing syllable text highlighting
                int firstLineCount = 0, secondLineCount = 0;

                //For synchronizing finished line removals
                int elapsedTime;

            while(songPlayer != null && !stopped){
                if(!firstLineWaiting && songPlayer.isPlaying()) {

                    elapsedTime = songPlayer.getPosition();

                    /** Lyric line monitoring, managing dynamic lines*/
                    //Remove first list when it has finished displaying
                    try {
                        // Only one line per list is dropped per pass, once the position passes its
                        // endTime.
                        if((firstLines.size() > 0) &&
                                (elapsedTime > firstLines.get(0).endTime)){

                            firstLines.remove(0);

                            //and reset the character count to highlight when removing a line
                            if(firstLines.size() > 0){
                                // firstLineCount is the number of highlighted characters in the
                                // head line; firstSyllCount those of its current phrase.
                                firstLineCount = 0;
                                firstSyllCount = 0;
                            }
                        }

                        //Remove second line when it has finished displaying
                        if((secondLines.size() > 0) &&
                                (elapsedTime > secondLines.get(0).endTime)){

                            secondLines.remove(0);

                            //and reset the character count to highlight when removing a line
                            if(secondLines.size() > 0){
                                secondLineCount = 0;
                                secondSyllCount = 0;
                            }
                        }
                    } catch(Exception e){
                        Timber.w(e, "[GKFPlayer] Exception removing a finished line from the list");
                    }

                    //Display the first line scheduled to be shown next
                    try {
                        // Line text is posted only while the position is before the line's
                        // startTime. It is re-sent on every pass until then.
                        if ((firstLines.size() > 0) && (elapsedTime < firstLines.get(0).startTime)) {
                            firstStartTime = firstLines.get(0).startTime;
                            firstLineStartTime = firstStartTime;

                            firstLineEndTime = firstLines.get(0).endTime;

                            Message message = uiHandler.obtainMessage();
                            message.what = 1;
                            message.obj = firstLines.get(0).text;
                            uiHandler.sendMessage(message);

                            //Show dots to indicate lapse when time between lines is more
                            // than 8 seconds, or before the first line is shown
                            if (((firstLineStartTime - secondLineEndTime) > 8000) ||
                                    ((!dotsShown) && (elapsedTime < firstLineStartTime))) {
                                dotsShown = true;
                                dotsStartTime = firstLineStartTime - 3000;
                            }
                        }

                        if ((secondLines.size() > 0) && (elapsedTime < secondLines.get(0).startTime)) {
                            secondStartTime = secondLines.get(0).startTime;
                            secondLineStartTime = secondStartTime;

                            secondLineEndTime = secondLines.get(0).endTime;
                            Message message = uiHandler.obtainMessage();
                            message.what = 2;
                            message.obj = secondLines.get(0).text;
                            uiHandler.sendMessage(message);

                            //Show dots to indicate lapse when time between lines is more than 8 seconds
                            if (((secondLineStartTime - firstLineEndTime) > 8000)){
                                dotsStartTime = secondLineStartTime - 3000;
                            }
                        }
                    } catch(Exception e){
                        Timber.w(e, "[GKFPlayer] Exception displaying the next line");
                    }

                    //Show the loading dots appropriately
                    if (elapsedTime < (dotsStartTime + 1000)) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 5;

                        message.obj = "\u2022 \u2022 \u2022";

                        uiHandler.sendMessage(message);
                    } else if (elapsedTime < (dotsStartTime + 2000)) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 5;

                        message.obj = "\u2022 \u2022";

                        uiHandler.sendMessage(message);
                    } else if (elapsedTime < (dotsStartTime + 3000)) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 5;

                        message.obj = "\u2022";

                        uiHandler.sendMessage(message);
                    } else if(dotsStartTime > 0) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 5;
                        message.obj = "";
                        uiHandler.sendMessage(message);

                        dotsStartTime = 0;
                    }

                    //Remove a syllable from the list when it has finished showing
                    try {
                        // A phrase is dropped once charCount of its characters have been
                        // highlighted, and the syllable count restarts for the next phrase.
                        if(((firstLines.size() > 0) && firstLines.get(0).phrases.size() > 0) &&
                                (firstSyllCount >= firstLines.get(0).phrases.get(0).charCount)){
                            firstLines.get(0).phrases.remove(0);
                            firstSyllCount = 0;
                        }

                        if(((secondLines.size() > 0) && secondLines.get(0).phrases.size() > 0) &&
                                (secondSyllCount >= secondLines.get(0).phrases.get(0).charCount)){
                            secondLines.get(0).phrases.remove(0);
                            secondSyllCount = 0;
                        }
                    } catch(Exception e){
                        Timber.w(e, "[GKFPlayer] Exception removing a finished syllable from the list");
                    }

                    //Highlight the next syllable to be shown
                    try {
                        if((firstLines.size() > 0) && firstLines.get(0).phrases.size() > 0){

                            firstStartTime = firstLines.get(0).phrases.get(0).startOffset;
                            // Character n of a phrase lights after startOffset + duration × n,
                            // e.g. offset 5000 and duration 200 give 5000, 5200, 5400. At most one
                            // character is added per pass.
                            if(elapsedTime > ((firstLines.get(0).phrases.get(0).duration * firstSyllCount) +
                                    firstStartTime)){

                                    Spannable str = new SpannableString(firstLines.get(0).text);

                                    // firstLineCount runs across all phrases of the line, so the
                                    // span always begins at 0. It never passes the text length.
                                    if((firstLineCount + 1 <= str.length())){
                                        //Set the style from the start of the line to the current syllable to be typed in
                                        str.setSpan(new ForegroundColorSpan(highlightColor),0,
                                                firstLineCount + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        Message message = uiHandler.obtainMessage();
                                        message.what = 3;
                                        message.obj = str;
                                        firstSyllCount += 1;
                                        firstLineCount += 1;
                                        uiHandler.sendMessage(message);

                                    }

                            }
                        }

                        if((secondLines.size() > 0) && secondLines.get(0).phrases.size() > 0){

                            secondStartTime = secondLines.get(0).phrases.get(0).startOffset;
                            if(elapsedTime > ((secondLines.get(0).phrases.get(0).duration * secondSyllCount) +
                                    secondStartTime)){

                                    Spannable str = new SpannableString(secondLines.get(0).text);
                                    if((secondLineCount + 1 <= str.length())){

                                        //Set the style from the start of the line to the current syllable to be typed in
                                        str.setSpan(new ForegroundColorSpan(highlightColor),0,
                                                secondLineCount + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        Message message = uiHandler.obtainMessage();
                                        message.what = 4;
                                        message.obj = str;
                                        secondLineCount += 1;
                                        secondSyllCount += 1;
                                        uiHandler.sendMessage(message);

                                    }

                            }
                        }
                    } catch(Exception e){
                        Timber.w(e, "[GKFPlayer] Exception highlighting the syllables");
                    }

                    try {
                        // 15 ms between passes gives at most about 66 updates per second.
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        // The interrupt is only logged and the loop keeps going. Only stopped or a
                        // null songPlayer ends it.
                        Timber.e(e, "[GKFPlayer] InterruptedException while thread sleeping");
                        System.out.println("interrupt exception" + e);
                    }
                }
            } //end while
        } //end run
    }; //end runnable
}
