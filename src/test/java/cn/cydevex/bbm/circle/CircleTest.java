/*
 * Exercises the circle timeline through the app's own screens: deleting, liking, commenting on and
 * replying to posts, following a post's links, and creating posts by hand or by sharing a daily
 * report. Server records are first made straight over HTTP by the as helper, which signs in with
 * the shared test password and asserts the server answered code 1. Screens are then driven with
 * tap, span and reply, each of which idles the main looper so posted work runs before the next
 * check. Screens started for a result are built through pick and fed back through back, which
 * share the static request field and so must be used in that order, one picker at a time.
 */
package cn.cydevex.bbm.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.cydevex.bbm.AppTestBase;
import cn.cydevex.bbm.R;
import cn.cydevex.bbm.fragment.TimeLineFragment;
import cn.cydevex.bbm.httputil.Constant;
import cn.cydevex.bbm.ui.MainActivity;
import cn.cydevex.bbm.ui.circle.CircleListActivity;
import cn.cydevex.bbm.ui.circle.CreateCircleActivity;
import cn.cydevex.bbm.ui.common.SunDetailActivity;
import cn.cydevex.bbm.ui.contacts.ColleagueSortListActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.worker.WorkerDetailActivity;
import cn.cydevex.bbm.util.WebViewImageLook.PhotoBrowserActivity;
import cn.cydevex.stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle (时光阁) jobs through the app's own screens. */
public class CircleTest extends AppTestBase {
    /**
     * Starts a server if the base class has none yet and sets bbm.server to its base URL before
     * any test runs.
     */
    @BeforeClass
    public static void serverFirst() throws Exception {
        if (server == null) server = Server.start(0);
        System.setProperty("bbm.server", server.baseUrl());
    }

    @Test
    public void circleRowsAreLikedCommentedDeletedAndOpenTheirLinks() throws Exception {
        // The daily is created first so the post below can link to it by id.
        String daily = as("lisi", "daily/create", "categorySmallId", "1", "duration", "1", "desc", "圈子日报").get("id").getAsString();
        // The desc starts with a topic word, which the app shows as a #topic# link checked later.
        as("lisi", "timeWall/create", "dailyId", daily, "img[]", "upload/a.png", "desc", "拜访客户 李四的时光");
        as("zhangsan", "timeWall/create", "desc", "张三待删的时光");
        MainActivity main = login("zhangsan", "123456");
        RecyclerView rv = wall(main);
        View mine = row(rv, "张三待删的时光");
        // Only the signed-in user's own post is deleted, after confirming the dialog's message.
        tap(mine.findViewById(R.id.tvDelete));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该条发布吗？", ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
        tap(sure.findViewById(android.R.id.button1));
        waitForToast("删除成功");
        // The deleted post must drop out of every row's text.
        waitFor(() -> !String.join("|", texts(rv)).contains("张三待删的时光"));

        View post = row(rv, "李四的时光");
        tap(post.findViewById(R.id.ivZan));
        tap(post.findViewById(R.id.ivComment));
        reply("写得好");
        // The like shows the liker's name on the post.
        assertEquals("张三", ((TextView) post.findViewById(R.id.tvZan)).getText().toString());
        tap(((ViewGroup) post.findViewById(R.id.layout_nine_grid)).getChildAt(0));
        assertTrue(next(main, PhotoBrowserActivity.class).getIntent().getStringArrayExtra("imageUrls")[0].endsWith("upload/a.png"));
        tap(post.findViewById(R.id.tvName));
        // Tapping the author opens the worker detail with the author's id as the server holds it.
        assertEquals("3", next(main, WorkerDetailActivity.class).getIntent().getStringExtra("id"));
        tap(post.findViewById(R.id.tvSeeDaily));
        assertEquals(daily, shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // The topic link opens the circle list titled with the topic without its # marks, and that
        // list holds the post.
        span(post.findViewById(R.id.topictext), "#拜访客户#");
        CircleListActivity topic = next(main, CircleListActivity.class);
        assertEquals("拜访客户", ((Toolbar) topic.findViewById(R.id.toolbar)).getTitle().toString());
        row((RecyclerView) topic.findViewById(R.id.recycleview), "李四的时光");

        // Signing in again reloads the wall, so the like and comment are checked as stored by the
        // server.
        main = login("zhangsan", "123456");
        RecyclerView again = wall(main);
        post = row(again, "李四的时光");
        assertEquals("张三", ((TextView) post.findViewById(R.id.tvZan)).getText().toString());
        TextView comments = post.findViewById(R.id.commentlist);
        assertEquals("张三: 写得好", comments.getText().toString());
        span(comments, "写得好");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 1 of the comment's popup is taken here as delete, which the success toast then
        // confirms.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        waitForToast("删除成功");
        tap(post.findViewById(R.id.tv_date));
        SunDetailActivity detail = next(main, SunDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tvZan)).contains("张三"));
        // With its only comment deleted, the detail hides its comment list.
        assertEquals(View.GONE, detail.findViewById(R.id.commentlist).getVisibility());
    }

    @Test
    public void aPostWithPersonDatePhotoOrASharedDailyTopsTheCircle() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        RecyclerView rv = wall(main);
        // The circle fragment is tagged with the string form of its tab constant.
        TimeLineFragment circle = (TimeLineFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(Constant.ChangeHomeTabTo.TIMELINE));
        ((Toolbar) circle.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        CreateCircleActivity create = next(main, CreateCircleActivity.class);
        type(create, R.id.etContent, "替李四记录的时光");
        click(create, R.id.sgObj);
        // pick captures the intent started for a result and builds the colleague picker from it.
        ColleagueSortListActivity colleagues = pick(create, ColleagueSortListActivity.class);
        row((RecyclerView) colleagues.findViewById(R.id.recycleview), "李四").performClick();
        back(create, colleagues);
        click(create, R.id.sgTime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 shows as 06 in the detail text checked
        // below.
        date.updateDate(2025, 5, 18);
        tap(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // Puts an 8 by 8 JPEG in the app's external pictures folder before the image picker opens.
        File pics = create.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pics, "circle.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Cell 0 of the image grid opens a chooser, and item 0 of it starts the image picker.
        tap(((RecyclerView) create.findViewById(R.id.gvImage)).getChildAt(0));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ImageGridActivity camera = pick(create, ImageGridActivity.class);
        back(create, camera);
        ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        waitFor(create::isFinishing);
        // A new post tops the list, so position 0 is watched until it shows the new text.
        waitFor(() -> String.join("|", texts(rv.findViewHolderForAdapterPosition(0).itemView)).contains("替李四记录的时光"));
        View top = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", ((TextView) top.findViewById(R.id.tvName)).getText().toString());
        // The post shows the chosen colleague as its person and holds one picture.
        assertEquals(1, ((ViewGroup) top.findViewById(R.id.layout_nine_grid)).getChildCount());
        tap(top.findViewById(R.id.tv_date));
        SunDetailActivity detail = next(main, SunDetailActivity.class);
        // The detail's date line starts with the chosen date and names the user who recorded it.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_date)).getText().toString().startsWith("2025-06-18  由张三记录"));

        // A daily with a contact, opened in its detail screen to be shared.
        String daily = as("zhangsan", "daily/create", "categorySmallId", "1", "duration", "1", "linkmanId", "101", "desc", "分享到圈子的日报").get("id").getAsString();
        DailyOpenDetailActivity open = start(DailyOpenDetailActivity.class, new Intent().putExtra("id", daily));
        waitFor(() -> texts(open.findViewById(android.R.id.content)).contains("分享到圈子的日报"));
        ((Toolbar) open.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.kouling, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        CreateCircleActivity share = next(open, CreateCircleActivity.class);
        // The share screen is prefilled with two lines: the contact's company, then the daily's
        // text.
        assertEquals("远方贸易有限公司\n分享到圈子的日报", ((EditText) share.findViewById(R.id.etContent)).getText().toString());
        ((Toolbar) share.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        waitFor(share::isFinishing);
        waitFor(() -> String.join("|", texts(rv.findViewHolderForAdapterPosition(0).itemView)).contains("分享到圈子的日报"));
        // The shared post tops the wall and links back to the daily.
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSeeDaily));
        assertEquals(daily, shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aPostsDetailTakesCommentsAndReplies() throws Exception {
        String desc = fresh("请回复我的时光");
        as("lisi", "timeWall/create", "desc", desc);
        String id = null;
        // Finds the new post's id among the first 50 posts by its desc; id stays null if it is not
        // listed.
        for (JsonElement w : as("lisi", "timeWall/list", "pageNumber", "1", "pageLimit", "50").getAsJsonArray("items")) {
            if (desc.equals(w.getAsJsonObject().get("desc").getAsString())) id = w.getAsJsonObject().get("id").getAsString();
        }
        as("lisi", "comment/create", "relationType", "timeWall", "relationId", id, "content", "李四先说");
        MainActivity main = login("zhangsan", "123456");
        tap(row(wall(main), desc).findViewById(R.id.tv_date));
        SunDetailActivity detail = next(main, SunDetailActivity.class);
        TextView comments = detail.findViewById(R.id.commentlist);
        waitFor(() -> "李四: 李四先说".equals(comments.getText().toString()));
        tap(detail.findViewById(R.id.ivComment));
        reply("详情里评论");
        waitForToast("评论成功");
        span(comments, "李四先说");
        // Tapping a comment opens the reply dialog whose hint names the comment's author and text.
        assertEquals("回复：李四:李四先说", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_etContent)).getHint().toString());
        // Clears recorded toasts, since the earlier identical success toast would otherwise still
        // be on record.
        ShadowToast.reset();
        reply("回复李四");
        waitForToast("评论成功");
        SunDetailActivity again = start(SunDetailActivity.class, detail.getIntent());
        TextView shown = again.findViewById(R.id.commentlist);
        // A fresh detail screen shows all three comments in order, the reply as author, 回复, then
        // the replied-to name.
        waitFor(() -> "李四: 李四先说\n张三: 详情里评论\n张三回复李四: 回复李四".equals(shown.getText().toString()));
    }

    @Test
    public void aDetailWithoutIdSaysSo() {
        login("zhangsan", "123456");
        start(SunDetailActivity.class, new Intent());
        // A detail started without an id extra only shows a toast.
        assertEquals("未获取到ID", toast());
    }

    private static RecyclerView wall(MainActivity main) {
        TimeLineFragment circle = tab(main, Constant.ChangeHomeTabTo.TIMELINE);
        return circle.getView().findViewById(R.id.recycleview);
    }

    /** The row of the list that shows the text, scrolled into view. */
    private static View row(final RecyclerView rv, final String text) {
        // One-element array so the waitFor lambda can hand back the found row.
        final View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                // Each position is scrolled to and the looper idled so its holder is bound before
                // its texts are read; the whole scan repeats until a row matches.
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && String.join("|", texts(h.itemView)).contains(text)) {
                    found[0] = h.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link of the text view that covers the part. */
    private static void span(TextView tv, String part) {
        // Looks up the clickable span covering the first character of the first match of part and
        // runs its click on the view.
        Spanned s = (Spanned) tv.getText();
        int at = s.toString().indexOf(part);
        s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reply(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_reply_etContent)).setText(text);
        tap(d.findViewById(R.id.dialog_reply_llBtnReply));
    }

    /**
     * Intent of the last screen opened by pick, which back needs to return the picker's result to
     * the right request.
     */
    private static Intent request;

    private static <T extends Activity> T pick(final Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        // Builds and starts the picker from the exact intent the app sent, so it sees the app's
        // extras.
        return Robolectric.buildActivity(type, request).setup().get();
    }

    private static void back(Activity to, Activity picker) {
        waitFor(picker::isFinishing);
        // Hands the picker's result code and intent back to the opening screen as the result of
        // the stored request.
        shadowOf(to).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Test setup: a record made straight at the server as the user. */
    private static JsonObject as(String user, String path, String... kv) throws Exception {
        String tok = call(null, "login", "username", user, "password", "123456").get("token").getAsString();
        JsonObject out = call(tok, path, kv);
        // Any answer other than code 1 fails the setup with the full response as the message.
        assertEquals(out.toString(), "1", out.get("code").getAsString());
        // Returns the data object when there is one, such as a created daily with its id, and
        // otherwise the whole response, such as a list with its items array.
        return out.get("data").isJsonObject() ? out.getAsJsonObject("data") : out;
    }

    private static JsonObject call(String tok, String path, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        // Same form body as elsewhere: &name=value pairs with only values URL-encoded, so kv needs
        // an even length.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        if (tok != null) c.setRequestProperty("token", tok);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }
}
