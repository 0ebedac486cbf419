/*
 * Shows a full-screen splash, prepares local storage, then hands off to KahaniList. On the main
 * thread it first creates the four bookmark files when they are absent, then calls
 * DatabaseHelper.createDatabase. A background thread then waits three seconds, checks the
 * AppVersion table, upgrades the database if the version row is missing, and starts KahaniList
 * with chapter 1. Because onPause finishes this activity, it is gone once the next screen covers
 * it.
 */
package com.nornedor.aliflaila;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import core.DatabaseHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * This is the splash screen which calls KahaniList activity in a new thread
*/

public class Splash extends Activity {

    Thread loaderThread;
    Bundle extras;
    SQLiteDatabase database;
    Cursor versionCursor;
    FileOutputStream outputStream ;
    String chapterNumberKey = "chapternumber";
    String chapterTitleKey = "chaptertitle";
    String shlokaNumberKey = "shlokanum";
    String shlokaNameKey = "shlokaname";
    String flagValue = "0";
    FileInputStream inputStream = null;
    Boolean firstRunDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.splash);

        // Check for the file that is generated after the first run

        if (!getBaseContext().getFileStreamPath(chapterNumberKey).exists()) {

            // The chapter-number file is created either here or by a bookmark, so its absence
            // means neither has happened yet.
            writeFirstRunFlags();
        }


        DatabaseHelper myDbHelper = new DatabaseHelper(getBaseContext(), "premchanddata");

        try {

            // Runs on the main thread before the loader thread starts, so it has finished before
            // the thread opens the database; an IOException is only printed, and the thread still
            // runs.
            myDbHelper.createDatabase();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        loaderThread = new Thread() {
            public void run() {

                try {
                    // The work sits in finally, so it still runs if the sleep is interrupted and
                    // navigation always happens.
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    openDatabase();
                    updateDatabaseIfNeeded();
                    Intent myIntent = new Intent(Splash.this, KahaniList.class);
                    extras = new Bundle();

                    // Clear the activity stack
                    myIntent.putExtra("clearCache", true);
                    // Together with the clearCache extra, this asks for activities above an
                    // existing KahaniList to be cleared.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    extras.putInt("ChapterNumber", 1);
                    myIntent.putExtras(extras);
                    startActivity(myIntent);

                }

            }
        };
        loaderThread.start();



    }

    /**
     * Looks for the AppVersion row whose ApplicationVersion is '1'. The handle is closed before
     * any upgrade, so DatabaseHelper works on the file without this handle open. It runs on the
     * loader thread and must follow openDatabase.
     */
    private void updateDatabaseIfNeeded() {

        versionCursor = database
                .rawQuery(
                        "SELECT * FROM AppVersion where ApplicationVersion='"
                                + 1 + "'", null);
        int versionRows = versionCursor.getCount();
        versionCursor.close();
        database.close();

        // First run of this version of the application: update the database

        if (versionRows == 0) {
            // called from the loader thread, so the toast is posted to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Splash.this, "Updating",
                            Toast.LENGTH_SHORT).show();
                }
            });

            DatabaseHelper myDbHelper = new DatabaseHelper(
                    getBaseContext(), "premchanddata");

            try {
                myDbHelper.upgradeDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Writes "0" to each of the four bookmark files. They share one try block, so a failure stops
     * the remaining writes.
     */
    private void writeFirstRunFlags(){

        Toast.makeText(this, "Preparing First Run", Toast.LENGTH_SHORT).show();

        // for the first run, set the four bookmark files to 0
        try {

            // store chapter number
            outputStream = Splash.this.openFileOutput(
                    chapterNumberKey, Context.MODE_PRIVATE);
            outputStream.write(flagValue.getBytes());
            outputStream.close();

            // store chapter title
            outputStream = Splash.this.openFileOutput(
                    chapterTitleKey, Context.MODE_PRIVATE);
            outputStream.write(flagValue.getBytes());
            outputStream.close();

            // store shloka number
            outputStream = Splash.this.openFileOutput(
                    shlokaNumberKey, Context.MODE_PRIVATE);
            outputStream.write(flagValue.getBytes());
            outputStream.close();

            // store shloka name
            outputStream = Splash.this.openFileOutput(
                    shlokaNameKey, Context.MODE_PRIVATE);
            outputStream.write(flagValue.getBytes());
            outputStream.close();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /*
	 * Function to open the sqlite database
    */
    private void openDatabase() {
        database = Splash.this.openOrCreateDatabase(
                "premchanddata", Splash.this.MODE_PRIVATE, null);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the splash, so back from KahaniList does not return here.
        finish();
    }


}
