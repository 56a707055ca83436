/*
 * Shared constants: fixed text keys and report labels, string response codes, and the Salons enum
 * that tags each salon with an app package name and a list of salon ids. isMatchesLoggedInSalon
 * decides whether an enum constant refers to the current salon, first by comparing the running
 * app's package name and then by comparing the logged-in salon's id against the constant's ids,
 * reading both from UserManager.
 */
package com.cybetor.constants;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;

public interface Constants {

    String _9397 = "9397";

    String PRE_CONSULTATION_FORM = "pre_consultation_form";

    String RETAIL_SALES = "Retail Sales";
    String SERVICE_SALES = "Service Sales";
    String TOTAL = "Total";
    String TOTAL_AVERAGE = "Total Average";

    String CURRENT = "Current";
    String PREVIOUS = "Previous";

    /**
     * Response values are compared as strings, so "1" and "0" are text, not numbers.
     */
    interface ResponseValues {
        String _1 = "1";
        String _0 = "0";
        String YES = "Yes";
    }

    /**
     * The package name may be null and the id list may be empty; SALON_554 and HAIR_SUCCESS share
     * one package name, so inside that app both report a match.
     */
    enum Salons {
        DEMO("com.fenvarix.demoteamapp", "", ""),
        MASTER("com.fenvarix.staff"), URBAN_MUSE("com.fenvarix.urbanmuseteamapp", "555"), RIVER_SONG("com.fenvarix.riversongteamapp", "731",
                "732"), GOULDS("com.fenvarix.gouldsteam", "300", "305"),AVANT("com.fenvarix.avantteam",
                "224", "225", "226", "227", "650"), CHARLES_IFERGAN("com.fenvarix.salonateam",
                "190", "193", "194", "215"), RADURA("com.fenvarix.radurasalonteamapp",
                "588"), TEN_FRIENDS("com.fenvarix.tenfriendsteam", "544", "545", "546", "547",
                "695"), HAND_AND_STONE("com.fenvarix.handandstoneteamapp", "832", "890", "941",
        "942", "943"), PANICO("com.fenvarix.panico", "624", "625", "626", "628"),
        WHITE_ORCHID_SPA("com.fenvarix.whiteorchidspateamapp", "698"), ROOTS_SALON("com.fenvarix.myrootssalon", "837"),
        TRU_SALON("com.fenvarix.trusalonteam", "205", "207"),
        WARREN_TRICOMI("com.fenvarix.salonbteamapp", "531", "532", "533", "534", "535"),
        SLOCO (null,"1048"),
        WILLIAM_JEAN_SALON(null, "838"),
        MATTHEW_MICHAELS_EXPERIENCE("com.fenvarix.saloncteam", "875"),
        MANGO_SALON(null, "705", "706","707", "1009"),
        SALON_554 ("com.fenvarix.salon554team", "296"),
        HAIR_SUCCESS("com.fenvarix.salon554team", "889"),
        BLISS_HAIR_STUDIO(null, "1146");

        private final String salonPackageName;
        private final String[] salonIds;

        /**
         * The varargs list yields an empty array when no ids are given, as for MASTER, which can
         * then match only by package name.
         */
        Salons(final String salonPackageName, final String... salonIds) {
            this.salonPackageName = salonPackageName;
            this.salonIds = salonIds;
        }

        /**
         * Returns the enum's own array, so writing into it changes the ids for every later check.
         */
        public String[] getSalonIds() {
            return salonIds;
        }

        public String getSalonPackageName() {
            return salonPackageName;
        }

        /**
         * Returns true as soon as either test succeeds; a constant with a null package name never
         * passes the first test because String.equals(null) is false.
         */
        public boolean isMatchesLoggedInSalon() {
            Utils.log("UserManager.getContext().getPackageName() : " + UserManager.getContext().getPackageName());
            Utils.log("getSalonPackageName() : " + getSalonPackageName());
            Utils.log(this, "UserManager.getContext().getPackageName().equals(getSalonPackageName()) : " + UserManager.getContext().getPackageName().equals(getSalonPackageName()));
            if (UserManager.getContext().getPackageName().equals(getSalonPackageName()))
                return true;

            // Reached only when the package differs; UserManager.getMySalon() must be non-null
            // here, as its id is read on each pass.
            for (String currentSalonId : salonIds) {
                Utils.log("UserManager.getMySalon().getSalonId() : " + UserManager.getMySalon().getSalonId());
                Utils.log("currentSalonId : " + currentSalonId);
                Utils.log(this, "UserManager.getMySalon().getSalonId().equals(currentSalonId) : " + UserManager.getMySalon().getSalonId().equals(currentSalonId));
                if (UserManager.getMySalon().getSalonId().equals(currentSalonId))
                    return true;
            }
            // No package match and no id match, including any constant with an empty id list.
            return false;
        }
    }
}
