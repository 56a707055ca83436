package com.fenvarix.ui.screens;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseReload;
import com.cybetor.managers.WearHandheldDataManager;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.Module;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.cybetor.models.clients.Client;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.MySettings;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.StaffLogin;
import com.fenvarix.gallery.ImageGridFragment;
import com.fenvarix.prescription.Prescription;
import com.fenvarix.appt.Reservation;
import com.fenvarix.ui.fcm.ui.FCMChatsActivity;
import com.fenvarix.ui.profile.MyHoursActivity;
import com.fenvarix.ui.profile.MyProductsActivity;
import com.fenvarix.ui.profile.ProfileActivity;
import com.fenvarix.ui.screens.appointments.locations.LocationAppointmentsFragment;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.fenvarix.ui.screens.booking.AppointmentServicesFragment;
import com.fenvarix.ui.screens.notes.NotesActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionFragment;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionScoreCardFragment;
import com.fenvarix.ui.screens.owner.dashboard.PreConsultationFormFragment;
import com.fenvarix.ui.screens.owner.dashboard.SummitReportsListFragment;
import com.fenvarix.ui.screens.owner.reviews.AppReviewsActivity;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.fenvarix.ui.screens.reports.biz.BizReportsFragment;
import com.fenvarix.ui.screens.reports.commission.CommissionReportsFragment;
import com.fenvarix.ui.screens.reports.dynamic.StaffReportsSectionFragment;
import com.fenvarix.ui.screens.reports.dynamic.SummitReportsFragment;
import com.fenvarix.ui.screens.reports.team.TeamReportsFragment;
import com.fenvarix.ui.screens.salon.SalonActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.smu.SocialMediaUploadFragment;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen after login: a left drawer whose entries depend on the login's flags, and a
 * container for the fragment of the chosen entry.
 */
public class HomeActivity extends BaseActivity {

    private final List<String> labels = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Menu menu;
    private WearHandheldDataManager wearManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Globals' URLs embed the salon id, which only the stored login knows.
        Globals.SALON_ID = Globals.loadPreferences(this, "salon_id");
        Globals.refreshUrls();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.home_drawer_open, R.string.home_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        actionBar.setDisplayHomeAsUpEnabled(true);

        addEntries();
        ListView list = (ListView) findViewById(R.id.list_home_drawer);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            actions.get(position).run();
        });
        // The first entry is the landing screen: the dashboard for owners, appointments for staff.
        actions.get(0).run();

        enableFiveMinTimer();
        wearManager = new WearHandheldDataManager();
        wearManager.connect(this);
        wearManager.sendDataEvent(UserManager.getLoginResponse());
        openFcmChats(getIntent());
    }

    private void addEntries() {
        User user = UserManager.getCurrentUser();
        Salon salon = UserManager.getMySalon();
        LoginResponse login = UserManager.getLoginResponse();
        boolean newReports = !Config.isNewReportsUrlEmpty(this);
        if (user.showDashboard()) {
            add(R.string.home_dashboard, () -> showFragment("Dashboard", OwnerSectionFragment.newInstance()));
        }
        add(R.string.home_appointments, () -> showFragment("", new LocationAppointmentsFragment()));
        if (user.showDashboard() && newReports) {
            add(R.string.score_card, () -> showFragment(getString(R.string.score_card), OwnerSectionScoreCardFragment.newInstance()));
        }
        if (salon.showReports()) {
            add(R.string.home_reports, () -> showFragment("Reports", reportsFragment(salon, newReports)));
        }
        if (salon.isMillennium() && newReports) {
            add(R.string.home_summit_reports, () -> showFragment("Reports", SummitReportsFragment.newInstance()));
            add(R.string.summit_year_reports, () -> showFragment("Reports", SummitReportsListFragment.newInstance()));
        }
        add(R.string.home_salon, () -> startActivity(SalonActivity.class, getString(R.string.home_salon)));
        if ("Yes".equalsIgnoreCase(login.getShowNotes())) {
            add(R.string.home_notes, () -> startActivity(NotesActivity.class));
        }
        add(R.string.home_profile, () -> startActivity(ProfileActivity.class));
        add(R.string.home_my_hours, () -> startActivity(MyHoursActivity.class));
        add(R.string.home_products, () -> startActivity(MyProductsActivity.class));
        if (salon.showBadges) {
            add(R.string.home_my_badges, () -> startActivity(BadgesActivity.class));
        }
        add(R.string.home_directory, () -> startActivity(StaffListActivity.class));
        if ((user.isOwner() || user.isManager()) && !user.isSwitched()) {
            add(R.string.home_switch_staff, () -> startActivity(SwitchStaffDirectory.class));
        }
        if (user.showDashboard()) {
            add(R.string.home_app_reviews, () -> startActivity(AppReviewsActivity.class));
        }
        add(R.string.home_chats, () -> startActivity("2.0".equals(login.chatVersion) ? FCMChatsActivity.class : ChatsActivity.class));
        if (user.showSocialMedia) {
            add(R.string.home_social_media, () -> showFragment("", new SocialMediaUploadFragment()));
        }
        if (hasModule(salon, "pre_consultation_form")) {
            add(R.string.home_pre_consultation, () -> showFragment("", PreConsultationFormFragment.newInstance()));
        }
        if (salon.isShowPrescription()) {
            add(R.string.home_prescriptions, () -> startActivity(Prescription.class));
        }
        add(R.string.home_request_appointment, () -> startActivity(Reservation.class));
        if ("Yes".equalsIgnoreCase(login.getShowPortfolio())) {
            add(R.string.home_portfolio, () -> ImageGridFragment.navigate(this));
        }
        add(R.string.home_share_card, this::shareBusinessCard);
        add(R.string.home_settings, () -> startActivity(MySettings.class));
        add(R.string.home_logout, this::logout);
    }

    private void add(int label, Runnable action) {
        labels.add(getString(label));
        actions.add(action);
    }

    private static boolean hasModule(Salon salon, String type) {
        for (Module module : salon.getModules()) {
            if (type.equalsIgnoreCase(module.moduleType))
                return true;
        }
        return false;
    }

    private Fragment reportsFragment(Salon salon, boolean newReports) {
        if (newReports)
            return StaffReportsSectionFragment.newInstance();
        if (salon.isMillennium())
            return salon.isCommissionBased() ? CommissionReportsFragment.newInstance() : TeamReportsFragment.newInstance();
        return new BizReportsFragment();
    }

    private void showFragment(String leftDrawerValue, Fragment fragment) {
        Utils.setLeftDrawerValue(leftDrawerValue);
        invalidateOptionsMenu();
        changeFragment(R.id.home_container, fragment);
    }

    public void changeFragmentAsBooking(String date) {
        changeFragment(R.id.home_container, AppointmentServicesFragment.newInstance(date));
    }

    public void changeFragmentAsBooking(Client client) {
        changeFragment(R.id.home_container, AppointmentServicesFragment.newInstance(client));
    }

    /** Hides this screen's own actions while a fragment shows its own. */
    public void hideMenu() {
        if (menu != null) {
            menu.findItem(R.id.action_notifications).setVisible(false);
            menu.findItem(R.id.action_reload).setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        if (item.getItemId() == R.id.action_notifications) {
            startActivity(NotificationsActivity.class, getString(R.string.home_notifications));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void reload() {
        if (currentFragment instanceof BaseReload)
            ((BaseReload) currentFragment).reload();
    }

    @Override
    protected void onTimerTick(RequestManager requestManager) {
        runOnUiThread(() -> {
            if (currentFragment instanceof BaseReload)
                ((BaseReload) currentFragment).reload(requestManager);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFcmChats(intent);
    }

    /** A chat push of Firebase chat opens the chat list over this screen. */
    private void openFcmChats(Intent intent) {
        if (intent.getBooleanExtra("isFcmChatPush", false))
            startActivity(FCMChatsActivity.class);
    }

    @Override
    protected void onDestroy() {
        wearManager.disconnect();
        super.onDestroy();
    }

    private void logout() {
        BaseRequest request = new BaseRequest(UserManager.getMySalon().salonId, UserManager.getCurrentUser().staffId);
        new RequestManager(this).logout(request, response -> {
            LoginResponse login = UserManager.getLoginResponse();
            login.isLogin = false;
            UserManager.setLoginResponse(login, true);
            startActivityClearStack(StaffLogin.class);
            finishAffinity();
        });
    }

    private void shareBusinessCard() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("salon_id", Globals.SALON_ID);
        map.put("staff_id", Globals.loadPreferences(this, "staff_id"));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return ServerMethod.postParams(Globals.SHARE_MY_PROFILE, map);
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("status").equalsIgnoreCase("true")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, Globals.appName());
                        share.putExtra(Intent.EXTRA_TEXT, "Hi,\n\nPlease Check out my profile page \n\n" + obj.getString("URL"));
                        startActivity(Intent.createChooser(share, "Share via"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showAlert(getString(R.string.home_share_error));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
