/*
 * Stand-in backend (test code, not part of the app): the state that StubServer keeps of what the
 * app sends - users made at login, OTPs, favourites, follows, downloads granted, saved searches,
 * feedback, profile changes and uploaded photos, read notifications, tokens, shares, caller-tune
 * requests, live-concert reminders. It replaces the app's real backend database. Nothing here
 * sets a user paid: only test code may write User.paid directly.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** A user of the stand-in. Test code may set {@link #paid}; no request can. */
    public static final class User {
        public final String userid;
        public String msisdn = "", name = "", email = "", gender = "1", password = "", image = "";
        public String lang = "en", deviceId = "", promotionCode = "", appliedPromoCode = "";
        public boolean loggedIn;
        /** Set only by test code: a paid user gets usertype "3" and its downloads are granted. */
        public boolean paid;
        public int playsUsed;
        public byte[] photo;
        /** Favourites as "itemTypeId:id", in the order added. */
        public final Set<String> favourites = new LinkedHashSet<>();
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> readNotifications = new LinkedHashSet<>();
        /** Granted downloads by rcode: rcode, token, date, done. */
        public final Map<String, Map<String, String>> downloads = new LinkedHashMap<>();
        public final List<Map<String, String>> savedSearches = new ArrayList<>();
        public final List<Map<String, String>> recent = new ArrayList<>();

        User(String userid) { this.userid = userid; }
    }

    /** Whether login offers unpaid users the free-trial screen (the trial's charge is still refused). */
    public boolean offerTrial;
    /** Registered users by userid. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Guests (userid "0") by device id. */
    public final Map<String, User> guests = new LinkedHashMap<>();
    /** Pending OTPs by transaction id: msisdn, otp, purpose, id. */
    public final Map<String, Map<String, String>> otps = new LinkedHashMap<>();
    /** Numbers whose OTP was verified, so that login by number is allowed. */
    public final Set<String> verifiedMsisdns = new LinkedHashSet<>();
    /** Push tokens by device id: userid, msisdn, devpin. */
    public final Map<String, Map<String, String>> tokens = new LinkedHashMap<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> profileChanges = new ArrayList<>();
    public final List<Map<String, String>> shares = new ArrayList<>();
    public final List<Map<String, String>> crbtRequests = new ArrayList<>();
    public final List<Map<String, String>> liveConcertNotifications = new ArrayList<>();
    /** Plays, clicks, views, ratings and offline logs the app reports. */
    public final List<Map<String, String>> events = new ArrayList<>();
    /** Banners served per page that the app names. */
    public final Map<String, Integer> bannerImpressions = new LinkedHashMap<>();
    /** How often each search text was searched (for trending). */
    public final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** Extra plays, favourites and shares per item id, added to the catalogue's counts. */
    public final Map<String, Integer> playCounts = new LinkedHashMap<>(), favCounts = new LinkedHashMap<>(),
            shareCounts = new LinkedHashMap<>(), viewCounts = new LinkedHashMap<>();
    private int nextUserId = 1001;

    public synchronized User userById(String userid) { return users.get(userid); }

    public synchronized User userByMsisdn(String msisdn) {
        for (User u : users.values()) if (!msisdn.isEmpty() && u.msisdn.equals(msisdn)) return u;
        return null;
    }

    synchronized User newUser(String msisdn) {
        User u = new User(String.valueOf(nextUserId++));
        u.msisdn = msisdn;
        u.promotionCode = "P" + u.userid;
        users.put(u.userid, u);
        return u;
    }

    synchronized User guest(String deviceId) {
        return guests.computeIfAbsent(deviceId, d -> { User g = new User("0"); g.deviceId = d; return g; });
    }

    static void bump(Map<String, Integer> m, String k, int by) { m.merge(k, by, Integer::sum); }
}
