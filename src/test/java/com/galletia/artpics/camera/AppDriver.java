package com.galletia.artpics.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;


import app.activity.ActivityManager;
import app.billing.SubscriptionState;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.activity.LauncherActivity;
import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.activity.MainActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: drives the app as a user and the phone would. */
public class AppDriver {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or 10 s of wall clock pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Starts the launcher as the home screen does. */
    public static ActivityController<LauncherActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LauncherActivity.class);
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup();
    }

    /** Builds and shows the activity started last, passing over system screens; null when there is none. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : build(intent);
    }

    /** Builds every activity the given one started, in the order it started them; returns the last. */
    public static Activity followAll(Activity from) {
        List<Intent> intents = new ArrayList<>();
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null) intents.add(0, i);
        }
        Activity last = null;
        for (Intent intent : intents) last = build(intent);
        return last;
    }

    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    /** The lifecycle controller of an activity the driver built. */
    public static ActivityController<?> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** The home screen, after the app's start and the user closing the subscription page above it. */
    public static MainActivity home() {
        Activity paywall = followAll(launch().get());
        paywall.findViewById(R.id.subscribe_close).performClick();
        controller(paywall).pause().stop().destroy();
        for (Activity activity : ActivityManager.instance.activities) {
            if (activity instanceof MainActivity) return (MainActivity) activity;
        }
        throw new IllegalStateException("no home screen");
    }

    /** Taps the view with this id and opens the screen it starts. */
    public static <T extends Activity> T open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return next(activity);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            T activity = controller.get();
            controllers.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a small JPEG of one colour into the app's files. */
    public static File jpeg(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static int mediaId;

    /** A pick as the picker hands it back on Android 10 and later: a media uri, and the file as real path. */
    public static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/" + ++mediaId);
        media.setRealPath(file.getPath());
        media.setMimeType("image/jpeg");
        return media;
    }

    /** The picker ignores an opening within 800 ms of the last one; a user takes longer. */
    public static void pickerReady() throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** The user picks these files in the picker that is open. */
    public static void pick(File... files) {
        List<LocalMedia> list = new ArrayList<>();
        for (File file : files) list.add(media(file));
        PictureSelectionConfig.listener.onResult(list);
        idle();
    }

    /** Google Play reports the yearly subscription bought: only a test makes the app paid. */
    public static void buy() throws org.json.JSONException {
        String json = new org.json.JSONObject().put("productIds", new org.json.JSONArray().put(SubscriptionState.yearlySku))
                .put("purchaseState", 0).put("purchaseToken", "token").put("acknowledged", true).toString();
        SubscriptionState.getInstance().onPurchasesUpdated(billing(BillingClient.BillingResponseCode.OK),
                java.util.Collections.singletonList(new Purchase(json, "signature")));
    }

    public static BillingResult billing(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static Bitmap draw(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
