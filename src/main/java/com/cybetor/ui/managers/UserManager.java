/*
 * Keeps the signed-in user, their salon and related login data, and writes each value it sets
 * through UserPreferences so the values survive restarts. Static facades forward to a singleton
 * made by initialize, which must run before them. When nothing is cached in memory, the user and
 * salon getters fall back to the stored JSON. setLoginResponse splits one login reply into user,
 * salon, related salons, modules, stylists and two base URLs, each stored under its own key. Lists
 * are stored as JSON strings and read back with TypeToken types so Gson can rebuild the element
 * type.
 */
package com.cybetor.ui.managers;

import android.content.Context;

import com.cybetor.models.LoginResponse;
import com.cybetor.models.Module;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserManager {
    private static Context context;
    private static UserManager userManager;
    private static LoginResponse loginResponse;
    private User currentUser;
    private Salon salon;
    public boolean isUserChatting;

    public static Context getContext() {
        return context;
    }

    private UserManager(Context context) {
    }

    /**
     * Only the first call stores the context; later calls with a different context keep the
     * original.
     */
    public static void initialize(Context context) {
        if (userManager == null) {
            UserManager.context = context;
            userManager = new UserManager(context);
        }
    }

    /**
     * Loads from preferences on first access; if nothing was saved, the read returns null and the
     * next call tries again.
     */
    public User getUser() {
        if (currentUser == null)
            currentUser = UserPreferences.readUser();
        return currentUser;
    }

    public void setUser(User user) {
        currentUser = user;
        UserPreferences.saveUser(user);
    }

    public void setSalon(Salon salon) {
        this.salon = salon;
        UserPreferences.saveSalon(salon);
    }

    public Salon getSalon() {
        if (salon == null)
            salon = UserPreferences.readSalon();
        return salon;
    }

    public static void setUserChatting(boolean chatting) {
        userManager.isUserChatting = chatting;
    }

    public static boolean isUserChatting() {
        return userManager.isUserChatting;
    }

    public static User getCurrentUser() {
        return userManager.getUser();
    }

    public static void setCurrentUser(User user) {
        userManager.setUser(user);
    }

    public static void setMySalon(Salon salon) {
        userManager.setSalon(salon);
    }

    public static Salon getMySalon() {
        return userManager.getSalon();
    }

    /**
     * Writes the in-memory salon as it is, without the fallback read that getSalon does, so
     * changes made to the object returned by getMySalon get persisted.
     */
    public static void saveMySalon() {
        UserPreferences.saveSalon(userManager.salon);
    }

    public static void setStylists(List<User> stylists) {
        UserPreferences.saveData("Stylists", ParseManager.toJson(stylists));
    }

    public static List<User> getStylists() {
        // An anonymous TypeToken subclass keeps List<User> available at runtime, which a plain
        // class literal cannot do because of erasure.
        Type listType = new TypeToken<List<User>>() {
        }.getType();
        return ParseManager.parse(UserPreferences.readData("Stylists"), listType);
    }

    public static void setRelatedSalons(List<Salon> relatedSalons) {
        UserPreferences.saveData("RelatedSalons", ParseManager.toJson(relatedSalons));
    }

    public static List<Salon> getRelatedSalons() {
        Type listType = new TypeToken<List<Salon>>() {
        }.getType();
        return ParseManager.parse(UserPreferences.readData("RelatedSalons"), listType);
    }

    public static void setModules(List<Module> modules) {
        UserPreferences.saveData("Modules", ParseManager.toJson(modules));
    }

    public static List<Module> getModules() {
        Type listType = new TypeToken<List<Module>>() {
        }.getType();
        return ParseManager.parse(UserPreferences.readData("Modules"), listType);
    }

    /**
     * Unlike the two lookups below, this one scans the modules of the current salon rather than
     * the separately stored module list; an empty string means no module matched.
     */
    public static String getSocialMedialModuleId() {
        for (Module module : getMySalon().getModules()) {
            if (module.isSocialMedia())
                return module.moduleId;
        }
        return "";
    }

    public static String getSpecialModuleId() {
        List<Module> modules = getModules();
        for (Module module : modules) {
            if (module.isSpecials())
                return module.moduleId;
        }
        return "";
    }

    public static String getStaff2ModuleId() {
        List<Module> modules = getModules();
        for (Module module : modules) {
            if (module.isStaff2())
                return module.moduleId;
        }
        return "";
    }

    /**
     * With andSave false, the reply is neither cached in loginResponse nor written under its own
     * key, but every derived value below is still stored. In that case getLoginResponse returns
     * whatever was kept earlier.
     */
    public static void setLoginResponse(LoginResponse response, boolean andSave) {
        if (andSave) {
            loginResponse = response;
            saveLoginResponse(loginResponse);
        }
        setCurrentUser(response.toUser());
        setMySalon(response.toSalon());
        setRelatedSalons(response.relatedSalons);
        setModules(response.modules);
        setStylists(response.stylists);
        saveBaseReportsUrl(response);
        saveBaseUrl(response);
    }

    private static void saveLoginResponse(LoginResponse response) {
        UserPreferences.saveData(LoginResponse.class.getSimpleName(), ParseManager.toJson(response));
    }

    public static void saveBaseReportsUrl(LoginResponse response) {
        UserPreferences.saveData("BaseReportsUrl", response.serverUrl);
    }

    public static String getBaseReportsUrl() {
        return UserPreferences.readData("BaseReportsUrl");
    }

    public static void saveBaseUrl(LoginResponse response) {
        UserPreferences.saveData("BaseUrl", response.baseUrl);
    }

    public static String getBaseUrl() {
        return UserPreferences.readData("BaseUrl");
    }

    public static LoginResponse getLoginResponse() {
        if (loginResponse == null) {
            loginResponse = UserPreferences.readLoginResponse();
        }
        return loginResponse;
    }
}
