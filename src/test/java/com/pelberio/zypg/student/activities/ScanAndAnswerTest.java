/*
 * Tests scanning a book's QR code and answering a section with photos, all under Robolectric. A QR
 * code is drawn into a PNG with ZXing, and the scanner receives it the way the system would
 * deliver it: an album pick result, then a crop result whose output file the helper writes. Each
 * intent the app starts is popped from Robolectric's queue, and most are reopened through a
 * Parcel, so only extras that survive parcelling reach the next screen. Answer tests add images to
 * the MediaStore gallery and select them through the album and grid screens. freshState clears
 * static state that would otherwise carry over from one test to the next.
 */
package com.pelberio.zypg.student.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.R;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.imagutil.AlbumHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a book's code from a picture, and answering a section with photos. */
public class ScanAndAnswerTest extends AppTestBase {
    /**
     * The scanned text is this prefix plus a code; the assertions show PC0501 setting courseId 501
     * and PH0602 setting outlineDetailId 602.
     */
    private static final String CODE = "http://www.pelberio.example/zypg/qr?m=";

    @Before
    public void freshState() throws Exception {
        // The album helper is static and would read through an earlier test's app.
        Field album = AlbumHelper.class.getDeclaredField("instance");
        album.setAccessible(true);
        album.set(null, null);
        // Both scan flags start false, so the assertion in the first test sees only what that scan
        // set.
        MyApplication.iscan = MyApplication.ispc = false;
        // Robolectric's media player plays any sound it is given (the scanner's beep).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void aScannedBookOrSectionCodeOpensItsPageBindingTheBookFirst() throws Exception {
        login("13800000001", "123456");
        scan(qr(CODE + "PC0501"));
        Intent page = next();
        // A book code opens the chapter page, and the scanned code and course are saved in the
        // HTML preferences.
        assertPage(page, "chapterList", "章节列表");
        assertEquals("PC0501", html("scanCode"));
        assertEquals("501", html("courseId"));
        assertTrue(MyApplication.iscan && MyApplication.ispc);

        scan(qr(CODE + "PH0602"));
        assertPage(next(), "questions", "1.2 有理数");
        assertEquals("602", html("outlineDetailId"));

        // A second account, for which the scanned book is not yet bound, so a binding dialog
        // appears.
        login("13800000002", "abc123");
        scan(qr(CODE + "PC0503"));
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Not binding goes back home, closing the screens above it; the next scan asks again.
        AlertDialog notNow = ShadowAlertDialog.getLatestAlertDialog();
        notNow.findViewById(R.id.tv_cancel).performClick();
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking leaves only the clear-top bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scan(qr(CODE + "PC0503"));
        // Waits for a new dialog instance, since the old one is still the latest until the scan
        // asks again.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notNow));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        bind.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        // The book has no questions yet: the scanner asks before going on.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != bind && ShadowDialog.getLatestDialog().isShowing()));
        // The negative button goes on to the chapter page, which is saved with classBookFlg "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_center_alert_negative).performClick();
        assertPage(next(), "chapterList", "章节列表");
        assertEquals("0", html("classBookFlg"));

        scan(qr(CODE + "PC0999"));
        assertTrue(waitFor(() -> "无效的题目码".equals(ShadowToast.getTextOfLatestToast())));
        // An unknown code gives its toast and starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // With the server out of reach the scanner says so and stays.
        outOfReach(() -> {
            // One app code and one code on another host; both must report the server as out of
            // reach.
            for (String code : new String[] {CODE + "PC0501", "http://www.example.org/course?m=KG0101"}) {
                // Resetting toasts first means the assertion sees only this scan's message.
                ShadowToast.reset();
                Activity capture = scan(qr(code));
                settle();
                assertEquals(app().getString(R.string.app_server_disconnect), ShadowToast.getTextOfLatestToast());
                assertFalse(capture.isFinishing());
            }
        });
    }

    @Test
    public void aPictureWithoutACodeOrWithAnotherCodeOnlyGivesItsToast() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A white bitmap, so there is no code to find in it.
        blank.eraseColor(Color.WHITE);
        scan(qr("https://www.example.org/library/welcome"));
        // A code that is not an app link is just shown as a toast.
        assertEquals("https://www.example.org/library/welcome", ShadowToast.getTextOfLatestToast());
        Activity capture = scan(save(blank, "blank.png"));
        assertEquals(app().getString(R.string.code_parse_error), ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void upToEightPhotosAreUploadedAndThenShownWithTheResult() throws Exception {
        login("13800000001", "123456");
        // Eight gallery pictures, the most one answer may hold.
        for (int i = 0; i < 8; i++) {
            addToAlbum(i);
        }
        scan(qr(CODE + "PH0611"));
        Intent answerIntent = next();
        assertEquals(ToAnswerActivity.class.getName(), answerIntent.getComponent().getClassName());
        // Opened through a Parcel, so only extras that survive parcelling reach the answer screen.
        ActivityController<ToAnswerActivity> answer = open(answerIntent);
        TextView number = answer.get().findViewById(R.id.tv_answer_number);
        assertEquals("第一单元 1 春", ((TextView) answer.get().findViewById(R.id.tv_use_title)).getText().toString());

        pick(answer, 0, 1, 2);
        // The counter reads selected/limit: three picks give "3/8".
        assertEquals("3/8", number.getText().toString());
        addToAlbum(8); // a photo taken after the album was first opened shows there too
        // Three kept plus six new would be nine, over the limit of eight, so a toast shows and the
        // count stays "3/8".
        pick(answer, 3, 4, 5, 6, 7, 8);
        assertEquals("最多选择8张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("3/8", number.getText().toString());
        // Two more picks give "5/8", on the grid screen's counter and on the answer screen's
        // counter.
        TextView gridNumber = pick(answer, 3, 4);
        assertEquals("5/8", gridNumber.getText().toString());
        assertEquals("5/8", number.getText().toString());
        // Six cells: the five pictures plus the add cell, which the pick helper takes to be the
        // last cell.
        assertEquals(6, ((GridView) answer.get().findViewById(R.id.gv_answer_pic)).getAdapter().getCount());

        answer.get().findViewById(R.id.b_answer_commit).performClick();
        // Closing the upload dialog with back does not stop the upload; the screen still finishes
        // with the success toast.
        ShadowDialog.getLatestDialog().onBackPressed(); // the user closes the upload dialog with the back key
        assertTrue(waitFor(() -> answer.get().isFinishing()));
        assertEquals(app().getString(R.string.to_answer_commit_success), ShadowToast.getTextOfLatestToast());

        // Scanning the answered section again now opens the result page instead of the answer
        // screen.
        scan(qr(CODE + "PH0611"));
        Intent result = next();
        assertPage(result, "questionsAnswerInfo", "作业提交结果");
        open(result).get().findViewById(R.id.iv_right_icon_centre).performClick();
        ShowAnswerPictures pictures = (ShowAnswerPictures) open(next()).get();
        GridView grid = pictures.findViewById(R.id.gv_answer_pic);
        // The pictures screen loads the five uploaded answers.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 5));

        // The next section's answer: its upload dialog shows.
        scan(qr(CODE + "PH0601"));
        ActivityController<ToAnswerActivity> second = open(next());
        pick(second, 0);
        second.get().findViewById(R.id.b_answer_commit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(waitFor(() -> second.get().isFinishing()));
    }

    @Test
    public void theScanGuideShowsOnceThenScanningStartsStraightAway() throws Exception {
        login("13800000001", "123456");
        grantAll();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the starts made during the home screen's setup, so next() sees the scan button's
        // start.
        shadowOf(app()).clearNextStartedActivities();
        main.findViewById(R.id.iv_to_scan).performClick();
        GuideCaptureAc guide = (GuideCaptureAc) open(next()).get();
        // The guide consumes back by returning true.
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        guide.findViewById(R.id.bnt_ikonw).performClick();
        assertTrue(guide.isFinishing());
        // Dismissing the guide finishes it and starts the scanner.
        assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.iv_to_scan).performClick();
        // The second scan goes straight to the scanner, because the guide shows only once.
        assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theLightTogglesAndADecodedCodeBeepsUnlessTheRingerIsOff() {
        List<ShadowMediaPlayer> beeps = new ArrayList<>();
        // Every media player created is recorded, so beeps can be counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
        grantAll();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        View light = capture.findViewById(R.id.b_light);
        light.performClick();
        // The light button swaps its background between the lamp-on and lamp-off drawables.
        assertEquals(R.drawable.icon_btn_lamp_on, shadowOf(light.getBackground()).getCreatedFromResId());
        light.performClick();
        assertEquals(R.drawable.icon_btn_lamp_off, shadowOf(light.getBackground()).getCreatedFromResId());

        // A decode with no bitmap; the text is not an app link, so only its toast follows.
        capture.handleDecode(new Result("https://www.example.org/library/welcome", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(ShadowMediaPlayer.State.STARTED, beeps.get(0).getState());
        // Each decode also vibrates for 200 ms.
        assertEquals(200, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Robolectric.buildActivity(CaptureActivity.class).setup().get()
                .handleDecode(new Result("https://www.example.org/library/welcome", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(1, beeps.size());
    }

    // ------------------------------------------------------------------ helpers

    /** A picture holding a QR code of the text. */
    private static File qr(String text) throws Exception {
        // A 240×240 module matrix; true cells are drawn black and the rest white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The name comes from the text's hash, so scanning the same text again overwrites the same
        // file.
        return save(b, "qr" + text.hashCode() + ".png");
    }

    private static File save(Bitmap b, String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Opens the scanner and gives it the picture through its album button, as the album and crop screens would. */
    private static Activity scan(File picture) throws Exception {
        // Grants the permissions the scanner needs before it is built.
        grantAll();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.b_openimg).performClick();
        ShadowActivity shadow = shadowOf(capture);
        Intent pick = shadow.getNextStartedActivity();
        // The album button must start a pick; the test answers it with the picture's Uri.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivity();
        // The app then starts a crop with an output Uri; the test writes the picture there as the
        // crop screen would.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result is sent only after the file exists, because the scanner decodes from
        // that output file.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        return capture;
    }

    /** The next activity the app starts. */
    private static Intent next() {
        final Intent[] next = new Intent[1];
        // Fails the test if the app starts nothing within waitFor's time.
        assertTrue(waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Starts the activity as the system would, its extras passed through a Parcel. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Parcel p = Parcel.obtain();
        // A parcel round trip copies the intent as the system would, so extras that do not survive
        // it are lost here too.
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The activity class is taken from the intent's component, so the caller's T is only a
        // cast.
        Class<T> c = (Class<T>) Class.forName(copy.getComponent().getClassName());
        return Robolectric.buildActivity(c, copy).setup();
    }

    private static void assertPage(Intent page, String html, String title) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(html, page.getStringExtra("html"));
        assertEquals(title, page.getStringExtra("title"));
    }

    private static String html(String key) {
        // Reads from the preference file named by VariableTools.HTML_VALUE.
        return SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, key);
    }

    /** A picture the gallery holds. */
    private static void addToAlbum(int i) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "answer" + i + ".png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a row gives the image a DATA path, and the bitmap is written to that path.
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            // The red channel is 20 times the index, so every picture differs; index 8 gives 160.
            b.eraseColor(Color.rgb(20 * i, 100, 200));
            File f = new File(c.getString(0));
            // Parent folders may not exist yet.
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Picks the album's pictures at these places through the album and grid screens; gives the grid's counter. */
    private static TextView pick(ActivityController<ToAnswerActivity> answer, int... places) throws Exception {
        GridView answers = answer.get().findViewById(R.id.gv_answer_pic);
        // The add cell is last, so its position is the count minus one; an empty grid has it at 0.
        int add = answers.getAdapter().getCount() - 1;
        answers.performItemClick(answers.getChildAt(add), add, add);
        Activity albums = open(next()).get();
        GridView buckets = albums.findViewById(R.id.gridview);
        // Opens the first album bucket, which holds the gallery's pictures.
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        Activity grid = open(next()).get();
        GridView pictures = grid.findViewById(R.id.gridview);
        for (int i : places) {
            // Picture cells are chosen by clicking the child views at these positions; item clicks
            // are not used.
            pictures.getChildAt(i).performClick();
        }
        // Confirms the selection and returns to the answer screen.
        grid.findViewById(R.id.tv_bt).performClick();
        waitFor(() -> true);
        // A pause and resume make the answer screen pick up the new selection.
        answer.pause().resume();
        return grid.findViewById(R.id.tv_number);
    }
}
