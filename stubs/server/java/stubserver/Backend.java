// Stand-in for the app's backend: the server stand-in's in-memory state and replies.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the in-memory state and the replies of the REST routes under
 * api/usercontroller, get_session_time and the geocoding lookup, plus the doctor-side commands.
 * Replies are maps in the JSON shape CommonModel, OTPModel and CommonResponse parse; every value
 * the app reads is a string. Seeded from stubs/server/seed.json.
 */
final class Backend {

    static final String MISMATCH = "token mismatch ...Please logOut.";

    /** Profile keys a user carries, all strings, "" until set. */
    private static final String[] PROFILE = {"name", "last_name", "email", "mobile", "country_code", "dob", "gender",
            "image", "group_id", "company_id", "subcription_plan_id", "preferred_dr", "insurance_front", "insurance_back",
            "address", "address2", "address_detail", "address_latitude", "address_longitude", "office_address",
            "office_latitude", "office_longitude", "other_address", "other_latitude", "other_longitude", "city", "state",
            "zipcode", "latitude", "longitude", "use_member_code", "broker_id", "agent_id"};

    /** Medical record kinds: type, reply key, add route, edit route, then the fields the app sends. */
    private static final String[][] KINDS = {
            {"hospital", "hospitalDetail", "addHospitalRecords", "editHospitalRecords", "hospital_name", "provider_name", "provider_specility", "service_date"},
            {"specialty", "specialtyDetail", "addSpecialty", "editSpecialty", "specialty", "specialty_type", "service_date"},
            {"pharmacy", "pharmacyDetail", "addPharmacy", "editPharmacy", "pharmacy_name", "pharmacy_provider_name", "service_date"},
            {"lab", "labDetail", "addLab", "editLab", "lab_name", "prescription_name", "lab_date"},
            {"physical", "physicalDetails", "addPhysicalTherapy", "editPhysicalTherapy", "therapy_name", "therapy_date"},
            {"other", "otherDetail", "addOther", "editOther", "description", "date"}};

    /** A user and everything kept for them. */
    private static final class User {
        final Map<String, Object> profile = new LinkedHashMap<>();
        String password = "";
        String socialToken = "";
        Map<String, Object> concierge;
        final List<Map<String, Object>> members = new ArrayList<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        final List<Map<String, Object>> chat = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> pastHistory = new ArrayList<>();
        final List<Map<String, Object>> payments = new ArrayList<>();
        final Map<String, String> deliveries = new HashMap<>();

        String get(String key) {
            Object value = profile.get(key);
            return value == null ? "" : value.toString();
        }
    }

    /** A refused request: the reply is a failure with this message. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, Map<String, Object>> doctors = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Map<String, Object>> bookings = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private boolean cardPaymentsPay;
    private int nextId = 100;

    Backend(String seedJson) {
        seed = gson.fromJson(seedJson, JsonObject.class);
        for (Map<String, Object> doctor : seedList("doctors")) {
            doctor.put("name", doctor.get("first_name") + " " + doctor.get("last_name"));
            doctors.put(doctor.get("id").toString(), doctor);
        }
        for (Map<String, Object> seeded : seedList("users")) {
            User user = newUser(seeded);
            user.password = seeded.get("password").toString();
            List<?> members = (List<?>) seeded.get("members");
            for (Object member : members == null ? List.of() : members) {
                Map<?, ?> m = (Map<?, ?>) member;
                user.members.add(row("id", id(), "name", m.get("name"), "dob", m.get("dob"), "gender", m.get("gender"), "relationship", m.get("relationship"), "image", ""));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i].toString(), keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return row;
    }

    private static Map<String, Object> ok(String message, Object... keyValues) {
        Map<String, Object> reply = row("status", "SUCCESS", "message", message);
        reply.putAll(row(keyValues));
        return reply;
    }

    private static Map<String, Object> fail(String message, Object... keyValues) {
        Map<String, Object> reply = row("status", "FAILURE", "message", message);
        reply.putAll(row(keyValues));
        return reply;
    }

    private List<Map<String, Object>> seedList(String key) {
        return gson.fromJson(seed.get(key), new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    private Map<String, Object> seedMap(String key) {
        return gson.fromJson(seed.get(key), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String now() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private User byLogin(String emailOrMobile) {
        for (User user : users) {
            if (!emailOrMobile.isEmpty() && (user.get("email").equalsIgnoreCase(emailOrMobile) || user.get("mobile").equals(emailOrMobile))) {
                return user;
            }
        }
        return null;
    }

    private User byId(String id) {
        for (User user : users) {
            if (user.get("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The token's user; an empty token asks to log in, an unknown one is the app's logout message. */
    private User user(Request request) {
        String token = request.field("token");
        if (token.isEmpty()) {
            throw new Refused("Please log in first.");
        }
        for (User user : users) {
            if (token.equals(user.get("token"))) {
                return user;
            }
        }
        throw new Refused(MISMATCH);
    }

    /** As user(), but a guest (no token) gets null. */
    private User guest(Request request) {
        return request.field("token").isEmpty() ? null : user(request);
    }

    private Map<String, Object> doctor(String id) {
        Map<String, Object> doctor = doctors.get(id);
        if (doctor == null) {
            throw new Refused("Doctor not found.");
        }
        return doctor;
    }

    private User newUser(Map<String, ?> fields) {
        User user = new User();
        String id = id();
        user.profile.put("id", id);
        user.profile.put("user_id", id);
        for (String key : PROFILE) {
            Object value = fields.get(key);
            user.profile.put(key, value == null ? "" : value.toString());
        }
        user.profile.put("member_code", "M" + id + (1000 + random.nextInt(9000)));
        user.profile.put("token", "");
        users.add(user);
        return user;
    }

    private void newToken(User user, Request request) {
        user.profile.put("token", UUID.randomUUID().toString());
        user.profile.put("device_token", request.field("device_token"));
    }

    /** The user as login, userProfile and the sign-up replies give it. */
    private Map<String, Object> userView(User user) {
        Map<String, Object> view = new LinkedHashMap<>(user.profile);
        List<Map<String, Object>> conciergeDoctor = new ArrayList<>();
        if (user.concierge != null && "accepted".equals(user.concierge.get("status"))) {
            Map<String, Object> doctor = doctors.get(user.concierge.get("doctor_id"));
            conciergeDoctor.add(row("id", doctor.get("id"), "first_name", doctor.get("first_name"), "last_name", doctor.get("last_name"),
                    "speciality", doctor.get("specialty"), "concierge_fee", doctor.get("concierge_fee")));
        }
        view.put("concierge_dr", conciergeDoctor);
        Object company = seedMap("companies").get(user.get("group_id"));
        if (company != null) {
            view.put("companyInfo", row("name", ((Map<?, ?>) company).get("name")));
        }
        return view;
    }

    private static double distance(double lat1, double lng1, Map<String, Object> doctor) {
        double lat2 = Double.parseDouble(doctor.get("latitude").toString());
        double lng2 = Double.parseDouble(doctor.get("longitude").toString());
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Doctors offering a service ("home" or "call", null for all), nearest first when a position is given. */
    private List<Map<String, Object>> doctors(String service, double lat, double lng) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> doctor : doctors.values()) {
            if (service == null || doctor.get("services").toString().contains(service)) {
                list.add(doctor);
            }
        }
        if (lat != 0 || lng != 0) {
            list.sort(Comparator.comparingDouble(doctor -> distance(lat, lng, doctor)));
        }
        return list;
    }

    /** A user's position for a home-visit sort_by value: current, address, office or other. */
    private double[] position(User user, String sortBy) {
        String prefix = sortBy.equals("address") || sortBy.equals("office") || sortBy.equals("other") ? sortBy + "_" : "";
        return user == null ? new double[2] : new double[]{number(user.get(prefix + "latitude")), number(user.get(prefix + "longitude"))};
    }

    private String unread(User user) {
        int count = 0;
        for (Map<String, Object> notification : user == null ? List.<Map<String, Object>>of() : user.notifications) {
            if ("0".equals(notification.get("notification_status"))) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    private List<Map<String, Object>> bookings(User user, String state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> booking : bookings) {
            String status = booking.get("booking_status").toString();
            boolean past = !status.equals("pending") && !status.equals("upcoming");
            if (booking.get("user_id").equals(user.get("id")) && (state.equals(status) || state.equals("past") && past)) {
                list.add(0, booking);
            }
        }
        return list;
    }

    private Map<String, Object> newBooking(User user, Request request, String bookingType) {
        Map<String, Object> doctor = doctor(request.field("doctor_id"));
        String feeText = request.field("frees");
        String[] feeWords = feeText.trim().split("\\s+");
        String fee = feeText.trim().isEmpty() ? doctor.get("frees").toString() : feeWords[feeWords.length - 1];
        Map<String, Object> booking = new LinkedHashMap<>(doctor);
        booking.remove("services");
        booking.putAll(row("booking_id", id(), "doctor_id", doctor.get("id"), "user_id", user.get("id"), "user_name", user.get("name"),
                "member_id", request.field("member_id"), "member_name", request.field("member_name"), "booking_type", bookingType,
                "reason_visit", request.field("reason_visit"), "promocode", request.field("promocode"), "is_preferred", request.field("is_preferred"),
                "frees", fee, "fee_text", feeText, "address_type", request.field("address_type"), "created_date", now(),
                "date", request.has("schedule_date") ? request.field("schedule_date") : now("yyyy-MM-dd"),
                "time", request.has("schedule_time") ? request.field("schedule_time") : now("HH:mm"),
                "session_status", "0", "show_button", "false", "pay_status", "0", "booking_status", "pending", "doctor_name", doctor.get("name")));
        if (request.has("address")) {
            booking.put("address", request.field("address"));
        }
        bookings.add(booking);
        return booking;
    }

    private Map<String, Object> booking(String bookingId) {
        Map<String, Object> booking = find(bookings, "booking_id", bookingId);
        if (booking == null) {
            throw new Refused("Booking not found.");
        }
        return booking;
    }

    private void notify(User user, String type, Map<String, Object> booking, Map<String, Object> doctor, String text) {
        Map<String, Object> notification = row("id", id(), "type", type, "message", text, "notification_status", "0",
                "booking_id", booking == null ? "" : booking.get("booking_id"), "doctor_id", doctor == null ? "" : doctor.get("id"),
                "doctor_name", doctor == null ? "" : doctor.get("name"), "image", doctor == null ? "" : doctor.get("image"),
                "mobile", doctor == null ? "" : doctor.get("mobile"), "created_date", now(), "date", now("yyyy-MM-dd"), "time", now("HH:mm"));
        user.notifications.add(0, notification);
    }

    /** The record owner named by user_type and member_id: "user" or a member id of this user. */
    private static String owner(User user, Request request) {
        if (request.field("user_type").equalsIgnoreCase("user")) {
            return "user";
        }
        if (find(user.members, "id", request.field("member_id")) == null) {
            throw new Refused("Member not found.");
        }
        return request.field("member_id");
    }

    private static List<Map<String, Object>> images(Request request) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (List<String> urls : request.files.values()) {
            for (String url : urls) {
                images.add(row("image", url));
            }
        }
        return images;
    }

    private Map<String, Object> records(User user, String owner, boolean withPastHistory) {
        Map<String, Object> reply = ok("");
        for (String[] kind : KINDS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : user.records) {
                if (record.get("type").equals(kind[0]) && record.get("owner").equals(owner)) {
                    list.add(record);
                }
            }
            reply.put(kind[1], list);
        }
        if (withPastHistory) {
            reply.put("pastHistory", owner.equals("user") ? user.pastHistory : List.of());
        }
        return reply;
    }

    private Map<String, Object> record(User user, Request request) {
        Map<String, Object> record = find(user.records, "id", request.field("id"));
        if (record == null || (request.has("type") && !record.get("type").equals(request.field("type")))) {
            throw new Refused("Record not found.");
        }
        return record;
    }

    private Map<String, Object> member(User user, String memberId) {
        Map<String, Object> member = find(user.members, "id", memberId);
        if (member == null) {
            throw new Refused("Member not found.");
        }
        return member;
    }

    private Map<String, Object> card(User user, String cardId) {
        Map<String, Object> card = find(user.cards, "id", cardId);
        if (card == null) {
            throw new Refused("Card not found.");
        }
        return card;
    }

    private static void makeDefault(User user, Map<String, Object> card) {
        for (Map<String, Object> other : user.cards) {
            other.put("is_default", other == card ? "0" : "1");
        }
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---------------------------------------------------------------- routes

    /** Answers one route of api/usercontroller (or get_session_time); null for an unknown route. */
    synchronized Map<String, Object> call(String route, Request request) throws Exception {
        try {
            for (String[] kind : KINDS) {
                if (route.equals(kind[2]) || route.equals(kind[3])) {
                    return saveRecord(kind, route.equals(kind[2]), request);
                }
            }
            return answer(route, request);
        } catch (Refused refused) {
            return fail(refused.getMessage());
        }
    }

    private Map<String, Object> saveRecord(String[] kind, boolean add, Request request) {
        User user = user(request);
        // A record needs its name and its date (the kind's first and last fields); the rest may be blank.
        if (!request.has(kind[4]) || !request.has(kind[kind.length - 1])) {
            throw new Refused("Please fill in the name and the date.");
        }
        Map<String, Object> record;
        if (add) {
            record = row("id", id(), "type", kind[0], "owner", owner(user, request), "date", now(), "created_date", now());
            user.records.add(0, record);
        } else {
            record = record(user, request);
            if (!record.get("type").equals(kind[0])) {
                throw new Refused("Record not found.");
            }
        }
        for (int i = 4; i < kind.length; i++) {
            record.put(kind[i], request.field(kind[i]));
        }
        if (kind[0].equals("other")) {
            record.put("other_date", request.field("date"));
        }
        record.put("images", images(request));
        return ok(add ? "Record added." : "Record updated.");
    }

    private Map<String, Object> answer(String route, Request request) throws Exception {
        User user;
        Map<String, Object> found;
        switch (route) {
            // ------------------------------------------------ account
            case "checkSocialToken":
                for (User known : users) {
                    if (!known.socialToken.isEmpty() && known.socialToken.equals(request.field("socialToken"))) {
                        newToken(known, request);
                        return fail("User already registered.", "userdetial", userView(known));
                    }
                }
                return ok("Social account not registered.");
            case "checkEmail":
                if (request.has("email") && byLogin(request.field("email")) != null) {
                    return fail("Email Id already exists.");
                }
                if (request.has("mobile") && byLogin(request.field("mobile")) != null) {
                    return fail("Mobile number already exists.");
                }
                return ok("Available.");
            case "sendOtp": {
                if (!request.has("email") && !request.has("phone")) {
                    return fail("Email or phone is required.");
                }
                String code = String.format("%04d", random.nextInt(10000));
                System.out.println("(the server stand-in sends code " + code + " to " + (request.field("email") + " " + request.field("phone")).trim() + ")");
                for (String key : new String[]{request.field("email").toLowerCase(), request.field("phone")}) {
                    if (!key.isEmpty()) {
                        otps.put(key, code);
                    }
                }
                return ok("OTP sent.", "data", code);
            }
            case "adduser": {
                String type = request.field("signup_type");
                if (byLogin(request.field("email")) != null) {
                    return fail("Email Id already exists.");
                }
                if (request.has("mobile") && byLogin(request.field("mobile")) != null) {
                    return fail("Mobile number already exists.");
                }
                user = newUser(request.fields);
                user.password = request.field("password");
                user.socialToken = request.field("socialToken");
                user.profile.put("image", request.file("image", request.field("profilePic")));
                user.profile.put("insurance_front", request.file("insurance_front", ""));
                user.profile.put("insurance_back", request.file("insurance_back", ""));
                if (request.has("member_name")) {
                    user.members.add(row("id", id(), "name", request.field("member_name"), "dob", request.field("member_dob"),
                            "gender", request.field("member_gender"), "relationship", request.field("member_relationship"), "image", ""));
                }
                newToken(user, request);
                String key = type.equalsIgnoreCase("facebook") ? "fb_signup" : type.equalsIgnoreCase("google") ? "google_signup" : "adduser";
                return ok("Registered successfully.", key, userView(user));
            }
            case "login":
                user = byLogin(request.field("email"));
                if (user == null || user.password.isEmpty() || !user.password.equals(request.field("password"))) {
                    return fail("Invalid email or password.");
                }
                newToken(user, request);
                user.profile.put("latitude", request.field("latitude"));
                user.profile.put("longitude", request.field("longitude"));
                return ok("Login successful.", "login", userView(user));
            case "logout":
                user(request).profile.put("token", "");
                return ok("Logged out.");
            case "forgotPassword":
                return byLogin(request.field("mobile")) == null ? fail("User not found.") : ok("Password reset code sent.");
            case "updatepassword":
                user = byLogin(request.field("mobile"));
                if (user == null) {
                    return fail("User not found.");
                }
                if (!request.field("new_pass").equals(request.field("confirm_pass"))) {
                    return fail("Passwords do not match.");
                }
                user.password = request.field("new_pass");
                return ok("Password updated.");
            case "changePassword":
                user = user(request);
                if (!user.password.equals(request.field("old_pass"))) {
                    return fail("Old password is incorrect.");
                }
                if (!request.field("new_pass").equals(request.field("confirm_pass"))) {
                    return fail("Passwords do not match.");
                }
                user.password = request.field("new_pass");
                return ok("Password changed.");
            case "userProfile":
                return ok("", "userProfile", userView(user(request)));
            case "updateProfile": {
                user = user(request);
                User owner = byLogin(request.field("email"));
                if (owner != null && owner != user) {
                    return fail("Email Id already exists.");
                }
                for (String key : PROFILE) {
                    if (request.fields.containsKey(key)) {
                        user.profile.put(key, request.field(key));
                    }
                }
                for (String key : new String[]{"image", "insurance_front", "insurance_back"}) {
                    user.profile.put(key, request.file(key, user.get(key)));
                }
                return ok("Profile updated.", "updateProfile", userView(user));
            }
            case "saveLanguage":
                user(request).profile.put("language_type", request.field("language_type"));
                return ok("Language saved.");
            case "subcription_plan":
                return ok("", "data", seedList("plans"));
            case "update_subcription_plan":
                user = user(request);
                if (find(seedList("plans"), "id", request.field("subcription_plan_id")) == null) {
                    return fail("Plan not found.");
                }
                user.profile.put("subcription_plan_id", request.field("subcription_plan_id"));
                return ok("Plan updated.");
            case "get_group_id": {
                Object company = seedMap("companies").get(request.field("group_id"));
                return ok(company == null ? "Group not found." : "", "data", company == null ? row() : company);
            }
            case "contactus":
                user(request);
                return ok("", "contactus", seedList("contactus"));
            // ------------------------------------------------ family
            case "addMember":
                user = user(request);
                found = row("id", id(), "name", request.field("name"), "dob", request.field("dob"), "gender", request.field("gender"),
                        "relationship", request.field("relationship"), "image", "");
                user.members.add(found);
                return ok("Member added.", "addMember", found);
            case "editMember":
                user = user(request);
                found = member(user, request.has("member_id") ? request.field("member_id") : request.field("id"));
                for (String key : new String[]{"name", "dob", "gender", "relationship"}) {
                    if (request.has(key)) {
                        found.put(key, request.field(key));
                    }
                }
                List<Map<String, Object>> images = images(request);
                if (!images.isEmpty()) {
                    found.put("image", images.get(0).get("image"));
                }
                return ok("Member updated.", "memberProfile", found);
            case "memberList":
                return ok("", "memberList", user(request).members);
            case "memberListById":
                user = byId(request.field("user_id"));
                return user == null ? fail("User not found.") : ok("", "memberList", user.members);
            case "memberProfile":
                return ok("", "memberProfile", member(user(request), request.field("member_id")));
            // ------------------------------------------------ doctors and concierge
            case "doctorList":
                return ok("", "data", doctors(null, 0, 0));
            case "doctorType":
                return ok("", "doctorType", seedList("doctor_types"));
            case "getDoctorByLatlong": {
                user = guest(request);
                double lat = number(request.field("latitude"));
                double lng = number(request.field("longitude"));
                double radius = number(seed.get("radius").getAsString());
                List<Map<String, Object>> near = new ArrayList<>();
                for (Map<String, Object> doctor : doctors(null, lat, lng)) {
                    if (distance(lat, lng, doctor) <= radius) {
                        near.add(doctor);
                    }
                }
                return ok("", "doctorList", near, "radius", seed.get("radius").getAsString(), "notification_count", unread(user));
            }
            case "conciergeListing":
                user = guest(request);
                return ok("", "conciergeList", doctors("call", number(request.field("latitude")), number(request.field("longitude"))),
                        "checkBooking", user != null && !bookings(user, "upcoming").isEmpty() ? "1" : "0");
            case "homeVistiLIsting": {
                user = guest(request);
                double[] at = position(user, request.field("sort_by"));
                return ok("", "homeVisit", doctors("home", at[0], at[1]),
                        "checkBooking", user != null && !bookings(user, "upcoming").isEmpty() ? "1" : "0");
            }
            case "searchDoctor": {
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Object> type = find(seedList("doctor_types"), "id", request.field("doctor_type"));
                String specialty = type == null ? request.field("doctor_type") : type.get("name").toString();
                for (Map<String, Object> doctor : doctors(request.field("service_type"), 0, 0)) {
                    if (doctor.get("specialty").toString().equalsIgnoreCase(specialty)) {
                        list.add(doctor);
                    }
                }
                return list.isEmpty() ? fail("No doctor found.") : ok("", "doctorListing", list);
            }
            case "doctorDetail_new":
                guest(request);
                return ok("", "conciergeList", List.of(doctor(request.field("doctor_id"))));
            case "doctorDetail":
                return ok("", "doctrorDetail", doctor(request.field("doctor_id")));
            case "init":
                user = guest(request);
                if (user == null || user.concierge == null || !"accepted".equals(user.concierge.get("status"))) {
                    return fail("No concierge doctor yet.");
                }
                return ok("", "data", List.of(doctor(user.concierge.get("doctor_id").toString())));
            case "add_concierge_preferred_doctor":
                user = user(request);
                doctor(request.field("doctor_id"));
                if (user.concierge != null && "accepted".equals(user.concierge.get("status"))
                        && user.concierge.get("doctor_id").equals(request.field("doctor_id"))) {
                    return fail("This doctor is already your concierge doctor.");
                }
                user.concierge = row("doctor_id", request.field("doctor_id"), "status", "pending", "created_date", now());
                return ok("Request sent.");
            case "cancel_request":
                user = user(request);
                if (user.concierge == null || !user.concierge.get("doctor_id").equals(request.field("doctor_id"))) {
                    return fail("No concierge request for this doctor.");
                }
                user.concierge = null;
                return ok("Request cancelled.");
            // ------------------------------------------------ bookings
            case "specificPromocode": {
                user(request);
                for (Map.Entry<String, Object> code : seedMap("promocodes").entrySet()) {
                    if (code.getKey().equalsIgnoreCase(request.field("promocode").trim())) {
                        return ok("Promo code applied.", "discount", code.getValue());
                    }
                }
                return fail("Invalid promo code.");
            }
            case "addCallBooking":
                newBooking(user(request), request, "call");
                return ok("Booking request sent. Please wait for the doctor to accept.");
            case "addScheduling":
                newBooking(user(request), request, "Home Visit");
                return ok("Booking request sent. Please wait for the doctor to accept.");
            case "currentBookingList": {
                user = user(request);
                // The current bookings (My Bookings' pending tab, the concierge's current tab): accepted and waiting ones.
                List<Map<String, Object>> current = bookings(user, "upcoming");
                current.addAll(bookings(user, "pending"));
                return current.isEmpty() ? fail("No current bookings.") : ok("", "upcomingBooking", current, "pendingbooking", bookings(user, "pending"));
            }
            case "upcomingBookingList":
            case "pastBookingList": {
                String state = route.substring(0, route.indexOf("Booking"));
                List<Map<String, Object>> list = bookings(user(request), state);
                String key = state.equals("upcoming") ? "upcomingBooking" : state + "booking";
                return list.isEmpty() ? fail("No " + state + " bookings.") : ok("", key, list);
            }
            case "addRating": {
                user = user(request);
                found = booking(request.field("booking_id"));
                if (!found.get("user_id").equals(user.get("id"))) {
                    return fail("Booking not found.");
                }
                found.putAll(row("user_rating", request.field("rating"), "comment", request.field("comment"), "satisfied", request.field("status")));
                Map<String, Object> doctor = doctor(found.get("doctor_id").toString());
                int ratings = ((Number) doctor.getOrDefault("ratings", 1)).intValue();
                double average = (number(doctor.get("rating").toString()) * ratings + number(request.field("rating"))) / (ratings + 1);
                doctor.put("ratings", ratings + 1);
                doctor.put("rating", String.format("%.1f", average));
                return ok("Thank you for rating.");
            }
            case "doctorTrackingLatlong": {
                user(request);
                Map<String, Object> doctor = doctor(booking(request.field("booking_id")).get("doctor_id").toString());
                return ok("", "tracking", row("booking_id", request.field("booking_id"), "latitude", doctor.get("latitude"),
                        "longitude", doctor.get("longitude"), "name", doctor.get("name"), "mobile", doctor.get("mobile")));
            }
            case "get_session_time": {
                found = find(bookings, "booking_id", request.field("booking_id"));
                long allowance = (long) (number(seed.get("session_minutes").getAsString()) * 60000);
                boolean flag = found != null && found.containsKey("session_start") && "upcoming".equals(found.get("booking_status"))
                        && System.currentTimeMillis() - (Long) found.get("session_start") < allowance;
                return row("status", "SUCCESS", "flag", flag);
            }
            // ------------------------------------------------ notifications
            case "myNotification":
                user = user(request);
                return user.notifications.isEmpty() ? fail("No notifications yet.")
                        : ok("", "notificationList", user.notifications, "notification_count", unread(user));
            case "notificationRead":
                user = user(request);
                found = find(user.notifications, "id", request.field("notification_id"));
                if (found == null) {
                    return fail("Notification not found.");
                }
                found.put("notification_status", request.has("status") ? request.field("status") : "1");
                return ok("", "notification_count", unread(user));
            case "notificationDetails": {
                user = user(request);
                found = find(user.notifications, "id", request.field("notification_id"));
                if (found == null) {
                    return fail("Notification not found.");
                }
                Map<String, Object> details = new LinkedHashMap<>(found);
                Map<String, Object> booking = find(bookings, "booking_id", found.get("booking_id").toString());
                if (booking != null) {
                    details.putAll(booking);
                    details.put("frees", booking.get("fee_text").toString().isEmpty() ? booking.get("frees") : booking.get("fee_text"));
                } else if (doctors.containsKey(found.get("doctor_id").toString())) {
                    Map<String, Object> doctor = doctors.get(found.get("doctor_id").toString());
                    details.putAll(row("specialty", doctor.get("specialty"), "booking_type", "concierge_accept",
                            "frees", doctor.get("concierge_fee"), "user_name", user.get("name"), "reason_visit", ""));
                }
                details.putAll(row("id", found.get("id"), "type", found.get("type"), "doctor_name", found.get("doctor_name")));
                return ok("", "notificationDetails", details);
            }
            // ------------------------------------------------ cards and payments
            case "cardlist":
                user = user(request);
                return user.cards.isEmpty() ? fail("No card added yet.") : ok("", "data", user.cards);
            case "addcard": {
                user = user(request);
                String number = request.field("cc_number").replace(" ", "");
                // As a card gateway does, a card without a holder, a number or an MMYY expiry is refused.
                if (request.field("cardholder_name").trim().isEmpty() || !number.matches("\\d{12,19}") || !request.field("cc_expiry").matches("\\d{4}")) {
                    return fail("Please enter valid card details.");
                }
                String masked = number.length() > 4 ? "XXXX XXXX XXXX " + number.substring(number.length() - 4) : number;
                found = row("id", id(), "card_number", number, "card_number_display", masked, "card_expiry", request.field("cc_expiry"),
                        "cardholder_name", request.field("cardholder_name"), "card_type", request.field("card_type"), "is_default", "1");
                user.cards.add(found);
                if (request.field("is_default").equals("0") || user.cards.size() == 1) {
                    makeDefault(user, found);
                }
                return ok("Card added.");
            }
            case "removecard":
                user = user(request);
                found = card(user, request.field("card_id"));
                user.cards.remove(found);
                if ("0".equals(found.get("is_default")) && !user.cards.isEmpty()) {
                    makeDefault(user, user.cards.get(0));
                }
                return ok("Card removed.");
            case "default_card":
                user = user(request);
                makeDefault(user, card(user, request.field("card_id")));
                return ok("Default card updated.");
            case "firstdata_payment": {
                user = user(request);
                if (!cardPaymentsPay) {
                    return fail("Payment declined");
                }
                String transaction = "TXN" + id();
                user.payments.add(row("transaction_id", transaction, "booking_id", request.field("booking_id"), "amount", request.field("amount"),
                        "status", "authorized", "created_date", now()));
                return ok("Payment successful.", "transaction_id", transaction);
            }
            case "addPayment":
                user = user(request);
                user.payments.add(row("booking_id", request.field("booking_id"), "doctor_id", request.field("doctor_id"), "amount", request.field("amount"),
                        "status", request.field("status"), "transaction_id", request.field("transaction_id"), "order_id", request.field("order_id"),
                        "type", request.field("type"), "created_date", now()));
                found = find(bookings, "booking_id", request.field("booking_id"));
                if (found != null && request.field("status").equals("TXN_SUCCESS")) {
                    found.put("pay_status", "1");
                }
                return ok("Payment saved.");
            case "generateChecksum":
                return ok("", "checksum", sha256(new TreeMap<>(request.fields).toString()));
            // ------------------------------------------------ health and chat
            case "medicalHistory":
                user = user(request);
                return records(user, owner(user, request), false);
            case "pastMedicalDetails":
                user = user(request);
                return records(user, owner(user, request), true);
            case "showMedicalHistory":
                return ok("", "editdetail", record(user(request), request));
            case "deleteMedicalRecords":
                user = user(request);
                user.records.remove(record(user, request));
                return ok("Record deleted.");
            case "dileveryStatus":
                user(request).deliveries.put(request.field("session_id"), request.field("status"));
                return ok("Delivery status saved.");
            case "chatList":
                user = user(request);
                return user.chat.isEmpty() ? fail("No chat yet.") : ok("", "chatList", user.chat);
            case "saveUserChat":
                user = user(request);
                if (request.field("message").trim().isEmpty()) {
                    return fail("Please type a message.");
                }
                user.chat.add(row("id", id(), "sender_type", "sender", "message", request.field("message"), "time", now()));
                return ok("", "chatList", user.chat);
            default:
                return null;
        }
    }

    /**
     * Google's geocoding in its JSON shape: "latlng" answers the nearest seeded place; "address"
     * answers the seeded places whose address it names, else the city and state of a zip code in it.
     */
    synchronized Map<String, Object> geocode(String address, String latlng) {
        List<Map<String, Object>> results = new ArrayList<>();
        // A latlng lookup here answers one result: the seeded place nearest by straight-line
        // distance in degrees, however far away it is. Google's reverse geocoding instead answers
        // the addresses found at that point, often several.
        if (latlng != null && latlng.contains(",")) {
            String[] at = latlng.split(",");
            // A latlng that is not two numbers makes parseDouble throw NumberFormatException here,
            // whereas Google answers such a request with the INVALID_REQUEST status.
            double lat = Double.parseDouble(at[0].trim()), lng = Double.parseDouble(at[1].trim());
            Map<String, Object> nearest = null;
            for (Map<String, Object> place : seedList("places")) {
                if (nearest == null || distance(place, lat, lng) < distance(nearest, lat, lng)) {
                    nearest = place;
                }
            }
            results.add(placeResult(nearest));
        } else if (address != null) {
            String wanted = address.toLowerCase(Locale.ROOT);
            for (Map<String, Object> place : seedList("places")) {
                String street = String.valueOf(place.get("address")).toLowerCase(Locale.ROOT);
                if (wanted.contains(street) || street.startsWith(wanted.trim()) && !wanted.isBlank()) {
                    results.add(placeResult(place));
                }
            }
            // A zip code is looked up only when no seeded street matched, and only as five
            // separate digits, giving city, state and zip. Google geocodes any free-text address.
            Matcher matcher = Pattern.compile("\\b\\d{5}\\b").matcher(address);
            while (results.isEmpty() && matcher.find()) {
                Object place = seedMap("zipcodes").get(matcher.group());
                if (place != null) {
                    Map<?, ?> p = (Map<?, ?>) place;
                    // A zip-code result carries no geometry at all, unlike every Google result,
                    // which has geometry with a location.
                    results.add(row("address_components", components(null, p.get("city"), p.get("state"), matcher.group()),
                            "formatted_address", p.get("city") + ", " + p.get("state") + " " + matcher.group()));
                }
            }
        }
        // Only OK and ZERO_RESULTS come back here, even when neither address nor latlng is given.
        // Google answers INVALID_REQUEST for that, and REQUEST_DENIED or OVER_QUERY_LIMIT on key
        // or quota trouble.
        return row("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    private static double distance(Map<String, Object> place, double lat, double lng) {
        return Math.hypot(((Number) place.get("lat")).doubleValue() - lat, ((Number) place.get("lng")).doubleValue() - lng);
    }

    private static Map<String, Object> placeResult(Map<String, Object> place) {
        // A place result gets geometry with only its location and no place_id or types. Google's
        // results also carry location_type and viewport in geometry, and a place_id and types for
        // each result.
        return row("address_components", components(place.get("address"), place.get("city"), place.get("state"), place.get("zip")),
                "formatted_address", place.get("address") + ", " + place.get("city") + ", " + place.get("state") + " " + place.get("zip"),
                "geometry", row("location", row("lat", place.get("lat"), "lng", place.get("lng"))));
    }

    private static List<Map<String, Object>> components(Object street, Object city, Object state, Object zip) {
        List<Map<String, Object>> components = new ArrayList<>();
        if (street != null) {
            components.add(row("long_name", street, "short_name", street, "types", List.of("route")));
        }
        components.add(row("long_name", city, "short_name", city, "types", List.of("locality", "political")));
        components.add(row("long_name", state, "short_name", state, "types", List.of("administrative_area_level_1", "political")));
        components.add(row("long_name", zip, "short_name", zip, "types", List.of("postal_code")));
        // The country component is always the United States whatever the place, where Google
        // reports the place's own country.
        components.add(row("long_name", "United States", "short_name", "US", "types", List.of("country", "political")));
        return components;
    }

    // ---------------------------------------------------------------- doctor commands

    void setCardPayments(boolean pay) {
        synchronized (this) {
            cardPaymentsPay = pay;
        }
    }

    /** Runs one doctor-side command and answers in one line. */
    synchronized String command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "accept-booking": {
                    String answer = move(words[1], "pending", "upcoming", "con_request", "Your booking has been accepted.");
                    // An accepted call shows its video button; the call goes through once the session starts.
                    if (answer.startsWith("ok") && "call".equals(booking(words[1]).get("booking_type"))) {
                        booking(words[1]).put("show_button", "true");
                    }
                    return answer;
                }
                case "reject-booking":
                    return move(words[1], "pending", "rejected", "rejected", "Your booking has been rejected.");
                case "start-session": {
                    Map<String, Object> booking = booking(words[1]);
                    if (!"upcoming".equals(booking.get("booking_status"))) {
                        return "error: booking " + words[1] + " is " + booking.get("booking_status");
                    }
                    booking.putAll(row("session_status", "1", "show_button", "true", "session_start", System.currentTimeMillis()));
                    boolean call = "call".equals(booking.get("booking_type"));
                    notify(byId(booking.get("user_id").toString()), call ? "callStartSession" : "homeStartSession", booking,
                            doctors.get(booking.get("doctor_id").toString()), "Your session has started.");
                    return "ok: booking " + words[1] + " session started";
                }
                case "end-session": {
                    Map<String, Object> booking = booking(words[1]);
                    boolean call = "call".equals(booking.get("booking_type"));
                    String answer = move(words[1], "upcoming", "completed", call ? "callSessionend" : "Sessionend", "Your session has ended. Please rate the doctor.");
                    if (answer.startsWith("ok")) {
                        booking.putAll(row("session_status", "2", "show_button", "false"));
                    }
                    return answer;
                }
                case "accept-concierge":
                case "reject-concierge": {
                    User user = commandUser(words[1]);
                    String doctorId = words.length > 2 ? words[2] : user.concierge == null ? "" : user.concierge.get("doctor_id").toString();
                    Map<String, Object> doctor = doctor(doctorId);
                    boolean accept = words[0].equals("accept-concierge");
                    user.concierge = accept ? row("doctor_id", doctorId, "status", "accepted", "created_date", now()) : null;
                    notify(user, accept ? "concierge_accept" : "concierge_reject", null, doctor,
                            accept ? doctor.get("name") + " is now your concierge doctor." : doctor.get("name") + " declined your concierge request.");
                    return "ok: concierge " + doctorId + (accept ? " accepted" : " rejected") + " for " + words[1];
                }
                case "notify": {
                    User user = commandUser(words[1]);
                    Map<String, Object> booking = words[3].equals("-") ? null : booking(words[3]);
                    notify(user, words[2], booking, booking == null ? null : doctors.get(booking.get("doctor_id").toString()), rest(line, 4));
                    return "ok: notification " + user.notifications.get(0).get("id") + " (" + words[2] + ") to " + words[1];
                }
                case "payment-due": {
                    Map<String, Object> booking = booking(words[1]);
                    notify(byId(booking.get("user_id").toString()), "payment", booking, doctors.get(booking.get("doctor_id").toString()),
                            "Please pay for your booking.");
                    return "ok: payment asked for booking " + words[1];
                }
                case "chat-reply": {
                    User user = commandUser(words[1]);
                    user.chat.add(row("id", id(), "sender_type", "receiver", "message", rest(line, 2), "time", now()));
                    return "ok: chat reply to " + words[1];
                }
                case "add-history": {
                    User user = commandUser(words[1]);
                    Map<String, Object> doctor = doctor(words[2]);
                    user.pastHistory.add(0, row("id", id(), "doctor_id", doctor.get("id"), "doctor_name", doctor.get("name"),
                            "past_history", rest(line, 3), "date", now()));
                    return "ok: history added for " + words[1];
                }
                case "otp": {
                    // The code the user's mail or phone received.
                    String code = otps.get(words[1].toLowerCase(Locale.ROOT));
                    return code == null ? "error: no code sent to " + words[1] : "ok: code " + code + " sent to " + words[1];
                }
                case "state":
                    return state();
                default:
                    return "error: unknown command; use accept-booking, reject-booking, start-session, end-session, accept-concierge,"
                            + " reject-concierge, notify, payment-due, chat-reply, add-history, otp, state";
            }
        } catch (Refused refused) {
            return "error: " + refused.getMessage();
        } catch (ArrayIndexOutOfBoundsException e) {
            return "error: missing argument for " + words[0];
        }
    }

    private String move(String bookingId, String from, String to, String type, String text) {
        Map<String, Object> booking = booking(bookingId);
        if (!from.equals(booking.get("booking_status"))) {
            return "error: booking " + bookingId + " is " + booking.get("booking_status");
        }
        booking.put("booking_status", to);
        notify(byId(booking.get("user_id").toString()), type, booking, doctors.get(booking.get("doctor_id").toString()), text);
        return "ok: booking " + bookingId + " " + to;
    }

    private User commandUser(String emailOrMobile) {
        User user = byLogin(emailOrMobile);
        if (user == null) {
            throw new Refused("no user " + emailOrMobile);
        }
        return user;
    }

    private static String rest(String line, int words) {
        String[] parts = line.trim().split("\\s+", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private String state() {
        StringBuilder text = new StringBuilder("users " + users.size() + "; bookings");
        for (Map<String, Object> booking : bookings) {
            text.append(' ').append(booking.get("booking_id")).append('=').append(booking.get("booking_status"))
                    .append('(').append(booking.get("booking_type")).append(", doctor ").append(booking.get("doctor_id")).append(')');
        }
        for (User user : users) {
            text.append("; ").append(user.get("email")).append(": ").append(user.notifications.size()).append(" notifications, ")
                    .append(unread(user)).append(" unread, concierge ")
                    .append(user.concierge == null ? "none" : user.concierge.get("doctor_id") + " " + user.concierge.get("status"));
        }
        return text.append("; card payments ").append(cardPaymentsPay ? "pay" : "decline").toString();
    }
}
