/*
 * Submits feedback with two pictures and checks what the backend receives. A seeded noise PNG,
 * large enough to be compressed, and a small picture are fed through the image picker, then the
 * form is filled and sent. The test then finds the stored feedback of the logged-in user and
 * checks its comma-separated picture URLs: their order, their host, and that the stored photo is
 * smaller than the picked file.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.click;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.FeedbackActivity;
import com.eltevik.ddfm.activities.help.HelpActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Feedback with two pictures from the picker; the large one is compressed, both upload, the report carries their URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FeedbackImageTest {
    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void feedbackPicturesAreCompressedUploadedAndSent() throws Exception {
        BackendServer server = BackendServer.start();
        LoginUserEntity user = TestSupport.login();
        // A photo well over Luban's 200 KB threshold, and a small picture left as it is.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        BufferedImage noise = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same noise, and so the same file size, on every run. Random noise
        // barely compresses as PNG, which keeps the file over the threshold.
        Random random = new Random(1);
        for (int i = 0; i < 600 * 400; i++) {
            // i walks the 600 × 400 pixels row by row, with x = i % 600 and y = i / 600, so i =
            // 601 sets pixel (1, 1).
            noise.setRGB(i % 600, i / 600, random.nextInt());
        }
        ImageIO.write(noise, "png", photo);
        assertTrue(photo.length() > 200 * 1024);

        HelpActivity.open();
        next(HelpActivity.class).findViewById(R.id.feed_back_iv).performClick();
        FeedbackActivity form = next(FeedbackActivity.class);
        waitFor(() -> texts(form).contains("播放问题"));
        assertTrue(click(form, "播放问题"));
        type(form.findViewById(R.id.et_phone), "13800000000");
        type(form.findViewById(R.id.et_feedback), "封面图片显示不全");
        form.recyclerViewImg.getChildAt(0).findViewById(R.id.item_iv_photo).performClick();
        SubmitWorkTest.answerPicker(SubmitWorkTest.picture("small.png"), photo);
        // Two pictures are picked out of the nine allowed.
        assertEquals("添加图片 2/9", form.tvPicCount.getText().toString());

        form.findViewById(R.id.bt_commit).performClick();
        waitFor(form::isFinishing);
        // The add slot went through compression untouched.
        assertNull(form.list.get(2).getPath());
        JsonObject sent = null;
        // Several feedbacks may be stored, so the last one made by this user is taken as the one
        // just sent.
        for (JsonElement e : server.collection("feedbacks")) {
            if (e.getAsJsonObject().get("fCreateUser").getAsString().equals(user.getUser_id())) {
                sent = e.getAsJsonObject();
            }
        }
        String[] urls = sent.get("fPicDesc").getAsString().split(",");
        assertEquals(2, urls.length);
        // The small picture is uploaded as picked; the photo as Luban's JPEG, with the picked size in its key.
        assertTrue(urls[0], urls[0].endsWith("*40x30.png"));
        assertTrue(urls[1], urls[1].endsWith("*600x400.jpg"));
        for (String url : urls) {
            // Every URL must point at the backend's /files/ path, using the ddfm.backend system
            // property or the local default when the property is unset.
            assertTrue(url, url.startsWith(System.getProperty("ddfm.backend", "http://127.0.0.1:18080") + "/files/"));
        }
        // The file key is the text after the last slash, and the stored bytes of the photo must be
        // fewer than the picked PNG's length.
        assertTrue(server.files.get(urls[1].substring(urls[1].lastIndexOf('/') + 1)).length < photo.length());
    }
}
