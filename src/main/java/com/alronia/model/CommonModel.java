/*
 * Serves as one shared response envelope that Gson fills from server JSON. Status and message sit
 * beside whichever payload keys a given reply carries, and keys absent from that reply leave their
 * fields at their defaults. Every record, single or in a list, is typed as CommonResponse. Scalar
 * values such as counts, otp, checksum and radius stay Strings. The class holds no logic: data
 * arrives through Gson's field binding, and the getters and setters only read and replace the
 * stored references.
 */
package com.alronia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonModel {

    /**
     * The annotation on the field fixes the JSON key, so the Java field and its accessors can be
     * renamed freely. Editing the string inside SerializedName changes which key is read.
     */
    public CommonResponse getDoctrorDetail() {
        return doctrorDetail;
    }

    public void setDoctrorDetail(CommonResponse doctrorDetail) {
        this.doctrorDetail = doctrorDetail;
    }

    /**
     * List fields have no initializer, so a reply without this key leaves the getter returning
     * null rather than an empty list. Check for null before iterating.
     */
    @SerializedName("pendingbooking")
    private ArrayList<CommonResponse> pendingbooking;

    @SerializedName("contactus")
    private ArrayList<CommonResponse> contactus;

    public ArrayList<CommonResponse> getPendingbooking() {
        return pendingbooking;
    }

    public void setPendingbooking(ArrayList<CommonResponse> pendingbooking) {
        this.pendingbooking = pendingbooking;
    }

    public ArrayList<CommonResponse> getContactus() {
        return contactus;
    }

    public void setContactus(ArrayList<CommonResponse> contactus) {
        this.contactus = contactus;
    }

    @SerializedName("status")
    private String status;


    /**
     * Gson can use the implicit no-arg constructor, so this initializer runs. A reply with no
     * "message" key therefore leaves getMessage returning "" instead of null.
     */
    @SerializedName("message")
    private String message = "";

    /**
     * Single-object keys map to one CommonResponse, and a reply that lacks the key leaves the
     * field null.
     */
    @SerializedName("doctrorDetail")
    private CommonResponse doctrorDetail;

    @SerializedName("addMember")
    private CommonResponse addMember;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @SerializedName("discount")
    private String discount;

    /**
     * The generic JSON key "data" lands here, so code reading that key must call
     * getDataDoctorList.
     */
    @SerializedName("data")
    private ArrayList<CommonResponse> dataDoctorList;

    @SerializedName("userProfile")
    private CommonResponse userProfile;

    @SerializedName("memberList")
    private ArrayList<CommonResponse> memberList;

    @SerializedName("adduser")
    private CommonResponse adduser;

    /**
     * Gson fills this one field from either "google_signup" or "fb_signup" while parsing. When the
     * object is serialized back to JSON, only "google_signup" is written.
     */
    @SerializedName(value = "google_signup", alternate = "fb_signup")
    private CommonResponse google_signup;

    @SerializedName("login")
    private CommonResponse login;

    @SerializedName("userdetial")
    private CommonResponse userdetial;

    @SerializedName("doctorListing")
    private ArrayList<CommonResponse> doctorListing;

    @SerializedName("doctorType")
    private ArrayList<CommonResponse> doctorType;

    @SerializedName("pastbooking")
    private ArrayList<CommonResponse> pastbooking;

    @SerializedName("upcomingBooking")
    private ArrayList<CommonResponse> upcomingBooking;

    /**
     * The field name itself begins with "get", which is why its accessors are
     * getGetNotificationStatus and setGetNotificationStatus.
     */
    @SerializedName("getNotificationStatus")
    private String getNotificationStatus;

    @SerializedName("editdetail")
    private CommonResponse editdetail;

    @SerializedName("editProfile")
    private CommonResponse editProfile;

    @SerializedName("specialtyDetail")
    private ArrayList<CommonResponse> specialtyDetail;

    @SerializedName("labDetail")
    private ArrayList<CommonResponse> labDetail;

    @SerializedName("physicalDetails")
    private ArrayList<CommonResponse> physicalDetails;

    @SerializedName("otherDetail")
    private ArrayList<CommonResponse> otherDetail;

    @SerializedName("pharmacyDetail")
    private ArrayList<CommonResponse> pharmacyDetail;

    @SerializedName("hospitalDetail")
    private ArrayList<CommonResponse> hospitalDetail;

    @SerializedName("memberProfile")
    private CommonResponse memberProfile;

    @SerializedName("updateProfile")
    private CommonResponse updateProfile;

    @SerializedName("conciergeList")
    private ArrayList<CommonResponse> conciergeList;

    @SerializedName("callVist")
    private ArrayList<CommonResponse> callVist;

    @SerializedName("homeVisit")
    private ArrayList<CommonResponse> homeVisit;

    /**
     * Gson's String adapter also accepts a JSON number, so a numeric reply value such as 42
     * arrives here as the text "42" and must be parsed by the caller.
     */
    @SerializedName("requestKey")
    private String requestKey;

    public CommonResponse getPromocode() {
        return promocode;
    }

    public void setPromocode(CommonResponse promocode) {
        this.promocode = promocode;
    }

    @SerializedName("promocode")
    private CommonResponse promocode;

    public ArrayList<CommonResponse> getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(ArrayList<CommonResponse> pastHistory) {
        this.pastHistory = pastHistory;
    }

    /**
     * Gson binds by field and annotation, not by where the declaration sits, so fields declared
     * below their accessors behave the same as those above.
     */
    @SerializedName("pastHistory")
    private ArrayList<CommonResponse> pastHistory;

    @SerializedName("doctorList")
    private ArrayList<CommonResponse> doctorList;

    public ArrayList<CommonResponse> getSessionDetail() {
        return sessionDetail;
    }

    public void setSessionDetail(ArrayList<CommonResponse> sessionDetail) {
        this.sessionDetail = sessionDetail;
    }

    @SerializedName("sessionDetail")
    private ArrayList<CommonResponse> sessionDetail;

    public ArrayList<CommonResponse> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(ArrayList<CommonResponse> doctorList) {
        this.doctorList = doctorList;
    }

    /**
     * Held exactly as received, with no computation or comparison performed in this class.
     */
    @SerializedName("checksum")
    private String checksum;

    @SerializedName("chatList")
    private ArrayList<CommonResponse> chatList;

    @SerializedName("otp")
    private String otp;

    public String getChat_notification_count() {
        return chat_notification_count;
    }

    public void setChat_notification_count(String chat_notification_count) {
        this.chat_notification_count = chat_notification_count;
    }

    public String getNotification_count() {
        return notification_count;
    }

    public void setNotification_count(String notification_count) {
        this.notification_count = notification_count;
    }

    /**
     * Counts stay text; for example "3" needs Integer.parseInt before arithmetic. A reply without
     * the key yields null, which parseInt rejects with an exception.
     */
    @SerializedName("chat_notification_count")
    private String chat_notification_count;

    @SerializedName("notification_count")
    private String notification_count;

    /**
     * Kept as a String like the other scalars, so any numeric use needs parsing first.
     */
    @SerializedName("radius")
    private String radius;

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements changes what every
     * other holder of this model sees.
     */
    public ArrayList<CommonResponse> getChatList() {
        return chatList;
    }

    public void setChatList(ArrayList<CommonResponse> chatList) {
        this.chatList = chatList;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public CommonResponse getTracking() {
        return tracking;
    }

    public void setTracking(CommonResponse tracking) {
        this.tracking = tracking;
    }

    /**
     * notificationDetails is one record while notificationList is a list, so each getter matches
     * the shape of its own key.
     */
    public CommonResponse getNotificationDetails() {
        return notificationDetails;
    }

    public void setNotificationDetails(CommonResponse notificationDetails) {
        this.notificationDetails = notificationDetails;
    }

    public ArrayList<CommonResponse> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(ArrayList<CommonResponse> notificationList) {
        this.notificationList = notificationList;
    }

    @SerializedName("notificationList")
    private ArrayList<CommonResponse> notificationList;

    @SerializedName("notificationDetails")
    private CommonResponse notificationDetails;


    @SerializedName("tracking")
    private CommonResponse tracking;

    /**
     * A plain String, so any yes/no or numeric meaning is decided by the caller comparing its
     * text.
     */
    @SerializedName("checkBooking")
    private String checkBooking;

    @SerializedName("transaction_id")
    private String transaction_id;

    public String getCheckBooking() {
        return checkBooking;
    }

    public void setCheckBooking(String checkBooking) {
        this.checkBooking = checkBooking;
    }

    /**
     * Holds whatever object the "login" key carried, or null when the reply was for another
     * request.
     */
    public CommonResponse getLogin() {
        return login;
    }

    public void setLogin(CommonResponse login) {
        this.login = login;
    }

    public CommonResponse getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(CommonResponse userProfile) {
        this.userProfile = userProfile;
    }

    public CommonResponse getAddMember() {
        return addMember;
    }

    public void setAddMember(CommonResponse addMember) {
        this.addMember = addMember;
    }

    public ArrayList<CommonResponse> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<CommonResponse> memberList) {
        this.memberList = memberList;
    }

    public ArrayList<CommonResponse> getHomeVisit() {
        return homeVisit;
    }

    public void setHomeVisit(ArrayList<CommonResponse> homeVisit) {
        this.homeVisit = homeVisit;
    }

    public ArrayList<CommonResponse> getCallVist() {
        return callVist;
    }

    public void setCallVist(ArrayList<CommonResponse> callVist) {
        this.callVist = callVist;
    }

    public CommonResponse getUpdateProfile() {
        return updateProfile;
    }

    public void setUpdateProfile(CommonResponse updateProfile) {
        this.updateProfile = updateProfile;
    }

    public CommonResponse getMemberProfile() {
        return memberProfile;
    }

    public void setMemberProfile(CommonResponse memberProfile) {
        this.memberProfile = memberProfile;
    }

    public CommonResponse getEditProfile() {
        return editProfile;
    }

    public void setEditProfile(CommonResponse editProfile) {
        this.editProfile = editProfile;
    }

    public ArrayList<CommonResponse> getHospitalDetail() {
        return hospitalDetail;
    }

    public void setHospitalDetail(ArrayList<CommonResponse> hospitalDetail) {
        this.hospitalDetail = hospitalDetail;
    }

    public ArrayList<CommonResponse> getPharmacyDetail() {
        return pharmacyDetail;
    }

    public void setPharmacyDetail(ArrayList<CommonResponse> pharmacyDetail) {
        this.pharmacyDetail = pharmacyDetail;
    }

    public ArrayList<CommonResponse> getOtherDetail() {
        return otherDetail;
    }

    public void setOtherDetail(ArrayList<CommonResponse> otherDetail) {
        this.otherDetail = otherDetail;
    }

    public ArrayList<CommonResponse> getPhysicalDetails() {
        return physicalDetails;
    }

    public void setPhysicalDetails(ArrayList<CommonResponse> physicalDetails) {
        this.physicalDetails = physicalDetails;
    }

    public ArrayList<CommonResponse> getLabDetail() {
        return labDetail;
    }

    public void setLabDetail(ArrayList<CommonResponse> labDetail) {
        this.labDetail = labDetail;
    }

    public ArrayList<CommonResponse> getSpecialtyDetail() {
        return specialtyDetail;
    }

    public void setSpecialtyDetail(ArrayList<CommonResponse> specialtyDetail) {
        this.specialtyDetail = specialtyDetail;
    }

    public void setEditdetail(CommonResponse editdetail) {
        this.editdetail = editdetail;
    }

    public CommonResponse getEditdetail() {
        return editdetail;
    }

    public String getGetNotificationStatus() {
        return getNotificationStatus;
    }

    public void setGetNotificationStatus(String getNotificationStatus) {
        this.getNotificationStatus = getNotificationStatus;
    }

    public ArrayList<CommonResponse> getUpcomingBooking() {
        return upcomingBooking;
    }

    public void setUpcomingBooking(ArrayList<CommonResponse> upcomingBooking) {
        this.upcomingBooking = upcomingBooking;
    }

    public ArrayList<CommonResponse> getPastbooking() {
        return pastbooking;
    }

    public void setPastbooking(ArrayList<CommonResponse> pastbooking) {
        this.pastbooking = pastbooking;
    }

    public ArrayList<CommonResponse> getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(ArrayList<CommonResponse> doctorType) {
        this.doctorType = doctorType;
    }

    public ArrayList<CommonResponse> getDoctorListing() {
        return doctorListing;
    }

    public void setDoctorListing(ArrayList<CommonResponse> doctorListing) {
        this.doctorListing = doctorListing;
    }

    public CommonResponse getUserdetial() {
        return userdetial;
    }

    public void setUserdetial(CommonResponse userdetial) {
        this.userdetial = userdetial;
    }

    /**
     * Returns the same field whichever of the two accepted keys the reply used.
     */
    public CommonResponse getGoogle_signup() {
        return google_signup;
    }

    public void setGoogle_signup(CommonResponse google_signup) {
        this.google_signup = google_signup;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Gson writes fields directly and never calls these setters. They exist for code that builds
     * or adjusts a model by hand, such as setting status and message on a locally created
     * instance.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Passing null here replaces the "" default, so getMessage can then return null.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setAdduser(CommonResponse adduser) {
        this.adduser = adduser;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Yields "" when the reply had no message key, unless setMessage stored something else.
     */
    public String getMessage() {
        return message;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public CommonResponse getAdduser() {
        return adduser;
    }

    /**
     * Paired with the "data" key, so this returns null for replies that carry their list under a
     * named key instead.
     */
    public ArrayList<CommonResponse> getDataDoctorList() {
        return dataDoctorList;
    }

    public void setDataDoctorList(ArrayList<CommonResponse> dataDoctorList) {
        this.dataDoctorList = dataDoctorList;
    }

    /**
     * Read from "transaction_id" and kept as received text.
     */
    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    /**
     * Like the other list getters, returns null when "conciergeList" was absent from the reply.
     */
    public ArrayList<CommonResponse> getConciergeList() {
        return conciergeList;
    }

    public void setConciergeList(ArrayList<CommonResponse> conciergeList) {
        this.conciergeList = conciergeList;
    }
}
