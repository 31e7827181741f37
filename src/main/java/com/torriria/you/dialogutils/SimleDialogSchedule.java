/*
 * Singleton scheduler that opens a SimPleDialog at three target moments during one CountDownTimer
 * run, ticking once per second. The dialog must be set with setSimPleDialog, and optionally the
 * run length with setDelayTime, before start(). Each tick compares the whole seconds left against
 * precomputed targets and skips showing once the shared count in DialogShareUtils passes 3. When
 * the timer finishes, release() drops both the dialog and the timer, so the next run needs a new
 * setSimPleDialog call.
 */
package com.torriria.you.dialogutils;

import android.os.CountDownTimer;
import android.util.Log;

import com.torriria.you.dialogutils.utils.DialogShareUtils;

public class SimleDialogSchedule {
    public static final String TAG ="SimleDialogSchedule";
    public SimPleDialog simPleDialog;
    public CountDownTimer mDialogTimer;
    /**
     * Created eagerly, so the null branch in getInstance only runs if this public field is
     * cleared.
     */
    public static SimleDialogSchedule instance=new SimleDialogSchedule();
    public int allTime;

    public static synchronized SimleDialogSchedule getInstance(){
        if(instance!=null){
            return instance;
        }else {
            return instance = new SimleDialogSchedule();
        }
    }

    /**
     * <br>Start Schedule by using CountDownTimer
     * <br> program default will runing 3 other than over max
     * <br> time count by shares utils
     */
    public void start(){
        // A run is refused when the count is already past 3, when a timer is still held, or when
        // no dialog was set.
        if (DialogShareUtils.getDialogShowCount()>3){
            Log.e(TAG, "init: CountDownTimer not runing because Time count out >3 " );
            return;
        }
        if (mDialogTimer!=null){
            Log.e(TAG, "init: CountDownTimer running can't init again or try release ");
            return;
        }
        if (simPleDialog==null){
            Log.e(TAG, "init: SimPleDialog not null");
            return;
        }

        // Zero or negative allTime falls back to ten minutes in milliseconds.
        if (allTime<=0)
            allTime=10*60*1000;

        // With the default 600000 ms, first = (600000 - 200000) / 1000 = 400 and second = (600000
        // - 400000) / 1000 = 200, so the dialog is shown with 400 s, 200 s and 0 s left.
        final long first=(allTime-allTime/3)/1000;
        final long second=(allTime-allTime/3*2)/1000;

        mDialogTimer =new CountDownTimer(allTime,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                long time=millisUntilFinished/1000;
                Log.d(TAG, "onTick: "+time);
                // Checked on every tick, because shows and cancel handling in SimPleDialog raise
                // the count during the run.
                if (DialogShareUtils.getDialogShowCount()<=3){
                    if (first==time){
                        simPleDialog.dialogShow();
                        Log.d(TAG, "onTick: showFirst");
                    }else if(second==time){
                        simPleDialog.dialogShow();
                        Log.d(TAG, "onTick: showSecond");
                    }else if (0==time){
                        simPleDialog.dialogShow();
                        Log.d(TAG, "onTick: showThree");
                    }
                }
            }

            @Override
            public void onFinish() {
                release();
            }
        };
        mDialogTimer.start();
    }

    /**
     * Shows the dialog once the given numbers of seconds have elapsed.
     */
    public void start(int first,int second,int three){
        if (DialogShareUtils.getDialogShowCount()>3){
            Log.e(TAG, "init: CountDownTimer not runing because Time count out >3 " );
            return;
        }
        if (mDialogTimer!=null){
            Log.e(TAG, "init: CountDownTimer running can't init again or try release ");
            return;
        }
        if (simPleDialog==null){
            Log.e(TAG, "init: SimPleDialog not null");
            return;
        }

        // Equal times only produce a log entry; the run still starts.
        if (first==second||second==three)
            Log.e(TAG, "init:unavailable params ,it's not must be equit" );

        if(allTime<=0){
            allTime=10*60000;
        }

        // Arguments are elapsed seconds, turned here into seconds remaining. Example: with the
        // default 600 s and first = 60, timeF = 540, so the first show happens when 540 s remain,
        // one minute in.
        final long timeF=allTime/1000-first;
        final long timeS=allTime/1000-second;
        final long timeT=allTime/1000-three;

        mDialogTimer =new CountDownTimer(allTime,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time=millisUntilFinished/1000;
                Log.d(TAG, "onTick: "+time);
                if (DialogShareUtils.getDialogShowCount()<=3){

                    if (timeF==time){
                        simPleDialog.dialogShow();
                        Log.d(TAG, "onTick: showFirst");
                    }else if(timeS==time){
                        simPleDialog.dialogShow();
                        Log.d(TAG, "onTick: showSecond");
                    }else if (timeT==time){
                        simPleDialog.dialogShow();
                        Log.d(TAG, "onTick: showThree");
                    }
                }
            }

            @Override
            public void onFinish() {
                release();
            }
        };

        mDialogTimer.start();
    }
    /**
     * Clears the dialog as well as the timer, so start() refuses to run again until
     * setSimPleDialog is called.
     */
    public void release(){
        simPleDialog=null;
        if(mDialogTimer!=null){
            mDialogTimer.cancel();
            mDialogTimer=null;
        }
    }
    /**
     * Takes seconds and stores milliseconds; 0 or less makes start() use the ten-minute default.
     */
    public void setDelayTime(int sec){
        allTime=sec*1000;
    }

    public void setSimPleDialog(SimPleDialog simPleDialog){
        this.simPleDialog=simPleDialog;
    }
}
