/*
 * Runs one Robolectric test as a script player: it launches GameMainActivity, plays the calls
 * listed in the system property "calls", then takes the activity through pause, stop and destroy.
 * Each call is echoed to standard output before it runs, and every log line is copied there as
 * well. Named methods are found and filled in by invoke, which matches the name and the count of
 * non-Context arguments, while back, quit and cancel act on keys and the quit dialog.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: does the hosts' part. It launches GameMainActivity, then makes the calls named in the
 * system property "calls" (separated by ';') as Unity's scripts would, each a public static method
 * of GameMainActivity with its arguments after spaces; "back" presses the Back key, and "quit" and
 * "cancel" tap the buttons of the quit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Sends every log line to standard output as it is written, so the run shows what each
        // call made the activity, the SDK and the ads do.
        ShadowLog.stream = System.out;
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        GameMainActivity activity = controller.get();
        // With no property the split gives one empty call, which is skipped, so the run is only
        // launch and teardown.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            System.out.println("> " + call.trim());
            // A blank or empty entry, as between ";;", splits to a single empty word.
            if (words[0].isEmpty()) {
                continue;
            } else if (words[0].equals("back")) {
                // A down and an up, as a real press sends.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("quit") || words[0].equals("cancel")) {
                // Acts on the dialog most recently shown, which is the quit dialog after a back.
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                dialog.getButton(words[0].equals("quit") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                invoke(activity, words[0], Arrays.asList(words).subList(1, words.length));
            }
            // Runs work posted to the main looper before the next call, so dialogs and callbacks
            // have finished.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    /**
     * Matches a method only by name, by being static and by the count of its non-Context
     * parameters, for example "showRewardVideoAd 2" picks the one-int version.
     */
    private static void invoke(Context context, String name, List<String> args) throws Exception {
        for (Method method : GameMainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long given = Arrays.stream(types).filter(type -> type != Context.class).count();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers()) || given != args.size()) {
                continue;
            }
            List<Object> values = new ArrayList<>();
            int next = 0;
            for (Class<?> type : types) {
                // Context parameters take the activity and use no word; the other parameters use
                // the words in order.
                if (type == Context.class) {
                    values.add(context);
                } else if (type == int.class) {
                    // A word that is not a number throws NumberFormatException.
                    values.add(Integer.parseInt(args.get(next++)));
                } else if (type == boolean.class) {
                    // Only "true", in any case, gives true; any other word gives false.
                    values.add(Boolean.parseBoolean(args.get(next++)));
                } else {
                    // Any other type gets the word as a String.
                    values.add(args.get(next++));
                }
            }
            Object result = method.invoke(null, values.toArray());
            // Only methods with a result print it, such as getOrderIdByTime with its order id.
            if (method.getReturnType() != void.class) {
                System.out.println(name + " returned " + result);
            }
            return;
        }
        // Reached when no method has that name, is static and takes that many words.
        throw new IllegalArgumentException("no public static method " + name + " taking " + args.size() + " arguments");
    }
}
