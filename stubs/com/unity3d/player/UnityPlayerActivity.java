// Stand-in for the Unity engine's UnityPlayerActivity: the engine and its renderer are not part of
// this project, so the game's main activity extends a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
