package com.privilin.broadcastCollect.media;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.AppTestBase;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.service.RadioService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Helpers of the media tests: the device's storage and media store, playable media, attachments made
 * through the upload endpoint, and the system delivering RadioManger's commands to RadioService.
 */
public abstract class MediaTestSupport extends AppTestBase {

    /** The media store's images and videos tables (MediaStore has no provider under Robolectric). */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String t : new String[]{"images", "video"}) {
                db.execSQL("create table " + t + " (_id integer primary key, _data text, bucket_display_name text,"
                        + " mime_type text, duration integer, date_added integer, date_modified integer)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            return db.query(uri.getPathSegments().get(1), cols, sel, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "" + db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    protected Application app;
    private MediaProvider media;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // every file plays for 5 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void tearDownDevice() throws Exception {
        if (media != null) media.db.close();
    }

    /** A file on the external storage. */
    protected static File file(String path, byte[] bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** A media store row for a file (video when duration > 0); the first call sets up the store. */
    protected void addMedia(File f, String bucket, long duration, long added) {
        if (media == null) media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("bucket_display_name", bucket);
        v.put("date_added", added);
        v.put("duration", duration);
        app.getContentResolver().insert(Uri.parse("content://media/external/" + (duration > 0 ? "video" : "images")
                + "/media"), v);
    }

    /** A small picture. */
    protected static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An AMR recording of n 20 ms frames. */
    protected static byte[] amr(int frames) {
        byte[] b = new byte[6 + frames * 32];
        System.arraycopy("#!AMR\n".getBytes(), 0, b, 0, 6);
        for (int i = 0; i < frames; i++) b[6 + i * 32] = 0x3C;
        return b;
    }

    /** An MP3 of n 26 ms frames (MPEG 1 layer III, 128 kbit/s, 44.1 kHz). */
    protected static byte[] mp3(int frames) {
        byte[] b = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            b[i * 417] = (byte) 0xFF;
            b[i * 417 + 1] = (byte) 0xFB;
            b[i * 417 + 2] = (byte) 0x90;
        }
        return b;
    }

    /** An attachment as the upload endpoint stores it (for screens whose caller lists attachments). */
    protected Attach upload(String user, String name, byte[] bytes) throws IOException {
        String token = server.store.find("users", "userName", user).getString("token");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        Request req = new Request.Builder().url(server.base() + "/ycb_client/v2/api/attachFileUpload")
                .header("accessToken", token).post(body).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return JSON.parseObject(r.body().string()).getJSONArray("result").getObject(0, Attach.class);
        }
    }

    /** The radio service the system would start and bind for RadioManger. */
    protected RadioService radioService() {
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
                service.onBind(null));
        return service;
    }

    /** Hands the commands started since the last call to the service, as the system does. */
    protected static void deliver(RadioService service) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.onStart(i, 0);
        }
        waitFor("radio", () -> true);
    }

    /** The row a list or grid shows at a position, bound as the list binds it. */
    protected static View row(ViewGroup parent, ListAdapter adapter, int position) {
        return adapter.getView(position, null, parent);
    }
}
