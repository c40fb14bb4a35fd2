/*
 * Drives a bill's picture screen through AppHost, against server data that is reset before each
 * test. The path is fixed: open the order list, then openBill, then openPictures, then
 * pickAndUpload. pickAndUpload feeds pictures back as the answer to the chooser intent the add
 * tile starts, then presses upload. Each test then reads the bill's imageUrl and the server's
 * images store to check what was kept. The second test first seeds one stored path on the bill, to
 * check that only the new picture is sent and that its path is appended after the old one.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.image.OrderImagePreviewActivity;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A bill's pictures, picked and uploaded from its detail and kept with it. */
@RunWith(AppTestRunner.class)
public class OrderImageTest {

    @Before
    public void resetServer() {
        // Every test starts from the server's reset data, so pictures uploaded or seeded by one
        // test never reach another.
        AppHost.control("reset", "{}");
    }

    /**
     * Scans the server's orderBills for bill 20104 and returns its imageUrl as text; it returns
     * null when that bill is absent, and path() keeps a missing field from throwing.
     */
    private static String imageUrl() {
        for (JsonNode bill : AppHost.server("orderBills")) {
            if (bill.get("billID").asLong() == 20104) {
                return bill.path("imageUrl").asText();
            }
        }
        return null;
    }

    /** DH20261201004, opened from the list of 订货单. */
    private static OrderDetailActivity openBill() {
        // This helper does not navigate: the bill's number must already be on the front screen, so
        // openOrders must run first.
        assertTrue(AppHost.showing("DH20261201004"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "DH20261201004"));
        // Waits up to 10000 ms for the detail to come to the front; the goods name checked next
        // shows that its data has loaded, not just the activity.
        OrderDetailActivity detail = AppHost.runUntilFront(OrderDetailActivity.class, 10000);
        assertTrue(AppHost.showing("五花肉"));
        return detail;
    }

    /**
     * Starts from the bill detail's picture button, so the detail must be in front.
     */
    private static OrderImagePreviewActivity openPictures() {
        AppHost.tap("图片");
        return AppHost.runUntilFront(OrderImagePreviewActivity.class, 10000);
    }

    /**
     * Polls until the list holds exactly count children and fails after 10000 ms otherwise; the
     * screen lists an add tile after the pictures, so callers pass pictures plus one, e.g. 3 after
     * two uploads.
     */
    private static RecyclerView tiles(Activity pictures, int count) {
        RecyclerView tiles = pictures.findViewById(R.id.rv_image);
        assertTrue(AppHost.runUntil(() -> tiles.getChildCount() == count, 10000));
        return tiles;
    }

    /** Picks the pictures through the image picker (its add tile) in the system's chooser, then uploads. */
    private static void pickAndUpload(OrderImagePreviewActivity pictures, int shown, int picked) throws IOException {
        // The add tile sits right after the shown pictures, at index shown.
        RecyclerView tiles = tiles(pictures, shown + 1);
        tiles.getChildAt(shown).performClick();
        // The add tile starts an outside intent; waiting until one is recorded makes sure there is
        // something to answer below.
        assertTrue(AppHost.runUntil(() -> !AppHost.outside().isEmpty(), 10000));
        ClipData clip = null;
        // Builds one clip item per picked picture, each with its own content URI and a small PNG
        // whose width grows with the index (8, 9, ...). The PNG is registered with the content
        // resolver so the app can read its bytes from that URI.
        for (int i = 0; i < picked; i++) {
            Uri picture = Uri.parse("content://media/external/images/media/" + i);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8 + i, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            shadowOf(AppHost.app().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
            // The first URI creates the ClipData and later ones are appended, so picked 2 gives
            // two items.
            if (clip == null) {
                clip = ClipData.newRawUri("", picture);
            } else {
                clip.addItem(new ClipData.Item(picture));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Answers the first recorded intent with RESULT_OK and the clip, as the chooser would.
        AppHost.answer(AppHost.outside().get(0), Activity.RESULT_OK, result);
        // The picked pictures must show as tiles before upload: shown 0 and picked 2 expect 3
        // tiles.
        tiles(pictures, shown + picked + 1);
        pictures.findViewById(R.id.btn_upload).performClick();
        assertTrue(AppHost.toast("保存成功"));
    }

    @Test
    public void picturesAreUploadedAndKeptWithTheBill() throws IOException {
        OrderListAndDetailTest.openOrders();
        OrderDetailActivity detail = openBill();
        OrderImagePreviewActivity pictures = openPictures();
        // Uploading with nothing picked is refused with a toast before any picture is added.
        pictures.findViewById(R.id.btn_upload).performClick();
        assertTrue(AppHost.toast("暂未选择图片"));

        pickAndUpload(pictures, 0, 2);
        // imageUrl holds the uploaded paths joined by commas, and each path must be a key of the
        // server's images store.
        String[] urls = imageUrl().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(url, AppHost.server("images").has(url));
        }

        // reopened from the home
        detail.onBackPressed();
        AppHost.runUntilFront(OrderActivity.class, 10000).onBackPressed();
        assertTrue(AppHost.runUntilFront(HomeActivity.class, 10000) != null);
        AppHost.tap("订货单");
        assertTrue(AppHost.runUntilFront(OrderActivity.class, 10000) != null);
        openBill();
        // Two stored pictures plus the add tile.
        tiles(openPictures(), 3);
    }

    @Test
    public void picturesAlreadyUploadedAreNotSentAgainAndJoinTheNewOne() throws IOException {
        // Seeds bill 20104 with one stored path before the app opens: the fetched list is edited
        // in place and then written back whole with the set command.
        JsonNode bills = AppHost.server("orderBills");
        for (JsonNode bill : bills) {
            if (bill.get("billID").asLong() == 20104) {
                ((ObjectNode) bill).put("imageUrl", "upload/1-old.jpg");
            }
        }
        AppHost.control("set", "{\"path\":\"orderBills\",\"value\":" + bills + "}");
        OrderListAndDetailTest.openOrders();
        openBill();
        // One picture is already shown and one new one is picked.
        pickAndUpload(openPictures(), 1, 1);
        JsonNode kept = AppHost.server("images");
        // Only the new picture reaches the images store, and the old path stays first with the new
        // key after a comma.
        assertEquals(1, kept.size());
        assertEquals("upload/1-old.jpg," + kept.fieldNames().next(), imageUrl());
    }
}
