/*
 * Base class for the 2D menu activities: it forwards lifecycle calls to ActivityLifecycleHelper
 * and uses GameDataLoader.isLoaded as a shared music flag. Screens set the flag before opening
 * another screen, so onPause leaves the music running. The next window to gain focus then starts
 * or resumes the music and clears the flag.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.os.Bundle;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;

public abstract class BaseGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifecycleHelper.logActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.logActivityDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleHelper.logActivityPause(this);
        // A true flag means another in-app screen is taking over, so the music keeps playing.
        if (!GameDataLoader.isLoaded)
            MusicPlayer.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleHelper.logActivityResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.logActivityStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            if(!MusicPlayer.getInstance().isLoaded()){
                ActivityLifecycleHelper.playBgm2D();
            }else{
                MusicPlayer.getInstance().resume();
            }
            GameDataLoader.isLoaded = false;
        }
    }

}
