/*
 * Singleton that gathers the app's remote configuration, the signed-in user's stored balance and
 * three server calls in one place. getWalletContents listens on the Firebase node walletcontent,
 * copies its children into fields that the getters expose, and then checks whether a forced update
 * is due. getCoinbaseValues reads the user's record under CoinbaseUsers. The three API methods
 * send an ApiRequest through ApiManager and report to an ApiCallback. setContext must be called
 * first, since nearly every method reads the context field, and the encrypted score methods do
 * nothing until the configuration has supplied enc_key.
 */
package org.cocos2dx.cpp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.game.circle.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.securepreferences.SecurePreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.cpp.apiclient.ApiManager;
import org.cocos2dx.cpp.apiclient.ApiRequest;
import org.cocos2dx.cpp.apiclient.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinbaseInstance {

    private static final CoinbaseInstance ourInstance = new CoinbaseInstance();
    /**
     * Set through setContext and used for preferences, package lookups, the update dialog and
     * launching the update link.
     */
    Context context;
    /**
     * Most fields below are copied from walletcontent and keep these defaults until the first
     * snapshot arrives.
     */
    String coinbase_referral_url = "";
    String api_url;
    Integer max_photon_acc = 0;
    /**
     * Set while the update dialog is open so that repeated config changes do not stack dialogs;
     * only the dialog's button clears it.
     */
    Boolean alertShowing = false;
    Integer claim_interval = 0;
    String description_eth = "";
    String share_url_new = null;
    /**
     * Filled from the config child named gyro_max, not from one named new_referral.
     */
    int new_referral = 0;
    int multiplier_dot = 0;
    double score_multiplier = 0.0;
    /**
     * Updated by getCoinbaseValues from the user's database record, or directly through
     * setPhoton_accu.
     */
    Long photon_accu = 0L;
    Integer live_version = 0;
    String force_message = "";
    String update_link = "";
    /**
     * Set by callers through setShareUrl; it is separate from share_url_new, which comes from the
     * config.
     */
    String shareUrl = null;
    /**
     * Password for the encrypted score file; while it is empty, the score getters return 0 and the
     * savers do nothing.
     */
    String enc_key ="";
    int max_ref_bonus = 0;
    int max_ref_clicks = 0;
    /**
     * Both bonus fields are filled only by a successful getBounsValue response.
     */
    Integer bonus_value = 0;
    Integer bonus_percentage = 0;


    /**
     * Top-level database node under which getCoinbaseValues finds each user's record by Firebase
     * uid.
     */
    public static String USERS_ITEM_COINBASE = "CoinbaseUsers";
    public static String USER_ITEM_REFERRAL = "BTCReferrals";
    static String USERS_ITEM_POPCOIN = "WalletUsers";
    public static String OBJECT_ID = "objectId";

    public static CoinbaseInstance getInstance() {
        return ourInstance;
    }

    private CoinbaseInstance() {

    }


    /**
     * Uses addValueEventListener, so onDataChange runs once with the current data and again after
     * every change to walletcontent, and each call to this method attaches one more listener.
     */
    public void getWalletContents() {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("walletcontent");
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                long child_count = dataSnapshot.getChildrenCount();


                // An empty or absent node leaves all fields unchanged.
                if (child_count > 0) {
                    api_url = dataSnapshot.child("api_url").getValue().toString();
                    max_photon_acc = dataSnapshot.child("max_photon_acc").getValue(Integer.class);
                    claim_interval = dataSnapshot.child("claim_interval").getValue(Integer.class);
                    coinbase_referral_url = dataSnapshot.child("coinbase_referral_url").getValue().toString();
                    description_eth = dataSnapshot.child("description_eth").getValue().toString();
                    score_multiplier = dataSnapshot.child("score_multiplier").getValue(double.class);
                    share_url_new = dataSnapshot.child("share_url_new").getValue().toString();
                    max_ref_bonus = dataSnapshot.child("max_ref_bonus").getValue(Integer.class);
                    max_ref_clicks = dataSnapshot.child("max_ref_clicks").getValue(Integer.class);
                    force_message = dataSnapshot.child("force_message").getValue().toString();
                    update_link = dataSnapshot.child("update_link").getValue().toString();
                    live_version = dataSnapshot.child("live_version").getValue(Integer.class);
                    enc_key = dataSnapshot.child("enc_key").getValue().toString();
                    new_referral = dataSnapshot.child("gyro_max").getValue(Integer.class);
                    multiplier_dot = dataSnapshot.child("multiplier_dot").getValue(Integer.class);

                    // Runs after live_version is refreshed, so raising it in the database prompts
                    // running clients without a restart.
                    verifyForceUpdate();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });
    }



    /**
     * Reads the user's record once and updates only photon_accu. The read is asynchronous, so
     * getPhoton_accu called right after this still returns the previous value.
     */
    public void getCoinbaseValues() {

        // A missing saved email means no linked account, so no lookup is made.
        String user_address = AppUtilities.getInstance().getCoinbaseAddressValue(context);

        if (user_address != null) {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();

            if (mAuth == null) {
                return;
            }

            FirebaseUser user = mAuth.getCurrentUser();

            // Without a signed-in Firebase user there is no uid to build the path from, so the
            // method returns silently.
            if (user == null) {
                return;
            }

            String userID = user.getUid();

            FirebaseDatabase.getInstance().getReference().child(USERS_ITEM_COINBASE).child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // A record with no children counts as absent; an existing record without
                    // photon_accu keeps the current value, because Firebase leaves the wrapped
                    // Long null.
                    if (dataSnapshot.getChildrenCount() > 0) {
                        CoinbaseUser coinbaseUser = dataSnapshot.getValue(CoinbaseUser.class);

                        if (coinbaseUser.photon_accu != null) {
                            photon_accu = coinbaseUser.getPhoton_accu();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                }

            });

        }
    }

    public String getApi_url() {
        return api_url;
    }

    /**
     * Sends the stored email, the given wallet address as user_id and the installed version code.
     * Success requires a non-null body whose status equals "success", ignoring case. Any other
     * body reports its own message, and a missing body or null response reports a fixed text.
     */
    public void callToApiServer(String wallet_address, final ApiCallback callback) {

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setEmail(AppUtilities.getInstance().getCoinbaseAddressValue(context));
        apiRequest.setUser_id(wallet_address);
        apiRequest.setVersion_no(getVersionNumber());

        ApiManager.getInstance().callToServer(apiRequest, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                if (response != null) {
                    ApiResponse apiResponse = response.body();
                    if (apiResponse != null && "success".equalsIgnoreCase(apiResponse.getStatus())) {
                        callback.success();
                    } else {
                        callback.failed(apiResponse != null ? apiResponse.getMessage() : "Something went wrong. Please ty again!");
                    }
                } else {
                    callback.failed("Something went wrong. Please ty again!");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport errors pass on the throwable's message, which can be null.
                callback.failed(t.getMessage());
            }

        });
    }

    /**
     * Follows the same request and result rules as callToApiServer, but against ApiManager's bonus
     * endpoint.
     */
    public void getBounsValue(String wallet_address, final ApiCallback callback) {

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setEmail(AppUtilities.getInstance().getCoinbaseAddressValue(context));
        apiRequest.setUser_id(wallet_address);
        apiRequest.setVersion_no(getVersionNumber());

        ApiManager.getInstance().getBonusValue(apiRequest, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                if (response != null) {
                    ApiResponse apiResponse =  response.body();
                    if (apiResponse != null && "success".equalsIgnoreCase(apiResponse.getStatus())) {

                        // Stored before success() so the callback can read getBonus_value and
                        // getBonus_percentage right away.
                        bonus_value = apiResponse.getBonus_value();
                        bonus_percentage = apiResponse.getBonus_percentage();

                        callback.success();
                    } else {
                        callback.failed(apiResponse != null ? apiResponse.getMessage() : "Something went wrong. Please ty again!");
                    }
                } else {
                    callback.failed("Something went wrong. Please ty again!");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.failed(t.getMessage());
            }

        });
    }

    /**
     * Follows the same request and result rules as callToApiServer, but against ApiManager's claim
     * endpoint; it changes no local state.
     */
    public void claimDeal(String wallet_address, final ApiCallback callback) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setEmail(AppUtilities.getInstance().getCoinbaseAddressValue(context));
        apiRequest.setUser_id(wallet_address);
        apiRequest.setVersion_no(getVersionNumber());

        ApiManager.getInstance().claimDeal(apiRequest, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response != null) {
                    ApiResponse apiResponse = response.body();
                    if (apiResponse != null && "success".equalsIgnoreCase(apiResponse.getStatus())) {
                        callback.success();
                    } else {
                        callback.failed(apiResponse != null ? apiResponse.getMessage() : "Something went wrong. Please ty again!");
                    }
                } else {
                    callback.failed("Something went wrong. Please ty again!");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.failed(t.getMessage());
            }

        });
    }

    /**
     * Each of the three API methods calls exactly one of these per request.
     */
    public interface ApiCallback {
        void success();
        void failed(String error);
    }


    /**
     * Reads the device's ANDROID_ID from Settings.Secure through the stored context.
     */
    public String getObjectId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Integer getMax_photon_acc() {
        return max_photon_acc;
    }

    public Long getPhoton_accu() {
        return photon_accu;
    }

    public void setMax_photon_acc(Integer max_photon_acc) {
        this.max_photon_acc = max_photon_acc;
    }

    public void setPhoton_accu(Long photon_accu) {
        this.photon_accu = photon_accu;
    }


    /**
     * Returns the MD5 digest of the string's bytes, in the platform default charset, as lowercase
     * hex. Each byte is masked with 0xFF so negative values map to 0..255 and is then padded to
     * two digits: byte 0x0A gives "a" and then "0a", and byte -1 gives "ff", so the result has 32
     * characters. If MD5 is unavailable, it returns an empty string.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                String s = Integer.toHexString(aByte & 0xFF);
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    public Integer getClaim_interval() {
        return claim_interval;
    }

    public String getCoinbase_referral_url() {
        return coinbase_referral_url;
    }

    public String getDescription_eth() {
        return description_eth;
    }

    public double getScore_multiplier() {
        return score_multiplier;
    }


    /**
     * Compares the installed versionCode with live_version from the config and shows a
     * non-cancelable dialog whose only button opens update_link. If the package lookup fails,
     * versionCode stays 0, so any positive live_version triggers the dialog.
     */
    public void verifyForceUpdate() {

        Integer versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (versionCode != null) {

            // A live_version of 0 turns the check off; with live_version 14, an installed 12 shows
            // the dialog and an installed 14 does not.
            if (live_version > 0 && versionCode < live_version) {

                // The config listener can call this again while the dialog is up; returning here
                // keeps a single dialog.
                if (alertShowing) {
                    return;
                }

                alertShowing = true;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("New Version Available!");
                builder.setMessage(force_message);
                builder.setPositiveButton(
                        "Update App",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cleared before launching so a later config change can show the
                                // dialog again; pressing the button also closes the dialog.
                                alertShowing = false;

                                try {
                                    // An ActivityNotFoundException is printed and swallowed.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update_link)));
                                } catch (ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                }

                            }
                        });

                AlertDialog alert = builder.create();
                // Neither touching outside nor pressing back can dismiss it, so the button is the
                // only way out.
                alert.setCanceledOnTouchOutside(false);
                alert.setCancelable(false);
                alert.show();

                // getButton returns the button only after show() has built the dialog's views,
                // which is why the color is set here.
                Button btn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setTextColor(ContextCompat.getColor(context, R.color.white));


            }
        }

    }

    /**
     * Returns the version code as a decimal string, or "0" if the package lookup fails; it is sent
     * with every API request.
     */
    private String getVersionNumber() {
        Integer versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.valueOf(versionCode);
    }

    public void setShareUrl(String url) {
        shareUrl = url;
    }

    public String getShareUrl(){
        return shareUrl;
    }


    /**
     * Opens the encrypted file cryptoword_secure_prefs.xml with enc_key on each call; because of
     * the contains check, an absent key gives 0.
     */
    public Long getSavedHighScoreValues(Context context){

        if (enc_key.equalsIgnoreCase("")) {
            return 0L;
        }

        SharedPreferences prefs = new SecurePreferences(context, enc_key,"cryptoword_secure_prefs.xml");


        Long val = 0L;

        if (prefs.contains("hscore_value")) {
            val = prefs.getLong("hscore_value", 0);
        }

        return val;
    }

    public void saveHighScoreValues(Context context, Long score){
        // Nothing is stored before the config has supplied enc_key.
        if (enc_key.equalsIgnoreCase("")) {
            return;
        }

        SharedPreferences prefs = new SecurePreferences(context, enc_key,"cryptoword_secure_prefs.xml");

        // commit() writes synchronously, unlike the apply() used by AppUtilities.
        prefs.edit().putLong("hscore_value", score).commit();
    }


    /**
     * Uses the same scheme as the high score, under the key current_score_value.
     */
    public Long getSavedCurrentScoreValues(Context context){
        if (enc_key.equalsIgnoreCase("")) {
            return 0L;
        }

        SharedPreferences prefs = new SecurePreferences(context, enc_key,"cryptoword_secure_prefs.xml");


        Long val = 0L;

        if (prefs.contains("current_score_value")) {
            val = prefs.getLong("current_score_value", 0);
        }

        return val;
    }

    public void saveCurrentScoreValues(Context context, Long score){
        if (enc_key.equalsIgnoreCase("")) {
            return;
        }

        SharedPreferences prefs = new SecurePreferences(context, enc_key,"cryptoword_secure_prefs.xml");

        prefs.edit().putLong("current_score_value", score).commit();
    }

    public String getShare_url_new() {
        return share_url_new;
    }

    public int getMax_ref_bonus() {
        return max_ref_bonus;
    }

    public Integer getBonus_value() {
        return bonus_value;
    }

    public int getMax_ref_clicks() {
        return max_ref_clicks;
    }

    public Integer getBonus_percentage() {
        return bonus_percentage;
    }

    public int getNew_referral() {
        return new_referral;
    }

    public int getMultiplier_dot() {
        return multiplier_dot;
    }

    public Context getContext() {
        return context;
    }
}
