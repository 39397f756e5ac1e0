/*
 * Base screen for the app's activities. Each screen is added to AppApplication's activity list
 * when created and removed when destroyed, so exit() can close the live screens before ending the
 * process. Server replies are judged through the DataHandle singleton: code "1" means success,
 * "1000" logs out and "1001" starts an update check. On each resume of a logged-in screen, the
 * clipboard is read after a one-second delay. Text of the form keyword, numeric id, same keyword
 * opens a confirm dialog through showKouling, which starts the matching screen and clears the
 * clipboard.
 */
package cn.cydevex.bbm.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cydevex.bbm.R;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.listener.ResponseCallback;
import cn.cydevex.bbm.ui.LoginActivity;
import cn.cydevex.bbm.ui.dailytask.DailyOpenDetailActivity;
import cn.cydevex.bbm.ui.reimburse.CashFundAdoptActivity;
import cn.cydevex.bbm.ui.reimburse.CreateReimburseActivity;
import cn.cydevex.bbm.ui.reimburse.CreateTravelReimActivity;
import cn.cydevex.bbm.ui.reimburse.OtherToApplyActivity;
import cn.cydevex.bbm.util.HttpDialog;
import cn.cydevex.bbm.util.LayoutUtil;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.MySharedPreferences;
import cn.cydevex.bbm.util.StringUtil;
import cn.cydevex.bbm.util.UpdateUtils;
import cn.cydevex.bbm.util.UserInfoKeeper;
import cn.cydevex.bbm.util.view.WaterMarkBg;
import cn.cydevex.mlibrary.util.TitleBuilder;

import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.sdsmdg.tastytoast.TastyToast;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses can use TAG, context, application, sp and httpDialog only after super.onCreate has
 * run. A screen opened with the boolean extra "exit" finishes inside onCreate before application
 * and sp are set.
 */
public abstract class BaseActivity extends AppCompatActivity implements ResponseCallback {
    /**
     * Set by init() to the runtime subclass's simple name, so logs name the concrete screen rather
     * than BaseActivity.
     */
    protected String TAG;
    public Context context;
    /**
     * application is the cast result of getApplication(). sp reads the private preferences file
     * named config; the getMsp and putMsp helpers go through MySharedPreferences instead.
     */
    public AppApplication application;
    public SharedPreferences sp;
    /**
     * 是否循环回退退出程序  (当第一次点回退时，按提示，再次按下退出)
     *
     * 默认 false
     */
    private boolean couldDoubleBackExit;
    private boolean doubleBackExitPressedOnce;

    private ProgressDialog progressDialog;
    /**
     * When a subclass sets this menu, the toolbar's home button closes the menu instead of going
     * back.
     */
    private FABRevealMenu fabMenu;
    /**
     * Created in onCreate and shown or hidden by the progress dialog helpers, which drop any
     * exception it throws.
     */
    public HttpDialog httpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes first, so even a screen that finishes at once through the exit extra
        // stays in AppApplication's list until its onDestroy removes it.
        exitActivity(this);
        context = this;
        PushAgent.getInstance(this).onAppStart();

        httpDialog = new HttpDialog(this);
        // From Lollipop on, the status bar is drawn opaque in colorPrimary with normal system UI
        // visibility. transparentStatusBar later overrides this for screens that want content
        // under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getRColor(R.color.colorPrimary));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // Acts only when a content view already exists at this point; otherwise the
            // fits-system-windows change is skipped.
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }

        // An intent with the boolean extra "exit" set to true closes this screen at once.
        // Orientation, TAG, application and sp setup are then skipped.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏
        init();
        PushAgent.getInstance(this).onAppStart();
        application = (AppApplication) getApplication();
        sp = getSharedPreferences("config", this.MODE_PRIVATE);
    }

    private void init() {
        TAG = this.getClass().getSimpleName();
    }

    /**
     * Builds a title bar with the given text and a back icon. Clicking the icon calls finish()
     * directly rather than going through onBackPressed.
     */
    protected TitleBuilder initBackTitle(String title) {
        return new TitleBuilder(this).setTitleText(title).setLeftImage(R.mipmap.ic_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    public int getRColor(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Starts the class with a plain intent, with no extras or flags; the code-handling methods use
     * it to open LoginActivity after code "1000".
     */
    public void intent2Activity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * Only when this is true does onKeyDown catch the back key; the default false keeps normal
     * back behaviour.
     */
    public void setCouldDoubleBackExit(boolean couldDoubleBackExit) {
        this.couldDoubleBackExit = couldDoubleBackExit;
    }

    /**
     * "0" and a null code only show the message; "1000" logs out, clears cached data
     * and opens login; "1001" starts an update check; any other code only shows the message.
     */
    public void getCodeAnother(Context context, String code, String msg) {
        // The message is toasted before the code is checked, so it appears even when the code then
        // leads to the login screen or an update check.
        LayoutUtil.toasty(msg, 5);
        if (!"0".equals(code)) {
            if ("1000".equals(code)) {
                UserInfoKeeper.logout();
                DataHandle.getIns().clear();
                intent2Activity(LoginActivity.class);
            } else if ("1001".equals(code)) {
                UpdateUtils.checkUpdate(this, true);
            }

        }
    }

    /**
     * Same dispatch as the overload above, but code and message come from DataHandle's last stored
     * reply, so call it only after a request has filled DataHandle. The loading dialog is
     * dismissed first.
     */
    public void getCodeAnother(Context context) {
        dismissProgressDialog();
        String code = DataHandle.getIns().getCode();
        TastyToast.makeText(context, DataHandle.getIns().getMsg(), TastyToast.LENGTH_SHORT, 4);
        LogUtil.i("==" + "getCodeAnother=code=" + code);
        if (!"0".equals(code)) {
            if ("1000".equals(code)) {
                UserInfoKeeper.logout();
                DataHandle.getIns().clear();
                intent2Activity(LoginActivity.class);
            } else if ("1001".equals(code)) {
                UpdateUtils.checkUpdate(this, true);
            }
        }
    }

    /**
     * Adds the screen to the AppApplication list used by exit(). onCreate calls this for every
     * BaseActivity, and onDestroy removes the entry again.
     */
    public void exitActivity(Activity activity) {
        AppApplication.getIns().addActivity(activity);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i("===" + "onKeyDown=");
        // Only the back key is intercepted, and only when couldDoubleBackExit is set. The key is
        // consumed in both branches, so the screen never closes on the first press.
        if (couldDoubleBackExit && keyCode == KeyEvent.KEYCODE_BACK) {//判断触摸两次退出app
            long currentTime = System.currentTimeMillis();
            // touchTime starts at 0, so the first press always shows the hint and stores its time
            // t. A press at t+1500 ms falls inside waitTime (2000) and exits; one at t+2500 shows
            // the hint again and restarts the window.
            if (currentTime - touchTime >= waitTime) {
                LogUtil.i("=BaseActivity=" + "再按一次退出");
                Toast.makeText(BaseActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Handler codes of the request callbacks shared by the screens
    public static final int MSG_SEND_REQUEST = 10;
    public static final int MSG_REQ_FAIL = 11;
    public static final int MSG_REQ_TIMEOUT = 12;
    public static final int MSG_NETWORK_CONNECT = 13;
    public static final int MSG_NETWORK_DISCONNECT = 14;

    /**
     * Window in milliseconds within which a second back press exits; touchTime holds the time of
     * the last hinted press.
     */
    long waitTime = 2000;
    long touchTime = 0;

    protected void exit() {
        // AppApplication's exit() runs first, then System.exit(0) ends the whole process, so no
        // code after a call to this method runs.
        AppApplication.getIns().exit();
        System.exit(0);
    }

    /**
     * A null appTitle or title leaves that toolbar text unchanged. setSupportActionBar must run
     * first so that getSupportActionBar returns this toolbar's bar.
     */
    protected void handleToolBar(Toolbar toolbar, boolean enableUpAsHome, String appTitle, String title) {
        if (appTitle != null) {
            toolbar.setTitle(appTitle);
        }
        if (title != null) {
            toolbar.setSubtitle(title);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enableUpAsHome);
    }

    /**
     * Success means the code stored in DataHandle equals "1". A null code or any other value, "0"
     * included, counts as failure.
     */
    public static boolean isSuccessCodeNomal() {
        String code = DataHandle.getIns().getCode();
        return code != null && code.equals("1");
    }

    /**
     * Same test on a code passed in, so a reply's code can be checked without going through
     * DataHandle.
     */
    public static boolean isSuccessCode(String code) {
        return code != null && code.equals("1");
    }

    /**
     * Missing keys read as "" here and as false in getMspBoolean. Values go through the
     * MySharedPreferences singleton, not the sp field.
     */
    public String getMspstring(String key) {
        return MySharedPreferences.getIns().getString(key, "");
    }

    public void putMspstring(String key, String value) {
        MySharedPreferences.getIns().putString(key, value);
    }

    public void putMspBoolean(String key, boolean value) {
        MySharedPreferences.getIns().putBoolean(key, value);
    }

    public boolean getMspBoolean(String key) {
        return MySharedPreferences.getIns().getBoolean(key, false);
    }

    /**
     * Lets go of a screen's static handler when the screen (or a fragment's view) is destroyed:
     * drops the messages still queued for the screen's own handler and returns what the static
     * field is to hold: null while it still holds that own handler, else the newer screen's one.
     */
    public static Handler release(Handler field, Handler own) {
        // With own null, nothing is purged and the field comes back unchanged, since a null field
        // then also yields null. Example: if a newer screen has set the field to its handler B
        // while the old screen releases A, A's queue is cleared and B is returned.
        if (own != null) {
            own.removeCallbacksAndMessages(null);
        }
        return field == own ? null : field;
    }

    public void toast(String msg) {
        // If the Toast cannot be created, which happens on a thread without a Looper, it is
        // posted to the main thread instead, and the calling thread returns at once.
        try {
            Toast.makeText(AppApplication.getIns(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppApplication.getIns(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * The argument is not read, and both overloads show the same httpDialog. Any exception from
     * show() is dropped, so callers need no guard of their own.
     */
    public void showProgressDialog(Object obj) {
        try {

            httpDialog.show();

        } catch (Exception e) {
        }
    }
    public void showProgressDialog() {
        try {

            httpDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * The null check covers calls made before onCreate has created httpDialog. Exceptions from
     * dismiss() are dropped like those from show().
     */
    public void dismissProgressDialog() {
        try {
            if (httpDialog != null)
                httpDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * 透明状态栏
     */
    protected void transparentStatusBar() {
        // On KitKat only the translucent status flag is set. On Lollipop and later that flag is
        // cleared again, and the layout-fullscreen flags with a transparent bar colour let content
        // draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);// 修改状态栏颜色 透明
        }
    }

    @SuppressLint("NewApi")
    protected void navigateWithRippleCompat(final Activity activity, final Intent intent, View view,
                                            @ColorRes int colorRes) {
        // Before Lollipop, the target is started with clip-reveal options built from the view's
        // measured bounds, and the method returns without the overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bundle bundle = ActivityOptionsCompat.makeClipRevealAnimation(view, 0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight()).toBundle();
            ActivityCompat.startActivity(activity, intent, bundle);
            return;
        }
        final int[] lx = new int[2];
        view.getLocationInWindow(lx);
        // The reveal centre is the middle of the view in window coordinates; for example, a 100x60
        // view at (40, 500) gives (90, 530).
        int finalX = lx[0] + view.getWidth() / 2;
        int finalY = lx[1] + view.getHeight() / 2;
        // A full-window ImageView showing the colour resource is added on top of the decor view
        // and revealed as a growing circle.
        final ImageView imageView = new ImageView(activity);
        imageView.setImageResource(colorRes);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final int width = decor.getWidth();
        final int height = decor.getHeight();
        decor.addView(imageView, width, height);
        // The end radius is the window diagonal plus one, which reaches every corner from any
        // centre inside the window. A 1080x1920 decor gives sqrt(4852800), about 2202.9, cut to
        // 2202, plus 1 = 2203.
        Animator anim = ViewAnimationUtils.createCircularReveal(imageView, finalX, finalY, 0,
                (int) Math.sqrt(width * width + height * height) + 1);
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                decor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(imageView);
                    }
                }, 500);
            }
        });
        anim.start();
    }

    protected void initializeToolbar() {
        // Needs a Toolbar with id toolbar in the current layout, so call it after setContentView.
        // The bar gets the ic_arrow_back_white_24dp indicator and shows it as the home button.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24dp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With a fabMenu set, the home button only closes the menu if it is open and never
                // goes back; without a menu it acts as the back key. Either way, the item is still
                // passed to super.
                if (fabMenu != null) {
                    if (fabMenu.isShowing()) {
                        fabMenu.closeMenu();
                    }
                } else {
                    onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected int dp2px(float dp) {
        float scale = AppApplication.getIns().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px, where plain truncation would give 27.
        return (int) (dp * scale + 0.5f);

    }


    public void setWaterMark(TextView decorView) {
        try {
            // Two watermark lines are built: the current user's name directly followed by their
            // id, then today's date from StringUtil. Any exception while building them or the
            // drawable leaves the text view's background unchanged.
            List<String> text = new ArrayList<>();

            text.add("用户：" + UserInfoKeeper.getCurrentUser().getData().getName() + UserInfoKeeper.getCurrentUser().getData().getId());
            text.add("日期：" + StringUtil.getNowDate());

            WaterMarkBg waterMarkBg = new WaterMarkBg(
                    AppApplication.getIns(), text, -30, 12);
            decorView.setBackgroundDrawable(waterMarkBg);
        } catch (Exception e) {
        }


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so a share code copied elsewhere is offered as soon as the user
        // returns to any of these screens.
        GangUpInvite();


    }

    @Override
    protected void onDestroy() {
        // A destroyed screen leaves the list that exit() walks.
        AppApplication.getIns().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 是否有邀请和ps口令
     */
    public void GangUpInvite() {
        // Logged-out users never get the clipboard check. The check itself is posted one second
        // later on the calling thread's looper, which is the main thread when called from
        // onResume.
        if (!UserInfoKeeper.isLogin()) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Kept in the field so the buttons and cancel listener of showKouling's dialog can
                // clear the clipboard after the user answers.
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (!clipboard.hasPrimaryClip()) {
                return;
            }

            // Only a plain-text clip is read, and only its first item; an item without text
            // returns without a dialog.
            if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return;
            }
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if(item.getText()==null){
                return;
            }
            // The keywords come from string resources and are tried in a fixed order. The first
            // one found wins, and text with none of them does nothing.
            String inviteCode = item.getText().toString();
             String  key_daily = getString(R.string.keystartword_daily);
             String key_reimb_daily = getString(R.string.keystartword_reimb_daily);
             String key_reimb_travel = getString(R.string.keystartword_reimb_travel);
                String key_apply = getString(R.string.keystartword_apply);
             String key_fundcash = getString(R.string.keystartword_fundcash);
             String key_ticketreim = getString(R.string.keystartword_ticketreim);
             String key_reimticket = getString(R.string.keystartword_reimticket);

                // 口令格式：关键字 + 数字id + 关键字
               if (inviteCode.contains(key_daily)) {
                    int beginIndex = inviteCode.indexOf(key_daily);

                    if (beginIndex >= 0) {

                        // The search for the closing keyword starts two characters past the
                        // opening one. With a two-character keyword AB and the text xAB123AB,
                        // beginIndex is 1, the rest is 123AB, the closing AB is at 3, so the id is
                        // 123.
                        String id = inviteCode.substring(beginIndex + 2);
                        int beginLenght = id.indexOf(key_daily);
                        if (beginLenght >= 0) {
                            id = id.substring(0, beginLenght);

                            // An id must have at least two characters and pass
                            // StringUtil.isNumeric. A single digit such as 7, or an id with
                            // letters, shows no dialog.
                            if (id.length() > 1) {
                                if (StringUtil.isNumeric(id))
                                    showKouling(key_daily, id);
                            }
                        }
                    }
                } else if (inviteCode.contains(key_reimb_daily)) {

                    int beginIndex = inviteCode.indexOf(key_reimb_daily);

                    if (beginIndex >= 0) {

                        String id = inviteCode.substring(beginIndex + 2);
                        int beginLenght = id.indexOf(key_reimb_daily);
                        if (beginLenght >= 0) {
                            id = id.substring(0, beginLenght);

                            if (id.length() > 1) {
                                if (StringUtil.isNumeric(id))
                                    showKouling(key_reimb_daily, id);

                            }
                        }
                    }

                } else if (inviteCode.contains(key_reimb_travel)) {

                    int beginIndex = inviteCode.indexOf(key_reimb_travel);

                    if (beginIndex >= 0) {

                        String id = inviteCode.substring(beginIndex + 2);
                        int beginLenght = id.indexOf(key_reimb_travel);
                        if (beginLenght >= 0) {
                            id = id.substring(0, beginLenght);

                            if (id.length() > 1) {
                                if (StringUtil.isNumeric(id))
                                    showKouling(key_reimb_travel, id);

                            }
                        }
                    }
                } else if (inviteCode.contains(key_apply)) {
                        int beginIndex = inviteCode.indexOf(key_apply);

                        if (beginIndex >= 0) {

                            String id = inviteCode.substring(beginIndex + 2);
                            int beginLenght = id.indexOf(key_apply);
                            if (beginLenght >= 0) {
                                id = id.substring(0, beginLenght);

                                if (id.length() > 1) {
                                    if (StringUtil.isNumeric(id))
                                        showKouling(key_apply, id);
                                }
                            }
                        }
                } else if (inviteCode.contains(key_fundcash)) {
                    int beginIndex = inviteCode.indexOf(key_fundcash);

                    if (beginIndex >= 0) {

                        String id = inviteCode.substring(beginIndex + 2);
                        int beginLenght = id.indexOf(key_fundcash);
                        if (beginLenght >= 0) {
                            id = id.substring(0, beginLenght);

                            if (id.length() > 1) {
                                if (StringUtil.isNumeric(id))
                                    showKouling(key_fundcash, id);
                            }
                        }
                    }
                } else if (inviteCode.contains(key_ticketreim) || inviteCode.contains(key_reimticket)) {
                    // 先票/后票报销 codes, shared by the claim screen in the same form.
                    String key = inviteCode.contains(key_ticketreim) ? key_ticketreim : key_reimticket;
                    // When both ticket keywords occur, key_ticketreim is used, and the id is
                    // parsed between two copies of that one keyword.
                    int beginIndex = inviteCode.indexOf(key);

                    if (beginIndex >= 0) {

                        String id = inviteCode.substring(beginIndex + 2);
                        int beginLenght = id.indexOf(key);
                        if (beginLenght >= 0) {
                            id = id.substring(0, beginLenght);

                            if (id.length() > 1) {
                                if (StringUtil.isNumeric(id))
                                    showKouling(key, id);
                            }
                        }
                    }
                }


            }
        },1000);

    }
    /**
     * intent is overwritten by each confirm just before startActivity. clipboard is set by
     * GangUpInvite's delayed check and read by showKouling's dialog listeners.
     */
    Intent intent;
    ClipboardManager clipboard;
    void showKouling(final String key, final String Id) {
        // Reads the same seven keyword strings again so that key can be compared by value; keyType
        // only feeds the dialog's title and message.
        String  key_daily = getString(R.string.keystartword_daily);
        String key_reimb_daily = getString(R.string.keystartword_reimb_daily);
        String key_reimb_travel = getString(R.string.keystartword_reimb_travel);
        String key_apply = getString(R.string.keystartword_apply);
        String key_fundcash = getString(R.string.keystartword_fundcash);
        String key_ticketreim = getString(R.string.keystartword_ticketreim);//先票报销
        String key_reimticket = getString(R.string.keystartword_reimticket);//后票报销
        // An id that StringUtil.isStringEmpty reports as empty shows nothing.
        if (!StringUtil.isStringEmpty(Id)) {

            String keyType = "";
            if (key.equals(key_daily)) {
                keyType = "日报";
            } else if (key.equals(key_ticketreim)) {
                keyType = "先票报销";
            } else if (key.equals(key_reimticket)) {
                keyType = "后票报销";
            } else if (key.equals(key_reimb_travel)) {
                keyType = "差旅报销";
            } else if (key.equals(key_apply)) {
                keyType = "申请";
            } else if (key.equals(key_fundcash)) {
                keyType = "备用金";
            }
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(keyType + "口令")
                    .setIcon(R.mipmap.ic_httplogo1)
                    .setMessage("检测到" + keyType + "分享口令，是否打开查看")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm first clears the clipboard, so the next resume does not
                            // offer the same code again. It then opens the screen for the key,
                            // passing the id as extra "id".
                            if (clipboard != null)
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                            if (key.equals(key_daily)) {
                                intent = new Intent(AppApplication.getIns().getBaseContext(), DailyOpenDetailActivity.class);
                                intent.putExtra("id", Id);
                                startActivity(intent);
                            } else if (key.equals(key_ticketreim)) {
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateReimburseActivity.class);
                                // Both ticket keys open CreateReimburseActivity, told apart by the
                                // Type extra: "1" for key_ticketreim and "2" for key_reimticket.
                                intent.putExtra("Type","1");
                                intent.putExtra("id", Id);

                                startActivity(intent);
                            } else if (key.equals(key_reimticket)) {
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateReimburseActivity.class);
                                intent.putExtra("Type","2");
                                intent.putExtra("id", Id);

                                startActivity(intent);
                            } else if (key.equals(key_reimb_travel)) {
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CreateTravelReimActivity.class);
                                intent.putExtra("id", Id);
                                startActivity(intent);
                            } else if (key.equals(key_fundcash)) {
                                intent = new Intent(AppApplication.getIns().getBaseContext(), CashFundAdoptActivity.class);
                                intent.putExtra("id", Id);
                                startActivity(intent);
                            } else if (key.equals(key_apply)) {
                                intent = new Intent(AppApplication.getIns().getBaseContext(), OtherToApplyActivity.class);
                                intent.putExtra("id", Id);
                                startActivity(intent);
                            }




                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel also clears the clipboard, so a declined code is not offered
                            // again on the next resume.
                            if (clipboard != null)
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                        }
                    })
                    .create();
            // Touching outside cannot close the dialog. The back key still cancels it, and the
            // cancel listener clears the clipboard too, so confirm, cancel and the back key all
            // empty it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    if (clipboard != null)
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                }
            });
            // Any exception from show() is dropped. A dialog that fails to show leaves the
            // clipboard as it is, so the code is offered again on a later resume.
            try {
                if (!(dialog.isShowing()))
                    dialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Setting a menu through these accessors changes what the toolbar home button does in
     * onOptionsItemSelected.
     */
    public FABRevealMenu getFabMenu() {
        return fabMenu;
    }

    public void setFabMenu(FABRevealMenu fabMenu) {
        this.fabMenu = fabMenu;
    }
}
