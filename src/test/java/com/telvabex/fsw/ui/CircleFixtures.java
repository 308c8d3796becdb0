package com.telvabex.fsw.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

/** What the business-circle tests share: a logged-in member and pictures on the device. */
final class CircleFixtures {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav8KAALNAb9yuYnRAAAAAElFTkSuQmCC");

    /**
     * Holds static helpers only and is never instantiated.
     */
    private CircleFixtures() {
    }

    /** Adds the member to the backend and sets the app's logged-in state as a login leaves it. */
    static Map<String, Object> login(ServerRule server, String mobile) {
        // The cast assumes the backend stores memberid as an Integer.
        Map<String, Object> member = server.backend.addMember(mobile);
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo(mobile);
        return member;
    }

    /** Puts a picture file in the device's pictures folder; returns its path. */
    static String picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored, since mkdirs returns false when the folder already exists and a
        // second call should still work.
        dir.mkdirs();
        File file = new File(dir, name);
        // This overwrites any file of the same name, so tests can reuse names.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getAbsolutePath();
    }

    /** Picks the pictures and brings the screen back, as the album does; waits for its photo grid to catch up. */
    static void pickPhotos(ActivityController<?> screen, String... names) throws IOException {
        for (String name : names) {
            MultipleChoiceUtils.drr.add(picture(name));
        }
        // Runs the full pause-to-resume cycle that a return from the album causes, so the screen's
        // restart and resume callbacks run.
        screen.pause().stop().restart().start().resume();
        // Done once max matches the number of picked paths.
        ServerRule.await(() -> MultipleChoiceUtils.max == MultipleChoiceUtils.drr.size());
    }

    /** Runs what the last click left queued (ButterKnife re-enables clicks so), for the next test. */
    static void settle() {
        // Runs only tasks that are already due. Delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker's and the city picker's shared static state, emptied between tests. */
    static void resetPicker() {
        // These fields are static and outlive a test. Without clearing them, one test's picks
        // would show up in the next.
        MultipleChoiceUtils.drr.clear();
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.can_check = 0;
        Address.clear();
    }
}
