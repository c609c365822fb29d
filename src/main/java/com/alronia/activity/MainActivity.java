/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and one fragment container
 * (mainFrame) whose content is swapped by fragment transactions. On creation it sets the locale
 * and binds the views. It builds the drawer, which also creates the drawer's notification badge
 * view. It then asks the server for an initial doctor, and that result plus the launch intent's
 * TYPE extra chooses the first fragment. Login state comes from the stored "token" preference: an
 * empty token means logged out, so gated actions show a login dialog and the drawer stays locked.
 * Incoming video calls arrive through the Sinch service using the intent's "CALL_ID" and "Call"
 * extras, while a local broadcast receiver, live only between onResume and onPause, updates the
 * chat and notification badges.
 */
package com.alronia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.fragment.ConciergeFrag;
import com.alronia.fragment.HomeFrag;
import com.alronia.fragment.MyBookingFrag;
import com.alronia.fragment.MyHealthFrag;
import com.alronia.fragment.MyProfileFrag;
import com.alronia.fragment.NotificationFrag;
import com.alronia.fragment.ReferMemberIdFrag;
import com.alronia.model.CommonModel;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.sinch.CallScreenActivity;
import com.alronia.sinch.IncomingCallScreenActivity;
import com.alronia.sinch.SinchService;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.LocaleHelper;
import com.alronia.utility.ParamEnum;
import com.google.android.material.navigation.NavigationView;
import com.sinch.android.rtc.PushPair;
import com.sinch.android.rtc.PushTokenRegistrationCallback;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.video.VideoCallListener;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Activity contains navigationDrawer
 * app main menu is in navigation drawer
 * below work with Home screen and manual doctor booking screen
 * */
public class MainActivity extends BaseActivity implements SinchService.StartFailedListener, PushTokenRegistrationCallback {

    @BindView(R.id.navigationView)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    /**
     * Toolbar message badge; dispatchChatActivity hides it when chat opens, and setToolbar sets
     * its visibility per screen.
     */
    @BindView(R.id.tvMsgCount)
    public TextView tvMsgCount;
    public TextView tvNotificationCount;
    /**
     * Bound to the layout view with id tvBadgeCountOne; the broadcast receiver writes chat counts
     * into it.
     */
    @BindView(R.id.tvBadgeCountOne)
    public TextView tvBadgeCount;
    @BindView(R.id.ivEditIcon)
    public ImageView ivEditIcon;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.ivHealthHistory)
    ImageView ivHealthHistory;
    @BindView(R.id.ivSmallLogo)
    ImageView ivSmallLogo;
    /**
     * Set in onCreate before setNavigationDrawer runs, because that method and the dialogs read
     * preferences through this static reference.
     */
    public static MainActivity activity;
    /**
     * Holds the most recent ConciergeFrag created by getIntentData; update(tab) forwards to it, so
     * update needs one of those concierge paths to have run first.
     */
    ConciergeFrag conciergeFrag;
    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;

    /**
     * mCallId is the Sinch call id taken from the launch intent's "CALL_ID" extra;
     * onServiceConnected and getData look the call up with it.
     */
    private String TAG = "MainActivity", mCallId;
    /**
     * Value of the launch intent's "Call" extra; the call handling treats "incoming" (any case) as
     * a launch for an incoming call.
     */
    String callType;
    /**
     * mPushTokenIsRegistered is flipped by the token registration callbacks, and setUpVideoCalling
     * registers the push token only while it is false.
     */
    private boolean mPushTokenIsRegistered, mAcceptVideo = true;

    /**
     * Handles "pushNotification" local broadcasts that carry BADGE_COUNT and TYPE extras. A chat
     * type updates the toolbar badge, but only while the chat icon is visible; every other type
     * updates the drawer's notification badge. Counts are capped for display: "7" shows as "7",
     * while "12" parses to 12, which is over 9, so "9+" is shown. Each broadcast must carry TYPE
     * and a decimal count string, since both are used without null or format checks.
     */
    private BroadcastReceiver notifyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra(ParamEnum.BADGE_COUNT.theValue());
            Log.d(MainActivity.class.getName(), "received : " + message);
            if (intent.getStringExtra(ParamEnum.TYPE.theValue()).equalsIgnoreCase(ParamEnum.CHAT.theValue())) {
                if (ivChat.getVisibility() == View.VISIBLE) {
                    tvBadgeCount.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(message) <= 9) {
                        tvBadgeCount.setText(message);
                    } else {
                        tvBadgeCount.setText("9+");
                    }
                }
            } else {
                // tvNotificationCount is not bound by ButterKnife. It is the badge view that
                // setNavigationDrawer inflates into menu item 4, so it exists only after that
                // method has run in onCreate.
                tvNotificationCount.setVisibility(View.VISIBLE);
                if (Integer.parseInt(message) <= 9) {
                    tvNotificationCount.setText(message);
                } else {
                    tvNotificationCount.setText("9+");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the stored language already
        // applied.
        setLanguage();
        setContentView(R.layout.activity_main);
        // Must come before setNavigationDrawer and every other use of the @BindView fields, which
        // stay null until bound.
        ButterKnife.bind(this);
        mPushTokenIsRegistered = false;
        activity = this;
        setNavigationDrawer();
        // false keeps the launch intent's TYPE extra in play, so a launch that asks for the
        // notification or settings screen opens it.
        getDoctorDetail(false);
        mCallId = getIntent().getStringExtra("CALL_ID");
        callType = getIntent().getStringExtra("Call");
        // Opens the incoming-call screen at once when the launch intent marks an incoming call;
        // the Sinch setup below follows later.
        getIncomingCall();
        // setUpVideoCalling runs two seconds later on the main thread; it calls
        // getSinchServiceInterface() directly, and it only acts when a token and a registered
        // mobile number are stored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpVideoCalling();
            }
        }, 2000);

        // The notification bell is gated on login: with no token it shows the login dialog instead
        // of pushing NotificationFrag.
        rl_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceWriter.getInstance(MainActivity.this).getString("token").isEmpty()) {
                    showLoginDialog();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new NotificationFrag()).addToBackStack(NotificationFrag.class.getName()).commit();
                }
            }
        });

        // The emergency flow starts only when the launch intent sets "emergencyPopupShow" to true;
        // a missing extra defaults to false.
        if (getIntent().getBooleanExtra("emergencyPopupShow", false)) {
            showAlertDialog();
        }
    }

    /*
     * Set device language if language stored in shared preference of device
     * */
    private void setLanguage() {
        // Compares the stored language with the Hindi, English and Spanish values and applies
        // "hi", "en" or "es". Any other stored value, including an empty one, leaves the current
        // locale unchanged.
        if (SharedPreferenceWriter.getInstance(MainActivity.this).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
            LocaleHelper.setLocale(this, "hi");
        } else if (SharedPreferenceWriter.getInstance(MainActivity.this).getString("language").equalsIgnoreCase(ParamEnum.ENGLISH.theValue())) {
            LocaleHelper.setLocale(this, "en");
        } else if (SharedPreferenceWriter.getInstance(MainActivity.this).getString("language").equalsIgnoreCase(ParamEnum.SPANISH.theValue())) {
            LocaleHelper.setLocale(this, "es");
        }
    }

    /**
     * One ButterKnife handler serves six toolbar views and branches on the clicked view's id.
     */
    @OnClick({R.id.ivShare, R.id.ivEditIcon, R.id.ivChat, R.id.ivFilter, R.id.ivHealthHistory, R.id.ivSetting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChat:
                // The chat icon opens the notification fragment through dispatchNotification,
                // which, unlike the bell, does no login check.
                dispatchNotification();
                break;
            case R.id.ivEditIcon:
                Intent intent = new Intent(MainActivity.this, EditMyProfileActivity.class);
                intent.putExtra("isComeMain", true);
                startActivity(intent);
                break;
            case R.id.ivFilter:
                // forward the filter click to the registered listener, if any
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick();
                }
                break;

            case R.id.ivHealthHistory:
                dispatchMedicalHistory();
                break;
            case R.id.ivSetting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.ivShare:
                // The refer-a-member screen needs a stored token; with none, the login dialog is
                // shown instead.
                if (!SharedPreferenceWriter.getInstance(MainActivity.this).getString("token").isEmpty()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new ReferMemberIdFrag()).addToBackStack(ReferMemberIdFrag.class.getName()).commit();
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    /*
     * Select the fragment to show from the intent type.
     * When isClickNotificationScreen is true the intent type is ignored.
     * Type "notification" shows the notification screen, the settings type shows profile and opens settings,
     * otherwise the concierge screen is shown if doctor detail is present, else the home screen
     * */
    private void getIntentData(Boolean isDoctorDetail, Bundle bundle, boolean isClickNotificationScreen) {

        // Every path that reaches the concierge or home screen adds a back stack entry named after
        // the fragment class, and onBackPressed reads those names to decide whether Back exits.
        // The bundle is used only when isDoctorDetail is true, so the null bundle passed on a
        // non-success response is never touched. For example, onBackPressed calls with
        // isClickNotificationScreen true, so type becomes "" and falls through to the concierge or
        // home branch.
        String type;
        if (getIntent().getExtras() != null) {
            if (isClickNotificationScreen) {
                type = "";
            } else {
                type = getIntent().getStringExtra(ParamEnum.TYPE.theValue());
            }
            if (type != null) {

                if (type.equalsIgnoreCase("notification")) {
                    // This replace adds no back stack entry. On a fresh launch the stack count
                    // stays 0, so Back then reaches the finishAffinity branch of onBackPressed.
                    getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new NotificationFrag()).commit();
                    // The notification list is on screen, so the drawer's unread badge is hidden.
                    tvNotificationCount.setVisibility(View.GONE);

                } else if (type.equalsIgnoreCase(SettingsActivity.class.getSimpleName())) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new MyProfileFrag()).addToBackStack(MyProfileFrag.class.getName()).commit();
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    // Done once: Back from the profile must not open the settings again.
                    getIntent().removeExtra(ParamEnum.TYPE.theValue());

                } else {
                    if (isDoctorDetail) {
                        conciergeFrag = new ConciergeFrag();
                        conciergeFrag.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, conciergeFrag).addToBackStack(ConciergeFrag.class.getName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new HomeFrag()).addToBackStack(HomeFrag.class.getName()).commit();
                    }
                }

            } else {

                if (isDoctorDetail) {
                    conciergeFrag = new ConciergeFrag();
                    conciergeFrag.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, conciergeFrag).addToBackStack(ConciergeFrag.class.getName()).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new HomeFrag()).addToBackStack(HomeFrag.class.getName()).commit();
                }
            }

        } else {
            if (isDoctorDetail) {
                // Only when the intent has no extras at all do the concierge arguments also get a
                // "notification" entry. The other two concierge paths pass the bundle without it.
                bundle.putString("notification", "notification");
                conciergeFrag = new ConciergeFrag();
                conciergeFrag.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, conciergeFrag).addToBackStack(ConciergeFrag.class.getName()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new HomeFrag()).addToBackStack(HomeFrag.class.getName()).commit();
            }
        }
    }

    /*
     * Open live chat
     * */
    private void dispatchChatActivity() {
        if (!SharedPreferenceWriter.getInstance(this).getString("token").isEmpty()) {
            // Clears the stored chat badge count and hides the toolbar badge before live chat
            // opens, so the count is not shown again on return.
            SharedPreferenceWriter.getInstance(MainActivity.this).writeStringValue("chat_badge_count", "");
            tvMsgCount.setVisibility(View.GONE);
            Intent dispatchChatIntent = new Intent(this, LiveChatActivity.class);
            startActivity(dispatchChatIntent);
        } else {
            showLoginDialog();
        }
    }

    /*
     * Open notification window to show notification data
     * */
    private void dispatchNotification() {
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new NotificationFrag()).addToBackStack(NotificationFrag.class.getName()).commit();
    }

    /*
     * Open medical history screen
     * Put type user in intent
     * */
    private void dispatchMedicalHistory() {
        Intent intentMedicalHistory = new Intent(this, MedicalHistoryActivity.class);
        // The TYPE extra is set to the USER value so the medical history screen receives the user
        // type.
        intentMedicalHistory.putExtra(ParamEnum.TYPE.theValue(), ParamEnum.USER.theValue());
        startActivity(intentMedicalHistory);
    }

    /*
     * Event for menu selection show navigation drawer
     * Check if token not stored then show login dialog
     * */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When logged in, only the home/up button is handled here, and it opens the drawer. When
        // logged out, any item shows the login dialog and re-locks the drawer, then falls through
        // to the superclass.
        if (!SharedPreferenceWriter.getInstance(this).getString("token").isEmpty()) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    drawerLayout.openDrawer(GravityCompat.START);
                    return true;
            }
        } else {
            showLoginDialog();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //-----> lock drawer
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * Set navigation drawer's toggle
     * Set font color of menuitems
     * Set badgecount view and its value
     * Get menu size and event occur on menuitem selection
     * */
    private void setNavigationDrawer() {
        // With no token the drawer is locked closed, so swiping cannot open it;
        // onOptionsItemSelected keeps it locked on later taps.
        if (SharedPreferenceWriter.getInstance(MainActivity.this).getString("token").isEmpty()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // The toolbar must become the support action bar before getSupportActionBar() is used, or
        // that call returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is replaced by the menu icon, and its clicks arrive as android.R.id.home in
        // onOptionsItemSelected, which opens the drawer.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_icon);

        // Index 4 is a position in the drawer menu XML. Reordering the menu moves the badge view,
        // and with it tvNotificationCount, to a different item.
        navigationView.getMenu().getItem(4).setActionView(R.layout.layout_badge_count);
        tvNotificationCount = navigationView.getMenu().getItem(4).getActionView().findViewById(R.id.tvBadgeCount);
        final Menu menu = navigationView.getMenu();
        // Wraps every menu title in a span covering its whole length, so all items are drawn in
        // the light black color.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString spanString = new SpannableString(mi.getTitle());
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLightBlack)), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle(spanString);

            // The payment item is hidden only when group_id is non-null, not the text "null" and
            // not empty. For example, "" or "null" keeps it visible, while "12" hides it.
            if (SharedPreferenceWriter.getInstance(activity).getString("group_id") != null && !SharedPreferenceWriter.getInstance(activity).getString("group_id").equalsIgnoreCase("null") && !SharedPreferenceWriter.getInstance(activity).getString("group_id").isEmpty()) {
                menu.findItem(R.id.payment).setVisible(false);
            } else {
                menu.findItem(R.id.payment).setVisible(true);
            }
        }

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Returning true marks the item as selected in the drawer. Live chat breaks out
                // and returns false, so it is never marked selected. Share leaves the drawer open
                // while the chooser shows.
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        // true makes getIntentData ignore the launch TYPE, so Home always lands on
                        // concierge or home instead of replaying a notification or settings
                        // launch.
                        getDoctorDetail(true);
                        drawerLayout.closeDrawers();
                        return true;

                    case R.id.myBooking:
                        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new MyBookingFrag()).addToBackStack(MyBookingFrag.class.getName()).commit();
                        drawerLayout.closeDrawers();
                        return true;
                    case R.id.payment:
                        drawerLayout.closeDrawers();
                        final Intent payment = new Intent(MainActivity.this, CardListActivity.class);
                        startActivity(payment);
                        return true;

                    case R.id.liveChat:
                        dispatchChatActivity();

                        drawerLayout.closeDrawers();
                        break;
                    case R.id.shareDoctor:
                        shareIntent();
                        return true;

                    case R.id.myHealth:
                        getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new MyHealthFrag()).addToBackStack(MyHealthFrag.class.getName()).commit();

                        drawerLayout.closeDrawers();
                        return true;
                    case R.id.logout:
                        showLogoutDialog();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens the web view screen with the about-us URL key and the localized about-us title as
     * extras.
     */
    private void dispatchWebViewAct() {
        Intent intentWebView = new Intent(this, WebViewAct.class);
        intentWebView.putExtra(ParamEnum.WEB_URL.theValue(), ParamEnum.ABOUT_US.theValue());
        intentWebView.putExtra(ParamEnum.TITLE.theValue(), getString(R.string.about_us));
        startActivity(intentWebView);
    }

    /**
     * Builds the share text in four parts: the Play Store heading, two lines pairing a localized
     * label with a store link, the App Store heading, and two more label-and-link lines. Blank
     * lines separate the sections.
     */
    private String shareMessage() {
        final String dr_now_co = getString(R.string.dr_now_co) + " https://play.google.com/store/apps/details?id=com.admindrnow\n";
        final String dr_now_doc = getString(R.string.dr_now_doctors) + " https://play.google.com/store/apps/details?id=com.alronia\n\n";
        final String dr_now_co_ios = getString(R.string.dr_now_co) + " https://apps.apple.com/app/id1518771557\n";
        final String dr_now_doc_ios = getString(R.string.dr_now_doctors) + " https://apps.apple.com/app/id1514335649\n\n";
        return getString(R.string.play_store_links) + "\n\n" + dr_now_co + dr_now_doc + getString(R.string.app_store_links) + "\n\n" + dr_now_co_ios + dr_now_doc_ios;
    }

    private void shareIntent() {
        // ShareCompat sends the text as text/plain through the system chooser, with a localized
        // chooser title.
        ShareCompat.IntentBuilder
                .from(this)
                .setText(shareMessage())
                .setType("text/plain")
                .setChooserTitle(getString(R.string.share_with_doctors))
                .startChooser();

    }

    /*
     * Remove session data inside shared preference and open login screen
     */
    private void dispatchLoginActivity() {
        // Empties the session keys and sets "login" to "Logout". With "token" empty, every login
        // check in this activity treats the user as logged out. The login dialog's button also
        // runs this method, so it wipes any leftover session too.
        SharedPreferenceWriter.getInstance(this).writeStringValue("login", "Logout");
        SharedPreferenceWriter.getInstance(this).writeStringValue("device_token", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("token", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("chat_badge_count", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("badge_count", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("office_address", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("other_address", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("member_code", "");

        // Clears the launcher icon's badge number along with the stored badge counts.
        ShortcutBadger.removeCount(this);
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        // finishAffinity closes this activity and those below it in the task, so Back from the
        // login screen cannot return here.
        finishAffinity();
    }


    /*
     * Set toolbar title and visibility of toolbar icons
     * */
    public void setToolbar(String title, int visibiltyNotification, int visibilitySetting, int visibilityHealthHistory, int visibiltyTitle, int visibilityIvSmallLogo, int visibilityMsgCount, int visiblityFilter) {
        // The share icon (refer a member) shows on every screen but the service choice.
        if (title.equalsIgnoreCase(getString(R.string.select_your_service))) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(visibiltyTitle);
        ivSmallLogo.setVisibility(visibilityIvSmallLogo);
        ivChat.setVisibility(View.GONE);
        rl_notification.setVisibility(visibiltyNotification);
        ivSetting.setVisibility(visibilitySetting);
        ivHealthHistory.setVisibility(visibilityHealthHistory);
        ivEditIcon.setVisibility(visibilitySetting);
        tvMsgCount.setVisibility(visibilityMsgCount);
        ivFilter.setVisibility(visiblityFilter);
    }

    /*
     * Show alert dialog
     * On yes dismiss and emergency dialog show
     * On no, if logged in with a subscription plan set up video calling, otherwise open login screen.
     * Login checking depends on token set or not
     */
    private void showAlertDialog() {

        // Full-screen dialog on the black, no-title theme; setLayout makes its window fill the
        // screen.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(getResources().getString(R.string.emergency));

        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setTextColor(getResources().getColor(R.color.colorDarkGray));
        tvMsgDialog.setText(getResources().getString(R.string.emergecy_msg));

        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showEmergencyDialog();
            }
        });

        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!SharedPreferenceWriter.getInstance(MainActivity.this).getString("token").isEmpty()) {

                    // A subscription plan counts as present only when the stored id is non-null,
                    // non-empty and not the text "null". That is the same three-part test used for
                    // group_id.
                    if (SharedPreferenceWriter.getInstance(MainActivity.activity).getString("subcription_plan_id") != null && !SharedPreferenceWriter.getInstance(MainActivity.activity).getString("subcription_plan_id").isEmpty() && !SharedPreferenceWriter.getInstance(MainActivity.activity).getString("subcription_plan_id").equalsIgnoreCase("null")) {
                        setUpVideoCalling();
                    } else {
                        Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intentLogin);
                        finish();
                    }
                } else {
                    Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                    finish();
                }
            }
        });
        dialog.show();
    }

    /*
     * Show emergency dialog at full screen view
     * Got it button dismisses the dialog if a subscription plan is set, otherwise opens login screen
     * */
    private void showEmergencyDialog() {
        // Built like the alert dialog: full screen, no title, with the emergency layout.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_emergency);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvGotIt = dialog.findViewById(R.id.tvGotIt);
        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same three-part subscription test as in showAlertDialog. Only a member with
                // a plan can simply close this dialog.
                if (SharedPreferenceWriter.getInstance(MainActivity.activity).getString("subcription_plan_id") != null && !SharedPreferenceWriter.getInstance(MainActivity.activity).getString("subcription_plan_id").isEmpty() && !SharedPreferenceWriter.getInstance(MainActivity.activity).getString("subcription_plan_id").equalsIgnoreCase("null")) {
                    dialog.dismiss();
                } else {
                    Intent intentLogin = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                    finish();
                }
            }
        });

        dialog.show();
    }

    /*
     * Get fragment back stack count --- if top fragment is not concierge or home then reload the home/concierge screen
     * If top fragment is home or concierge then finish the app
     * */
    @Override
    public void onBackPressed() {
        // Back stack entry names are the fragment class names given to addToBackStack in this
        // class.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // For example, with [HomeFrag, MyBookingFrag] the top entry is MyBookingFrag, so Back
        // reloads home or concierge and pushes a new entry. With a HomeFrag or ConciergeFrag entry
        // on top, Back exits the task. An empty stack, or an entry with a null name, also exits.
        if (count > 0 && getSupportFragmentManager().getBackStackEntryAt(count - 1).getName() != null) {
            String FragmentName = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();

            if (FragmentName.equalsIgnoreCase(HomeFrag.class.getName()) || FragmentName.equalsIgnoreCase(ConciergeFrag.class.getName())) {
                finishAffinity();
            } else {
                // true leaves the launch intent's TYPE out, so Back goes to home or concierge
                // rather than to the screen that TYPE opened at startup.
                getDoctorDetail(true);
            }
        } else {
            finishAffinity();
        }
    }

    /*
     * Get navigation header view. Navigation header shows user's name and image
     * Click on name or image opens profile
     * Register badge count receiver and show stored badge count
     * */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "MainActivity() : onResume");
        // The drawer header is refreshed on every resume, so a name or picture changed on another
        // screen shows up on return.
        View headerView = navigationView.getHeaderView(0);
        TextView tvUserName = headerView.findViewById(R.id.tvUserName);
        ImageView ivUserPic = headerView.findViewById(R.id.ivUserPic);
        tvUserName.setText(SharedPreferenceWriter.getInstance(MainActivity.this).getString("user_name"));
        String image = SharedPreferenceWriter.getInstance(MainActivity.this).getString("user_image");

        // Glide shows the loader drawable while loading and falls back to the default user image
        // when the stored URL is empty or fails to load.
        Glide.with(MainActivity.this)
                .load(image)
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image)
                )
                .into(ivUserPic);

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new MyProfileFrag()).addToBackStack(MyProfileFrag.class.getName()).commit();
                drawerLayout.closeDrawers();
            }
        });
        ivUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, new MyProfileFrag()).addToBackStack(MyProfileFrag.class.getName()).commit();
                drawerLayout.closeDrawers();
            }
        });
        // Registered here and unregistered in onPause, so badge broadcasts update the views only
        // while this activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(notifyBroadcastReceiver, new IntentFilter("pushNotification"));

        // The stored count is shown as is, without the 9+ cap the receiver applies. An empty value
        // hides the badge, which must already exist from setNavigationDrawer.
        String message = SharedPreferenceWriter.getInstance(this).getString("badge_count");
        if (!message.equals("")) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(message);

        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /*
     * Call service logout with token and language
     * On success unregister push token, stop the client and open login screen
     * */
    private void serviceLogout() {
        // Only a success status ends the session. Another status shows the server's message, and
        // an unsuccessful HTTP response does nothing. Offline, the request is never sent.
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().logout(SharedPreferenceWriter.getInstance(this).getString("token"), SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Any exception from the Sinch unregister or stop calls is caught
                                // and printed, so the local session is still cleared below.
                                try {
                                    if (getSinchServiceInterface() != null) {
                                        getSinchServiceInterface().unregisterPushToken();
                                        getSinchServiceInterface().stopClient();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dispatchLoginActivity();
                            } else {
                                CommonUtilities.snackBar(MainActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(MainActivity.this, getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /*
     * Login dialog shown when the user is not logged in
     * Login button clears session data and opens login screen
     * */
    private void showLoginDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout draw its own backdrop over the
        // full screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_waiting);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(getString(R.string.login));

        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getResources().getString(R.string.login_text));

        TextView tvClose = dialog.findViewById(R.id.tvClose);
        // The close button is relabeled as login and runs dispatchLoginActivity, which clears the
        // session and opens the login screen.
        tvClose.setText(getString(R.string.login));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchLoginActivity();
            }
        });
        dialog.show();
    }

    /*
     * Logout confirmation dialog
     * Yes calls service logout, No dismisses the dialog
     * */
    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        tvTitleDialog.setText(getResources().getString(R.string.alert));

        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getResources().getString(R.string.are_you_sure_logout));

        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes starts the network logout; the dialog stays open until that succeeds and
                // dispatchLoginActivity finishes the task.
                serviceLogout();
            }
        });
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notifyBroadcastReceiver != null) {
            // Pairs with the registration in onResume; the field is assigned at construction.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyBroadcastReceiver);
        }
    }

    @Override
    public void onStartFailed(SinchError error) {

    }

    @Override
    public void onStarted() {

    }

    /**
     * Together with tokenRegistrationFailed, this keeps mPushTokenIsRegistered in step with the
     * Sinch push registration result.
     */
    @Override
    public void tokenRegistered() {
        mPushTokenIsRegistered = true;

    }

    @Override
    public void tokenRegistrationFailed(SinchError sinchError) {
        mPushTokenIsRegistered = false;

    }


    @Override
    protected void onServiceConnected() {
        // For an incoming-call launch, finds the call by mCallId once the Sinch service is bound
        // and attaches a listener. Lookup errors are only logged, and a missing call leaves
        // nothing attached.
        if (callType != null && callType.equalsIgnoreCase("incoming")) {
            com.sinch.android.rtc.calling.Call call = null;
            try {
                Log.e(TAG, "onMessageReceived onServiceConnected() : call_id ; " + mCallId);
                call = getSinchServiceInterface().getCall(mCallId);
            } catch (Exception e) {
                Log.e(TAG, "onServiceConnected() : error : " + e.getMessage());
            }
            if (call != null) {
                call.addCallListener(new SinchCallListener());
                Log.e(TAG, "onServiceConnected() : call != null");
            } else {
                Log.e(TAG, "onServiceConnected() Started with invalid callId, aborting");
            }
        }
    }

    /*
     * Start the Sinch client for video calling when logged in
     * @username registered mobile number used as the calling username
     * */
    private void setUpVideoCalling() {
        // Does nothing when logged out or when no registered mobile number is stored. Otherwise it
        // hands the number to the service as the calling username and stops the client when the
        // service reports a different name. It then registers the push token if it is not
        // registered and starts the client if it is not started.
        Log.e(TAG, "setUpVideoCalling() : ");
        if (!SharedPreferenceWriter.getInstance(this).getString("token").equals("")) {
            final String username = SharedPreferenceWriter.getInstance(this).getString("user_reg_mobile");
            if (username != null && !username.isEmpty()) {
                getSinchServiceInterface().setUsername(username);
                if (!username.equals(getSinchServiceInterface().getUsername())) {
                    getSinchServiceInterface().stopClient();
                }

                if (!mPushTokenIsRegistered) {
                    getSinchServiceInterface().registerPushToken(this);
                }
                if (!getSinchServiceInterface().isStarted()) {
                    getSinchServiceInterface().startClient();
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Sinch client is stopped whenever this activity is destroyed.
        getSinchServiceInterface().stopClient();
    }

    @Override
    protected void onServiceDisconnected() {
        super.onServiceDisconnected();
    }

    /**
     * Attached to an incoming call in onServiceConnected; only the end of the call changes what is
     * on screen.
     */
    private class SinchCallListener implements VideoCallListener {
        @Override
        public void onCallEnded(com.sinch.android.rtc.calling.Call call) {
            CallEndCause cause = call.getDetails().getEndCause();
            Log.d(TAG, "Call ended, cause: " + cause.toString());
            // The new intent has no extras, so the relaunched activity rebuilds the main screen
            // without repeating the incoming-call handling; finish removes the current instance.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);

            finish();
        }

        @Override
        public void onCallEstablished(com.sinch.android.rtc.calling.Call call) {
            Log.d(TAG, "Call established");
        }

        @Override
        public void onCallProgressing(com.sinch.android.rtc.calling.Call call) {
            Log.d(TAG, "Call progressing");
        }

        @Override
        public void onShouldSendPushNotification(com.sinch.android.rtc.calling.Call call, List<PushPair> list) {

        }

        @Override
        public void onVideoTrackAdded(com.sinch.android.rtc.calling.Call call) {
            mAcceptVideo = true;
        }

        @Override
        public void onVideoTrackPaused(com.sinch.android.rtc.calling.Call call) {

        }

        @Override
        public void onVideoTrackResumed(com.sinch.android.rtc.calling.Call call) {

        }
    }

    /**
     * Only one listener is kept, and each setOnFilterClickListener call replaces it. A null
     * listener makes filter clicks do nothing.
     */
    public OnFilterClickListener onFilterClickListener;

    public interface OnFilterClickListener {
        void onFilterClick();
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    /*
     * Get doctor detail for home activity
     * Pass doctor detail to the concierge screen if present, otherwise show home screen
     * */
    public void getDoctorDetail(boolean isClickNotificationScreen) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // The init-doctor response decides the first screen: success opens concierge with
                // the first doctor in the list, and any other status opens home. A failed request
                // or an offline device leaves the current screen unchanged and says so.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().getInitDoctor(SharedPreferenceWriter.getInstance(this).getString("token"), SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                Bundle bundle = new Bundle();
                                // A success status is taken to come with at least one doctor, and
                                // only the first one reaches the concierge screen.
                                bundle.putParcelable("init_doctor_detail", commonModel.getDataDoctorList().get(0));
                                getIntentData(true, bundle, isClickNotificationScreen);
                            } else {
                                // Any non-success status leads to the home screen, with no doctor
                                // bundle.
                                getIntentData(false, null, isClickNotificationScreen);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(MainActivity.this, getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "getDoctorDetail() : " + e.getMessage());
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    private void getData() {
        if (callType != null && callType.equalsIgnoreCase("incoming")) {
            Log.e(TAG, "getData() : call_id : " + mCallId);
            // Answers the call found by mCallId and opens the call screen with the same CALL_ID; a
            // missing call is only logged.
            com.sinch.android.rtc.calling.Call call = getSinchServiceInterface().getCall(mCallId);
            if (call != null) {
                call.answer();
                Intent callScreen = new Intent(this, CallScreenActivity.class);
                callScreen.putExtra("CALL_ID", mCallId);
                startActivity(callScreen);
            } else {
                Log.e(TAG, "getData() : call null");
            }
        }
    }

    private void getIncomingCall() {
        // Reads the "Call" extra directly instead of callType; in onCreate this method runs right
        // after callType is set from the same extra.
        String call = getIntent().getStringExtra("Call");
        if (call != null && call.equalsIgnoreCase("incoming")) {
            Intent intent = new Intent(this, IncomingCallScreenActivity.class);
            intent.putExtra("CALL_ID", mCallId);
            // FLAG_ACTIVITY_NEW_TASK starts the incoming-call screen as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void update(String tab) {
        // Needs conciergeFrag to have been created by getIntentData; before any concierge path has
        // run, the field is still null.
        conciergeFrag.update(tab);
    }

    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Returns the first fragment in the manager's list order that is currently visible, or
        // null when none is visible.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }
}
