/*
 * Lets the user keep one part of a recording and upload it. onCreate parses the file once into
 * AudioFrames, which lists each frame's offset, length and start time, and the two seek bars run
 * in milliseconds over that duration. save writes the frames whose start lies in the chosen range,
 * after the format's header, to a new file in the recordings folder, and upload posts that file.
 * onUploaded turns the server's answer into the result, a sign-in prompt or a message.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Trims a recording from AudioListActivity (its path is the intent data): the user picks a start
 * and an end, the kept part is written as a new file next to the recordings, uploaded as an
 * attachment, and handed back as RESULT_OK with "attach". MP3 and AMR files are cut at frame
 * boundaries, so the result plays like the original.
 */
public class AudioEditActivity extends BaseActivity {

    private TextView nameTv;
    private TextView rangeTv;
    private SeekBar startBar;
    private SeekBar endBar;
    private Button saveBtn;
    private LoadDialog loadDialog;

    private File source;
    /**
     * Parsed once in onCreate; every save cuts from this same frame list, so the file is not read
     * again.
     */
    private AudioFrames frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_edit);
        initTitle("音频编辑");
        nameTv = (TextView) findViewById(R.id.audio_edit_name);
        rangeTv = (TextView) findViewById(R.id.audio_edit_range);
        startBar = (SeekBar) findViewById(R.id.audio_edit_start);
        endBar = (SeekBar) findViewById(R.id.audio_edit_end);
        saveBtn = (Button) findViewById(R.id.audio_edit_save);
        loadDialog = new LoadDialog(this);
        loadDialog.setCancelable(false);

        Uri data = getIntent().getData();
        // A missing Uri, or one with no path, leaves source null, and the check below closes the
        // screen.
        source = data == null || data.getPath() == null ? null : new File(data.getPath());
        if (source == null || !source.isFile()) {
            showMsg("文件不存在");
            finish();
            return;
        }
        nameTv.setText(source.getName());
        // A read error is handled like an unknown format: both close the screen with the same
        // message.
        try {
            frames = AudioFrames.read(source);
        } catch (IOException e) {
            frames = null;
        }
        // An AMR file holding only its magic line has no frames and a duration of 0, so it is
        // refused here rather than in read.
        if (frames == null || frames.getDurationMs() == 0) {
            showMsg("暂不支持编辑该格式的音频");
            finish();
            return;
        }
        // The bars count milliseconds: a 95300 ms recording gives both bars a max of 95300, with
        // the start at 0 and the end at the far right.
        int duration = (int) frames.getDurationMs();
        startBar.setMax(duration);
        endBar.setMax(duration);
        startBar.setProgress(0);
        endBar.setProgress(duration);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays before the end.
                if (seekBar == startBar && progress > endBar.getProgress()) {
                    // Setting the progress calls this listener again with the clamped value, which
                    // passes both checks, so the calls stop there.
                    startBar.setProgress(endBar.getProgress());
                } else if (seekBar == endBar && progress < startBar.getProgress()) {
                    endBar.setProgress(startBar.getProgress());
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);
        showRange();
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A start of 5000 ms and an end of 65500 ms read "00:05.0 - 01:05.5  (共01:00.5)".
     */
    private void showRange() {
        rangeTv.setText(formatTime(startBar.getProgress()) + " - " + formatTime(endBar.getProgress())
                + "  (共" + formatTime(endBar.getProgress() - startBar.getProgress()) + ")");
    }

    /**
     * Minutes are not capped at 59 (3725000 ms shows "62:05.0"), and tenths are truncated, not
     * rounded.
     */
    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d.%d", seconds / 60, seconds % 60, (ms % 1000) / 100);
    }

    private void save() {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        // The listener keeps the end from falling below the start, so equal bars are the only
        // empty choice.
        if (end - start <= 0) {
            showMsg("请选择要保留的片段");
            return;
        }
        File target;
        try {
            // The folder the app's own recordings go to.
            File dir = new File(FileUtils.getAudioRecordSaveSdcardPath()).getParentFile();
            dir.mkdirs();
            String name = source.getName();
            int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
            // With no dot the whole name is the stem and the extension is empty: "take.amr"
            // becomes "take_edit_<millis>.amr" and "take" becomes "take_edit_<millis>".
            target = new File(dir, name.substring(0, dot) + "_edit_" + System.currentTimeMillis() + name.substring(dot));
            // The cut snaps to frames: it begins with the first frame that starts at or after
            // start and ends with the last frame that starts before end. When no frame qualifies,
            // write has already deleted the file.
            if (frames.write(start, end, target) == 0) {
                showMsg("所选片段为空");
                return;
            }
        } catch (IOException e) {
            showMsg("保存失败");
            return;
        }
        upload(target);
    }

    private void upload(File file) {
        loadDialog.setMessage("上传中...");
        // The dialog can't be cancelled, so the user waits until one of the callbacks dismisses
        // it.
        loadDialog.show();
        OKNetRequestUtil.postFile(UrlConfig.ATTACH_FILE_UPLOAD(), new OKPutProgressListener() {
            @Override
            public void onProgress(long currentSize, long totalSize, boolean done) {
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so the views are touched only inside
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                        showMsg("上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, and only the string goes on to the
                // UI thread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadDialog.dismiss();
                        onUploaded(body);
                    }
                });
            }
        }, getUserToken(), file);
    }

    /**
     * The upload answers {"error":{"code","message"},"result":[Attach]}.
     */
    private void onUploaded(String body) {
        JSONObject json;
        try {
            // A body that is not JSON leaves json null and ends in the generic failure message.
            json = JSON.parseObject(body);
        } catch (Exception e) {
            json = null;
        }
        JSONObject error = json == null ? null : json.getJSONObject("error");
        String code = error == null ? null : error.getString("code");
        JSONArray result = json == null ? null : json.getJSONArray("result");
        // Both "200" and "0" mean success, but a success with an empty result list is still shown
        // as a failure.
        if (("200".equals(code) || "0".equals(code)) && result != null && !result.isEmpty()) {
            // Only the first attachment is returned; the calling screen reads it from the "attach"
            // extra.
            Attach attach = result.getObject(0, Attach.class);
            Intent data = new Intent();
            data.putExtra("attach", attach);
            setResult(RESULT_OK, data);
            finish();
        } else if ("401".equals(code)) {
            gotoLogin();
            showMsg("很抱歉，您的登录已失效，请重新登录。");
        } else {
            String message = error == null ? null : error.getString("message");
            showMsg(message == null ? "上传失败" : message);
        }
    }

    /**
     * The frames of an MP3 (MPEG audio layer III) or AMR file: where each one lies and how long it
     * plays. Tags and anything that is not a frame are left out when a part is written.
     */
    static class AudioFrames {
        /**
         * An AMR cut starts with the same magic line as its source, while an MP3 cut gets an empty
         * header.
         */
        private static final byte[] AMR_NB = "#!AMR\n".getBytes();
        private static final byte[] AMR_WB = "#!AMR-WB\n".getBytes();
        /** Speech bytes after the frame header byte, by frame type. */
        private static final int[] AMR_NB_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};
        private static final int[] AMR_WB_SIZES = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0};
        private static final int[] MPEG1_L3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        private static final int[] MPEG2_L3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        /**
         * Looked up by the two version bits and then by the rate bits; row 1 is null because
         * version 1 is refused before any lookup.
         */
        private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};

        /**
         * The whole file; frames point into it by offset, so writing a cut copies straight from
         * here.
         */
        private final byte[] bytes;
        private final byte[] header;
        /**
         * Parallel to startsMs: entry i of each list describes the same frame.
         */
        private final List<int[]> frames = new ArrayList<>(); // offset, length
        private final List<Double> startsMs = new ArrayList<>();
        private double durationMs;

        private AudioFrames(byte[] bytes, byte[] header) {
            this.bytes = bytes;
            this.header = header;
        }

        /**
         * Null when the file is neither MP3 nor AMR.
         */
        static AudioFrames read(File file) throws IOException {
            // The whole file is held in memory; if the file gets shorter while being read, the
            // loop stops at end of stream and the rest of the array stays zero.
            byte[] bytes = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) break;
                    read += n;
                }
            } finally {
                in.close();
            }
            // AMR is recognised only by its magic line; any other file is scanned for MP3 frames,
            // so a file of another format yields null.
            if (startsWith(bytes, AMR_WB)) {
                return readAmr(bytes, AMR_WB, AMR_WB_SIZES);
            }
            if (startsWith(bytes, AMR_NB)) {
                return readAmr(bytes, AMR_NB, AMR_NB_SIZES);
            }
            AudioFrames mp3 = readMp3(bytes);
            return mp3.frames.isEmpty() ? null : mp3;
        }

        private static boolean startsWith(byte[] bytes, byte[] prefix) {
            if (bytes.length < prefix.length) return false;
            for (int i = 0; i < prefix.length; i++) {
                if (bytes[i] != prefix[i]) return false;
            }
            return true;
        }

        private static AudioFrames readAmr(byte[] bytes, byte[] magic, int[] sizes) {
            AudioFrames result = new AudioFrames(bytes, magic);
            // Frames follow the magic line back to back, and bits 3–6 of each frame's first byte
            // pick its size: type 7 in narrowband gives 1 + 31 = 32 bytes.
            int pos = magic.length;
            while (pos < bytes.length) {
                int length = 1 + sizes[(bytes[pos] >> 3) & 0x0F];
                // A truncated last frame ends the scan and is not kept.
                if (pos + length > bytes.length) break;
                // Every AMR frame counts as 20 ms, so 50 frames make one second.
                result.add(pos, length, 20);
                pos += length;
            }
            return result;
        }

        private static AudioFrames readMp3(byte[] bytes) {
            AudioFrames result = new AudioFrames(bytes, new byte[0]);
            int pos = 0;
            // An ID3v2 tag: "ID3", version, flags, then a 28-bit size.
            if (bytes.length > 10 && bytes[0] == 'I' && bytes[1] == 'D' && bytes[2] == '3') {
                // Each of the four size bytes gives 7 bits, and the 10-byte header is added: size
                // bytes 00 00 02 01 give 10 + (2 << 7 | 1) = 267, where the frame search starts.
                // The 0x10 flag adds 10 more for a footer.
                pos = 10 + ((bytes[6] & 0x7F) << 21 | (bytes[7] & 0x7F) << 14 | (bytes[8] & 0x7F) << 7 | (bytes[9] & 0x7F));
                if ((bytes[5] & 0x10) != 0) pos += 10;
            }
            while (pos + 4 <= bytes.length) {
                int length = 0;
                double ms = 0;
                // A frame header starts with eleven set bits.
                if ((bytes[pos] & 0xFF) == 0xFF && (bytes[pos + 1] & 0xE0) == 0xE0) {
                    int version = (bytes[pos + 1] >> 3) & 0x03; // 0 = 2.5, 2 = 2, 3 = 1
                    int layer = (bytes[pos + 1] >> 1) & 0x03;   // 1 = layer III
                    int bitrateIndex = (bytes[pos + 2] >> 4) & 0x0F;
                    int rateIndex = (bytes[pos + 2] >> 2) & 0x03;
                    int padding = (bytes[pos + 2] >> 1) & 0x01;
                    // Only layer III in MPEG 1, 2 or 2.5 with a listed bitrate and sample rate
                    // counts; version 1, bitrate index 0 or 15 and rate index 3 leave length at 0.
                    if (version != 1 && layer == 1 && bitrateIndex != 0 && bitrateIndex != 15 && rateIndex != 3) {
                        int kbps = (version == 3 ? MPEG1_L3_KBPS : MPEG2_L3_KBPS)[bitrateIndex];
                        int sampleRate = SAMPLE_RATES[version][rateIndex];
                        int samples = version == 3 ? 1152 : 576;
                        // For MPEG 1 at 128 kbps and 44100 Hz: 1152 / 8 * 128 * 1000 / 44100 = 417
                        // in integer arithmetic, plus the padding bit; ms = 1152000 / 44100 ≈
                        // 26.12.
                        length = samples / 8 * kbps * 1000 / sampleRate + padding;
                        ms = samples * 1000.0 / sampleRate;
                    }
                }
                // A match must be longer than its 4-byte header and must fit in the file;
                // otherwise the scan moves on one byte at a time until it finds a valid header.
                if (length > 4 && pos + length <= bytes.length) {
                    result.add(pos, length, ms);
                    pos += length;
                } else {
                    pos++; // not a frame: look for the next one
                }
            }
            return result;
        }

        /**
         * A frame's start time is the running total before it, so three MP3 frames of 26.12 ms
         * start at 0, 26.12 and 52.24.
         */
        private void add(int offset, int length, double ms) {
            frames.add(new int[]{offset, length});
            startsMs.add(durationMs);
            durationMs += ms;
        }

        long getDurationMs() {
            // Truncated to whole milliseconds; the seek bars use this as their max.
            return (long) durationMs;
        }

        /**
         * Writes the frames that start within [startMs, endMs) to target; returns how many.
         */
        int write(long startMs, long endMs, File target) throws IOException {
            OutputStream out = new FileOutputStream(target);
            int count = 0;
            try {
                // The header is written even when no frame is kept; that file is deleted below.
                out.write(header);
                for (int i = 0; i < frames.size(); i++) {
                    double at = startsMs.get(i);
                    // Start inclusive, end exclusive: for AMR, 1000 to 2000 ms keeps the frames
                    // starting at 1000, 1020 … 1980, which is 50 frames.
                    if (at >= startMs && at < endMs) {
                        out.write(bytes, frames.get(i)[0], frames.get(i)[1]);
                        count++;
                    }
                }
            } finally {
                out.close();
            }
            if (count == 0) {
                target.delete();
            }
            return count;
        }
    }
}
