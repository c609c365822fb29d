/*
 * Declares the Retrofit contract a client uses to call a REST backend. Each method maps to one
 * relative endpoint and returns an unexecuted Call whose response is converted into CommonModel
 * or, for OTP requests, OTPModel. Most methods are form-encoded POSTs, and their @Field keys
 * become the form parameters. Signup, profile, member and medical-record uploads use multipart
 * bodies built from a PartMap of text parts plus optional file parts. Many paths have overloads
 * that differ only in which fields or files they send, so one endpoint can receive different
 * subsets of parameters.
 */
package com.alronia.retrofit;

import com.alronia.model.CommonModel;
import com.alronia.model.OTPModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit.create builds the implementation at runtime. Each returned Call can be executed or
 * enqueued once; a retry needs clone(). The paths have no leading slash, so they resolve against
 * the path of the configured base URL rather than replacing it.
 */
public interface ServicesInterface {

    /**
     * Checks a social login token. The device type and token are sent in the same request
     * alongside the language.
     */
    @FormUrlEncoded
    @POST("checkSocialToken")
    Call<CommonModel> checkSocialToken(@Field("socialToken") String socialToken, @Field("language_type") String language, @Field("device_type") String deviceType,@Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("checkEmail")
    Call<CommonModel> checkEmailOrPhone(@Field("email") String email,@Field("mobile") String mobile, @Field("language_type") String language);

    /**
     * Single-key form of the checkEmail request that sends the email only.
     */
    @FormUrlEncoded
    @POST("checkEmail")
    Call<CommonModel> checkEmail(@Field("email") String email, @Field("language_type") String language);

    /**
     * Single-key form of the same request that sends the mobile only, under the same key that
     * checkEmailOrPhone uses.
     */
    @FormUrlEncoded
    @POST("checkEmail")
    Call<CommonModel> checkPhone(@Field("mobile") String mobile, @Field("language_type") String language);


    /**
     * Sends the number under the key phone, not mobile as checkEmail does, and its response maps
     * to OTPModel instead of CommonModel.
     */
    @FormUrlEncoded
    @POST("sendOtp")
    Call<OTPModel> sendOTP(@Field("email") String email, @Field("phone") String phone);

    /**
     * Same endpoint with email only. Java picks this overload by argument count, so a call with
     * one string always lands here.
     */
    @FormUrlEncoded
    @POST("sendOtp")
    Call<OTPModel> sendOTP(@Field("email") String email);

    /**
     * Multipart signup without files. Each map entry becomes one part named by its key and typed
     * by its RequestBody's media type.
     */
    @Multipart
    @POST("adduser")
    Call<CommonModel> addUser(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("adduser")
    Call<CommonModel> addUser(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part insuranceFrontPart, @Part MultipartBody.Part insuranceBackPart);

    /**
     * The fourth part goes after the other two. Passing null for any Part leaves that part out, so
     * a caller without a profile or insurance image can still use this overload.
     */
    @Multipart
    @POST("adduser")
    Call<CommonModel> addUser(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part imagePart, @Part MultipartBody.Part insuranceFrontPart, @Part MultipartBody.Part insuranceBackPart);

    /**
     * Form-encoded signup for social accounts: profilePic is sent as a text value, not a file,
     * alongside signup_type and socialToken.
     */
    @FormUrlEncoded
    @POST("adduser")
    Call<CommonModel> addUser(
            @Field("name") String name, @Field("email") String email,
            @Field("signup_type") String signupType,@Field("socialToken") String socialToken,@Field("profilePic") String profilePic, @Field("device_type") String deviceType,@Field("device_token") String devieToken,
            @Field("language_type") String languageType, @Field("latitude") String latitude, @Field("longitude") String longitude

    );

    /**
     * Full form-encoded signup with password, one member's details and country_code. Its 21 String
     * parameters are positional, so swapping two arguments still compiles but sends each value
     * under the other's key.
     */
    @FormUrlEncoded
    @POST("adduser")
    Call<CommonModel> addUser(
            @Field("name") String name, @Field("email") String email, @Field("mobile") String mobile, @Field("dob") String dateOfBirth,
            @Field("gender") String gender, @Field("signup_type") String signupType, @Field("address") String address, @Field("address_detail") String addressDetail,
            @Field("device_type") String deviceType,@Field("device_token") String devieToken,
            @Field("password") String password, @Field("confirm_password") String confirmPassword,
            @Field("member_name") String memberName, @Field("member_dob") String memberDob,
            @Field("member_gender") String memberGender, @Field("member_relationship") String memberRelationship,
            @Field("language_type") String languageType, @Field("latitude") String latitude, @Field("longitude") String longitude,
            @Field("country_code") String countryCode, @Field("use_member_code") String useMemberCode
    );

    /**
     * Latitude and longitude are strings here, while addScheduling and callConciergeListing take
     * doubles.
     */
    @FormUrlEncoded
    @POST("login")
    Call<CommonModel> login(@Field("email") String email, @Field("password") String password, @Field("device_token") String deviceToken, @Field("device_type") String deviceType, @Field("language_type") String language, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * The only GET in the interface; it takes no parameters, so the request has no body and no
     * query string.
     */
    @GET("doctorList")
    Call<CommonModel> doctorList();

    /**
     * Posts the token and language to init.
     */
    @FormUrlEncoded
    @POST("init")
    Call<CommonModel> getInitDoctor(@Field("token") String token, @Field("language_type") String language);

    /**
     * Needs only the language; no token is sent.
     */
    @FormUrlEncoded
    @POST("doctorType")
    Call<CommonModel> doctorType(@Field("language_type") String language);

    /**
     * The pending, current, upcoming and past booking lists send the same token and language pair
     * and differ only in path, so the list is chosen by the method called.
     */
    @FormUrlEncoded
    @POST("pendingBookingList")
    Call<CommonModel> pendingBookingList(@Field("token") String token, @Field("language_type") String language);


    /**
     * Sends the chosen language_type tied to the account by token.
     */
    @FormUrlEncoded
    @POST("saveLanguage")
    Call<CommonModel> saveLanguage(@Field("token") String token, @Field("language_type") String language);

    @FormUrlEncoded
    @POST("currentBookingList")
    Call<CommonModel> currentBookingList(@Field("token") String token, @Field("language_type") String language);

    @FormUrlEncoded
    @POST("upcomingBookingList")
    Call<CommonModel> upcomingBookingList(@Field("token") String token, @Field("language_type") String language);

    @FormUrlEncoded
    @POST("pastBookingList")
    Call<CommonModel> pastBookingList(@Field("token") String token, @Field("language_type") String language);

    /**
     * Coordinates are sent as strings, and both user_id and token go with them.
     */
    @FormUrlEncoded
    @POST("getDoctorByLatlong")
    Call<CommonModel> getDoctorByLatlong(@Field("latitude") String lat, @Field("longitude") String lng, @Field("user_id") String user_id, @Field("language_type") String language, @Field("token") String token);

    /**
     * Search criteria are doctor_type and service_type, each sent as a form value.
     */
    @FormUrlEncoded
    @POST("searchDoctor")
    Call<CommonModel> searchDoctor(@Field("token") String token, @Field("doctor_type") String doctorType, @Field("service_type") String serviceType, @Field("language_type") String language);

    /**
     * Multipart body made only of the map's text parts; the result comes back in CommonModel.
     */
    @Multipart
    @POST("generateChecksum")
    Call<CommonModel> generateChecksum(@PartMap Map<String, RequestBody> map);

    /**
     * Cardholder name, card number and expiry go as form fields together with the amount and the
     * booking_id the payment applies to.
     */
    @FormUrlEncoded
    @POST("firstdata_payment")
    Call<CommonModel> firstDataPayment(@Field("cardholder_name") String name, @Field("cc_number") String carNumber, @Field("cc_expiry") String expiryDate, @Field("amount") String amount, @Field("language_type") String language, @Field("booking_id") String bookingId, @Field("token") String token);


    /**
     * Latitude and longitude are doubles, which Retrofit turns into text with String.valueOf, so
     * 12.5 is sent as "12.5" and 0 as "0.0". The other 13 values are positional Strings.
     */
    @FormUrlEncoded
    @POST("addScheduling")
    Call<CommonModel> addScheduling(@Field("token") String token, @Field("doctor_id") String doctor_id, @Field("address_type") String address_type, @Field("address") String address, @Field("schedule_time") String scheduleTime, @Field("schedule_date") String scheduleDate, @Field("promocode") String promocode,
                                    @Field("frees") String frees, @Field("member_name") String memberName, @Field("reason_visit") String reason_visit, @Field("member_id") String memberId,
                                    @Field("language_type") String language,@Field("latitude") double latitude,@Field("longitude") double longitude,@Field("is_preferred") String is_prefered);


    /**
     * Unlike addScheduling, sends no language, schedule time, location or preference flag.
     */
    @FormUrlEncoded
    @POST("addBooking")
    Call<CommonModel> addBooking(@Field("token") String token, @Field("doctor_id") String doctor_id, @Field("address_type") String address_type, @Field("address") String address, @Field("promocode") String promocode, @Field("frees") String frees, @Field("member_name") String memberName, @Field("reason_visit") String reason_visit, @Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("logout")
    Call<CommonModel> logout(@Field("token") String token, @Field("language_type") String language);

    /**
     * Sends both user_id and token for the account, with the doctor_id to look up.
     */
    @FormUrlEncoded
    @POST("doctorDetail")
    Call<CommonModel> doctorDetail(@Field("user_id") String userId, @Field("doctor_id") String doctorId, @Field("language_type") String language, @Field("token") String token);

    /**
     * Sends a promocode together with the doctor it is checked against.
     */
    @FormUrlEncoded
    @POST("specificPromocode")
    Call<CommonModel> specificPromocode(@Field("user_id") String userId, @Field("promocode") String promocode, @Field("doctor_id") String doctorId, @Field("language_type") String language, @Field("token") String token);

    /**
     * Adds address_id to the doctor lookup; there is no user_id field here.
     */
    @FormUrlEncoded
    @POST("doctorDetail_new")
    Call<CommonModel> getDoctorDetailNew(@Field("token") String token, @Field("doctor_id") String doctorId, @Field("address_id") String addreessId, @Field("language_type") String language);

    /**
     * Current, new and confirm passwords go under old_pass, new_pass and confirm_pass, tied to the
     * account by token.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<CommonModel> changePassword(@Field("old_pass") String currentPass, @Field("new_pass") String newPassword, @Field("confirm_pass") String confirmPassword, @Field("token") String token, @Field("language_type") String language);

    /**
     * Identifies the account by mobile alone; no token is sent.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<CommonModel> forgotPassword(@Field("mobile") String mobile, @Field("language_type") String language);

    /**
     * Sets the new password for the account named by mobile rather than by token.
     */
    @FormUrlEncoded
    @POST("updatepassword")
    Call<CommonModel> updatePassword(@Field("new_pass") String newPassword, @Field("confirm_pass") String confirmPassword, @Field("mobile") String mobile, @Field("language_type") String language);

    @FormUrlEncoded
    @POST("userProfile")
    Call<CommonModel> userProfile(@Field("token") String token, @Field("language_type") String language);

    /**
     * Map-only form of the profile update, for when no image is sent.
     */
    @Multipart
    @POST("updateProfile")
    Call<CommonModel> updateProfile(@PartMap Map<String, RequestBody> map);

    /**
     * Four-argument form matching addUser's; null parts are dropped here in the same way.
     */
    @Multipart
    @POST("updateProfile")
    Call<CommonModel> updateProfile(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part imagePart, @Part MultipartBody.Part insuranceFrontPart, @Part MultipartBody.Part insuranceBackPart);



    /**
     * Member fields go under name, dob, relationship and gender, tied to the owner by token.
     */
    @FormUrlEncoded
    @POST("addMember")
    Call<CommonModel> addMember(@Field("token") String token, @Field("name") String name, @Field("dob") String dob, @Field("relationship") String relationship, @Field("gender") String gender, @Field("language_type") String language);

    /**
     * Booking with a booking_type and no address or location fields, unlike addScheduling.
     */
    @FormUrlEncoded
    @POST("addCallBooking")
    Call<CommonModel> addCallBooking(@Field("token") String token, @Field("doctor_id") String doctor_id, @Field("booking_type") String bookingType,
                                     @Field("promocode") String promocode, @Field("frees") String frees, @Field("member_name") String memberName, @Field("reason_visit") String reason_visit,
                                     @Field("member_id") String memberId, @Field("language_type") String language, @Field("is_preferred") String is_preferred);



    /**
     * Lists members for the token's account.
     */
    @FormUrlEncoded
    @POST("memberList")
    Call<CommonModel> memberList(@Field("token") String token, @Field("language_type") String language);

    /**
     * Lists members by user_id; no token is sent.
     */
    @FormUrlEncoded
    @POST("memberListById")
    Call<CommonModel> memberListById(@Field("user_id") String userId, @Field("language_type") String language);

    /**
     * Fetches one member named by member_id.
     */
    @FormUrlEncoded
    @POST("memberProfile")
    Call<CommonModel> memberProfile(@Field("token") String token, @Field("member_id") String memberId, @Field("language_type") String language);


    /**
     * Takes the booking_id whose doctor position is wanted.
     */
    @FormUrlEncoded
    @POST("doctorTrackingLatlong")
    Call<CommonModel> doctorTrackingLatlong(@Field("booking_id") String bookingId, @Field("token") String token, @Field("language_type") String language);


    /**
     * Needs only the language.
     */
    @FormUrlEncoded
    @POST("subcription_plan")
    Call<CommonModel> subscriptionPlan(@Field("language_type") String language);

    /**
     * Records a payment result: status, transaction_id and order_id go with the booking, doctor,
     * amount and a type value.
     */
    @FormUrlEncoded
    @POST("addPayment")
    Call<CommonModel> addPayment(@Field("token") String token, @Field("booking_id") String bookingId,
                                 @Field("doctor_id") String doctorId, @Field("amount") String amount, @Field("status") String status, @Field("transaction_id") String transactionId,
                                 @Field("order_id") String orderId, @Field("type") String type, @Field("language_type") String language);


    /**
     * Card removal and card listing send only the token, and no language.
     */
    @FormUrlEncoded
    @POST("removecard")
    Call<CommonModel> removeCard(@Field("token") String token, @Field("card_id") String cardId);

    @FormUrlEncoded
    @POST("cardlist")
    Call<CommonModel> getCardList(@Field("token") String token);

    /**
     * Sends a session_id with a status value.
     */
    @FormUrlEncoded
    @POST("dileveryStatus")
    Call<CommonModel> dileveryStatus(@Field("token") String token, @Field("session_id") String session_id, @Field("status") String status, @Field("language_type") String language);

    /**
     * Sends the doctor_id and token only.
     */
    @FormUrlEncoded
    @POST("cancel_request")
    Call<CommonModel> cancelRequest(@Field("doctor_id") String doctor_id, @Field("token") String token);


    /**
     * Uses a type field next to user_id and doctor_id.
     */
    @FormUrlEncoded
    @POST("add_concierge_preferred_doctor")
    Call<CommonModel> addConciergePreferredDoctor(@Field("user_id") String userId, @Field("doctor_id") String doctor_id, @Field("language_type") String language, @Field("type") String type, @Field("token") String token);


    /**
     * Takes only booking_id, with no token or language.
     */
    @FormUrlEncoded
    @POST("get_session_time")
    Call<CommonModel> getSessionTime(@Field("booking_id") String booking_id);


    /**
     * Each record category (pharmacy, hospital, lab, physical therapy, specialty, other) has a
     * map-only overload and one with a file list.
     */
    @Multipart
    @POST("addPharmacy")
    Call<CommonModel> addPharmacyRecords(@PartMap Map<String, RequestBody> map);

    /**
     * Each element of the list becomes one part, and an empty list adds no parts.
     */
    @Multipart
    @POST("addPharmacy")
    Call<CommonModel> addPharmacyRecords(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Hospital form with files; each list element again needs its own form-data name.
     */
    @Multipart
    @POST("addHospitalRecords")
    Call<CommonModel> addHospitalRecords(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Hospital form without files.
     */
    @Multipart
    @POST("addHospitalRecords")
    Call<CommonModel> addHospitalRecords(@PartMap Map<String, RequestBody> map);


    /**
     * Lab form with files.
     */
    @Multipart
    @POST("addLab")
    Call<CommonModel> addLab(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Lab form without files.
     */
    @Multipart
    @POST("addLab")
    Call<CommonModel> addLab(@PartMap Map<String, RequestBody> map);

    /**
     * Physical therapy form with files.
     */
    @Multipart
    @POST("addPhysicalTherapy")
    Call<CommonModel> addPhysicalTherapy(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Physical therapy form without files.
     */
    @Multipart
    @POST("addPhysicalTherapy")
    Call<CommonModel> addPhysicalTherapy(@PartMap Map<String, RequestBody> map);

    /**
     * Specialty form with files.
     */
    @Multipart
    @POST("addSpecialty")
    Call<CommonModel> addSpecialty(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Specialty form without files.
     */
    @Multipart
    @POST("addSpecialty")
    Call<CommonModel> addSpecialty(@PartMap Map<String, RequestBody> map);

    /**
     * Other-records form with files.
     */
    @Multipart
    @POST("addOther")
    Call<CommonModel> addOther(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Other-records form without files.
     */
    @Multipart
    @POST("addOther")
    Call<CommonModel> addOther(@PartMap Map<String, RequestBody> map);

    /**
     * Sends member_id alongside user_type.
     */
    @FormUrlEncoded
    @POST("medicalHistory")
    Call<CommonModel> medicalHistory(@Field("token") String token, @Field("user_type") String type, @Field("member_id") String memberId, @Field("language_type") String language);

    /**
     * Omits the member_id key entirely rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("medicalHistory")
    Call<CommonModel> medicalHistory(@Field("token") String token, @Field("user_type") String type, @Field("language_type") String language);

    /**
     * id is the record id in this call. type selects the record category.
     */
    @FormUrlEncoded
    @POST("showMedicalHistory")
    Call<CommonModel> showMedicalHistory(@Field("token") String token, @Field("id") String recordId, @Field("type") String type, @Field("language_type") String language);

    /**
     * Same split as medicalHistory: this form carries member_id.
     */
    @FormUrlEncoded
    @POST("pastMedicalDetails")
    Call<CommonModel> pastMedicalDetails(@Field("token") String token, @Field("user_type") String type, @Field("member_id") String memberId, @Field("language_type") String language);

    /**
     * Form without the member_id key.
     */
    @FormUrlEncoded
    @POST("pastMedicalDetails")
    Call<CommonModel> pastMedicalDetails(@Field("token") String token, @Field("user_type") String type, @Field("language_type") String language);

    /**
     * Uses the same id and type pair as showMedicalHistory to name the record.
     */
    @FormUrlEncoded
    @POST("deleteMedicalRecords")
    Call<CommonModel> deleteMedicalRecords(@Field("token") String token, @Field("id") String recordId, @Field("type") String type, @Field("language_type") String language);

    /**
     * The edit endpoints pair up like the add ones, with file-list and map-only overloads.
     */
    @Multipart
    @POST("editHospitalRecords")
    Call<CommonModel> editHospitalRecords(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Hospital edit without files.
     */
    @Multipart
    @POST("editHospitalRecords")
    Call<CommonModel> editHospitalRecords(@PartMap Map<String, RequestBody> map);


    /**
     * Lab edit with files.
     */
    @Multipart
    @POST("editLab")
    Call<CommonModel> editLab(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Lab edit without files.
     */
    @Multipart
    @POST("editLab")
    Call<CommonModel> editLab(@PartMap Map<String, RequestBody> map);

    /**
     * Pharmacy edit with files.
     */
    @Multipart
    @POST("editPharmacy")
    Call<CommonModel> editPharmacy(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Pharmacy edit without files.
     */
    @Multipart
    @POST("editPharmacy")
    Call<CommonModel> editPharmacy(@PartMap Map<String, RequestBody> map);

    /**
     * Physical therapy edit with files.
     */
    @Multipart
    @POST("editPhysicalTherapy")
    Call<CommonModel> editPhysicalTherapy(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Physical therapy edit without files.
     */
    @Multipart
    @POST("editPhysicalTherapy")
    Call<CommonModel> editPhysicalTherapy(@PartMap Map<String, RequestBody> map);

    /**
     * Specialty edit with files.
     */
    @Multipart
    @POST("editSpecialty")
    Call<CommonModel> editSpecialty(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Specialty edit without files.
     */
    @Multipart
    @POST("editSpecialty")
    Call<CommonModel> editSpecialty(@PartMap Map<String, RequestBody> map);

    /**
     * Other-records edit with files.
     */
    @Multipart
    @POST("editOther")
    Call<CommonModel> editOther(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * Other-records edit without files.
     */
    @Multipart
    @POST("editOther")
    Call<CommonModel> editOther(@PartMap Map<String, RequestBody> map);

    /**
     * Takes a single file part, which must carry its own form-data name.
     */
    @Multipart
    @POST("editMember")
    Call<CommonModel> editMember(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part filePart);

    /**
     * Member edit without a file.
     */
    @Multipart
    @POST("editMember")
    Call<CommonModel> editMember(@PartMap Map<String, RequestBody> map);


    /**
     * Sends only the token and language.
     */
    @FormUrlEncoded
    @POST("contactus")
    Call<CommonModel> contactUs(@Field("token") String token, @Field("language_type") String language);


    /**
     * Sends user_id, token and a sort_by value.
     */
    @FormUrlEncoded
    @POST("callVistListing")
    Call<CommonModel> callVisitListing(@Field("user_id") String userId, @Field("language_type") String language, @Field("sort_by") String sortBy, @Field("token") String token);

    /**
     * Same fields as callVisitListing, posted to a different path.
     */
    @FormUrlEncoded
    @POST("homeVistiLIsting")
    Call<CommonModel> homeVisitListing(@Field("user_id") String userId, @Field("language_type") String language, @Field("sort_by") String sortBy, @Field("token") String token);

    /**
     * Coordinates are doubles here, sent through String.valueOf like addScheduling's.
     */
    @FormUrlEncoded
    @POST("conciergeListing")
    Call<CommonModel> callConciergeListing(@Field("user_id") String userId, @Field("language_type") String language, @Field("token") String token,@Field("latitude") double latitude,@Field("longitude") double longitude);

    /**
     * Sends a status value with the token.
     */
    @FormUrlEncoded
    @POST("notification")
    Call<CommonModel> notification(@Field("token") String token, @Field("status") String status, @Field("language_type") String language);


    /**
     * Lists chats for the token's account.
     */
    @FormUrlEncoded
    @POST("chatList")
    Call<CommonModel> chatList(@Field("token") String token, @Field("language_type") String language);

    /**
     * Sends one message string with the token.
     */
    @FormUrlEncoded
    @POST("saveUserChat")
    Call<CommonModel> saveUserChat(@Field("token") String token, @Field("message") String message, @Field("language_type") String language);

    /**
     * notificationRead and notificationDetails take the same four fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("notificationRead")
    Call<CommonModel> notificationRead(@Field("notification_id") String notificationId, @Field("status") String status, @Field("language_type") String language, @Field("token") String token);

    /**
     * Same fields as notificationRead, posted to the details path.
     */
    @FormUrlEncoded
    @POST("notificationDetails")
    Call<CommonModel> getNotificationDetails(@Field("notification_id") String notificationId, @Field("status") String status, @Field("language_type") String language, @Field("token") String token);

    /**
     * Lists notifications for the token's account.
     */
    @FormUrlEncoded
    @POST("myNotification")
    Call<CommonModel> getNotificationList(@Field("token") String token, @Field("language_type") String languageType);

    /**
     * Sends only the token and language.
     */
    @FormUrlEncoded
    @POST("getNotificationStatus")
    Call<CommonModel> getNotificationStatus(@Field("token") String token,@Field("language_type") String languageType);



    /**
     * Rating and status are sent as strings together with the booking and doctor ids.
     */
    @FormUrlEncoded
    @POST("addRating")
    Call<CommonModel> addRating(@Field("token") String token, @Field("doctor_id") String doctorId,
                                @Field("booking_id") String bookingId, @Field("rating") String rating, @Field("comment") String comment, @Field("status") String status,
                                @Field("language_type") String language);


    /**
     * Sends the card fields together with card_type, is_default and cvv.
     */
    @FormUrlEncoded
    @POST("addcard")
    Call<CommonModel> addCard(@Field("cardholder_name") String cardHolderName, @Field("cc_number") String ccNumber, @Field("cc_expiry") String ccExpiry,
                              @Field("card_type") String card_type, @Field("is_default") String is_default, @Field("cvv") String cvv,
                              @Field("token") String token);


    /**
     * Marks the card named by card_id as the default.
     */
    @FormUrlEncoded
    @POST("default_card")
    Call<CommonModel> addDefaultCard(@Field("language_type") String languageType,@Field("card_id") String cardId,@Field("token") String token);

    /**
     * Sends the plan id under the key subcription_plan_id.
     */
    @FormUrlEncoded
    @POST("update_subcription_plan")
    Call<CommonModel> updateSubscriptionPlan(@Field("subcription_plan_id") String plandId,@Field("language_type") String languageType,@Field("token") String token);
}
